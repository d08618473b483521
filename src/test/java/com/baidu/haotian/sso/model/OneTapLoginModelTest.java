/*
 * Robolectric tests of the one-tap login module that use the test application from
 * RuntimeEnvironment. The first checks that the unicom operator model becomes ready once Dart sets
 * the API keys and privacy consent through the baidu_pnvs_plugin channel. The second checks theme
 * sizes derived from the screen and the child order of the main login layout built from the held
 * theme.
 */
package com.baidu.haotian.sso.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.haotian.sso.R;
import com.lanvevik.plugin.adapter.TestHost;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OneTapLoginModelTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void apiKeyFromDartMakesTheUnicomOperatorReady() {
        // Starts the operator config without keys, so the model is not ready until Dart supplies
        // them.
        AuthModel.setOperatorConfig("cu", "", "");
        CuccAuthModel unicom = new CuccAuthModel(app);
        assertFalse(unicom.isOperatorReady());

        DartExecutor dart = new FlutterEngine(app).getDartExecutor();
        Map<String, Object> keys = new HashMap<>();
        keys.put("appKey", "qing-app");
        keys.put("secKey", "qing-secret");
        // setApiKey is expected to succeed, and consent is sent next; readiness is then polled
        // for, not asserted at once.
        assertEquals(DartExecutor.Status.SUCCESS, dart.callFromDart("baidu_pnvs_plugin", "setApiKey", keys).status);
        assertEquals(null, dart.callFromDart("baidu_pnvs_plugin", "setUserAuthPrivacyState", true).value);
        TestHost.waitFor(unicom::isOperatorReady);
        assertTrue(unicom.isOperatorReady());
    }

    @Test
    @Config(qualifiers = "w400dp-h800dp")
    public void themeSizesFollowTheScreenAndTheMainLayoutIsBuiltFromIt() {
        SSOAuthThemeConfig fullScreen = new SSOAuthThemeConfig.Builder(app, SSOAuthThemeConfig.TYPE_FULL_SCREEN).build();
        // With the 400dp × 800dp screen from @Config, the nav height is (int)(0.068·800) = 54 and
        // the logo width is (int)(0.84·400) = 336.
        assertEquals((int) (0.068 * 800), fullScreen.getNavHeight());
        assertEquals((int) (0.84 * 400), fullScreen.getLogoWidth());
        assertTrue(fullScreen.isShowLogo());
        SSOAuthThemeConfig dialog = new SSOAuthThemeConfig.Builder(app, SSOAuthThemeConfig.TYPE_DIALOG).build();
        // The dialog theme takes the full screen width of 400 and a height of 300, and it hides
        // the logo.
        assertEquals(400, dialog.getWindowWidth());
        assertEquals(300, dialog.getWindowHeight());
        assertFalse(dialog.isShowLogo());

        // createMainLayout takes no theme argument, so the holder is prepared and given the
        // full-screen theme first.
        ThemeConfigHolder.getInstance().prepare(app, false);
        ThemeConfigHolder.getInstance().setThemeConfig(fullScreen);
        RelativeLayout page = com.baidu.haotian.sso.ui.AuthViewBuilder.createMainLayout(app, app.getString(R.string.ssosdk_cucc_slogan));
        // Expected children in order: 0 is the nav bar with the return image and the title, 1 is
        // the logo image and 2 is the slogan text.
        RelativeLayout nav = (RelativeLayout) page.getChildAt(0);
        assertTrue(nav.findViewById(R.id.ssosdk_nav_page_return) instanceof ImageView);
        assertEquals("一键登录", ((TextView) nav.getChildAt(1)).getText().toString());
        assertTrue(page.getChildAt(1) instanceof ImageView);
        TextView slogan = (TextView) page.getChildAt(2);
        assertEquals("中国联通提供认证服务", slogan.getText().toString());
        assertEquals(View.VISIBLE, slogan.getVisibility());
    }
}
