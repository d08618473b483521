package com.huawei.hicarsdk.exception;

/**
 * HiCar is not running on this phone.
 */
public class RemoteServiceNotRunning extends Exception {
}
