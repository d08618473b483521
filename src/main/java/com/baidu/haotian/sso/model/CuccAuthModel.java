package com.baidu.haotian.sso.model;

import android.content.Context;

import com.baidu.haotian.sso.core.CarrierGateway;
import com.baidu.haotian.sso.task.BaseTask;
import com.baidu.haotian.sso.task.TaskExecutor;

/**
 * China Unicom (operator 2): pre-login through the carrier's gateway gives the masked number and a
 * session, which the login exchanges for a token.
 */
public class CuccAuthModel extends AuthModel {

    public CuccAuthModel(Context context) {
        super(context);
        // Set after super, so every result from this model carries operator 2.
        this.operator = 2;
    }

    /**
     * Fills fakeNum, phone and sessionId; false (and an error result) when that is not possible.
     */
    private boolean preLoginWithGateway(int callId) {
        if (!isOperatorReady()) {
            // Status 1 here and 3 when the gateway fails, so callers can tell the two apart.
            sendResult(callId, 1, ErrorCodes.OPERATOR_NOT_READY, this.operator, "cu not ready.");
            return false;
        }
        CarrierGateway.Session session = CarrierGateway.preLogin(this.context, cuccAppId, cuccAppKey);
        // On a null session the fields keep their previous values.
        if (session == null) {
            sendError(callId, 3, ErrorCodes.UNKNOWN, this.operator, "cu preLogin failed.");
            return false;
        }
        this.fakeNum = session.fakeNum;
        this.phone = session.phone;
        this.sessionId = session.sessionId;
        return true;
    }

    /**
     * Answers with the masked number, or a timeout result if the gateway is slower than timeout.
     */
    public void preLogin(int callId, long timeout) {
        this.timeout = timeout;
        // The timeout is armed before the gateway task is queued, so time spent waiting behind
        // other tasks counts too.
        sendDelayedMessage(callId);
        TaskExecutor.getInstance().submit(new BaseTask() {
            @Override
            public void execute() {
                onAuthStart(context, callId);
                if (preLoginWithGateway(callId)) {
                    // Status 0 and error 0, with the masked number as the message.
                    sendResult(callId, 0, 0, operator, fakeNum);
                }
            }
        });
    }

    /**
     * Opens the login page with the masked number; the page's login asks the server for the token.
     */
    public void openAuthPage(Context context, int callId, long timeout) {
        // The callback is set before the task is queued, so it exists by the time the page can use
        // it.
        callback = new AuthCallback() {
            @Override
            public void onLogin(int id) {
                // The token exchange runs on the task thread, queued behind any earlier tasks.
                TaskExecutor.getInstance().submit(new GetTokenTask(CuccAuthModel.this, id));
            }

            @Override
            public void onCancel(int id) {
                scheduleCancel(id);
            }
        };
        TaskExecutor.getInstance().submit(new BaseTask() {
            @Override
            public void execute() {
                onAuthStart(context, callId);
                if (preLoginWithGateway(callId)) {
                    // The page opens only after pre-login has filled fakeNum, phone and sessionId.
                    startAuthActivity(context, callId, timeout);
                }
            }
        });
    }
}
