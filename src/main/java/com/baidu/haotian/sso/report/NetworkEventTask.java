/*
 * Handles one broadcast action for ReportReceiver off the receiving thread. The timer action
 * sso_action_t_m goes to UiUtils.handleTimerAction. A connectivity change re-runs
 * ThemeConfigHolder.prepare with the application context, but only with a non-zero network type
 * and a config refresh that returns true. Other actions do nothing, and exceptions are logged.
 */
package com.baidu.haotian.sso.report;

import android.content.Context;

import com.baidu.haotian.sso.core.ServerClient;
import com.baidu.haotian.sso.model.ThemeConfigHolder;
import com.baidu.haotian.sso.util.UiUtils;

class NetworkEventTask implements Runnable {
    final String action;
    final Context context;
    final ReportReceiver receiver;

    NetworkEventTask(ReportReceiver reportReceiver, String action, Context context) {
        this.receiver = reportReceiver;
        this.action = action;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            if ("sso_action_t_m".equals(this.action)) {
                UiUtils.handleTimerAction(this.context);
            } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(this.action) && UiUtils.getNetworkType(this.context) != 0 && ServerClient.getInstance(this.context).refreshConfig()) {
                ThemeConfigHolder.getInstance().prepare(this.context.getApplicationContext(), false);
            }
        } catch (Throwable t) {
            UiUtils.logThrowable(t);
        }
    }
}
