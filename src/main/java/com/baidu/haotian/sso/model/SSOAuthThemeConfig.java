package com.baidu.haotian.sso.model;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.baidu.haotian.sso.R;
import com.baidu.haotian.sso.utils.UiUtils;

import java.util.regex.Pattern;

/**
 * 网关SDK一键登录授权页UI配置类
 *
 */
public class SSOAuthThemeConfig {
    /**
     * full screen type
     */
    public static final int TYPE_FULL_SCREEN = 1;
    /**
     * 弹窗type
     */
    public static final int TYPE_DIALOG = 2;

    /**
     * 状态栏颜色
     */
    private int statusBarColor;
    /**
     * status bar font mode,not for all OS
     */
    private boolean isLightColor;
    /**
     * auth page custom view.
     * ps:该view背景透明，否则可能覆盖SDK UI
     */
    private View contentView;
    /**
     * auth page custom layout resource id
     */
    private int layoutResID;
    /**
     * 协议custom layout resource id
     */
    private int clauseLayoutResID;
    /**
     * nav bar text size for dp
     */
    private int navTextSize;
    /**
     * nav bar text color
     */
    private int navTextColor;
    /**
     * nav ReturnImg Width
     */
    private int navReturnImgWidth;
    /**
     * nav ReturnImg Height
     */
    private int navReturnImgHeight;
    /**
     * nav bar height for dp
     */
    private int navHeight;
    /**
     * nav bar line height
     */
    private float navLineHeight;
    /**
     * nav bar color
     */
    private int navColor;
    /**
     * Identify nav bar text
     */
    private String navText;

    /**
     * number text size for sp
     */
    private int numberSize;
    /**
     * number text color
     */
    private int numberColor;
    /**
     * number offset X for dp, default centered
     */
    private int numberOffsetX;
    /**
     * number textfiled offset Y for dp
     */
    private int numFieldOffsetY;
    /**
     * number textfiled offset Y_B for dp
     */
    private int numFieldOffsetY_B;

    /**
     * login button text
     */
    private String logBtnText;
    /**
     * login button text size for sp
     */
    private int logBtnTextSize;
    /**
     * login button text color
     */
    private int logBtnTextColor;
    /**
     * login button background image path,xml only
     */
    private String logBtnBackgroundPath;
    /**
     * login button width
     */
    private int logBtnWidth;
    /**
     * login button height for dp
     */
    private int logBtnHeight;
    /**
     * login button margin Left for dp
     */
    private int logBtnMarginLeft;
    /**
     * login button margin right for dp
     */
    private int logBtnMarginRight;
    /**
     * login button offset Y for dp
     */
    private int logBtnOffsetY;
    /**
     * login button offset Y_B for dp
     */
    private int logBtnOffsetY_B;

    /**
     * 选中 checkbox icon url
     * 若为图片地址需携带后缀名
     */
    private String checkedImgPath;
    /**
     * 未选中 checkbox icon url
     * 若为图片地址需携带后缀名
     */
    private String uncheckedImgPath;
    /**
     * 选中 checkbox width
     */
    private int checkedImgWidth;
    /**
     * 选中 checkbox height for dp
     */
    private int checkedImgHeight;

    /**
     * privacy checkbox default stats
     * false:uncheck,true:checked
     */
    private boolean privacyState;
    /**
     * privacy text
     */
    private String privacy;
    /**
     * operator protocol name
     * maximum support from 2
     */
    private String clauseName;
    /**
     * operator protocol url
     * support up to 2 links
     */
    private String clauseUrl;
    /**
     * service protocol name
     * up to support from 2
     */
    private String clauseName2;
    /**
     * service protocol url
     * maximum support 2 links
     */
    private String clauseUrl2;
    /**
     * privacy text size for sp
     */
    private int privacyTextSize;
    /**
     * text base color
     */
    private int clauseBaseColor;
    /**
     * 协议 text color
     */
    private int clauseColor;
    /**
     * default false,set the privacy layout align to left
     * true:align to center
     */
    private boolean isPrivacyTextGravityCenter;
    /**
     * default 52 for margin left
     */
    private int privacyMarginLeft;
    /**
     * default 52 for margin right
     */
    private int privacyMarginRight;

    /**
     * protocol offset Y for dp
     */
    private int privacyOffsetY;
    /**
     * protocol offset Y_B for dp
     */
    private int privacyOffsetY_B;

    /**
     * 授权页面进入动画
     */
    private String authPageActIn;
    /**
     * 切换页面退出动画
     */
    private String activityOut;
    /**
     * authpage退出动画
     */
    private String authPageActOut;
    /**
     * 切换页面进入动画
     */
    private String activityIn;

    /**
     * 授权页面window宽度
     */
    private int windowWidth;
    /**
     * 授权页面window 高度 for dp
     */
    private int windowHeight;
    /**
     * 授权页面window 正中心偏移X for dp
     */
    private int windowX;
    /**
     * 授权页面window正中心偏移Y for dp
     */
    private int windowY;
    /**
     * 授权页面window底部
     */
    private int windowBottom;
    /**
     * 主题ID
     */
    private int themeId;

