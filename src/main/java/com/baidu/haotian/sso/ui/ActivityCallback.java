/*
 * Connects AuthHandler's UI callback to an AuthActivity. It does this by posting an
 * AuthUiRunnable, built around this callback, onto that activity's UI thread.
 */
package com.baidu.haotian.sso.ui;

/**
 * UI访问回调实现
 */
class ActivityCallback implements AuthHandler.UiCallback {

    final AuthActivity activity;

    ActivityCallback(AuthActivity activity) {
        this.activity = activity;
    }

    /**
     * 提供给外部调用者，可以在需要的时候执行ui线程相关操作
     */
    @Override
    public void runOnUi() {
        activity.runOnUiThread(new AuthUiRunnable(this));
    }
}
