/*
 * Behaves the same as Qing2ObuWalletHomeActivity and is targeted by launchActivity when
 * isTranslateAni is true. It applies no enter animation and version_update_dialog_exit_anim as the
 * exit on both open and finish.
 */
package com.lanvevik.qingpay.adapter;

import android.os.Bundle;
import android.util.Log;

import com.lanvevik.plugin.adapter.Qing2FlutterActivity;

/**是用来做切换透明过度动画**/
public class Qing2TranslateActivity extends Qing2FlutterActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("Qing2TranslateActivity","onCreate");
        // Set before super.onCreate so the base class always sees the route action.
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
