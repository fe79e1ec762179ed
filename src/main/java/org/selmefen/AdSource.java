/*
 * Wraps the ad server's HTTP endpoints in a Retrofit service and turns their JSON into library
 * objects. fetchAd and checkAd use execute(), so each one blocks the calling thread and calls its
 * callback on that same thread. Parsed placements and ads go into the shared Repository.
 */
package org.selmefen;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/** Talks to the ad server */
class AdSource {
    interface MetadataCallback {
        void onMetadataChecked(boolean isAdEnabled);
    }

    interface Service {
        @GET("ads/{placementId}")
        Call<JsonObject> ad(@Path("placementId") String placementId);

        @GET("check/{adMetadataId}")
        Call<JsonObject> check(@Path("adMetadataId") String adMetadataId);

        @POST("report")
        Call<JsonObject> report(@Body JsonObject report);
    }

    final Service service;
    final Repository repository;
    private final Gson gson = new Gson();

    AdSource(String serverUrl, Repository repository) {
        // Retrofit rejects a base URL without a trailing /, and the endpoint paths such as
        // "ads/auto" are resolved relative to it.
        this.service = new Retrofit.Builder().baseUrl(serverUrl).addConverterFactory(GsonConverterFactory.create())
                .build().create(Service.class);
        this.repository = repository;
    }

    /** Fetches the placement's ad, saves the placement and the ad, and hands the ad to callback */
    void fetchAd(String placementId, AdCallback callback) {
        AdMetadata adMetadata;
        try {
            Response<JsonObject> response = service.ad(placementId).execute();
            // A non-2xx answer, such as 404 for an unknown placement, becomes an IOException and
            // takes the same onError path as other failures.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            JsonObject ad = response.body().getAsJsonObject("ad");
            // adType 1 selects MraidAdMetadata so the ad can keep its file path; any other value
            // gives plain AdMetadata. A missing "ad" or "adType" throws here and ends in onError.
            adMetadata = gson.fromJson(ad, ad.get("adType").getAsInt() == 1 ? MraidAdMetadata.class : AdMetadata.class);
            // The placement is saved before the ad. If saving the ad then throws, onError runs,
            // but the placement stays saved.
            repository.save(gson.fromJson(response.body().get("placement"), AdPlacement.class));
            repository.save(adMetadata);
        } catch (Exception e) {
            callback.onError(e);
            return;
        }
        // This call is outside the try, so the callback hears exactly one outcome: an exception
        // thrown from onAdReceived is not also sent to onError.
        callback.onAdReceived(adMetadata);
    }

    /** Asks the ad server whether the ad is still enabled; an error counts as disabled */
    void checkAd(AdMetadata adMetadata, MetadataCallback callback) {
        boolean enabled = false;
        try {
            Response<JsonObject> response = service.check(adMetadata.getId()).execute();
            // The body is read only on a 2xx answer. Any other status counts as disabled, the same
            // as an IOException.
            enabled = response.isSuccessful() && response.body().get("enabled").getAsBoolean();
        } catch (IOException ignored) {
        }
        callback.onMetadataChecked(enabled);
    }
}
