/*
 * A full-screen light dialog that stacks a title bar over a WebView showing the given URL; the
 * bar's return button dismisses it.
 */
package com.baidu.haotian.sso.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.baidu.haotian.sso.ui.AuthViewBuilder;

/**
 * Shows one clause of the login page: a title bar with a return button, and the clause's page.
 */
public class AuthDialog extends Dialog {
    public AuthDialog(Activity activity, String title, String url) {
        super(activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(AuthViewBuilder.createTitleBar(activity, null, View.generateViewId(), View.generateViewId(),
                title, v -> dismiss()));
        WebView page = new WebView(activity);
        // Loading starts when the dialog is constructed, before show is ever called.
        page.loadUrl(url);
        // MATCH_PARENT height lets the page take all the space left under the bar in the vertical
        // layout.
        layout.addView(page, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(layout);
    }
}
