package org.selmefen;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Callback on receiving a report ack
 */
class ReportCallback implements JsonCallback<JsonObject> {
    static final String PREFERENCES = "com.vungle.sdk";
    final ReportSession session;

    /** Creates this callback with a reference to the session that initiated it */
    ReportCallback(ReportSession session) {
        this.session = session;
    }

    /** Called on receiving a response from the report server, remembering a successful report */
    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // Only a successful response records the flag; unsuccessful responses leave it unchanged,
        // as failures do.
        if (response.isSuccessful()) {
            SharedPreferences.Editor editor = session.adManager.context.getSharedPreferences(PREFERENCES,
                    Context.MODE_PRIVATE).edit();
            editor.putBoolean("reported", true);
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so this callback does not block on I/O.
            editor.apply();
            Log.d(AdManager.TAG, "Saving reported state to shared preferences");
        }
    }

    /** Failures are ignored */
    @Override
    public void onFailure(Call<JsonObject> call, Throwable throwable) {
    }
}
