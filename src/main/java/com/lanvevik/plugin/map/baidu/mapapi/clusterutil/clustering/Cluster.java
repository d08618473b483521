package com.lanvevik.plugin.map.baidu.mapapi.clusterutil.clustering;

import com.baidu.mapapi.model.LatLng;

import java.util.Collection;

/**
 * 一个可聚合的点集合的数据模型.
 *
 */
public interface Cluster<T extends ClusterItem> {
    /**
     * 获取这个聚合标记的要显示的位置.
     */
    public LatLng getPosition();

    /**
     * 获取标识这个集群的点数人口.
     */
    public int getSize();

    /**
     * 获取聚合体的项目.
     */
    public Collection<T> getItems();
}
