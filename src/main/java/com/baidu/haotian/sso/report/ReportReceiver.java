/*
 * Registers one shared receiver for the report timer action and connectivity changes, and passes
 * each broadcast to the background handler as a NetworkEventTask.
 */
package com.baidu.haotian.sso.report;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.baidu.haotian.sso.util.UiUtils;

/**
 * The report timer and network changes, handled on the background thread.
 */
public class ReportReceiver extends BroadcastReceiver {
    private static ReportReceiver registered;

    /** Registers the receiver once and sets the report timer. */
    public static synchronized void register(Context context) {
        Context appContext = context.getApplicationContext();
        // register may be called more than once; the receiver is registered only the first time,
        // but the timer is scheduled on every call.
        if (registered == null) {
            registered = new ReportReceiver();
            IntentFilter filter = new IntentFilter(UiUtils.ACTION_TIMER);
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            appContext.registerReceiver(registered, filter);
        }
        UiUtils.scheduleTimer(appContext);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // onReceive only posts the work, so the receiver returns at once.
        BackgroundHandlerThread.getHandler().post(new NetworkEventTask(this, intent.getAction(), context));
    }
}
