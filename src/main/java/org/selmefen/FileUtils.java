/*
 * Writes one debug line per file under AdManager's tag. A folder that is missing or cannot be
 * listed logs nothing.
 */
package org.selmefen;

import android.util.Log;

import java.io.File;

/** File helpers */
final class FileUtils {
    /** Logs the name and size of each file in dir */
    static void logDirectory(File dir) {
        File[] files = dir.listFiles();
        for (File file : files == null ? new File[0] : files) {
            Log.d(AdManager.TAG, file.getName() + " " + file.length());
        }
    }
}
