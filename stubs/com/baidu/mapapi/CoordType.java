// Stand-in for the Baidu map SDK (no registry serves it): the coordinate systems the SDK takes points in.
package com.baidu.mapapi;

public enum CoordType {
    BD09LL,
    GCJ02
}
