/*
 * Each AdManager.init calls start once. While the "reported" flag is false, every init sends the
 * report again, and a send that fails leaves the flag false for the next init to retry.
 */
package org.selmefen;

import android.content.Context;

import com.google.gson.JsonObject;

/** Reports the app's install to the ad server until the server acknowledges it */
class ReportSession {
    final AdManager adManager;

    ReportSession(AdManager adManager) {
        this.adManager = adManager;
    }

    /** Sends the report with the app's package name, unless ReportCallback recorded an ack */
    void start() {
        if (adManager.context.getSharedPreferences(ReportCallback.PREFERENCES, Context.MODE_PRIVATE)
                .getBoolean("reported", false)) {
            return;
        }
        JsonObject report = new JsonObject();
        report.addProperty("packageName", adManager.context.getPackageName());
        // enqueue runs the request off the calling thread, so start returns at once.
        adManager.adSource.service.report(report).enqueue(new ReportCallback(this));
    }
}
