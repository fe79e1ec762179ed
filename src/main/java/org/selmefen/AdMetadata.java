/*
 * Gson fills these fields by name from the server's "ad" object. state is set later through
 * Repository.setAdState, and setMraidFile does nothing unless a subclass overrides it.
 */
package org.selmefen;

import java.io.File;
import java.util.List;

/** An ad as the ad server describes it, and its state */
class AdMetadata {
    String id;
    int adType;
    String adToken;
    List<String> assets;
    int state;

    String getId() {
        return id;
    }

    int getAdType() {
        return adType;
    }

    String getAdToken() {
        return adToken;
    }

    /** Only an MRAID ad keeps its file */
    void setMraidFile(File file) {
    }
}
