/*
 * Names the three coordinate systems that an adapter can use for a position.
 */
package com.lanvevik.plugin.adapter.navi;

/**
 * 坐标系类型
 */

public enum AdapterCoordType {
    WGS84,      // WGS84坐标系：一般用于传感器硬件返回定位以及外文地图default
    GCJ02,      // GCJ02坐标系：google地图、soso地图、aliyun地图、mapabc地图和amap地图所用的坐标系
    BD09LL      // BD09LL坐标系：百度地图所用的坐标系
}
