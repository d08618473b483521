/*
 * A device adapter that gives a host gateway integer and delivers device info as a string through
 * a callback.
 */
package com.lanvevik.plugin.adapter.device;

import com.lanvevik.plugin.adapter.base.FlutterBaseAdapter;

public interface FlutterDeviceMgrAdapter extends FlutterBaseAdapter {
    int getHostGatway();

    void getDeviceInfo(DeviceResponseCallback<String> response);
}
