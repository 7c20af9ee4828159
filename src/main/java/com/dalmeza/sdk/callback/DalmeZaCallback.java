/*
 * An empty interface that declares no methods for implementers to provide.
 */
package com.dalmeza.sdk.callback;

public interface DalmeZaCallback {
}
