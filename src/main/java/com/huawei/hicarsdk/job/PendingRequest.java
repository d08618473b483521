package com.huawei.hicarsdk.job;

/**
 * Work that needs HiCar's card service; it waits for the connection.
 */
public interface PendingRequest {
    /**
     * Runs directly when connected, or later, once the connector binds.
     */
    void execute();

    void remoteServiceNotRunning();
}
