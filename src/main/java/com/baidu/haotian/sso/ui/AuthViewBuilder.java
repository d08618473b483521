/*
 * Builds the auth screens' views and styled text in code, reading sizes, colours, texts and
 * placement flags from the theme config held by ThemeConfigHolder's singleton at call time. All
 * three methods are static and keep no state, so each call builds fresh views, and a theme change
 * only shows in views built after it. The clickable text attaches ProtocolSpan, ClauseOneSpan and
 * ClauseTwoSpan to caller-supplied dialogs, and a tap on a span opens its dialog. The layout
 * methods give the return control an id so the caller can look it up and handle its clicks.
 */
package com.baidu.haotian.sso.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.haotian.sso.R;
import com.baidu.haotian.sso.model.SSOAuthThemeConfig;
import com.baidu.haotian.sso.model.ThemeConfigHolder;
import com.baidu.haotian.sso.ui.dialog.AuthDialog;
import com.baidu.haotian.sso.utils.UiUtils;

public class AuthViewBuilder {

    /**
     * 创建支持协议点击跳转的spannablestring
     *
     * @param activity       activity
     * @param text           总文案
     * @param clickKey       点击弹出协议弹窗的文案
     * @param protocolDialog 协议弹窗
     * @param clauseDialog   条款1弹窗
     * @param clause2Dialog  条款2弹窗
     * @return SpannableString
     */
    public static SpannableString buildClickableText(final Activity activity, String text,
                                                     String clickKey, AuthDialog protocolDialog,
                                                     AuthDialog clauseDialog, AuthDialog clause2Dialog) {
        // Spans are attached to this copy. If any later step throws, the copy is returned with
        // only the spans set before the failure.
        SpannableString spannableString = new SpannableString(text);
        try {
            SSOAuthThemeConfig config = ThemeConfigHolder.getInstance().getThemeConfig();
            // The protocol span is built and attached even when protocolDialog is null; its click
            // then does nothing.
            ProtocolSpan protocolSpan = new ProtocolSpan(config, protocolDialog, activity);
            ClauseOneSpan clauseOneSpan = null;
            if (clauseDialog != null) {
                clauseOneSpan = new ClauseOneSpan(config, clauseDialog, activity);
            }
            ClauseTwoSpan clauseTwoSpan = null;
            if (clause2Dialog != null) {
                clauseTwoSpan = new ClauseTwoSpan(config, clause2Dialog, activity);
            }

            // Only the first occurrence of clickKey is linked. If clickKey is absent, indexOf
            // gives -1, setSpan throws, and the catch returns the text with no spans.
            int indexOf = text.indexOf(clickKey);
            // With SPAN_EXCLUSIVE_INCLUSIVE, text inserted at the span's end joins the span, but
            // text inserted at its start does not.
            spannableString.setSpan(protocolSpan, indexOf, indexOf + clickKey.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            if (clauseDialog != null && clause2Dialog != null) {
                // 多条协议
                String clauseName = config.getClauseName();
                indexOf = text.indexOf(clauseName);
                spannableString.setSpan(clauseOneSpan, indexOf, indexOf + clauseName.length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                String clauseName2 = config.getClauseName2();
                // Searching from the end of the first clause name means the second name must come
                // after it, and it is never matched inside the first. Example: in "Read Terms,
                // Privacy and Rules", "Privacy" spans 12..19, the search resumes at 19, and
                // "Rules" is found at 24..29.
                indexOf = text.indexOf(clauseName2, indexOf + clauseName.length());
                spannableString.setSpan(clauseTwoSpan, indexOf, indexOf + clauseName2.length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            } else if (clauseDialog != null) {
                String clauseName = config.getClauseName();
                indexOf = text.indexOf(clauseName);
                spannableString.setSpan(clauseOneSpan, indexOf, indexOf + clauseName.length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            } else if (clause2Dialog != null) {
                String clauseName2 = config.getClauseName2();
                // With only one clause dialog, the search starts from the beginning of the text,
                // so the clause name may come before or after clickKey.
                indexOf = text.indexOf(clauseName2);
                spannableString.setSpan(clauseTwoSpan, indexOf, indexOf + clauseName2.length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spannableString;
    }

    public static RelativeLayout createTitleBar(Context context, View navView, int rlId,
                                                int ibReturnId, String title, View.OnClickListener listener) {
        // Builds a top-aligned bar with a centred title. With navView, the bar wraps its content
        // and listener is not used. Without navView, the bar is 49dp high and gets its own image
        // button that calls listener.
        SSOAuthThemeConfig config = ThemeConfigHolder.getInstance().getThemeConfig();
        RelativeLayout rl = new RelativeLayout(context);
        RelativeLayout.LayoutParams rlLayoutParams;
        if (navView != null) {
            rlLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        } else {
            rlLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, UiUtils.dp2px(context, 49.0f));
        }
        rlLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        rl.setLayoutParams(rlLayoutParams);
        rl.setId(rlId);

        TextView tvTitle = new TextView(context);
        RelativeLayout.LayoutParams tvLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        tvTitle.setLayoutParams(tvLayoutParams);
        tvTitle.setTextColor(config.getNavTextColor());
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.getNavTextSize());
        tvTitle.setText(title);
        // navView is added before the title, so the title is drawn over it where the two overlap.
        if (navView != null) {
            rl.addView(navView);
            rl.addView(tvTitle);
        } else {
            ImageButton ibReturn = new ImageButton(context);
            RelativeLayout.LayoutParams ibLayoutParams = new RelativeLayout.LayoutParams(UiUtils.dp2px(context,
                    config.getNavReturnImgWidth()), UiUtils.dp2px(context, config.getNavReturnImgHeight()));
            ibLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            ibLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            ibLayoutParams.setMargins(UiUtils.dp2px(context, 12.0f), 0, 0, 0);
            ibReturn.setLayoutParams(ibLayoutParams);
            // The caller-supplied id lets this button be found later with findViewById.
            ibReturn.setId(ibReturnId);
            ibReturn.setOnClickListener(listener);
            // A transparent background removes the default ImageButton frame, so only the drawable
            // shows.
            ibReturn.setBackgroundColor(Color.TRANSPARENT);
            rl.addView(ibReturn);
            // Only the fallback bar gets this fixed background colour. With a navView, the bar
            // sets no background of its own.
            rl.setBackgroundColor(-16742704);
            // The return icon is looked up by resource name, not by a compiled R constant.
            ibReturn.setImageResource(UiUtils.getDrawableId(context, "ssosdk_return_x_bg"));
        }
        return rl;
    }

    public static RelativeLayout createMainLayout(Context context, String slogan) {
        // Builds a full-screen white root holding the nav bar, an optional logo and the slogan.
        // Children are positioned only by parent-edge rules and margins, not relative to one
        // another.
        SSOAuthThemeConfig config = ThemeConfigHolder.getInstance().getThemeConfig();
        RelativeLayout rl = new RelativeLayout(context);
        rl.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        rl.setLayoutParams(layoutParams);

        RelativeLayout rlNav = new RelativeLayout(context);
        rlNav.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams rlayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                UiUtils.dp2px(context, config.getNavHeight()));
        rlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        rlNav.setLayoutParams(rlayoutParams);
        // This overrides the white set a few lines above, so the nav bar shows the config colour.
        rlNav.setBackgroundColor(config.getNavColor());

        ImageView ivReturn = new ImageView(context);
        ivReturn.setImageResource(UiUtils.getDrawableId(context, config.getNavReturnImagePath()));
        RelativeLayout.LayoutParams ivrlayoutParams = new RelativeLayout.LayoutParams(UiUtils
                .dp2px(context, config.getNavReturnImgWidth()), UiUtils.dp2px(context,
                config.getNavReturnImgHeight()));
        ivrlayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        // The flag picks the side of the return image: left with a 15dp left margin, or right with
        // a 20dp right margin.
        if (config.isNavReturnImageLeft()) {
            ivrlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            ivrlayoutParams.setMargins(UiUtils.dp2px(context, 15.0f), 0, 0, 0);
        } else {
            ivrlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            ivrlayoutParams.setMargins(0, 0, UiUtils.dp2px(context, 20.0f), 0);
        }
        ivReturn.setLayoutParams(ivrlayoutParams);
        // The return image gets a fixed id so the caller can find it and attach click handling;
        // this builder sets no listener on it.
        ivReturn.setId(R.id.ssosdk_nav_page_return);
        rlNav.addView(ivReturn);

        TextView tvNav = new TextView(context);
        tvNav.setText(config.getNavText());
        tvNav.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.getNavTextSize());
        tvNav.setTextColor(config.getNavTextColor());
        RelativeLayout.LayoutParams navTvLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        navTvLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tvNav.setLayoutParams(navTvLayoutParams);
        rlNav.addView(tvNav);

        // This is a divider along the nav bar's bottom edge, with its height and colour taken from
        // config.
        ImageView imageView4NavLine = new ImageView(context);
        imageView4NavLine.setBackgroundColor(config.getNavLineColor());
        RelativeLayout.LayoutParams layoutParamsLine = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                UiUtils.dp2px(context, config.getNavLineHeight()));
        layoutParamsLine.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        imageView4NavLine.setLayoutParams(layoutParamsLine);
        rlNav.addView(imageView4NavLine);

        // The nav bar is added first, so views added later are drawn above it where they overlap.
        rl.addView(rlNav);

        // The logo view is created only when enabled, while the slogan below is always added and
        // only hidden.
        if (config.isShowLogo()) {
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(UiUtils.getDrawableId(context, config.getLogoImgPath()));
            RelativeLayout.LayoutParams ivLayoutparams = new RelativeLayout.LayoutParams(UiUtils
                    .dp2px(context, config.getLogoWidth()), UiUtils.dp2px(context, config.getLogoHeight()));
            // A positive bottom offset switches the anchoring. With logoOffsetYB 0, the logo sits
            // at the root's top with logoOffsetY as its top margin. With logoOffsetYB 40, it sits
            // 40dp up from the bottom and logoOffsetY is ignored. Offsets count from the root's
            // edges, not from the nav bar.
            if (config.getLogoOffsetYB() <= 0) {
                ivLayoutparams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                ivLayoutparams.setMargins(UiUtils.dp2px(context, config.getLogoMarginLeft()),
                        UiUtils.dp2px(context, config.getLogoOffsetY()), UiUtils.dp2px(context,
                                config.getLogoMarginRight()), 0);
            } else {
                ivLayoutparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                ivLayoutparams.setMargins(UiUtils.dp2px(context, config.getLogoMarginLeft()), 0,
                        UiUtils.dp2px(context, config.getLogoMarginRight()), UiUtils.dp2px(context,
                                config.getLogoOffsetYB()));
            }
            imageView.setLayoutParams(ivLayoutparams);

            rl.addView(imageView);
        }

        TextView tvSlogan = new TextView(context);
        tvSlogan.setText(slogan);
        tvSlogan.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.getSloganTextSize());
        tvSlogan.setTextColor(config.getSloganTextColor());
        RelativeLayout.LayoutParams sloganLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The slogan follows the same rule as the logo: a positive sloganOffsetYB anchors it to
        // the bottom and ignores sloganOffsetY.
        if (config.getSloganOffsetYB() <= 0) {
            sloganLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            sloganLayoutParams.setMargins(0, UiUtils.dp2px(context,
                    config.getSloganOffsetY()), 0, 0);
        } else {
            sloganLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            sloganLayoutParams.setMargins(0, 0, 0, UiUtils.dp2px(context,
                    config.getSloganOffsetYB()));
        }
        sloganLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tvSlogan.setLayoutParams(sloganLayoutParams);
        if (config.isShowSlogan()) {
            tvSlogan.setVisibility(View.VISIBLE);

        } else {
            // GONE keeps the slogan in the view tree but gives it no layout space.
            tvSlogan.setVisibility(View.GONE);
        }

        rl.addView(tvSlogan);
        return rl;
    }
}
