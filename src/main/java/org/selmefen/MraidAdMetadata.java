/*
 * AdSource.fetchAd chooses this class when adType is 1. The file is kept as its path string.
 */
package org.selmefen;

import java.io.File;

/** An MRAID ad (type 1), which keeps the path of its downloaded file */
class MraidAdMetadata extends AdMetadata {
    String mraidFile;

    @Override
    void setMraidFile(File file) {
        mraidFile = file.getPath();
    }
}
