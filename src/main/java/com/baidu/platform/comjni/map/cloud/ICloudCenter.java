package com.baidu.platform.comjni.map.cloud;

import com.baidu.mapapi.cloud.CloudListener;

/**
 * A client of the cloud search server: each request answers the listener.
 */
public interface ICloudCenter {
    /**
     * All three requests answer through the listener set here.
     */
    void setListener(CloudListener listener);

    boolean searchCloud(String url);

    boolean searchDetail(String url);

    boolean reverseGeocode(String url);
}
