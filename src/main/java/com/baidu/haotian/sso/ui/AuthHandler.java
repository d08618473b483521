package com.baidu.haotian.sso.ui;

/**
 * Reaches the open login page from any thread: its UiCallback closes it on the UI thread.
 */
public final class AuthHandler {
    public static final int ANY_CALL = -1;
    /**
     * Only one page is tracked; each attach replaces the previous page and its call id.
     */
    private static UiCallback page;
    private static int pageCallId;

    public interface UiCallback {
        void runOnUi();
    }

    private AuthHandler() {
    }

    static synchronized void attach(int callId, UiCallback callback) {
        page = callback;
        pageCallId = callId;
    }

    static synchronized void detach(UiCallback callback) {
        if (page == callback) {
            page = null;
        }
    }

    /**
     * Closes the open page if it belongs to the call (or to any call with ANY_CALL).
     */
    public static synchronized void closePage(int callId) {
        // ANY_CALL (-1) closes whatever page is open. Because of synchronized, a close cannot
        // interleave with attach or detach.
        if (page != null && (callId == ANY_CALL || callId == pageCallId)) {
            page.runOnUi();
        }
    }
}