    /**
     * logo width
     */
    private int logoWidth;
    /**
     * logo height for dp
     */
    private int logoHeight;
    /**
     *  logo offset Y for dp
     */
    private int logoOffsetY;
    /**
     *  logo offset Y_B for dp
     */
    private int logoOffsetY_B;
    /**
     * logo margin left
     */
    private int logoMarginLeft;
    /**
     * logo margin right
     */
    private int logoMarginRight;
    /**
     * logo is show
     */
    private boolean isShowLogo;
    /**
     * app logo path
     */
    private String logoImgPath;

    /**
     * slogan text size for sp
     */
    private int sloganTextSize;
    /**
     * slogan text color
     */
    private int sloganTextColor;
    /**
     * slogan offset Y for dp
     */
    private int sloganOffsetY;
    /**
     * slogan offset Y_B for dp
     */
    private int sloganOffsetY_B;
    /**
     * slogan is show
     * default true to show
     */
    private boolean isShowSlogan;

    /**
     * nav line color
     */
    private int navLineColor;
    /**
     * 导航返回图标 path
     */
    private String navReturnImagePath;
    /**
     * 导航返回图标 path 是否居左
     */
    private boolean navReturnImageLeft;


    /**
     * clear registered view for auth page
     */
    public void clearContentView() {
        this.contentView = null;
    }

    public String getActivityIn() {
        return activityIn;
    }

    public String getActivityOut() {
        return activityOut;
    }

    public String getAuthPageActIn() {
        return authPageActIn;
    }

    public String getAuthPageActOut() {
        return authPageActOut;
    }

    public int getCheckedImgHeight() {
        return checkedImgHeight;
    }

    public String getCheckedImgPath() {
        return checkedImgPath;
    }

    public int getCheckedImgWidth() {
        return checkedImgWidth;
    }

    public int getClauseBaseColor() {
        return clauseBaseColor;
    }


    public int getClauseColor() {
        return clauseColor;
    }

    public int getClauseLayoutResID() {
        return clauseLayoutResID;
    }

    public String getClauseName() {
        return clauseName;
    }

    public String getClauseName2() {
        return clauseName2;
    }

    public String getClauseUrl() {
        return clauseUrl;
    }

    public String getClauseUrl2() {
        return clauseUrl2;
    }

    public View getContentView() {
        return contentView;
    }

    public int getLayoutResID() {
        return layoutResID;
    }

    public String getLogBtnBackgroundPath() {
        return logBtnBackgroundPath;
    }

    public int getLogBtnHeight() {
        return logBtnHeight;
    }

    public int getLogBtnMarginLeft() {
        return logBtnMarginLeft;
    }

    public int getLogBtnMarginRight() {
        return logBtnMarginRight;
    }

    public int getLogBtnOffsetY() {
        return logBtnOffsetY;
    }

    public int getLogBtnOffsetYB() {
        return logBtnOffsetY_B;
    }

    public String getLogBtnText() {
        return logBtnText;
    }

    public int getLogBtnTextColor() {
        return logBtnTextColor;
    }

    public int getLogBtnTextSize() {
        return logBtnTextSize;
    }

    public int getLogBtnWidth() {
        return logBtnWidth;
    }

    public int getLogoHeight() {
        return logoHeight;
    }


    public String getLogoImgPath() {
        return logoImgPath;
    }

    public int getLogoMarginLeft() {
        return logoMarginLeft;
    }

    public int getLogoMarginRight() {
        return logoMarginRight;
    }

    public int getLogoOffsetY() {
        return logoOffsetY;
    }

    public int getLogoOffsetYB() {
        return logoOffsetY_B;
    }

    public int getLogoWidth() {
        return logoWidth;
    }

    public int getNavColor() {
        return navColor;
    }

    public int getNavHeight() {
        return navHeight;
    }

    public int getNavLineColor() {
        return navLineColor;
    }

    public float getNavLineHeight() {
        return navLineHeight;
    }

    public String getNavReturnImagePath() {
        return navReturnImagePath;
    }

    public int getNavReturnImgHeight() {
        return navReturnImgHeight;
    }

    public int getNavReturnImgWidth() {
        return navReturnImgWidth;
    }

    public String getNavText() {
        return navText;
    }

    public int getNavTextColor() {
        return navTextColor;
    }

    public int getNavTextSize() {
        return navTextSize;
    }

    public int getNumFieldOffsetY() {
        return numFieldOffsetY;
    }

    public int getNumFieldOffsetYB() {
        return numFieldOffsetY_B;
    }

    public int getNumberColor() {
        return numberColor;
    }

    public int getNumberOffsetX() {
        return numberOffsetX;
    }

    public int getNumberSize() {
        return numberSize;
    }

    public String getPrivacy() {
        return privacy;
    }

    public int getPrivacyMarginLeft() {
        return privacyMarginLeft;
    }

    public int getPrivacyMarginRight() {
        return privacyMarginRight;
    }

    public int getPrivacyOffsetY() {
        return privacyOffsetY;
    }

    public int getPrivacyOffsetYB() {
        return privacyOffsetY_B;
    }

    public int getPrivacyTextSize() {
        return privacyTextSize;
    }

    public int getSloganOffsetY() {
        return sloganOffsetY;
    }

    public int getSloganOffsetYB() {
        return sloganOffsetY_B;
    }

    public int getSloganTextColor() {
        return sloganTextColor;
    }

    public int getSloganTextSize() {
        return sloganTextSize;
    }

