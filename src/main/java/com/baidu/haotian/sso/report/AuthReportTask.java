/*
 * Records that the login page opened as a one-event JSON array stored through ReportManager.report
 * under event id 1077112. The event holds the operator, current milliseconds, the code and
 * AuthModel.lastAuthTime in seconds. Failures are only logged.
 */
package com.baidu.haotian.sso.report;

import android.content.Context;

import com.baidu.haotian.sso.model.AuthModel;
import com.baidu.haotian.sso.task.BaseTask;
import com.baidu.haotian.sso.util.UiUtils;

import org.json.JSONArray;
import org.json.JSONObject;

final class AuthReportTask extends BaseTask {

    final int operator;

    final int code;

    final Context context;

    AuthReportTask(int operator, int code, Context context) {
        this.operator = operator;
        this.code = code;
        this.context = context;
    }

    @Override
    public void execute() {
        try {
            JSONArray events = new JSONArray();
            JSONObject event = new JSONObject();
            event.put("0", this.operator);
            event.put("1", System.currentTimeMillis());
            event.put("2", this.code);
            event.put("3", AuthModel.lastAuthTime);
            events.put(event);
            // Record type 2 matches uploadPending's non-immediate filter 1,2 but not its immediate
            // filter 1, so these events go out with the periodic check.
            ReportManager.getInstance(this.context).report(events.toString(), "1077112", 2);
        } catch (Throwable t) {
            UiUtils.logThrowable(t);
        }
    }
}
