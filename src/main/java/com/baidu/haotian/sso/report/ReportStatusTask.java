package com.baidu.haotian.sso.report;

import android.content.Context;

import com.baidu.haotian.sso.core.SsoPreferences;
import com.baidu.haotian.sso.model.AuthModel;
import com.baidu.haotian.sso.task.BaseTask;
import com.baidu.haotian.sso.util.UiUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reports an auth result as event 1077104 with type 2. The optional fields are left out when they
 * hold the -1 sentinel.
 */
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

    @Override // com.baidu.haotian.sso.task.BaseTask
    public void execute() {
        try {
            JSONArray jSONArray = new JSONArray();
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("0", this.operator);
            jSONObject.put("3", System.currentTimeMillis());
            // A stored state of -1 means none is recorded, so key "4" is omitted. The state time
            // is always sent.
            int state = SsoPreferences.getInstance(this.context).getResultState();
            if (state != -1) {
                jSONObject.put("4", state);
            }
            jSONObject.put("5", SsoPreferences.getInstance(this.context).getResultStateTime());
            jSONObject.put("7", this.errorCode);
            int i = this.serverCode;
            // -1 means the error was local with no server code, so key "8" is left out.
            if (i != -1) {
                jSONObject.put("8", i);
            }
            jSONObject.put("9", this.message);
            jSONObject.put("10", 1);
            // Seconds, matching AuthModel.lastAuthTime.
            jSONObject.put("11", AuthModel.lastAuthTime);
            jSONArray.put(jSONObject);
            ReportManager.getInstance(this.context).report(jSONArray.toString(), "1077104", 2);
        } catch (Throwable t) {
            UiUtils.logThrowable(t);
        }
    }
}
