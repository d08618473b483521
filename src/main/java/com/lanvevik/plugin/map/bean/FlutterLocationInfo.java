/*
 * Flattens a Baidu BDLocation fix into a plain holder for Flutter. It carries coordinates,
 * accuracy, motion, address details, indoor data, POIs and the SDK's result code. The converter
 * copies each value across, and the SDK Address and Poi objects are shared by reference rather
 * than copied. A null fix still produces an object, one that carries only an error code and
 * message.
 */
package com.lanvevik.plugin.map.bean;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.Poi;

import java.util.List;

/**
 * 定位信息
 */
public class FlutterLocationInfo {

    //错误状态码
    int errorCode;
    /**
     * Filled from the SDK's location type description, or with a fixed message when there was no
     * fix.
     */
    String errorInfo;

    double latitude;/**<纬度坐标>*/
    double longitude;/**<经度坐标>*/
    float radius;/**<位置半径（百度定位，精确到米）>*/
    double altitude;/**<海拔>*/
    float direction;//仅GPS定位结果有效
    float speed;//仅GPS定位结果有效
    Address address;/**<当前对应的Addr>*/

    String addrStr; //地址
    String buildingId; //楼宇ID
    String buildingName;//楼宇名称
    String floor;//当前用户所处的楼层信息（若室内定位成功）
    String time;//时间

    /**<当前位置所需时间>*/
    long delayTime;
    int gpsAccuracyStatus;//返回Gps信号级别
    String locationDescribe;  //位置语义化结果
    String locationId;
    int locationWhere;//定位结果返回来源
    boolean inChina;
    String networkLocationType;
    /**
     * Points at the SDK's own POI list; it is not copied.
     */
    List<Poi> poiList;

    /**<坐标类型>*/
    FlutterCoordType coorType;

    public static class Converter {

        /**
         * BDLocation转为FlutterLocationInfo
         *
         * @param bdLoc
         * @return
         */
        public static FlutterLocationInfo bdLocationToFlutter(BDLocation bdLoc) {
            // A null fix gives errorCode -1 and a message. Every other field keeps its Java
            // default, such as 0, false or null.
            if (bdLoc == null) {
                FlutterLocationInfo flutterLocationInfo = new FlutterLocationInfo();
                flutterLocationInfo.errorCode = -1;
                flutterLocationInfo.errorInfo = "baidu loaction info is null";
                return flutterLocationInfo;
            }
            FlutterLocationInfo flutterLoc = new FlutterLocationInfo();
            // The SDK reports its type as a string, which is matched by name. A name that matches
            // nothing becomes WGS84.
            flutterLoc.coorType = FlutterCoordType.Converter.coordTypeToFlutter(bdLoc.getCoorType());
            flutterLoc.latitude = bdLoc.getLatitude();
            flutterLoc.longitude = bdLoc.getLongitude();
            flutterLoc.radius = bdLoc.getRadius();
            flutterLoc.altitude = bdLoc.getAltitude();
            flutterLoc.direction = bdLoc.getDirection();
            flutterLoc.speed = bdLoc.getSpeed();
            flutterLoc.address = bdLoc.getAddress();
            flutterLoc.addrStr = bdLoc.getAddrStr();
            flutterLoc.buildingId = bdLoc.getBuildingID();
            flutterLoc.buildingName = bdLoc.getBuildingName();
            flutterLoc.floor = bdLoc.getFloor();
            flutterLoc.time = bdLoc.getTime();
            flutterLoc.delayTime = bdLoc.getDelayTime();
            flutterLoc.gpsAccuracyStatus = bdLoc.getGpsAccuracyStatus();
            flutterLoc.locationDescribe = bdLoc.getLocationDescribe();
            flutterLoc.locationId = bdLoc.getLocationID();
            flutterLoc.locationWhere = bdLoc.getLocationWhere();
            // inChina is derived and holds true only when locationWhere equals 1.
            flutterLoc.inChina = (bdLoc.getLocationWhere() == 1);
            flutterLoc.networkLocationType = bdLoc.getNetworkLocationType();
            flutterLoc.poiList = bdLoc.getPoiList();
            // errorCode holds the SDK's location type code, not a separate error value, and
            // errorInfo holds that code's description.
            flutterLoc.errorCode = bdLoc.getLocType();
            flutterLoc.errorInfo = bdLoc.getLocTypeDescription();
            return flutterLoc;
        }
    }
}
