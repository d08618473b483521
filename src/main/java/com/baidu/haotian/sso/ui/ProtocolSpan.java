/*
 * Clickable span for the protocol key in the consent text. It opens the protocol dialog on tap and
 * uses the same clause colour as the two clause spans.
 */
package com.baidu.haotian.sso.ui;

import android.app.Activity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.baidu.haotian.sso.model.SSOAuthThemeConfig;
import com.baidu.haotian.sso.ui.dialog.AuthDialog;

final class ProtocolSpan extends ClickableSpan {

    final SSOAuthThemeConfig config;

    final AuthDialog dialog;
    final Activity activity;

    ProtocolSpan(SSOAuthThemeConfig config, AuthDialog dialog, Activity activity) {
        this.config = config;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        // The dialog is shown only if it exists, is not already open, and the activity is not
        // finishing.
        if (dialog != null && !dialog.isShowing() && !activity.isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // The underline is removed. If reading the config colour throws, for example with a null
        // config, a fixed colour is used instead.
        ds.setUnderlineText(false);
        try {
            ds.setColor(config.getClauseColor());
        } catch (Exception e) {
            ds.setColor(-16007674);
        }
    }
}
