/*
 * Converts latitude/longitude pairs between the three datums by chaining closed-form offsets. GPS
 * to GCJ-02 adds an offset computed from two polynomial-plus-sine series. GCJ-02 to BD-09 perturbs
 * the point in polar form and then shifts it, and the reverse directions undo these steps. All
 * methods are static and keep no state, and every result is a new two-element array in {lat, lng}
 * order.
 */
package com.lanvevik.plugin.map.utils;

/**
 * The standard transforms between WGS-84 (GPS), GCJ-02 (China's offset datum) and BD-09 (Baidu's
 * offset of GCJ-02). Each takes (lat, lng) and returns {lat, lng}; points outside China are not
 * offset by GCJ-02.
 */
public class AdapterCoordinateConverter {
    private static final double PI = Math.PI;
    /**
     * Scale applied to the coordinates inside the sine and cosine of the BD-09 perturbation.
     */
    private static final double X_PI = PI * 3000.0 / 180.0;
    /**
     * Ellipsoid semi-major axis and eccentricity squared, which gps84_To_Gcj02 uses to turn the
     * series' offsets into degrees.
     */
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    public static boolean outOfChina(double lat, double lng) {
        // A rectangle test, not a border test: any point with longitude in 72.004..137.8347 and
        // latitude in 0.8293..55.8271, bounds included, counts as inside.
        return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    /**
     * x is the longitude minus 105 and y the latitude minus 35; the result is a latitude offset in
     * the same unit as A, which is converted to degrees later.
     */
    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * PI) + 40.0 * Math.sin(y / 3.0 * PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * PI) + 320 * Math.sin(y * PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * Takes the same inputs as transformLat and gives the longitude offset; its periodic terms
     * depend on x where transformLat's depend on y.
     */
    private static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * PI) + 40.0 * Math.sin(x / 3.0 * PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * PI) + 300.0 * Math.sin(x / 30.0 * PI)) * 2.0 / 3.0;
        return ret;
    }

    public static double[] gps84_To_Gcj02(double lat, double lng) {
        if (outOfChina(lat, lng)) {
            return new double[]{lat, lng};
        }
        double dLat = transformLat(lng - 105.0, lat - 35.0);
        double dLng = transformLng(lng - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * PI;
        double magic = Math.sin(radLat);
        // magic is 1 − e²·sin²(lat). A(1−e²)/magic^1.5 is the meridian radius of curvature and
        // A/√magic the prime-vertical one, scaled by cos(lat) for longitude. Dividing by
        // radius·π/180 turns each offset into degrees.
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * PI);
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * PI);
        return new double[]{lat + dLat, lng + dLng};
    }

    public static double[] gcj02_To_Gps84(double lat, double lng) {
        // This is a one-step inverse: it computes the forward offset at the given GCJ point and
        // subtracts it. For example, if the forward step moves that point by +0.0021 in latitude,
        // the result is lat − 0.0021, and the error is the difference between the offsets at the
        // two points. Outside the rectangle the point comes back unchanged.
        double[] gcj = gps84_To_Gcj02(lat, lng);
        return new double[]{lat * 2 - gcj[0], lng * 2 - gcj[1]};
    }

    public static double[] gcj02_To_Bd09(double lat, double lng) {
        // Works in polar form around the origin: the radius gains up to 0.00002 and the angle up
        // to 0.000003 radians, then the point is shifted by 0.006 in latitude and 0.0065 in
        // longitude.
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }

    public static double[] bd09_To_Gcj02(double lat, double lng) {
        // Undoes gcj02_To_Bd09 in reverse order: it removes the shift first, then subtracts the
        // perturbations, evaluated at the shifted point rather than at the GCJ point.
        double x = lng - 0.0065;
        double y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
    }

    public static double[] bd09_To_gps84(double lat, double lng) {
        // Goes through GCJ-02, so the result carries the one-step approximation of gcj02_To_Gps84.
        double[] gcj = bd09_To_Gcj02(lat, lng);
        return gcj02_To_Gps84(gcj[0], gcj[1]);
    }
}
