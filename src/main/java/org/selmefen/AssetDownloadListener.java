/*
 * Finishes one ad's asset download for adId. On completion it reloads the metadata and placement
 * from the repository, marks the assets ready, clears the downloading flag and notifies the cache,
 * auto-cache and load listeners. On failure it marks the ad failed when both records exist, clears
 * the flag and reports the error. Both paths read and write state on AdManager.instance.
 */
package org.selmefen;

import android.util.Log;

import java.io.File;
import java.util.Locale;

/**
 * Reports successful file download, or failure
 */
final class AssetDownloadListener implements AdManager.DownloadListener {
    final String adId;
    final AdLoadListener adListener;

    AssetDownloadListener(String adId, AdLoadListener listener) {
        this.adId = adId;
        this.adListener = listener;
    }

    @Override
    public void onDownloadComplete(File parent, final String metadata) {
        Log.d(AdManager.TAG, "download completed " + adId);
        // The metadata argument is the repository key for the metadata record; a null skips the
        // lookup and counts as missing.
        AdMetadata adMetadata = metadata == null ? null :
                AdManager.instance.repository.load(metadata, AdMetadata.class);
        AdPlacement placement = AdManager.instance.repository.load(adId, AdPlacement.class);
        // If either lookup returns nothing, completion is turned into a failure, so the load
        // listener gets onError instead of onAdLoad.
        if (adMetadata == null || placement == null) {
            onDownloadFailed(new IllegalStateException("Didn't find adv"), adId);
            return;
        }

        // state 1: assets are ready
        AdManager.instance.repository.setAdState(adMetadata, adId, 1);
        Log.d("Vungle",
                String.format(Locale.ENGLISH, "Downloaded assets for %s to %s", adId, parent.getAbsolutePath()));
        FileUtils.logDirectory(parent);

        // The flag is cleared on both the success and failure paths, so the ad is no longer marked
        // as downloading.
        AdManager.instance.downloading.put(adId, false);

        // Return this ad to registered user
        if (AdManager.instance.cacheListener != null) {
            AdManager.instance.cacheListener.onAdCached(adId, adMetadata.getAdToken());
        }
        // push to auto-cached ads
        if (placement.isAutoCached() && AdManager.instance.autoCacheListener != null) {
            AdManager.instance.autoCacheListener.onAutoCacheAdAvailable(adId);
        }
        // Notify listener about loaded ad
        if (adListener != null) {
            adListener.onAdLoad(adId);
        }

    }

    @Override
    public void onDownloadFailed(Throwable throwable, final String metadata) {
        AdMetadata adMetadata = metadata == null ? null :
                AdManager.instance.repository.load(metadata, AdMetadata.class);
        AdPlacement placement = AdManager.instance.repository.load(adId, AdPlacement.class);
        // The state is written only when both records exist; otherwise only the log, the flag
        // reset and the error callback run.
        if (adMetadata != null && placement != null) {
            // state 4: download failed
            AdManager.instance.repository.setAdState(adMetadata, adId, 4);
        }
        Log.e("Vungle", "Failed to download assets for " + adId + ". Cause:", throwable);

        AdManager.instance.downloading.put(adId, false);
        if (adListener != null) {
            adListener.onError(adId, throwable);
        }
    }
}
