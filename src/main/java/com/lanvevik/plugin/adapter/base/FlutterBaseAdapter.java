/*
 * Declares create and destroy callbacks, each receiving a Context.
 */
package com.lanvevik.plugin.adapter.base;

import android.content.Context;

public interface FlutterBaseAdapter {
    void onAdapterCreate(Context context);
    void onAdapterDestroy(Context context);
}
