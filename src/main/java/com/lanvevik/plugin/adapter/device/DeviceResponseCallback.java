/*
 * Receives the result of a device request: either a typed success value, or a failure code,
 * message and extra object.
 */
package com.lanvevik.plugin.adapter.device;

public interface DeviceResponseCallback<T> {
    void onSuccess(T response);

    void onFailed(String code, String message, Object extend);
}