    public int getStatusBarColor() {
        return statusBarColor;
    }

    public int getThemeId() {
        return themeId;
    }

    public String getUncheckedImgPath() {
        return uncheckedImgPath;
    }

    public int getWindowBottom() {
        return windowBottom;
    }

    public int getWindowHeight() {
        return windowHeight;
    }

    public int getWindowWidth() {
        return windowWidth;
    }

    public int getWindowX() {
        return windowX;
    }

    public int getWindowY() {
        return windowY;
    }

    public boolean isLightColor() {
        return isLightColor;
    }

    public boolean isNavReturnImageLeft() {
        return navReturnImageLeft;
    }

    public boolean isPrivacyState() {
        return privacyState;
    }

    public boolean isPrivacyTextGravityCenter() {
        return isPrivacyTextGravityCenter;
    }

    public boolean isShowLogo() {
        return isShowLogo;
    }

    public boolean isShowSlogan() {
        return isShowSlogan;
    }

    protected void setContentView(View view) {
        this.contentView = view;
    }

    private SSOAuthThemeConfig(Builder builder) {
        this.statusBarColor = builder.statusBarColor;
        this.isLightColor = builder.isLightColor;
        this.contentView = builder.contentView;
        this.layoutResID = builder.layoutResID;
        this.clauseLayoutResID = builder.clauseLayoutResID;
        this.navTextSize = builder.navTextSize;
        this.navTextColor = builder.navTextColor;
        this.navReturnImgWidth = builder.navReturnImgWidth;
        this.navReturnImgHeight = builder.navReturnImgHeight;
        this.navHeight = builder.navHeight;
        this.navLineHeight = builder.navLineHeight;
        this.navColor = builder.navColor;
        this.navText = builder.navText;
        this.numberSize = builder.numberSize;
        this.numberColor = builder.numberColor;
        this.numberOffsetX = builder.numberOffsetX;
        this.numFieldOffsetY = builder.numFieldOffsetY;
        this.numFieldOffsetY_B = builder.numFieldOffsetY_B;
        this.logBtnText = builder.logBtnText;
        this.logBtnTextSize = builder.logBtnTextSize;
        this.logBtnTextColor = builder.logBtnTextColor;
        this.logBtnBackgroundPath = builder.logBtnBackgroundPath;
        this.logBtnWidth = builder.logBtnWidth;
        this.logBtnHeight = builder.logBtnHeight;
        this.logBtnMarginLeft = builder.logBtnMarginLeft;
        this.logBtnMarginRight = builder.logBtnMarginRight;
        this.logBtnOffsetY = builder.logBtnOffsetY;
        this.logBtnOffsetY_B = builder.logBtnOffsetY_B;
        this.checkedImgPath = builder.checkedImgPath;
        this.uncheckedImgPath = builder.uncheckedImgPath;
        this.checkedImgWidth = builder.checkBoxImgWidth;
        this.checkedImgHeight = builder.checkBoxImgHeight;
        this.privacyState = builder.privacyState;
        this.privacy = builder.privacy;
        this.clauseName = builder.clauseName;
        this.clauseUrl = builder.clauseUrl;
        this.clauseName2 = builder.clauseName2;
        this.clauseUrl2 = builder.clauseUrl2;
        this.privacyTextSize = builder.privacyTextSize;
        this.clauseBaseColor = builder.clauseBaseColor;
        this.clauseColor = builder.clauseColor;
        this.isPrivacyTextGravityCenter = builder.isPrivacyTextGravityCenter;
        this.privacyMarginLeft = builder.privacyMarginLeft;
        this.privacyMarginRight = builder.privacyMarginRight;
        this.privacyOffsetY = builder.privacyOffsetY;
        this.privacyOffsetY_B = builder.privacyOffsetY_B;
        this.authPageActIn = builder.authPageActIn;
        this.activityOut = builder.activityOut;
        this.authPageActOut = builder.authPageActOut;
        this.activityIn = builder.activityIn;
        this.windowWidth = builder.windowWidth;
        this.windowHeight = builder.windowHeight;
        this.windowX = builder.windowX;
        this.windowY = builder.windowY;
        this.windowBottom = builder.windowBottom;
        this.themeId = builder.themeId;
        this.logoWidth = builder.logoWidth;
        this.logoHeight = builder.logoHeight;
        this.logoOffsetY = builder.logoOffsetY;
        this.logoOffsetY_B = builder.logoOffsetY_B;
        this.logoMarginLeft = builder.logoMarginLeft;
        this.logoMarginRight = builder.logoMarginRight;
        this.isShowLogo = builder.isShowLogo;
        this.logoImgPath = builder.logoImgPath;
        this.sloganTextSize = builder.sloganTextSize;
        this.sloganTextColor = builder.sloganTextColor;
        this.sloganOffsetY = builder.sloganOffsetY;
        this.sloganOffsetY_B = builder.sloganOffsetY_B;
        this.isShowSlogan = builder.isShowSlogan;
        this.navLineHeight = builder.navLineHeight;
        this.navLineColor = builder.navLineColor;
        this.navReturnImagePath = builder.navReturnImagePath;
        this.navReturnImageLeft = builder.navReturnImageLeft;
    }


    /**
     * auth page profile configuration
     */
    public static class Builder {

