/*
 * Carries a device location from Flutter, with accuracy, heading, satellite count, speed and a
 * tagged point. The converter builds a Baidu MyLocationData from it for the map's location layer.
 */
package com.lanvevik.plugin.map.bean;

import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

public class FlutterMapLocationData {

    public FlutterMapLocationData(float accuracy, float direction, FlutterLatLng latLng, int satellitesNum, float speed) {
        this.accuracy = accuracy;
        this.direction = direction;
        this.latLng = latLng;
        this.satellitesNum = satellitesNum;
        this.speed = speed;
    }

    float accuracy;

    float direction;

    FlutterLatLng latLng;

    int satellitesNum;

    float speed;

    public static class Converter {

        /**
         * flutter转mapLocationData
         *
         * @param locationData
         * @return
         */
        public static MyLocationData flutterToMyLocationData(FlutterMapLocationData locationData) {
            // A null input still returns a built MyLocationData that holds only the builder's
            // defaults.
            MyLocationData.Builder myLocationDataBuilder = new MyLocationData.Builder();
            if(locationData!=null){
                myLocationDataBuilder.accuracy(locationData.accuracy)
                        .direction(locationData.direction)
                        .satellitesNum(locationData.satellitesNum)
                        .speed(locationData.speed);
                // The point is converted into the SDK's current coordinate system, which also
                // overwrites the values held in latLng. If latLng is null, latitude and longitude
                // are left at the builder defaults.
                LatLng latLng = FlutterLatLng.Converter.flutterToLatLng(locationData.latLng);
                if(latLng!=null){
                    myLocationDataBuilder.latitude(latLng.latitude).longitude(latLng.longitude);
                }
            }
            return myLocationDataBuilder.build();
        }
    }
}
