/*
 * Declares a one-method listener that is handed a value of its type parameter on each refresh.
 */
package com.lanvevik.plugin.adapter.token;

public interface DataCallbackListener <data> {
    void onRefresh(data data);
}
