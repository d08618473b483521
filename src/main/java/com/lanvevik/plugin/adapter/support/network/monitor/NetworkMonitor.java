/*
 * Connectivity check that NetworkMonitorInterceptor consults before each request.
 */
package com.lanvevik.plugin.adapter.support.network.monitor;

public interface NetworkMonitor {
    boolean isConnected();
}
