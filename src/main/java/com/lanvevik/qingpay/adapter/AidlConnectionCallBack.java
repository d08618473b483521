package com.lanvevik.qingpay.adapter;

/**
 * Told once LanvevikProviderManager knows its data source (the service's provider or the local
 * one).
 */
public interface AidlConnectionCallBack {
    /**
     * Called when the data source is settled, service provider or local one.
     */
    void connectionCallBack();
}
