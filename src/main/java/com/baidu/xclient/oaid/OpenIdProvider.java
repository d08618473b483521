/*
 * Contract for a vendor-specific source of device identifiers, set up by init and released by
 * shutDown.
 */
package com.baidu.xclient.oaid;

import android.content.Context;

public interface OpenIdProvider {
    /**
     * 获取应用程序ID
     *
     * @return 应用程序ID或者为null, 如果当前厂商并没有自定义AAID
     */
    String getAAID();

    String getOAID();

    String getVAID();

    void init(Context context, OpenIdListener listener);

    boolean isSupported();

    void shutDown();
}
