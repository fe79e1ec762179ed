/*
 * Entry point of the library: init builds one manager and starts the install report, and every
 * load shares its AdSource, Repository and job queue. loadAd leaves a task in the JobQueue under
 * the placement id, then enqueues a job with that tag, so JobRunnable can find the task when the
 * job runs. Given null metadata, startLoad fetches the ad. The callback then passes the fetched
 * metadata back into startLoad, which asks the server to check it. Both branches pass on the
 * DownloadListener that was built from the app's AdLoadListener for that call.
 */
package org.selmefen;

import android.content.Context;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The library's start: loads placements' ads from the ad server and tells the app */
public final class AdManager {
    static final String TAG = "AdManager";
    /**
     * Each init replaces this, so it points to the manager created last.
     */
    static AdManager instance;

    public interface CacheListener {
        void onAdCached(String adId, String adToken);
    }

    public interface AutoCacheListener {
        void onAutoCacheAdAvailable(String adId);
    }

    interface DownloadListener {
        void onDownloadComplete(File parent, String metadata);

        void onDownloadFailed(Throwable throwable, String metadata);
    }

    final Context context;
    final Repository repository = new Repository();
    final Map<String, Boolean> downloading = new ConcurrentHashMap<>();
    final String serverUrl;
    final AdSource adSource;
    final JobQueue jobQueue = new JobQueue();
    final ThreadPoolJobExecutor jobExecutor = new ThreadPoolJobExecutor(jobQueue);
    public CacheListener cacheListener;
    public AutoCacheListener autoCacheListener;

    private AdManager(Context context, String serverUrl) {
        this.context = context;
        this.serverUrl = serverUrl;
        this.adSource = new AdSource(serverUrl, repository);
    }

    /** Creates the manager for the ad server at serverUrl (ending in /) and reports the install */
    public static AdManager init(Context context, String serverUrl) {
        instance = new AdManager(context, serverUrl);
        // Runs on every init. The request is enqueued, so init returns before the server answers.
        new ReportSession(instance).start();
        return instance;
    }

    /** Loads the placement's ad as a job tagged with adId; listener hears once */
    public void loadAd(final String adId, AdLoadListener listener) {
        downloading.put(adId, true);
        final DownloadListener downloadListener = new AssetDownloadListener(adId, listener);
        AdCallback callback = new AdCallback() {
            @Override
            public void onAdReceived(AdMetadata adMetadata) {
                // Passes itself as the callback, so startLoad now sees non-null metadata and goes
                // on to checkAd instead of fetching again.
                startLoad(AdManager.this, adId, adMetadata, this, downloadListener);
            }

            @Override
            public void onError(Throwable cause) {
                // A fetch failure is reported as a download failure with null metadata, because no
                // ad was parsed.
                downloadListener.onDownloadFailed(cause, null);
            }
        };
        // One task is kept per tag, so a second loadAd for the same adId before this job runs
        // replaces this task.
        jobQueue.put(adId, new AdLoadTask(adId, null, callback, downloadListener));
        // Zero delay and no replacement, so the job runs as soon as the executor can take it.
        jobExecutor.enqueue(new Job(adId, 0, false));
    }

    /** Fetches the ad when adMetadata is null, else checks it before its assets download */
    static void startLoad(AdManager adManager, String adId, AdMetadata adMetadata, AdCallback callback,
                          DownloadListener listener) {
        if (adMetadata == null) {
            // Here adId is sent as the placement id (ads/{placementId}), while checkAd uses the
            // ad's own id; in the tests, placement "auto" yields ad "ad1". The fetch blocks this
            // thread.
            adManager.adSource.fetchAd(adId, callback);
        } else {
            adManager.adSource.checkAd(adMetadata, new MetadataCheckCallback(adManager, adMetadata, listener, adId));
        }
    }

    /** Downloads the ad's assets into its folder under the app's files folder */
    static void downloadAssets(AdManager adManager, AdMetadata adMetadata, DownloadListener listener, String adId) {
        // The folder is named after the ad's own id, not the placement id: placement "auto"
        // serving ad "ad1" writes into files/ad1.
        File dir = new File(adManager.context.getFilesDir(), adMetadata.getId());
        dir.mkdirs();
        if (adMetadata.assets.isEmpty()) {
            // FileDownloadListener completes only on a last file, so an ad with no assets completes here
            listener.onDownloadComplete(dir, adMetadata.getId());
            return;
        }
        // Assets are resolved against serverUrl, the same base that the Retrofit calls use.
        Downloader.download(adManager.serverUrl, adMetadata.assets, dir,
                new FileDownloadListener(adManager, adMetadata.assets.size(), adMetadata, listener, adId));
    }
}
