/*
 * Lifecycle callbacks that a presentation sends to its listeners. FlutterPresentationAdapter uses
 * only onDestroy, to forget a presentation that has closed.
 */
package com.lanvevik.plugin.adapter.presentation;

import android.content.Context;
import android.content.Intent;

/**
 * Flutter端Presentation生命周期监听
 */

public interface FlutterPresentationLifeCircles {
    void onCreate(Context context, Intent intent);
    void onNewIntent(Intent intent);
    void onStart();
    void onResume();
    void onPostResume();
    void onPause();
    void onStop();
    void onDestroy();
}
