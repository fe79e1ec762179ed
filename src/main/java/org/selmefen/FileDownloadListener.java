package org.selmefen;

import android.util.Log;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

/** Once files are downloaded, check for completion */
class FileDownloadListener implements Downloader.DownloadProgressListener {
    final AdManager adManager;
    final int assetCount;
    final AdMetadata adMetadata;
    final AdManager.DownloadListener listener;
    final String adId;

    /**
     * Atomic, so concurrent onFileDownloaded calls each get a distinct count and only one sees
     * count == assetCount.
     */
    private AtomicInteger completedCount;

    FileDownloadListener(AdManager adManager, int assetCount, AdMetadata adMetadata,
                         AdManager.DownloadListener listener, String adId) {
        this.adManager = adManager;
        this.assetCount = assetCount;
        this.adMetadata = adMetadata;
        this.listener = listener;
        this.adId = adId;
        this.completedCount = new AtomicInteger(0);
    }


    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onFileDownloaded(File out) {
        int count = completedCount.incrementAndGet();
        // Fires once, on the last file: with assetCount 3, the third call completes. An ad with
        // no assets is completed by AdManager.downloadAssets instead.
        if (count == assetCount) {
            // ad type 1 is MRAID
            if (adMetadata.getAdType() == 1) {
                Log.d(AdManager.TAG, "saving MRAID for " + adMetadata.getId());
                // out is whichever file finished last; its parent directory is reported as the
                // asset folder.
                adMetadata.setMraidFile(out);
                // Requires that ad type 1 metadata is a MraidAdMetadata; otherwise the cast
                // throws.
                AdManager.instance.repository.save((MraidAdMetadata)adMetadata);
            }
            listener.onDownloadComplete(out.getParentFile(), adMetadata.getId());
        }
    }

    @Override
    public void onFailure(Throwable cause) {
        Log.e(AdManager.TAG, "Download Failed");
        // state 4: download failed
        AdManager.instance.repository.setAdState(adMetadata, adId, 4);
        listener.onDownloadFailed(cause, adMetadata.getId());
    }
}
