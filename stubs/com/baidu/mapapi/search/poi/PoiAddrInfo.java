// Stand-in for the Baidu search SDK (Baidu's search servers, not rebuilt): an address match of a POI search.
package com.baidu.mapapi.search.poi;

public class PoiAddrInfo {
    public String name;
    public String address;
}
