/*
 * Generic result callback for vehicle queries, carrying either a value or three error fields.
 */
package com.lanvevik.plugin.adapter.vehicle;

public interface VehicleMgrCallback<T> {
    void onSuccess(T vehicleInfo);
    void onFailed(String errorType, String errorTitle, Object error);


}
