/*
 * Starts the login page intent from the given activity, then replaces that transition with the
 * enter and exit animations named by the theme.
 */
package com.baidu.haotian.sso.model;

import android.app.Activity;
import android.content.Intent;

import com.baidu.haotian.sso.utils.UiUtils;

/**
 * Starts the login page from an activity with the theme's transition animations.
 */
class StartAuthActivityTask implements Runnable {
    private final Activity activity;
    private final Intent intent;
    private final String enterAnim;
    private final String exitAnim;

    StartAuthActivityTask(AuthModel model, Activity activity, Intent intent, String enterAnim, String exitAnim) {
        this.activity = activity;
        this.intent = intent;
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
    }

    @Override
    public void run() {
        activity.startActivity(intent);
        // overridePendingTransition must follow startActivity to apply to that transition;
        // UiUtils.getAnimId turns the animation names into resource ids.
        activity.overridePendingTransition(UiUtils.getAnimId(activity, enterAnim), UiUtils.getAnimId(activity, exitAnim));
    }
}
