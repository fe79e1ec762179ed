/*
 * Gson fills it from the server's "placement" object, and Repository keeps it under its id.
 */
package org.selmefen;

/** A placement as the ad server describes it */
class AdPlacement {
    String id;
    boolean autoCached;

    boolean isAutoCached() {
        return autoCached;
    }
}
