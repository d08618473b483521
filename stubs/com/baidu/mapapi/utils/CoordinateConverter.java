// Stand-in for the Baidu map SDK (no registry serves it): converts GPS (WGS-84) or COMMON (GCJ-02) points into the SDK's BD-09LL, with the standard
// transforms. Points outside China are returned as they are.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;
import com.lanvevik.plugin.map.utils.AdapterCoordinateConverter;

public class CoordinateConverter {
    private CoordType from = CoordType.COMMON;
    private LatLng coord;

    public CoordinateConverter from(CoordType from) {
        this.from = from;
        return this;
    }

    public CoordinateConverter coord(LatLng coord) {
        this.coord = coord;
        return this;
    }

    public LatLng convert() {
        if (coord == null || AdapterCoordinateConverter.outOfChina(coord.latitude, coord.longitude)) {
            return coord;
        }
        double[] gcj = from == CoordType.GPS
                ? AdapterCoordinateConverter.gps84_To_Gcj02(coord.latitude, coord.longitude)
                : new double[]{coord.latitude, coord.longitude};
        double[] bd = AdapterCoordinateConverter.gcj02_To_Bd09(gcj[0], gcj[1]);
        return new LatLng(bd[0], bd[1]);
    }

    public enum CoordType {
        GPS,
        COMMON
    }
}