        /**
         * 状态栏颜色
         */
        private int statusBarColor;
        /**
         * status bar font mode,not for all OS
         */
        private boolean isLightColor;
        /**
         * auth page custom view.
         * ps:该view背景透明，否则可能覆盖SDK UI
         */
        private View contentView;
        /**
         * auth page custom layout resource id
         */
        private int layoutResID;
        /**
         * 协议custom layout resource id
         */
        private int clauseLayoutResID;
        /**
         * 导航栏文字size
         */
        private int navTextSize;
        /**
         * 导航栏文字颜色
         */
        private int navTextColor;
        /**
         * 导航返回图标 宽度
         */
        private int navReturnImgWidth;
        /**
         * 导航返回图标 高度
         */
        private int navReturnImgHeight;
        /**
         * 导航栏高度
         */
        private int navHeight;
        /**
         * 导航栏下侧横线 高度
         */
        private float navLineHeight;
        /**
         * 导航栏背景颜色
         */
        private int navColor;
        /**
         * 导航栏文字
         */
        private String navText;
        /**
         * 手机号文字size
         */
        private int numberSize;
        /**
         * 手机号文字颜色
         */
        private int numberColor;
        /**
         * 手机号文字X轴偏移,默认居中显示
         */
        private int numberOffsetX;
        /**
         * 手机号偏移Y轴
         */
        private int numFieldOffsetY;
        /**
         * 手机号偏移Y轴_B
         */
        private int numFieldOffsetY_B;
        /**
         * 登录按钮文字
         */
        private String logBtnText;
        /**
         * 登录按钮文字size
         */
        private int logBtnTextSize;
        /**
         * 登录按钮文字颜色
         */
        private int logBtnTextColor;
        /**
         * 登录按钮背景path，仅支持xml非图片资源
         */
        private String logBtnBackgroundPath;
        /**
         * 登录按钮宽度
         */
        private int logBtnWidth;
        /**
         * 登录按钮高度
         */
        private int logBtnHeight;
        /**
         * 登录按钮距离左边距
         */
        private int logBtnMarginLeft;
        /**
         * 登录按钮距离右边距
         */
        private int logBtnMarginRight;
        /**
         * 登录按钮距离顶部偏移
         */
        private int logBtnOffsetY;
        /**
         * login button offset Y_B for dp
         */
        private int logBtnOffsetY_B;

        /**
         * checkbox 选中path
         * 若为图片地址需携带后缀名
         */
        private String checkedImgPath;
        /**
         * checkbox 未选中path
         * 若为图片地址需携带后缀名
         */
        private String uncheckedImgPath;
        /**
         * checkbox icon width
         */
        private int checkBoxImgWidth;
        /**
         * checkbox icon height
         */
        private int checkBoxImgHeight;

        /**
         * 复选框初始状态
         */
        private boolean privacyState;
        /**
         * 隐私协议文字
         */
        private String privacy;
        /**
         * 运营隐私协议名称
         * 最多支持2个
         */
        private String clauseName;
        /**
         * 运营隐私协议url
         */
        private String clauseUrl;
        /**
         * 自定义隐私协议名称2
         */
        private String clauseName2;
        /**
         * 自定义隐私协议url2
         */
        private String clauseUrl2;
        /**
         * 隐私协议文字size
         */
        private int privacyTextSize;
        /**
         * 隐私协议文字颜色
         */
        private int clauseBaseColor;
        /**
         * 运营商协议文字颜色
         */
        private int clauseColor;
        /**
         * 是否居中对齐
         */
        private boolean isPrivacyTextGravityCenter;
        /**
         * 协议marginLeft
         */
        private int privacyMarginLeft;
        /**
         * 协议marginRight
         */
        private int privacyMarginRight;
        /**
         * 协议偏移Y轴
         */
        private int privacyOffsetY;
        /**
         * 协议偏移Y轴_B
         */
        private int privacyOffsetY_B;

        /**
         * 授权页面进入动画
         */
        private String authPageActIn;
        /**
         * 切换页面退出动画
         */
        private String activityOut;
        /**
         * authpage退出动画
         */
        private String authPageActOut;
        /**
         * 切换页面进入动画
         */
        private String activityIn;

        /**
         * 授权页面窗口宽度(windowType = DIALOG有效)
         */
        private int windowWidth;
        /**
         * 授权页面窗口高度(windowType = DIALOG有效)，默认高度为屏幕宽度的75%
         */
        private int windowHeight;
        /**
         * 授权页面窗口距离正中心偏移X
         */
        private int windowX;
        /**
         * 授权页面窗口距离正中心偏移Y
         */
        private int windowY;
        /**
         * 授权页面窗口底部显示 DIALOG有效
         * 0 居中
         * 1 底部
         */
        private int windowBottom;
        /**
         * 主题ID
         */
        private int themeId;
        //logo size config

        /**
         * logo width
         */
        private int logoWidth;
        /**
         * logo height
         */
        private int logoHeight;
        /**
         *  logo offset Y
         */
        private int logoOffsetY;
        /**
         *  logo offset Y_B
         */
        private int logoOffsetY_B;
        /**
         * logo margin left
         */
        private int logoMarginLeft;
        /**
         * logo margin right
         */
        private int logoMarginRight;
        /**
         * logo is show
         */
        private boolean isShowLogo;
        /**
         * app logo path
         */
        private String logoImgPath;

