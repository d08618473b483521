// Stand-in for the Baidu search SDK (Baidu's route servers, not rebuilt): route planning between two located nodes: one route, a
// straight step of ten legs from start to end. A node without a location fails the request.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.SearchWorld;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RoutePlanSearch {
    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    /** The steps from one node to the other, or null when either has no location. */
    private static List<RouteStep> plan(PlanNode from, PlanNode to) {
        if (from == null || to == null || from.getLocation() == null || to.getLocation() == null) {
            return null;
        }
        LatLng a = from.getLocation();
        LatLng b = to.getLocation();
        List<LatLng> points = new ArrayList<>();
        for (int i = 0; i <= 10; i++) {
            points.add(new LatLng(a.latitude + (b.latitude - a.latitude) * i / 10, a.longitude + (b.longitude - a.longitude) * i / 10));
        }
        return Collections.singletonList(new RouteStep(points));
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        DrivingRouteResult result = new DrivingRouteResult();
        List<RouteStep> steps = plan(option.mFrom, option.mTo);
        if (steps == null) {
            result.fail(SearchResult.ERRORNO.SEARCH_OPTION_ERROR);
        } else {
            result.routeLines = Collections.singletonList(new DrivingRouteLine(start(option.mFrom), start(option.mTo), steps));
        }
        OnGetRoutePlanResultListener target = listener;
        SearchWorld.answer(() -> target.onGetDrivingRouteResult(result));
        return true;
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        WalkingRouteResult result = new WalkingRouteResult();
        List<RouteStep> steps = plan(option.mFrom, option.mTo);
        if (steps == null) {
            result.fail(SearchResult.ERRORNO.SEARCH_OPTION_ERROR);
        } else {
            result.routeLines = Collections.singletonList(new WalkingRouteLine(start(option.mFrom), start(option.mTo), steps));
        }
        OnGetRoutePlanResultListener target = listener;
        SearchWorld.answer(() -> target.onGetWalkingRouteResult(result));
        return true;
    }

    private static RouteNode start(PlanNode node) {
        return new RouteNode(node.getLocation());
    }

    public void destroy() {
        listener = null;
    }
}
