/*
 * Builds the one-tap login screen inside the theme's own RelativeLayout and ties it to one login
 * call. onCreate reads the call id and operator index from the intent and the style from
 * ThemeConfigHolder, then places the number, the button and the consent row at top offsets. It
 * then registers an ActivityCallback with AuthHandler so closePage can finish the page from
 * another thread. Login, return and back pass the call id to whatever AuthCallback AuthModel holds
 * at that moment, and onDestroy undoes the registration.
 */
package com.baidu.haotian.sso.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.haotian.sso.R;
import com.baidu.haotian.sso.model.AuthCallback;
import com.baidu.haotian.sso.model.AuthModel;
import com.baidu.haotian.sso.model.SSOAuthThemeConfig;
import com.baidu.haotian.sso.model.ThemeConfigHolder;
import com.baidu.haotian.sso.report.ReportManager;
import com.baidu.haotian.sso.ui.dialog.AuthDialog;
import com.baidu.haotian.sso.utils.UiUtils;

/**
 * The one-tap login page: the theme's layout, the masked number, the login button, and the consent
 * box with the privacy text. Login needs consent; return or back cancels.
 */
public class AuthActivity extends Activity {
    /**
     * CLAUSE_NAMES and CLAUSE_URLS are parallel and indexed by the operator extra: index 0 holds
     * empty strings, and indices 1 to 3 hold each operator's clause title and page.
     */
    private static final String[] CLAUSE_NAMES = {"", "《中国移动认证服务条款》", "《联通统一认证服务条款》", "《天翼账号服务与隐私协议》"};
    private static final String[] CLAUSE_URLS = {"", "https://www.10086.cn", "https://www.10010.com", "https://www.189.cn"};
    private ActivityCallback uiCallback;
    private int callId;
    private boolean consent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras default to 0, so a missing callId reports as call 0 and a missing
        // operator selects the empty clause.
        callId = getIntent().getIntExtra("callId", 0);
        int operator = getIntent().getIntExtra("operator", 0);
        SSOAuthThemeConfig config = ThemeConfigHolder.getInstance().getThemeConfig();
        // The checkbox starts in the state the theme sets; the field then flips on each tap and
        // gates login().
        consent = config.isPrivacyState();

        RelativeLayout page = (RelativeLayout) config.getContentView();
        // The content view comes from the shared theme config and may still sit in an earlier
        // page's hierarchy; adding a view that still has a parent throws IllegalStateException.
        if (page.getParent() != null) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        page.findViewById(R.id.ssosdk_nav_page_return).setOnClickListener(v -> cancel());

        TextView number = new TextView(this);
        number.setId(R.id.ssosdk_number);
        number.setText(getIntent().getStringExtra("fakeNum"));
        number.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.getNumberSize());
        number.setTextColor(config.getNumberColor());
        page.addView(number, below(config.getNumFieldOffsetY(), -2, -2, 0, 0));

        Button login = new Button(this);
        login.setId(R.id.ssosdk_login_button);
        login.setText(config.getLogBtnText());
        login.setTextColor(config.getLogBtnTextColor());
        login.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.getLogBtnTextSize());
        login.setBackgroundResource(UiUtils.getDrawableId(this, config.getLogBtnBackgroundPath()));
        login.setOnClickListener(v -> login());
        page.addView(login, below(config.getLogBtnOffsetY(), config.getLogBtnWidth(), config.getLogBtnHeight(),
                config.getLogBtnMarginLeft(), config.getLogBtnMarginRight()));

        LinearLayout privacy = new LinearLayout(this);
        ImageView check = new ImageView(this);
        check.setId(R.id.ssosdk_privacy_check);
        showConsent(check, config);
        check.setOnClickListener(v -> {
            consent = !consent;
            showConsent(check, config);
        });
        privacy.addView(check, new LinearLayout.LayoutParams(UiUtils.dp2px(this, config.getCheckedImgWidth()),
                UiUtils.dp2px(this, config.getCheckedImgHeight())));
        // operator must be 0 to 3; any other value throws ArrayIndexOutOfBoundsException here.
        String clause = CLAUSE_NAMES[operator];
        // Both placeholder spellings in the theme's privacy text are replaced by the same clause
        // title, so either form links the operator clause.
        String text = config.getPrivacy().replace("$$运营商条款$$", clause).replace("$$《运营商条款》$$", clause);
        // A theme clause with no name gets no dialog, and buildClickableText receives null for it.
        AuthDialog clauseOne = config.getClauseName() == null ? null : new AuthDialog(this, config.getClauseName(), config.getClauseUrl());
        AuthDialog clauseTwo = config.getClauseName2() == null ? null : new AuthDialog(this, config.getClauseName2(), config.getClauseUrl2());
        TextView privacyText = new TextView(this);
        privacyText.setId(R.id.ssosdk_privacy_text);
        privacyText.setText(AuthViewBuilder.buildClickableText(this, text, clause,
                new AuthDialog(this, clause, CLAUSE_URLS[operator]), clauseOne, clauseTwo));
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        privacyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.getPrivacyTextSize());
        privacyText.setTextColor(config.getClauseBaseColor());
        privacy.addView(privacyText);
        privacy.setGravity(config.isPrivacyTextGravityCenter() ? Gravity.CENTER : Gravity.START);
        page.addView(privacy, below(config.getPrivacyOffsetY(), -1, -2, config.getPrivacyMarginLeft(), config.getPrivacyMarginRight()));

        setContentView(page);
        ReportManager.getInstance(getApplicationContext()).reportAuth(operator, 0);
        uiCallback = new ActivityCallback(this);
        // Registering only after setContentView means closePage can reach only a page that is
        // already built; a later page replaces this one in AuthHandler.
        AuthHandler.attach(callId, uiCallback);
    }

    /** Layout params for a view placed offsetY dp from the top, centred. */
    private RelativeLayout.LayoutParams below(int offsetY, int width, int height, int marginLeft, int marginRight) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(UiUtils.dp2px(this, width), UiUtils.dp2px(this, height));
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The top margin carries the vertical offset: offsetY 200 at density 3 puts the view 600
        // px from the top, while a width or height of -1 or -2 stays a layout constant.
        params.setMargins(UiUtils.dp2px(this, marginLeft), UiUtils.dp2px(this, offsetY), UiUtils.dp2px(this, marginRight), 0);
        return params;
    }

    private void showConsent(ImageView check, SSOAuthThemeConfig config) {
        check.setImageResource(UiUtils.getDrawableId(this, consent ? config.getCheckedImgPath() : config.getUncheckedImgPath()));
        check.setSelected(consent);
    }

    private void login() {
        AuthCallback callback = AuthModel.getCallback();
        // Without consent, or with no callback in AuthModel, a tap does nothing and the page stays
        // open.
        if (consent && callback != null) {
            callback.onLogin(callId);
        }
    }

    private void cancel() {
        AuthCallback callback = AuthModel.getCallback();
        if (callback != null) {
            callback.onCancel(callId);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back does not finish the activity by itself; it
        // only reports a cancel.
        cancel();
    }

    @Override
    protected void onDestroy() {
        // detach clears AuthHandler only if it still holds this page's callback, so a newer page
        // registered meanwhile stays reachable.
        AuthHandler.detach(uiCallback);
        super.onDestroy();
    }
}
