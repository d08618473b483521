// Stand-in for the Baidu map SDK (no registry serves it): a base-map POI that was clicked.
package com.baidu.mapapi.map;

public class MapPoi {
}
