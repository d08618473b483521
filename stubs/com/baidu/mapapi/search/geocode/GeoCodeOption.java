// Stand-in for the Baidu search SDK (Baidu's search servers, not rebuilt): an address to locate (the field names are the JSON keys Dart sends).
package com.baidu.mapapi.search.geocode;

public class GeoCodeOption {
    public String mCity;
    public String mAddress;
}
