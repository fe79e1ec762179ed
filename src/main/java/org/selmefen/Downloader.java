/*
 * Copies each asset URL to a file in dir, in list order, blocking the caller. The listener hears
 * of each finished file, or of the first failure and nothing after it.
 */
package org.selmefen;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

/** Downloads an ad's assets from baseUrl into dir, one by one on the calling thread */
class Downloader {
    interface DownloadProgressListener {
        void onProgress(int progress);

        void onFileDownloaded(File out);

        void onFailure(Throwable cause);
    }

    /** Stops at the first failure, so that the listener hears of one */
    static void download(String baseUrl, List<String> paths, File dir, DownloadProgressListener listener) {
        for (String path : paths) {
            // Only the last path segment names the file: "img/b.png" is saved as dir/b.png, so two
            // assets with the same name overwrite each other.
            File out = new File(dir, new File(path).getName());
            try (InputStream in = new URL(new URL(baseUrl), path).openStream()) {
                Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                listener.onFailure(e);
                return;
            }
            // This comes after the try, so the stream is closed and the file complete before the
            // listener sees it.
            listener.onFileDownloaded(out);
        }
    }
}
