package com.lanvevik.plugin.map.baidu.mapapi.clusterutil.clustering;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.model.LatLng;

/**
 * 点的接口，在地图上显示。ClusterItems必须是可散列和唯一的。
 *
 */
public interface ClusterItem {
    /**
     * 获取这项的位置.
     */
    public LatLng getPosition();

    /**
     * 获取这项的vicon.
     */
    public BitmapDescriptor getBitmapDescriptor();
}
