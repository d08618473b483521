package com.baidu.haotian.sso.ui;

/**
 * Closes the login page; runs on its UI thread.
 */
class AuthUiRunnable implements Runnable {
    private final ActivityCallback callback;

    AuthUiRunnable(ActivityCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // A page already finishing is skipped, so repeated closes call finish once.
        if (!callback.activity.isFinishing()) {
            callback.activity.finish();
        }
    }
}