        /**
         * slogan text size for sp
         */
        private int sloganTextSize;
        /**
         * slogan text color
         */
        private int sloganTextColor;
        /**
         * slogan offset Y for dp
         */
        private int sloganOffsetY;
        /**
         * slogan offset Y_B for dp
         */
        private int sloganOffsetY_B;
        /**
         * slogan is show
         * default true to show
         */
        private boolean isShowSlogan;
        /**
         * nav line color
         */
        private int navLineColor;
        /**
         * 导航返回图标 path
         */
        private String navReturnImagePath;
        /**
         * 导航返回图标 是否靠左显示
         */
        private boolean navReturnImageLeft;

        /**
         * 授权页面类型
         * 1 全屏
         * 2 dialog
         */
        public Builder(Context context,int type) {
            // -1 marks "no custom layout"; it holds until setAuthLayoutResID or
            // setClauseLayoutResID gives a real resource id, and the same marker is written back
            // whenever a content view takes over.
            this.layoutResID = -1;
            this.clauseLayoutResID = -1;
            //屏幕宽高
            int screenWidth = UiUtils.px2dp(context, UiUtils.getScreenWidth(context));
            int screenHeight = UiUtils.px2dp(context, UiUtils.getScreenHeight(context));
            // Only type 1 (TYPE_FULL_SCREEN) and type 2 (TYPE_DIALOG) get layout defaults. Any
            // other value leaves these fields at zero, false or null, except the ones set after
            // this if/else.
            if (type== 1){
                this.statusBarColor = 0xFFFFFFFF;
                this.isLightColor = true;
                this.navText = context.getString(R.string.ssosdk_nav_title);
                // Full screen defaults are fractions of the dp screen size. On a 360 x 780 dp
                // screen the nav bar is (int)(0.068 * 780) = 53 dp.
                this.navHeight = (int) (0.068 * screenHeight);
                this.logoWidth = (int) (0.84 * screenWidth);
                // The logo keeps a 0.73 height to width ratio of its own 0.84 * screenWidth width;
                // on a 360 dp wide screen that is 302 x 220 dp.
                this.logoHeight = (int) (0.73 * (0.84 * screenWidth));
                // The logo starts 12.8% of the screen height down; on a 780 dp tall screen that is
                // 99 dp.
                this.logoOffsetY = (int) (0.128 * screenHeight);
                this.logoOffsetY_B = 0;
                this.logoMarginLeft = (int) (0.08 * screenWidth);
                this.logoMarginRight = this.logoMarginLeft;
                // The phone number field is stacked just under the logo, so its offset depends on
                // logoOffsetY and logoHeight having been set already. On the 360 x 780 dp screen
                // that is 99 + 220 + 23 = 342 dp. Later logo setters do not move it.
                this.numFieldOffsetY = this.logoOffsetY + this.logoHeight + (int) (0.030 * screenHeight);
                this.numFieldOffsetY_B = 0;
                // The login button sits 9% of the screen height below the number field (342 + 70 =
                // 412 dp on the same screen), so this line has to come after numFieldOffsetY.
                this.logBtnOffsetY = this.numFieldOffsetY + (int) (0.090 * screenHeight);
                this.logBtnHeight = (int) (0.130 * screenWidth);
                this.logBtnMarginLeft = (int) (0.1 * screenWidth);
                this.logBtnMarginRight = this.logBtnMarginLeft;
                // The privacy text goes under the button: logBtnOffsetY + logBtnHeight + 3% of the
                // height, e.g. 412 + 46 + 23 = 481 dp. It has to follow both login button values.
                this.privacyOffsetY = this.logBtnOffsetY + this.logBtnHeight + (int) (0.03 * screenHeight);
                this.privacyOffsetY_B = 0;
                // The slogan is placed from the bottom (the _B offset) and its top offset is
                // zeroed, keeping the one-of-two rule the offset setters also keep.
                this.sloganOffsetY_B = (int) (0.042 * screenHeight);
                this.sloganOffsetY = 0;
                this.windowBottom = 0;
                this.isShowLogo = true;
                // A 0.5 line under the nav bar is shown only in full screen; the dialog type sets
                // 0 below.
                this.navLineHeight = 0.5f;
                // Image and animation values are resource names given as strings, not resource
                // ids.
                this.navReturnImagePath = "ssosdk_return_arrow_bg";
                this.navReturnImageLeft = true;
                this.authPageActIn = "ssosdk_fade_in";
                this.authPageActOut = "ssosdk_fade_out";
                this.activityIn = "ssosdk_fade_in";
                this.activityOut = "ssosdk_fade_out";

            }else if (type == 2){
                this.isLightColor = false;
                this.numFieldOffsetY = (int) (0.13 * screenWidth);
                this.numFieldOffsetY_B = 0;
                // The button top is at 27.4% of the width (98 dp on a 360 dp screen). Its height
                // is 0.8 * width * 0.167, which gives 48 dp.
                this.logBtnOffsetY = (int) (0.274 * screenWidth);
                this.logBtnHeight = (int) (0.8 * screenWidth * 0.167);
                this.logBtnMarginLeft = (int) (0.1 * screenWidth);
                this.logBtnMarginRight = this.logBtnMarginLeft;
                this.logBtnOffsetY_B = 0;
                // The privacy text begins 1.4 button heights below the button top, leaving a gap
                // of 0.4 of a height: (int)(98 + 48 * 1.4) = 165 dp.
                this.privacyOffsetY = (int) (this.logBtnOffsetY + (this.logBtnHeight * 1.4));
                this.privacyOffsetY_B = 0;
                this.sloganOffsetY_B = (int) (0.04 * screenWidth);
                this.sloganOffsetY = 0;
                // 1 puts the dialog at the bottom of the screen and 0 centers it;
                // setWindowBottomState writes the same two values.
                this.windowBottom = 1;
                this.windowWidth = (screenWidth);
                // Width is the full screen width and height is 75% of it, e.g. 360 x 270 dp.
                // setAuthPageWindowSize replaces both values together.
                this.windowHeight = (int) (0.75 * screenWidth);
                this.isShowLogo = false;
                // The dialog nav bar is a fixed 44 dp rather than a share of the screen, and its
                // line height of 0 hides the divider.
                this.navHeight = 44;
                this.navLineHeight = 0f;
                this.navReturnImagePath = "ssosdk_return_x_bg";
                this.navReturnImageLeft = false;
                this.authPageActIn = "ssosdk_pop_in";
                this.authPageActOut = "ssosdk_pop_out";
                this.activityIn = "ssosdk_fade_in";
                this.activityOut = "ssosdk_fade_out";
            }
            // From here on, values apply to both types, and to any other type value as well.
            this.navTextSize = 17;
            // This white nav text color is always overwritten by black further down, so black is
            // the effective default.
            this.navTextColor = 0xFFFFFFFF;
            // -2 for the return icon and -1 for the button width below match the Android
            // LayoutParams values for WRAP_CONTENT and MATCH_PARENT.
            this.navReturnImgWidth = -2;
            this.navReturnImgHeight = -2;

            this.numberSize = 20;
            this.numberColor = 0xFF000000;
            this.numberOffsetX = 0;

            // The default texts are read from the given Context's string resources, so they follow
            // that context's locale at the time the builder is created.
            this.logBtnText = context.getString(R.string.ssosdk_logbtn_txt);
            this.logBtnTextColor = 0xFFFFFFFF;
            this.logBtnTextSize = 18;
            this.logBtnBackgroundPath = "ssosdk_login_btn_selector";
            this.logBtnWidth = -1;
            this.logBtnOffsetY_B = 0;
            this.checkedImgPath = "ssosdk_checked";
            this.uncheckedImgPath = "ssosdk_unchecked";
            this.checkBoxImgWidth = 16;
            this.checkBoxImgHeight = 16;
            this.privacyState = false;
            this.privacy = context.getString(R.string.ssosdk_privacy);
            // The clauses start as null and are only filled in through setPrivacyAlignment.
            this.clauseName = null;
            this.clauseUrl = null;
            this.clauseName2 = null;
            this.clauseUrl2 = null;
            this.privacyTextSize = 12;
            this.clauseBaseColor = 0xFF000000;
            // Color.parseColor throws IllegalArgumentException on a malformed string. These
            // literals are fixed, so the parse runs the same way each time.
            this.clauseColor = Color.parseColor("#2468F2");
            this.isPrivacyTextGravityCenter = false;
            this.privacyMarginLeft = 52;
            this.privacyMarginRight = 52;
            this.logoImgPath = "ssosdk_logo";
            this.sloganTextSize = 12;
            this.sloganTextColor = Color.parseColor("#FF999999");
            this.isShowSlogan = true;
            this.navColor = 0xFFFFFFFF;
            // This overrides the 0xFFFFFFFF written above; whichever assignment comes last wins.
            this.navTextColor = 0xFF000000;
            this.navLineColor = Color.parseColor("#CCCCCC");
            // -1 marks "no theme id given" until setThemeId is called.
            this.themeId = -1;

        }


