package com.baidu.xclient.oaid;

/**
 * Listener handed to the providers on init; it declares no callbacks.
 */
public interface OpenIdListener {
}
