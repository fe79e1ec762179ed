/*
 * Keeps a numeric code in a field and also puts it in the message, such as "Ad error 5".
 */
package org.selmefen;

/** An error of the library, by code: 5, the ad is disabled */
class AdError extends Exception {
    final int code;

    AdError(int code) {
        super("Ad error " + code);
        this.code = code;
    }
}
