// Stand-in for the Baidu search SDK (Baidu's route servers, not rebuilt): a start or end of a route request.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

public class PlanNode {
    private final LatLng location;

    private PlanNode(LatLng location) {
        this.location = location;
    }

    public static PlanNode withLocation(LatLng location) {
        return new PlanNode(location);
    }

    /** A node known only by name; the route stand-in cannot place it. */
    public static PlanNode withCityNameAndPlaceName(String city, String name) {
        return new PlanNode(null);
    }

    public LatLng getLocation() {
        return location;
    }
}
