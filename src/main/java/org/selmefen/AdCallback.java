/*
 * Receives the outcome of AdSource.fetchAd: either the parsed ad or the exception that stopped it.
 */
package org.selmefen;

/** Receives a placement's ad from AdSource, or the error */
interface AdCallback {
    void onAdReceived(AdMetadata adMetadata);

    void onError(Throwable cause);
}