        public SSOAuthThemeConfig build() {
            // Every field is copied into the new config, so later setter calls on this builder do
            // not change a config that was already built. The View reference is shared between
            // them, not copied.
            return new SSOAuthThemeConfig(this);
        }


        /**
         * setting your authPage layout view.
         * please do not setting contentView background
         */
        protected Builder setAuthContentView(View contentView) {
            // A content view and a layout resource id exclude each other; setting one clears the
            // other, so the last call wins.
            this.contentView = contentView;
            this.layoutResID = -1;
            return this;
        }

        /**
         * setting your authPage layout ResID.
         * please do not setting contentView background
         */
        protected Builder setAuthLayoutResID(int layoutResID) {
            this.layoutResID = layoutResID;
            this.contentView = null;
            return this;
        }

        /**
         * setting your clause layout ResID.
         */
        protected Builder setClauseLayoutResID(int clauseLayoutResID) {
            // This is separate from the page layout pair and does not clear contentView.
            this.clauseLayoutResID = clauseLayoutResID;
            return this;
        }


        /**
         * setting your Activity AnimationID when display or dismiss authPage.
         */
        public Builder setAuthPageAnim(String authPageActIn, String authPageActOut) {
            this.authPageActIn = authPageActIn;
            this.authPageActOut = authPageActOut;
            return this;
        }

