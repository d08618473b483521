/*
 * Declares a listener that receives a data value together with a DataCallbackListener to answer
 * through.
 */
package com.lanvevik.plugin.adapter.token;

public interface DataBothwayCallbackListener<data, back> {
    void onRefresh(data data,DataCallbackListener back);
}
