/*
 * Holds the integer codes for normal, satellite and blank maps as constants, and its private
 * constructor stops it from being instantiated.
 */
package com.lanvevik.plugin.map.bean;

/**
 * MapView地图类型
 */
class FlutterMapType {

  private FlutterMapType(){}

  /**普通地图 */
  public static final int MAP_TYPE_NORMAL = 1;

  /**卫星地图*/
  public static final int MAP_TYPE_SATELLITE = 2;

  /**空白地图, 基础地图瓦片将不会被渲染。*/
  public static final int MAP_TYPE_NONE = 3;

}