        /**
         * widthType = TYPE_DIALOG
         * setting your authPage DIALOG Offset
         * default center point offset
         */
        public Builder setAuthPageWindowOffset(int offsetX, int offsetY) {
            // The offsets move the window away from the screen center.
            this.windowX = offsetX;
            this.windowY = offsetY;
            return this;
        }

        /**
         * widthType = TYPE_DIALOG
         * setting your authPage DIALOG width and height for dp
         * default height=screenWidth  75%
         */
        public Builder setAuthPageWindowSize(int width, int height) {
            // No check is made here, so zero or negative sizes are passed through as given.
            this.windowWidth = width;
            this.windowHeight = height;
            return this;
        }

        /**
         * 协议勾选框框宽高 for dp
         */
        public Builder setCheckBoxSize(int checkBoxImgWidth, int checkBoxImgHeight){
            this.checkBoxImgWidth = checkBoxImgWidth;
            this.checkBoxImgHeight = checkBoxImgHeight;
            return this;
        }

        /**
         * setting checked image path
         */
        public Builder setCheckedImagePath(String path) {
            this.checkedImgPath = path;
            return this;
        }

        /**
         * setting protocol base color and clause color
         */
        public Builder setClauseColor(int baseC, int clauseC) {
            this.clauseBaseColor = baseC;
            this.clauseColor = clauseC;
            return this;
        }


        /**
         * setting protocol text size, colors and
         * isPrivacyTextGravityCenter
         */
        public Builder setPrivacyText(int size, int baseC, int clauseC, boolean isFull) {
            // This also overwrites the two colors set by setClauseColor, so whichever of the two
            // setters is called last decides the colors.
            this.privacyTextSize = size;
            this.clauseBaseColor = baseC;
            this.clauseColor = clauseC;
            this.isPrivacyTextGravityCenter = isFull;
            return this;
        }

        /**
         * setting protocol alignment.
         * only displays the first set 2 URLs
         */
        public Builder setPrivacyAlignment(String alignment, String clause1name, String clause1url,
                                           String clause2name, String clause2url) {
            // The template is taken only if it contains one of these two placeholders. Otherwise
            // the call is ignored and the old text and clauses stay. A null alignment throws
            // NullPointerException.
            if (alignment.contains("$$运营商条款$$") || alignment.contains("$$《运营商条款》$$")) {
                this.privacy = alignment;
                // Both clause pairs are stored as given, and null names or URLs are allowed.
                this.clauseName = clause1name;
                this.clauseUrl = clause1url;
                this.clauseName2 = clause2name;
                this.clauseUrl2 = clause2url;
            }
            return this;
        }

        /**
         * setting protocol marginLeft and marginRight
         */
        public Builder setPrivacyMargin(int left, int right) {
            this.privacyMarginLeft = left;
            this.privacyMarginRight = right;
            return this;
        }

        /**
         * setting protocol offsetY
         */
        public Builder setPrivacyOffsetY(int offsetY) {
            // A Y offset from the top and a Y_B offset from the bottom exclude each other: setting
            // one zeroes the other, so 0 serves as "unused". The same rule holds for the number
            // field, logo, slogan and login button.
            this.privacyOffsetY = offsetY;
            this.privacyOffsetY_B = 0;
            return this;
        }

        /**
         * setting protocol offsetY_B
         */
        public Builder setPrivacyOffsetYB(int offsetY_B) {
            this.privacyOffsetY_B = offsetY_B;
            this.privacyOffsetY = 0;
            return this;
        }

        /**
         * setting your nav Text Color
         */
        public Builder setNavTextColor(int color) {
            this.navTextColor = color;
            return this;
        }

        /**
         * setting your nav Text Size
         */
        public Builder setNavTextSize(int size) {
            this.navTextSize = size;
            return this;
        }

        /**
         * setting your nav height for dp
         */
        public Builder setNavHeight(int height) {
            this.navHeight = height;
            return this;
        }

        /**
         * setting your nav line height
         */
        public Builder setNavLineHeight(float height) {
            this.navLineHeight = height;
            return this;
        }

        /**
         * setting your nav background color
         */
        public Builder setNavBackgroudColor(int color) {
            this.navColor = color;
            return this;
        }

        /**
         * setting your nav line color
         */
        public Builder setNavLineColor(int color) {
            this.navLineColor = color;
            return this;
        }

        /**
         * setting your nav return image path
         */
        public Builder setNavReturnImagePath(String path) {
            this.navReturnImagePath = path;
            return this;
        }

        /**
         * setting whether the nav return image is on the left
         */
        public Builder setNavReturnImageLeft(boolean isLeft) {
            this.navReturnImageLeft = isLeft;
            return this;
        }


        /**
         * setting your nav title
         */
        public Builder setNavTitle(String title) {
            this.navText = title;
            return this;
        }

        /**
         * setting your logBtn Text Size
         */
        public Builder setLogBtnTextSize(int size) {
            this.logBtnTextSize = size;
            return this;
        }

        /**
         * setting your logBtn Text Color
         */
        public Builder setLogBtnTextColor(int color) {
            this.logBtnTextColor = color;
            return this;
        }

        /**
         * setting your LogBtnImagePath
         * ps:only supports xml files
         */
        public Builder setLogBtnImagePath(String path) {
            this.logBtnBackgroundPath = path;
            return this;
        }


