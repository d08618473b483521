/*
 * Background task that reports a user cancellation for one call as status 3 with error 2017
 * through the model's sendError.
 */
package com.baidu.haotian.sso.model;

import com.baidu.haotian.sso.task.BaseTask;

class CancelAuthTask extends BaseTask {
    final int callId;
    final AuthModel model;

    CancelAuthTask(AuthModel authModel, int callId) {
        this.model = authModel;
        this.callId = callId;
    }

    @Override
    public void execute() {
        this.model.sendError(this.callId, 3, 2017, this.model.operator, "user cancel auth.");
    }
}
