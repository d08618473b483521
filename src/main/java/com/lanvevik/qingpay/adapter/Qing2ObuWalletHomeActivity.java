/*
 * Flutter route activity started by explicit class name from launchObuWalletHomeActivity; it runs
 * the base Qing2FlutterActivity with a custom exit animation on both open and finish.
 */
package com.lanvevik.qingpay.adapter;

import android.os.Bundle;
import android.util.Log;

import com.lanvevik.plugin.adapter.Qing2FlutterActivity;

public class Qing2ObuWalletHomeActivity extends Qing2FlutterActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("Qing2ObuWalletHomeActivity","onCreate");
        // The action is set before super.onCreate, so the base class reads the route action even
        // if the activity was started without it.
        if (getIntent() != null){
            getIntent().setAction("com.lanvevik.qingcloud.flutter.route");
        }
        super.onCreate(savedInstanceState);
        overridePendingTransition(0, R.anim.version_update_dialog_exit_anim);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.version_update_dialog_exit_anim);
    }
}
