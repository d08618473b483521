/*
 * The Flutter page activity, which supplies only the view shown while the page starts.
 */
package com.lanvevik.plugin.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.lanvevik.plugin.adapter.activity.BaseFlutterActivity;

/**
 * The Flutter page activity: BaseFlutterActivity with the default splash.
 */
public class Qing2FlutterActivity extends BaseFlutterActivity {

    @Override
    public View prepareSplashView(@NonNull Context context, Bundle savedInstanceState) {
        // With a null root, the layout's own root layout parameters are not applied;
        // BaseFlutterActivity places the returned view.
        return LayoutInflater.from(context).inflate(R.layout.splash_layout_default, null, false);
    }
}
