// Stand-in for the Baidu search SDK (Baidu's route servers, not rebuilt): a walking route request.
package com.baidu.mapapi.search.route;

public class WalkingRoutePlanOption {
    PlanNode mFrom;
    PlanNode mTo;

    public WalkingRoutePlanOption from(PlanNode from) {
        mFrom = from;
        return this;
    }

    public WalkingRoutePlanOption to(PlanNode to) {
        mTo = to;
        return this;
    }
}
