/*
 * Carries out launch and broadcast requests described by an AdapterLaunchBean and reports each
 * outcome through a LaunchCallback. launch first asks the host adapter to open the bean's route;
 * if that throws, it starts an activity by the bean's action instead. broadcast and localBroadcast
 * copy every extra into an Intent and send it system-wide or within the process. The Intent paths
 * need the Context held between onAdapterCreate and onAdapterDestroy, and outside that window they
 * end in onFailed.
 */
package com.lanvevik.plugin.adapter.launch;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanvevik.plugin.adapter.host.AbstractFlutterHostAdapter;

import java.util.Iterator;
import java.util.Map;

/**
 * 默认Launch适配器
 */
public class DefaultLaunchAdapter implements FlutterLaunchMgrAdapter {
    /**
     * Used only by the first, route-based attempt in launch.
     */
    private AbstractFlutterHostAdapter hostAdapter;
    /**
     * Set by onAdapterCreate and cleared by onAdapterDestroy; every Intent path needs it to be
     * non-null.
     */
    private Context mContext;

    public DefaultLaunchAdapter(AbstractFlutterHostAdapter hostAdapter) {
        this.hostAdapter = hostAdapter;
    }

    @Override
    public void launch(AdapterLaunchBean launchBean, LaunchCallback callback) {
        // Any exception here, including one from a null extras map, sends control to the Intent
        // fallback and not to onFailed.
        try {
            // Only the "param" extra is passed to the route, and it must be a String or reading it
            // as one throws ClassCastException, which leads into the Intent fallback.
            hostAdapter.launchRoute(launchBean.getRoutePath(), launchBean.getExtras().get("param"));
            callback.onSuccess();
        } catch (Exception ex) {
            // 路由跳转失败时，改用Intent启动
            try {
                Intent targetIntent = new Intent();
                targetIntent.setAction(launchBean.getAction());

                // Checked because a null extras map may be the very reason the route attempt
                // failed.
                if (launchBean.getExtras() != null) {
                    targetIntent.putExtra("param", launchBean.getExtras().get("param"));
                }

                // Needed because mContext need not be an Activity, and starting an activity from a
                // non-Activity Context without this flag throws.
                targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(targetIntent);
                callback.onSuccess();
            } catch (Exception ex2) {
                Log.e("cc_flutter", "DefaultLaunchAdapter::launch error:" + ex2.toString());
                // The error code is the exception's hash code as text, so it differs between
                // failures rather than naming a kind of error.
                callback.onFailed(String.valueOf(ex2.hashCode()), ex2.getMessage(), ex2.toString());
            }
        }
    }

    @Override
    public void broadcast(AdapterLaunchBean launchBean, LaunchCallback callback) {
        // The bean must be non-null, because it is used here outside the try; a null bean throws
        // to the caller instead of reaching onFailed.
        Log.e("cc_flutter", "WulingLaunchMgrAdapter::broadcast " + launchBean.toJson());

        //非本地广播 向目标平台发起广播请求
        try {
            Intent targetIntent = new Intent();
            targetIntent.setAction(launchBean.getAction());

            // Unlike launch, this path needs extras to be non-null. Each entry becomes one String
            // extra, so {"a":"1","b":"2"} gives two extras.
            Iterator<Map.Entry<String, String>> iterator = launchBean.getExtras().entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                targetIntent.putExtra(entry.getKey(), entry.getValue());
            }

            mContext.sendBroadcast(targetIntent);

            callback.onSuccess();
        } catch (Exception ex) {
            Log.e("cc_flutter", "WulingLaunchMgrAdapter::broadcast error:" + ex.toString());
            callback.onFailed(String.valueOf(ex.hashCode()), ex.getMessage(), ex.toString());
        }
    }

    @Override
    public void localBroadcast(AdapterLaunchBean launchBean, LaunchCallback callback) {
        Log.e("cc_flutter", "WulingLaunchMgrAdapter::localBroadcast " + launchBean.toJson());

        try {
            Intent targetIntent = new Intent();
            targetIntent.setAction(launchBean.getAction());

            Iterator<Map.Entry<String, String>> iterator = launchBean.getExtras().entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                targetIntent.putExtra(entry.getKey(), entry.getValue());
            }

            // Reaches only receivers registered with LocalBroadcastManager in this process, unlike
            // sendBroadcast in broadcast.
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(targetIntent);

            callback.onSuccess();
        } catch (Exception ex) {
            Log.e("cc_flutter", "WulingLaunchMgrAdapter::localBroadcast error:" + ex.toString());
            callback.onFailed(String.valueOf(ex.hashCode()), ex.getMessage(), ex.toString());
        }
    }

    @Override
    public void onAdapterCreate(Context context) {
        mContext = context;
    }

    @Override
    public void onAdapterDestroy(Context context) {
        mContext = null;
    }
}
