/*
 * Declares the vehicle queries the host must answer for Flutter: preferred vehicle, in-network VIN
 * and car bus data. The bus query is also offered as an Observable, while the callback forms
 * report through VehicleMgrCallback typed by their result.
 */
package com.lanvevik.plugin.adapter.vehicle;

import com.lanvevik.plugin.adapter.base.FlutterBaseAdapter;

import io.reactivex.Observable;

public interface FlutterVehicleMgrAdapter extends FlutterBaseAdapter {

    //获取车机首选车辆信息
    void getVehicleInfoFromUser(VehicleMgrCallback<AdapterVehicleInfo> vehicleMgrCallback);

    //获取车机在网车辆VIN信息
    void getVinFromQinglink(VehicleMgrCallback<AdapterVehicleInfo> vehicleMgrCallback);

    //从车机获取车辆信息
    void getVehicleInfoFromCanbus(VehicleMgrCallback<AdapterCanbusVehicleInfo> vehicleMgrCallback);

    //从车机获取车辆信息
    Observable<AdapterCanbusVehicleInfo> getVehicleInfoFromCanbus();
}
