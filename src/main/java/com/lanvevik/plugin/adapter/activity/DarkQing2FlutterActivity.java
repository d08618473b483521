/*
 * Starts the Qing2FlutterActivity page with an opaque background by putting the background_mode
 * extra on the launching intent before the inherited onCreate runs.
 */
package com.lanvevik.plugin.adapter.activity;

import android.os.Bundle;

import com.lanvevik.plugin.adapter.Qing2FlutterActivity;

import io.flutter.embedding.android.FlutterActivityLaunchConfigs.BackgroundMode;

public class DarkQing2FlutterActivity extends Qing2FlutterActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra(BaseFlutterActivity.EXTRA_BACKGROUND_MODE, BackgroundMode.opaque.name());
        super.onCreate(savedInstanceState);
    }

}
