/*
 * Declares no methods; HttpRequestTask keeps a field of this type.
 */
package com.tortadex.network;

public interface ResponseListener {
}
