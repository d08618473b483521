/*
 * Background task that runs CuccAuthModel.getToken for one call and, if that throws, dispatches
 * status 3 with error 2009 so the caller still receives an outcome.
 */
package com.baidu.haotian.sso.model;

import com.baidu.haotian.sso.task.BaseTask;
import com.baidu.haotian.sso.util.UiUtils;

class GetTokenTask extends BaseTask {
    final int callId;
    final CuccAuthModel model;

    GetTokenTask(CuccAuthModel cuccAuthModel, int callId) {
        this.model = cuccAuthModel;
        this.callId = callId;
    }

    @Override
    public void execute() {
        try {
            this.model.getToken(this.callId);
        } catch (Throwable t) {
            UiUtils.logThrowable(t);
            this.model.sendError(this.callId, 3, 2009, this.model.operator, "cu on getToken unknown error.");
        }
    }
}
