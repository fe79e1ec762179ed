package org.selmefen;

/** A Retrofit callback of the ad server's JSON answers */
interface JsonCallback<T> extends retrofit2.Callback<T> {
}
