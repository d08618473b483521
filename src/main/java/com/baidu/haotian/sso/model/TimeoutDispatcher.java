package com.baidu.haotian.sso.model;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.haotian.sso.report.ReportManager;

/**
 * Answers a call that is still unanswered when its time is up: the message's what is the call id,
 * arg1 the operator and arg2 the result status.
 */
public final class TimeoutDispatcher extends Handler {
    private static final TimeoutDispatcher INSTANCE = new TimeoutDispatcher();

    private TimeoutDispatcher() {
        // Main looper: timeouts are handled on the main thread, where the page can be closed.
        super(Looper.getMainLooper());
    }

    public static TimeoutDispatcher getInstance() {
        return INSTANCE;
    }

    public void sendDelayed(Message message, long delayMillis) {
        sendMessageDelayed(message, delayMillis);
    }

    @Override
    public void handleMessage(Message msg) {
        // Timing is reported only while the call is still open. An answered call had its result in
        // time.
        if (ThemeConfigHolder.getInstance().isCallActive(msg.what)) {
            ReportManager.getInstance(ThemeConfigHolder.getInstance().getContext()).reportTiming(msg.arg1, ErrorCodes.TIMEOUT);
        }
        ResultExtra extra = new ResultExtra();
        extra.type = 1;
        // For a call already answered, dispatchResult does nothing, so a late message is harmless.
        // true closes a page still open.
        ThemeConfigHolder.getInstance().dispatchResult(msg.what, msg.arg2, ErrorCodes.TIMEOUT, msg.arg1,
                "timeout.", extra, true);
    }
}
