// Stand-in for the Baidu search SDK (Baidu's route servers, not rebuilt): a driving route request.
package com.baidu.mapapi.search.route;

public class DrivingRoutePlanOption {
    PlanNode mFrom;
    PlanNode mTo;
    DrivingTrafficPolicy mTrafficPolicy = DrivingTrafficPolicy.ROUTE_PATH;

    public enum DrivingTrafficPolicy {
        ROUTE_PATH,
        ROUTE_PATH_AND_TRAFFIC
    }

    public DrivingRoutePlanOption from(PlanNode from) {
        mFrom = from;
        return this;
    }

    public DrivingRoutePlanOption to(PlanNode to) {
        mTo = to;
        return this;
    }

    public DrivingRoutePlanOption trafficPolicy(DrivingTrafficPolicy policy) {
        mTrafficPolicy = policy;
        return this;
    }
}
