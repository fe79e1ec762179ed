/*
 * Captures the arguments of a single ad load so it can run later as a Runnable; run passes them,
 * along with the shared AdManager.instance, to AdManager.startLoad.
 */
package org.selmefen;

/** Holds contextual information when loading an advertisement's assets */
final class AdLoadTask implements Runnable {
    final String adId;
    final AdMetadata adMetadata;
    final AdCallback callback;
    final AdManager.DownloadListener listener;

    AdLoadTask(String adId, AdMetadata adMetadata, AdCallback callback,
               AdManager.DownloadListener downloadListener) {
        this.adId = adId;
        this.adMetadata = adMetadata;
        this.callback = callback;
        this.listener = downloadListener;
    }

    @Override
    public void run() {
        AdManager.startLoad(AdManager.instance, adId, adMetadata, callback, listener);
    }
}
