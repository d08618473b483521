package com.baidu.haotian.sso.model;

import com.baidu.haotian.sso.task.BaseTask;
import com.baidu.haotian.sso.util.UiUtils;

/**
 * Runs the token request of a CuccAuthModel in the background.
 */
class GetTokenTask extends BaseTask {
    final int callId;
    final CuccAuthModel model;

    GetTokenTask(CuccAuthModel cuccAuthModel, int i) {
        this.model = cuccAuthModel;
        this.callId = i;
    }

    @Override // com.baidu.haotian.sso.task.BaseTask
    public void execute() {
        try {
            this.model.getToken(this.callId);
        } catch (Throwable t) {
            UiUtils.logThrowable(t);
            AuthModel authModel = this.model;
            authModel.sendError(this.callId, 3, 2009, authModel.operator, "cu on getToken unknown error.");
        }
    }
}
