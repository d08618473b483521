/*
 * Records one dispatched result as a one-event array stored through ReportManager.report under
 * event id 1077104 with record type 2. The event holds the operator, current milliseconds, the
 * stored result state and its time, the error code, the server code when present, the message, a
 * fixed 1 and AuthModel.lastAuthTime. Failures are only logged.
 */
package com.baidu.haotian.sso.report;

import android.content.Context;

import com.baidu.haotian.sso.core.SsoPreferences;
import com.baidu.haotian.sso.model.AuthModel;
import com.baidu.haotian.sso.task.BaseTask;
import com.baidu.haotian.sso.util.UiUtils;

import org.json.JSONArray;
import org.json.JSONObject;

final class ReportStatusTask extends BaseTask {

    final int operator;

    final Context context;

    final int errorCode;

    final int serverCode;

    final String message;

    ReportStatusTask(int operator, Context context, int errorCode, int serverCode, String message) {
        this.operator = operator;
        this.context = context;
        this.errorCode = errorCode;
        this.serverCode = serverCode;
        this.message = message;
    }

    @Override
    public void execute() {
        try {
            JSONArray events = new JSONArray();
            JSONObject event = new JSONObject();
            event.put("0", this.operator);
            event.put("3", System.currentTimeMillis());
            int state = SsoPreferences.getInstance(this.context).getResultState();
            // Keys 4 and 8 are left out when their value is the -1 sentinel, so a report that came
            // from sendError, with server code -1, has no key 8.
            if (state != -1) {
                event.put("4", state);
            }
            event.put("5", SsoPreferences.getInstance(this.context).getResultStateTime());
            event.put("7", this.errorCode);
            if (this.serverCode != -1) {
                event.put("8", this.serverCode);
            }
            event.put("9", this.message);
            event.put("10", 1);
            event.put("11", AuthModel.lastAuthTime);
            events.put(event);
            ReportManager.getInstance(this.context).report(events.toString(), "1077104", 2);
        } catch (Throwable t) {
            UiUtils.logThrowable(t);
        }
    }
}
