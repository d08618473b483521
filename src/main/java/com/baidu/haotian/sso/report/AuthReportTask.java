package com.baidu.haotian.sso.report;

import android.content.Context;

import com.baidu.haotian.sso.model.AuthModel;
import com.baidu.haotian.sso.task.BaseTask;
import com.baidu.haotian.sso.util.UiUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reports event 1077112 as a type 2 record. Type 2 is sent only by periodic uploads, not by the
 * every-second-record flush.
 */
final class AuthReportTask extends BaseTask {

    final int operator;

    final int code;

    final Context context;

    AuthReportTask(int operator, int code, Context context) {
        this.operator = operator;
        this.code = code;
        this.context = context;
    }

    @Override // com.baidu.haotian.sso.task.BaseTask
    public void execute() {
        try {
            JSONArray jSONArray = new JSONArray();
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("0", this.operator);
            jSONObject.put("1", System.currentTimeMillis());
            jSONObject.put("2", this.code);
            // lastAuthTime is in seconds, while key "1" is in milliseconds.
            jSONObject.put("3", AuthModel.lastAuthTime);
            jSONArray.put(jSONObject);
            ReportManager.getInstance(this.context).report(jSONArray.toString(), "1077112", 2);
        } catch (Throwable t) {
            UiUtils.logThrowable(t);
        }
    }
}
