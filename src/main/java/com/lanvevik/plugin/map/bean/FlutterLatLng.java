/*
 * Holds a latitude/longitude pair tagged with its coordinate system, and can be passed through an
 * Android Parcel. The converter tags SDK points with a coordinate type on the way out. On the way
 * in, it turns a tagged point into the coordinate system currently set on the SDK. That inbound
 * step writes the converted values and type back into the argument, so callers see their object
 * change. In a parcel the order is latitude, longitude, then type name, and a missing type is
 * treated as GCJ02 on both sides.
 */
package com.lanvevik.plugin.map.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.lanvevik.plugin.map.utils.AdapterCoordinateConverter;

public class FlutterLatLng implements Parcelable {


    double latitude; // 纬度
    double longitude; // 经度

    //坐标系类型
    FlutterCoordType coordType;

    /**
     * Private, so instances come only from the converter or from a parcel.
     */
    private FlutterLatLng(double lat, double lng, FlutterCoordType coordType) {
        this.latitude = lat;
        this.longitude = lng;
        this.coordType = coordType;
    }

    protected FlutterLatLng(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        String coordTypeName = in.readString();
        // This mirrors writeToParcel, which writes GCJ02 in place of a null type, so a round trip
        // never yields null. An unknown name makes valueOf throw IllegalArgumentException.
        coordType = coordTypeName == null ? FlutterCoordType.GCJ02 : FlutterCoordType.valueOf(coordTypeName);
    }

    public static final Creator<FlutterLatLng> CREATOR = new Creator<FlutterLatLng>() {
        @Override
        public FlutterLatLng createFromParcel(Parcel in) {
            return new FlutterLatLng(in);
        }

        @Override
        public FlutterLatLng[] newArray(int size) {
            return new FlutterLatLng[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor, or the fields swap
        // on the way back.
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        FlutterCoordType type = coordType == null ? FlutterCoordType.GCJ02 : coordType;
        dest.writeString(type.name());
    }

    /**
     * 转换器
     */
    public static class Converter {

        /**
         * latLng转flutter
         *
         * @param latLng
         * @param coordType
         * @return
         */
        public static FlutterLatLng latLngToFlutter(LatLng latLng, CoordType coordType) {
            if (latLng == null) return null;
            // The SDK type is matched by name. A type with no matching constant is tagged WGS84.
            return new FlutterLatLng(latLng.latitude, latLng.longitude, FlutterCoordType.Converter.coordTypeToFlutter(coordType));
        }

        /**
         * flutter转latLng
         *
         * @param latLng
         * @return
         */
        public static LatLng flutterToLatLng(FlutterLatLng latLng) {
            if (latLng == null) return null;
            // The target system is whatever the SDK is globally set to, read on every call, so
            // changing the SDK setting changes the output of later calls.
            FlutterCoordType coordType = FlutterCoordType.Converter.coordTypeToFlutter(SDKInitializer.getCoordType());
            // If the types already agree, a fresh copy is returned and the argument is left
            // untouched.
            if (coordType == latLng.coordType) {
                return new LatLng(latLng.latitude, latLng.longitude);
            }

            //国外坐标统一转为GPS
            if (AdapterCoordinateConverter.outOfChina(latLng.latitude, latLng.longitude)) {
                switch (latLng.coordType) {
                    case GCJ02:
                        double[] pair = AdapterCoordinateConverter.gcj02_To_Gps84(latLng.latitude, latLng.longitude);
                        // The result pair is read as latitude first, then longitude, and written
                        // back into the argument. A second call with the same object therefore
                        // starts from WGS84.
                        latLng.latitude = pair[0];
                        latLng.longitude = pair[1];
                        latLng.coordType = FlutterCoordType.WGS84;
                        return new LatLng(latLng.latitude, latLng.longitude);
                    case WGS84: //再转百度
                        break;
                    case BD09LL: //输入参数是百度,输出则是GPS
                        pair = AdapterCoordinateConverter.bd09_To_gps84(latLng.latitude, latLng.longitude);

                        latLng.latitude = pair[0];
                        latLng.longitude = pair[1];
                        latLng.coordType = FlutterCoordType.WGS84;
                        return new LatLng(latLng.latitude, latLng.longitude);
                }
            }

            //输出如果是百度
            if (coordType == FlutterCoordType.BD09LL) {
                LatLng targetLatLng;
                switch (latLng.coordType) {
                    case GCJ02: //高德
                        targetLatLng = new CoordinateConverter().from(CoordinateConverter.CoordType.COMMON)
                                .coord(new LatLng(latLng.latitude, latLng.longitude))
                                .convert();
                        latLng.latitude = targetLatLng.latitude;
                        latLng.longitude = targetLatLng.longitude;
                        latLng.coordType = FlutterCoordType.BD09LL;
                        // The converter's LatLng is returned as is. The argument keeps a copy of
                        // its coordinates retagged BD09LL.
                        return targetLatLng;
                    case WGS84: //GPS
                        targetLatLng = new CoordinateConverter().from(CoordinateConverter.CoordType.GPS)
                                .coord(new LatLng(latLng.latitude, latLng.longitude))
                                .convert();
                        latLng.latitude = targetLatLng.latitude;
                        latLng.longitude = targetLatLng.longitude;
                        latLng.coordType = FlutterCoordType.BD09LL;
                        return targetLatLng;
                    case BD09LL:
                        break;
                }
            }
            //输出如果是高德
            else if (coordType == FlutterCoordType.GCJ02) {
                double[] pair;
                switch (latLng.coordType) {
                    case BD09LL:
                        pair = AdapterCoordinateConverter.bd09_To_Gcj02(latLng.latitude, latLng.longitude);
                        latLng.latitude = pair[0];
                        latLng.longitude = pair[1];
                        latLng.coordType = FlutterCoordType.GCJ02;
                        return new LatLng(latLng.latitude, latLng.longitude);
                    case GCJ02:
                        break;
                    case WGS84:
                        pair = AdapterCoordinateConverter.gps84_To_Gcj02(latLng.latitude, latLng.longitude);
                        latLng.latitude = pair[0];
                        latLng.longitude = pair[1];
                        latLng.coordType = FlutterCoordType.GCJ02;
                        return new LatLng(latLng.latitude, latLng.longitude);
                }
            }
            //输出如果是gps
            else if (coordType == FlutterCoordType.WGS84) {
                double[] pair;
                switch (latLng.coordType) {
                    case GCJ02:
                        pair = AdapterCoordinateConverter.gcj02_To_Gps84(latLng.latitude, latLng.longitude);
                        latLng.latitude = pair[0];
                        latLng.longitude = pair[1];
                        latLng.coordType = FlutterCoordType.WGS84;
                        return new LatLng(latLng.latitude, latLng.longitude);
                    case WGS84:
                        break;
                    case BD09LL:
                        pair = AdapterCoordinateConverter.bd09_To_gps84(latLng.latitude, latLng.longitude);
                        latLng.latitude = pair[0];
                        latLng.longitude = pair[1];
                        latLng.coordType = FlutterCoordType.WGS84;
                        return new LatLng(latLng.latitude, latLng.longitude);
                }
            }
            // Reached when no branch above converted the point; the current values are returned
            // unchanged.
            return new LatLng(latLng.latitude, latLng.longitude);
        }
    }
}
