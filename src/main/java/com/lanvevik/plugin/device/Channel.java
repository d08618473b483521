/*
 * Names the method channel and the method strings used as switch labels in DevicePlugin; only
 * getDeviceInfo is answered there.
 */
package com.lanvevik.plugin.device;

public interface Channel {

    /**
     * @ClassName: Channel
     * @Description: 通道内容
     */
    String CHANNELNAME = "com.lanvevik.api.device";

    @interface MethodName {
        String getDeviceInfo = "getDeviceInfo";
        String call = "call";
        String startNavigation = "startNavigation";
        String getNavigationMap = "getNavigationMap";
    }
}