        //==========logo config================


        public Builder setLogoHeight(int height) {
            this.logoHeight = height;
            return this;
        }

        public Builder setLogoWidth(int width) {
            this.logoWidth = width;
            return this;
        }

        /**
         * This is not recalculated into the number field, button or privacy offsets that were
         * derived from the logo in the constructor.
         */
        public Builder setLogoOffsetY(int offsetY) {
            this.logoOffsetY = offsetY;
            this.logoOffsetY_B = 0;
            return this;
        }

        public Builder setLogoOffsetYB(int offsetY_B) {
            this.logoOffsetY_B = offsetY_B;
            this.logoOffsetY = 0;
            return this;
        }

        public Builder setLogoMarginLeft(int marginLeft) {
            this.logoMarginLeft = marginLeft;
            return this;
        }

        public Builder setLogoMarginRight(int marginRight) {
            this.logoMarginRight = marginRight;
            return this;
        }


        public Builder setLogoShowState(boolean isShow) {
            this.isShowLogo = isShow;
            return this;
        }

        public Builder setLogoImagePath(String path) {
            this.logoImgPath = path;
            return this;
        }

        /**
         * 状态栏颜色
         */
        public Builder setStatusBarColor(int color) {
            this.statusBarColor = color;
            return this;
        }

        /**
         * setting real StatusBar ColorMode.
         */
        public Builder setLightColor(boolean isLight) {
            this.isLightColor = isLight;
            return this;
        }

        /**
         * setting your numberSize
         */
        public Builder setNumberSize(int size) {
            // Sizes of 8 or less are silently ignored and the previous size stays; for example 8
            // keeps 20, while 9 is taken.
            if (size > 8) {
                this.numberSize = size;
            }
            return this;
        }

        /**
         * setting your NumField offset Y
         */
        public Builder setNumFieldOffsetY(int offsetY) {
            this.numFieldOffsetY = offsetY;
            this.numFieldOffsetY_B = 0;
            return this;
        }

        /**
         * setting your NumField offset Y_B
         */
        public Builder setNumFieldOffsetYB(int offsetY_B) {
            this.numFieldOffsetY_B = offsetY_B;
            this.numFieldOffsetY = 0;
            return this;
        }

        /**
         * setting your numberColor
         */
        public Builder setNumberColor(int color) {
            this.numberColor = color;
            return this;
        }

        /**
         * setting whether the auth page window shows at the bottom
         */
        public Builder setWindowBottomState(boolean isBottom) {
            // The boolean is stored as the int value the config exposes: 1 means bottom, 0 means
            // centered.
            if (isBottom) {
                this.windowBottom = 1;
            } else {
                this.windowBottom = 0;
            }
            return this;
        }

        public Builder setSloganTextSize(int sloganTextSize) {
            this.sloganTextSize = sloganTextSize;
            return this;
        }

        public Builder setSloganTextColor(int color) {
            this.sloganTextColor = color;
            return this;
        }

        public Builder setSloganOffsetY(int offsetY) {
            this.sloganOffsetY = offsetY;
            this.sloganOffsetY_B = 0;
            return this;
        }

        public Builder setSloganOffsetYB(int offsetY_B) {
            this.sloganOffsetY_B = offsetY_B;
            this.sloganOffsetY = 0;
            return this;
        }



        /**
         * Privacy Statement for default status
         */
        public Builder setPrivacyState(boolean state) {
            this.privacyState = state;
            return this;
        }


        /**
         * setting your un checked image path
         */
        public Builder setUncheckedImagePath(String path) {
            this.uncheckedImgPath = path;
            return this;
        }

        /**
         * setting your logBtn Width height
         */
        public Builder setLogBtnSize(int width, int height) {
            // Width -1 restores the match-parent default; the height is in dp.
            this.logBtnWidth = width;
            this.logBtnHeight = height;
            return this;
        }

        /**
         * setting your logBtn Text
         */
        public Builder setLogBtnText(String logBtnText) {
            // Null, empty or whitespace-only text is rejected and the previous or default text
            // stays. The regex matches strings made only of whitespace and newlines, such as "
            // \n".
            if (!TextUtils.isEmpty(logBtnText)) {
                String regex = "^\\s*\\n*$";
                Pattern p = Pattern.compile(regex);
                if (!p.matcher(logBtnText).matches()) {
                    this.logBtnText = logBtnText;
                }
            }
            return this;
        }

        /**
         * setting your logBtn margin Left and Right
         */
        public Builder setLogBtnMargin(int left, int right) {
            this.logBtnMarginLeft = left;
            this.logBtnMarginRight = right;
            return this;
        }

        /**
         * setting your logBtn Offset Y
         */
        public Builder setLogBtnOffsetY(int offsetY) {
            this.logBtnOffsetY = offsetY;
            this.logBtnOffsetY_B = 0;
            return this;
        }

        /**
         * setting your logBtn Offset Y_B
         */
        public Builder setLogBtnOffsetYB(int offsetY_B) {
            this.logBtnOffsetY_B = offsetY_B;
            this.logBtnOffsetY = 0;
            return this;
        }

        /**
         * 主题ID
         */
        public Builder setThemeId(int themeId) {
            this.themeId = themeId;
            return this;
        }


    }


}
