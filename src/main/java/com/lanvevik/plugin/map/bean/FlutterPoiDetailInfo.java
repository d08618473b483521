/*
 * Mirrors the SDK's PoiDetailInfo into plain fields for Flutter, holding counts, ratings, price,
 * opening hours and a navigation coordinate for one POI. Its Converter builds it, and
 * FlutterPoiInfo's converter calls that for each POI's nested detail object.
 */
package com.lanvevik.plugin.map.bean;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.search.core.PoiDetailInfo;

public class FlutterPoiDetailInfo {
    /**
     * 签到数，当该数据不可用时默认返回-1
     */
    int checkinNum;

    /**
     * 评论数，当该数据不可用时默认返回-1
     */
    int commentNum;

    /**
     * 网页（触屏版）详情页url，如有天气，地址，电话等信息
     */
    String detailUrl;

    /**
     * 优惠数量，当该数据不可用时默认返回-1
     */
    int discountNum;

    /**
     * 环境评分，当该数据不可用时默认返回-1.0
     */
    double environmentRating;

    /**
     * 设施评分，当该数据不可用时默认返回-1.0
     */
    double facilityRating;

    /**
     * 收藏数，当该数据不可用时默认返回-1
     */
    int favoriteNum;

    /**
     * 团购数量，当该数据不可用时默认返回-1
     */
    int grouponNum;

    /**
     * 卫生评分，当该数据不可用时默认返回-1.0
     */
    double hygieneRating;

    /**
     * 图片数量，该字段当前不可用，默认值为-1
     */
    int imageNum;

    /**
     * POI对应的导航点坐标
     */
    FlutterLatLng naviLocation;

    /**
     * 综合评分，当该数据不可用时默认返回-1.0
     */
    double overallRating;

    /**
     * 人均价格，当该数据不可用时返回-1
     */
    double price;

    /**
     * 服务评分，当该数据不可用时默认返回-1.0
     */
    double serviceRating;

    /**
     * poi的营业时间
     */
    String shopHours;

    /**
     * poi的扩展标签，报错使用时请将此标签和地址一同上传
     */
    String tag;

    /**
     * 用户评分，当该数据不可用时默认返回-1.0
     */
    double tasteRating;

    /**
     * 技术评分，当该数据不可用时默认返回-1.0
     */
    double technologyRating;

    /**
     * poi类型，包括：cater（餐饮）、hotel（酒店）、life（生活娱乐）、medicine（医疗）、car（汽车）、
     * travel（旅游）、shopping（购物）、education（教育文化）、sport（体育休闲）、estate（房地产）
     */
    String type;


    public static class Converter {
        /**
         * Null input gives null, which is how a POI without details ends up with a null
         * poiDetailInfo. Values are read straight from the SDK object's public fields rather than
         * through getters.
         */
        public static FlutterPoiDetailInfo poiDetailInfoToFlutter(PoiDetailInfo detailInfo){
            if(detailInfo == null){
                return null;
            }
            FlutterPoiDetailInfo flutterPoiDetailInfo = new FlutterPoiDetailInfo();
            // Values are copied unchanged, so the SDK's -1 and -1.0 markers for unavailable data
            // stay as they are; for example, a POI with no comment data has commentNum -1 here
            // too.
            flutterPoiDetailInfo.checkinNum = detailInfo.checkinNum;
            flutterPoiDetailInfo.commentNum = detailInfo.commentNum;
            flutterPoiDetailInfo.detailUrl = detailInfo.detailUrl;
            flutterPoiDetailInfo.discountNum = detailInfo.discountNum;
            // distance is declared after the Converter at the end of the class; like the other
            // fields it is copied as is, and by its own note only nearby searches fill it.
            flutterPoiDetailInfo.distance = detailInfo.distance;
            flutterPoiDetailInfo.environmentRating = detailInfo.environmentRating;
            flutterPoiDetailInfo.facilityRating = detailInfo.facilityRating;
            flutterPoiDetailInfo.favoriteNum = detailInfo.favoriteNum;
            flutterPoiDetailInfo.grouponNum = detailInfo.grouponNum;
            flutterPoiDetailInfo.hygieneRating = detailInfo.hygieneRating;
            flutterPoiDetailInfo.imageNum = detailInfo.imageNum;
            // The navigation point is the only field converted rather than copied, and it is
            // tagged with the SDK's coordinate type at the time of conversion.
            flutterPoiDetailInfo.naviLocation = FlutterLatLng.Converter.latLngToFlutter(detailInfo.naviLocation, SDKInitializer.getCoordType());
            flutterPoiDetailInfo.overallRating = detailInfo.overallRating;
            flutterPoiDetailInfo.price = detailInfo.price;
            flutterPoiDetailInfo.serviceRating = detailInfo.serviceRating;
            flutterPoiDetailInfo.shopHours = detailInfo.shopHours;
            flutterPoiDetailInfo.tag = detailInfo.tag;
            flutterPoiDetailInfo.tasteRating = detailInfo.tasteRating;
            flutterPoiDetailInfo.technologyRating = detailInfo.technologyRating;
            flutterPoiDetailInfo.type = detailInfo.type;
            return flutterPoiDetailInfo;
        }

    }

    /**
     * 距离中心点的距离。单位米，只有在周边检索时有效，区域检索时无值
     */
    int distance;
}
