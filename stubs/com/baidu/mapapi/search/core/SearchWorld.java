// Stand-in for the Baidu search SDK (Baidu's search servers, not rebuilt): the server's side. It answers on the main looper, as the
// SDK does, with results built from the request: a query has 25 matching POIs, named after the
// keyword and placed around the centre within the radius (or inside the bounds, or around the place
// of the keyword in the city) in BD-09LL. A place is put from its text at a stable point in China.
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public final class SearchWorld {
    public static final int MATCHES = 25;
    private static final double METERS_PER_DEGREE = 111320.0;
    private static final int CITY_RADIUS = 10000;

    private SearchWorld() {
    }

    public static void answer(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public static String uid(Object... parts) {
        StringBuilder key = new StringBuilder();
        for (Object part : parts) {
            key.append(part).append('|');
        }
        return String.format("%08x", key.toString().hashCode());
    }

    /** Where a place named in a city stands. */
    public static LatLng place(String city, String name) {
        int hash = Math.abs((city + "|" + name).hashCode());
        return new LatLng(22.0 + hash % 1800 / 100.0, 102.0 + hash / 1800 % 1800 / 100.0);
    }

    /** The point at a distance (meters) and bearing (degrees) from a centre. */
    public static LatLng offset(LatLng center, double meters, double bearing) {
        double rad = Math.toRadians(bearing);
        double dLat = meters * Math.cos(rad) / METERS_PER_DEGREE;
        double dLng = meters * Math.sin(rad) / (METERS_PER_DEGREE * Math.cos(Math.toRadians(center.latitude)));
        return new LatLng(center.latitude + dLat, center.longitude + dLng);
    }

    public static int distance(LatLng a, LatLng b) {
        double dLat = (a.latitude - b.latitude) * METERS_PER_DEGREE;
        double dLng = (a.longitude - b.longitude) * METERS_PER_DEGREE * Math.cos(Math.toRadians(a.latitude));
        return (int) Math.round(Math.sqrt(dLat * dLat + dLng * dLng));
    }

    /**
     * Page pageNum of the matches. Match i lies at (i + 1) / (MATCHES + 1) of the radius from the
     * centre, or spread over the bounds; with neither, around the keyword's place in the city.
     */
    public static List<PoiInfo> pois(String keyword, String city, LatLng center, int radius, LatLngBounds bounds,
                                     int pageNum, int pageCapacity) {
        List<PoiInfo> page = new ArrayList<>();
        for (int i = pageNum * pageCapacity; i < Math.min(MATCHES, (pageNum + 1) * pageCapacity); i++) {
            PoiInfo poi = new PoiInfo();
            poi.name = keyword + " " + (i + 1);
            poi.uid = uid(keyword, city, center, bounds, i);
            poi.city = city;
            poi.address = (city == null ? "" : city) + " " + keyword + " Road " + (i + 1);
            if (center != null) {
                poi.location = offset(center, radius * (i + 1.0) / (MATCHES + 1), i * 137.5);
                poi.distance = distance(center, poi.location);
            } else if (bounds != null) {
                double f = (i + 1.0) / (MATCHES + 1);
                poi.location = new LatLng(bounds.southwest.latitude + f * (bounds.northeast.latitude - bounds.southwest.latitude),
                        bounds.southwest.longitude + (1 - f) * (bounds.northeast.longitude - bounds.southwest.longitude));
            } else {
                poi.location = offset(place(city, keyword), CITY_RADIUS * (i + 1.0) / (MATCHES + 1), i * 137.5);
            }
            page.add(poi);
        }
        return page;
    }
}
