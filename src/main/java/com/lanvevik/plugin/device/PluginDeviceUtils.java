/*
 * Builds a device identifier by joining fixed device facts and hashing them with MD5.
 */
package com.lanvevik.plugin.device;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.EncryptUtils;

public class PluginDeviceUtils {

    public static String getDeviceId() {
        StringBuffer deviceInfo = new StringBuffer("android")
                .append(DeviceUtils.getManufacturer())
                .append(DeviceUtils.getModel())
                .append(DeviceUtils.getAndroidID())
                .append(DeviceUtils.getUniqueDeviceId("android", true));
        // The same inputs give the same digest, so the id repeats across calls.
        return EncryptUtils.encryptMD5ToString(deviceInfo.toString());
    }
}
