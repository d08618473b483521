// Stand-in for the Baidu search SDK (Baidu's route servers, not rebuilt): a start or end of a route request.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchWorld;

public class PlanNode {
    private final LatLng location;

    private PlanNode(LatLng location) {
        this.location = location;
    }

    public static PlanNode withLocation(LatLng location) {
        return new PlanNode(location);
    }

    /** A node given by name, placed as the geocoder places that address. */
    public static PlanNode withCityNameAndPlaceName(String city, String name) {
        return new PlanNode(SearchWorld.place(city, name));
    }

    public LatLng getLocation() {
        return location;
    }
}
