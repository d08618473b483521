/*
 * Route endpoint sent from Flutter, turned into the SDK's PlanNode either by coordinates or by
 * city and place name.
 */
package com.lanvevik.plugin.map.bean;

import android.text.TextUtils;

import com.baidu.mapapi.search.route.PlanNode;

public class FlutterPlanNode {

    public static class Converter {

        /**
         * A location wins over city and name. Otherwise both are passed if either is non-empty, so
         * a set city with a blank name still builds a node; null input or nothing usable gives
         * null.
         */
        public static PlanNode flutterToPlanNode(FlutterPlanNode flutterPlanNode) {
            if (flutterPlanNode == null) {
                return null;
            }
            if (flutterPlanNode.location != null) {
                return PlanNode.withLocation(FlutterLatLng.Converter.flutterToLatLng(flutterPlanNode.location));
            } else if (!TextUtils.isEmpty(flutterPlanNode.city) || !TextUtils.isEmpty(flutterPlanNode.name)) {
                return PlanNode.withCityNameAndPlaceName(flutterPlanNode.city, flutterPlanNode.name);
            }
            return null;
        }

    }

    /**
     * 检索城市
     */
    String city;
    /**
     * 地址名称
     */
    String name;

    /**
     * 位置点坐标
     */
    FlutterLatLng location;

}
