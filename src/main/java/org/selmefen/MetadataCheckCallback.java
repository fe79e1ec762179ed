package org.selmefen;

import android.util.Log;

/**
 * Callback to handle continuing metadata check
 */
class MetadataCheckCallback implements AdSource.MetadataCallback {
    final AdManager adManager;
    final AdMetadata adMetadata;
    final AdManager.DownloadListener listener;
    final String adId;

    MetadataCheckCallback(AdManager adManager, AdMetadata adMetadata,
                          AdManager.DownloadListener listener, String adId) {
        this.adManager = adManager;
        this.adMetadata = adMetadata;
        this.listener = listener;
        this.adId = adId;
    }

    /**
     * Continues with the asset download if the ad is still valid, otherwise reports failure.
     * @param isAdEnabled true if the ad is still valid
     */
    @Override
    public void onMetadataChecked(boolean isAdEnabled) {
        if (isAdEnabled) {
            Log.d(AdManager.TAG, "fetchAdMetadata: downloading assets ");
            // Assets are downloaded only after the check confirms the ad is enabled.
            AdManager.downloadAssets(adManager, adMetadata, listener, adId);
        } else {
            // A null metadata id is passed, so AssetDownloadListener skips its state update and
            // only reports the error.
            listener.onDownloadFailed(new AdError(5), null);
        }
    }
}
