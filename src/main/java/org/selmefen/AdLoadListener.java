/*
 * Gets the outcome of AdManager.loadAd, keyed by the id that was passed to loadAd.
 */
package org.selmefen;

/** Hears once whether a placement's ad loaded */
public interface AdLoadListener {
    void onAdLoad(String adId);

    void onError(String adId, Throwable cause);
}
