/*
 * Exercises the SDK's lifecycle and its provider manager under Robolectric. The real
 * LanvevikPayService binder is handed to bindService, so onCreate with a LocalProvider binds to
 * it. When a provider has registered on that service, the manager answers from it; otherwise it
 * answers from the LocalProvider. TestHost supplies the engine whose calls to Dart the tests read,
 * and the anonymous host records presentation intents. onDestroy runs after each test, and the
 * tests also cover repeated restarts, the other onCreate overloads, page-launch intents, and
 * presentation and embedded-view settings.
 */
package com.lanvevik.qingpay.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.lanvevik.plugin.adapter.AdapterAidlInterface;
import com.lanvevik.plugin.adapter.AidlInterfaceCallback;
import com.lanvevik.plugin.adapter.FlutterAdapterManager;
import com.lanvevik.plugin.adapter.LoginAidlInterfaceCallBack;
import com.lanvevik.plugin.adapter.NativeRouteRequest;
import com.lanvevik.plugin.adapter.Qing2FlutterActivity;
import com.lanvevik.plugin.adapter.TestHost;
import com.lanvevik.plugin.adapter.TokenAidlInterfaceCallBack;
import com.lanvevik.plugin.adapter.Qing2FlutterPresentation;
import com.lanvevik.plugin.adapter.config.BuildEnv;
import com.lanvevik.plugin.adapter.config.DeviceOrientation;
import com.lanvevik.plugin.adapter.data.TokenData;
import com.lanvevik.plugin.adapter.token.LoginCallback;
import com.lanvevik.plugin.adapter.token.TokenCallback;
import com.lanvevik.plugin.adapter.token.UserInfoCallback;

import io.flutter.embedding.android.Qing2FlutterView;
import io.flutter.plugin.common.MethodCall;
import io.reactivex.Observable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LanvevikQingPaySDKTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shadow routes bindService to a chosen binder and counts the connections that are bound
     * and unbound.
     */
    private final ShadowApplication shadowApp = Shadows.shadowOf(app);
    /**
     * Records which notify registrations the SDK made on the local provider.
     */
    private final List<String> said = new ArrayList<>();
    private final List<Intent> presentations = new ArrayList<>();
    /**
     * Recording the intent and emitting nothing lets the presentation's config be read without
     * showing a screen.
     */
    private final TestHost host = new TestHost() {
        @Override
        public Observable<Qing2FlutterPresentation> launchPresentation(Intent intent) {
            presentations.add(intent);
            return Observable.empty();
        }
    };

    @After
    public void tearDown() {
        // Ends the binding and SDK state that each test's onCreate set up, so the next test binds
        // anew.
        LanvevikQingPaySDK.onDestroy(app);
    }

    /** The service that bindService reaches, as Android would hand it to the SDK. */
    private AdapterAidlInterface bindableService() {
        // The test and the SDK share this one service instance: the test registers providers on
        // it, and bindService delivers it to the SDK.
        IBinder binder = Robolectric.setupService(LanvevikPayService.class).onBind(null);
        // Registered by component name before onCreate, because that is how the SDK's bindService
        // resolves it.
        shadowApp.setComponentNameAndServiceForBindService(new ComponentName(app, LanvevikPayService.class), binder);
        return AdapterAidlInterface.Stub.asInterface(binder);
    }

    private static AidlInterfaceCallback answer(String value) {
        // A local stub, with no parcel crossing, unlike the wrapped binders in the service test.
        return new AidlInterfaceCallback.Stub() {
            @Override
            public String onResponse() {
                return value;
            }
        };
    }

    /** A provider app that registers itself on the service. */
    private void registerProvider(AdapterAidlInterface service) throws Exception {
        // Every provider answer says "remote" or X37_BLUE, apart from the local ones, so
        // askEverything shows which side answered.
        service.registTokenCallback(answer("{\"token\":\"remote\"}"));
        service.registUserInfoCallback(answer("{\"nickName\":\"Remote\"}"));
        service.registThemeConfigCallback(answer("X37_BLUE"));
        service.registProjectConfigCallback(answer("{\"ftpUrl\":\"ftp://remote\"}"));
        service.registLoginPageNotify(new LoginAidlInterfaceCallBack.Stub() {
            @Override
            public void launchLoginPage() throws android.os.RemoteException {
                // The login hook completes a waiting login by pushing a token change through the
                // service.
                service.onTokenChange("{\"token\":\"after-login\"}");
            }
        });
        service.registTokenRefreshNotify(new TokenAidlInterfaceCallBack.Stub() {
            @Override
            public void refreshToken() throws android.os.RemoteException {
                // In the same way, a waiting refresh is answered by the token that the refresh
                // hook pushes.
                service.onTokenChange("{\"token\":\"refreshed\"}");
            }
        });
    }

    /**
     * Fixed "local" answers; its login and refresh complete at once, through their callbacks.
     */
    private final LocalProvider localProvider = new LocalProvider() {
        @Override
        public void registerOnThemeChangeNotify() {
            said.add("theme notify");
        }

        @Override
        public void registerOnTokenChangeNotify() {
            said.add("token notify");
        }

        @Override
        public void launchLoginPage(LoginCallback callback) {
            // TokenData.toJson later adds refreshToken, userId and mobile as empty strings, as the
            // expected strings show.
            TokenData token = new com.google.gson.Gson().fromJson("{\"token\":\"local-login\"}", TokenData.class);
            callback.onLoginFinished(token);
        }

        @Override
        public void refreshToken(TokenCallback callback) {
            callback.onReceivedTokenSuccess(new com.google.gson.Gson().fromJson("{\"token\":\"local-refresh\"}", TokenData.class));
        }

        @Override
        public String getToken() {
            return "{\"token\":\"local\"}";
        }

        @Override
        public String getThemeConfig() {
            return "C40_NORMAL";
        }

        @Override
        public String getProjectConfig() {
            return "{\"ftpUrl\":\"ftp://local\"}";
        }

        @Override
        public String getUserInfo() {
            return "{\"nickName\":\"Local\"}";
        }
    };

    /** A login's end: its token, or its error code. */
    private static LoginCallback loginInto(List<String> answers) {
        return new LoginCallback() {
            @Override
            public void onLoginFinished(TokenData token) {
                answers.add(token.toJson());
            }

            @Override
            public void onLoginFailed(String code, String message, Object details) {
                answers.add(code);
            }
        };
    }

    /** Every answer of the provider manager, sorted. */
    private List<String> askEverything() {
        // Asks for the token, a refresh, a login and the user info through callbacks, then reads
        // theme and project config directly.
        LanvevikProviderManager provider = LanvevikProviderManager.getInstance();
        List<String> answers = new ArrayList<>();
        TokenCallback tokens = new TokenCallback() {
            @Override
            public void onReceivedTokenSuccess(TokenData token) {
                answers.add(token.toJson());
            }

            @Override
            public void onReceivedTokenFailed(String code, String message, Object details) {
                answers.add(code);
            }
        };
        provider.getToken(tokens);
        provider.refreshToken(tokens);
        provider.launchLoginPage(loginInto(answers));
        provider.getUserInfoData(new UserInfoCallback() {
            @Override
            public void onSuccess(String userInfo) {
                answers.add(userInfo);
            }

            @Override
            public void onFailed(String code, String message, Object details) {
                answers.add(code);
            }
        });
        // Lets answers that arrive from the service, posted to the main looper, land before the
        // synchronous reads below.
        ShadowLooper.idleMainLooper();
        // The theme config is reduced to a label by its themeType field: X37_BLUE gives "x37_blue"
        // and C40_NORMAL gives "c40".
        answers.add(provider.getThemeConfig().contains("\"themeType\": \"" + "x37_blue") ? "x37_blue"
                : provider.getThemeConfig().contains("\"themeType\": \"c40\"") ? "c40" : "other");
        // The project config is reduced to which ftp URL it holds.
        answers.add(provider.getProjectConfig().toJson().contains("ftp://remote") ? "ftp://remote" : "ftp://local");
        // remote answers come back through the main looper, so the order is not the asking order
        answers.sort(null);
        return answers;
    }

    @Test
    public void withoutAProviderOnTheServiceTheLocalProviderAnswers() {
        // The service can be bound, but no provider is registered on it.
        bindableService();
        LanvevikQingPaySDK.onCreate(app, host, localProvider);
        ShadowLooper.idleMainLooper();

        // onCreate binds exactly once.
        assertEquals(1, shadowApp.getBoundServiceConnections().size());
        // Reverse order makes the check independent of the order in which the two notify
        // registrations happened.
        assertEquals("[token notify, theme notify]", orderedNotifies());
        // Sorted natural order puts "c40" before "ftp…" before "{…"; among the tokens, "local\""
        // comes before "local-" because '"' (34) is less than '-' (45).
        assertEquals("[c40, ftp://local, {\"nickName\":\"Local\"}, "
                + "{\"token\":\"local\",\"refreshToken\":\"\",\"userId\":\"\",\"mobile\":\"\"}, "
                + "{\"token\":\"local-login\",\"refreshToken\":\"\",\"userId\":\"\",\"mobile\":\"\"}, "
                + "{\"token\":\"local-refresh\",\"refreshToken\":\"\",\"userId\":\"\",\"mobile\":\"\"}]", askEverything().toString());

        LanvevikQingPaySDK.onDestroy(app);
        // onDestroy unbinds that one connection.
        assertEquals(1, shadowApp.getUnboundServiceConnections().size());
    }

    private String orderedNotifies() {
        List<String> sorted = new ArrayList<>(said);
        sorted.sort(java.util.Comparator.reverseOrder());
        return sorted.toString();
    }

    @Test
    public void aProviderOnTheServiceAnswersAndPushesTokenAndTheme() throws Exception {
        AdapterAidlInterface service = bindableService();
        registerProvider(service);
        LanvevikQingPaySDK.onCreate(app, host, localProvider);
        ShadowLooper.idleMainLooper();

        // With a provider on the service, no notify registration is made on the local provider.
        assertTrue(said.isEmpty());
        // Sorted by first character, 'f' < 'x' < '{'; the login and refresh tokens come from the
        // provider hooks' pushes, not from getToken.
        assertEquals("[ftp://remote, x37_blue, {\"nickName\":\"Remote\"}, "
                + "{\"token\":\"after-login\",\"refreshToken\":\"\",\"userId\":\"\",\"mobile\":\"\"}, "
                + "{\"token\":\"refreshed\",\"refreshToken\":\"\",\"userId\":\"\",\"mobile\":\"\"}, "
                + "{\"token\":\"remote\",\"refreshToken\":\"\",\"userId\":\"\",\"mobile\":\"\"}]", askEverything().toString());

        // Pushes from the service reach Dart through the SDK once the looper runs.
        service.onTokenChange("{\"token\":\"pushed\"}");
        service.onThemeChange("C53_ROSE_GOLD");
        ShadowLooper.idleMainLooper();
        List<String> toDart = new ArrayList<>();
        for (MethodCall call : TestHost.mainEngine().getDartExecutor().sentToDart(TestHost.CHANNEL)) {
            toDart.add(call.method + " " + call.arguments);
        }
        // The pushed token reaches Dart as TokenData JSON, with the empty fields added.
        assertTrue(toDart.toString(), toDart.contains("onTokenChanged {\"token\":\"pushed\",\"refreshToken\":\"\",\"userId\":\"\",\"mobile\":\"\"}"));
        // The theme change is the last call sent, an onEventReceived carrying the theme-changed
        // action and rose_gold.
        String themeEvent = toDart.get(toDart.size() - 1);
        assertTrue(themeEvent, themeEvent.startsWith("onEventReceived") && themeEvent.contains("rose_gold")
                && themeEvent.contains("com.lanvevik.qingcloud.flutter.theme.changed"));
    }

    @Test
    public void afterRestartsATokenChangeReachesDartOnceAndAFailedProviderLoginEndsOnce() throws Exception {
        AdapterAidlInterface service = bindableService();
        registerProvider(service);
        // If any earlier onCreate left a token-change registration on the service after its
        // onDestroy, the push below would reach Dart more than once.
        for (int i = 0; i < 3; i++) {
            LanvevikQingPaySDK.onCreate(app, host, localProvider);
            ShadowLooper.idleMainLooper();
            LanvevikQingPaySDK.onDestroy(app);
        }
        LanvevikQingPaySDK.onCreate(app, host, localProvider);
        ShadowLooper.idleMainLooper();
        service.onTokenChange("{\"token\":\"pushed\"}");
        ShadowLooper.idleMainLooper();
        int changes = 0;
        for (MethodCall call : TestHost.mainEngine().getDartExecutor().sentToDart(TestHost.CHANNEL)) {
            changes += call.method.equals("onTokenChanged") ? 1 : 0;
        }
        // Exactly one onTokenChanged shows that only the current start is listening.
        assertEquals(1, changes);

        // the provider's login handler fails: the login ends locally, and the provider's next token is not its answer
        service.registLoginPageNotify(new LoginAidlInterfaceCallBack.Stub() {
            @Override
            public void launchLoginPage() throws android.os.RemoteException {
                throw new android.os.RemoteException("provider gone");
            }
        });
        List<String> logins = new ArrayList<>();
        // The provider's login hook throws, so this login cannot wait for a pushed token.
        LanvevikProviderManager.getInstance().launchLoginPage(loginInto(logins));
        // A token change after the failure must not answer the login a second time.
        service.onTokenChange("{\"token\":\"late\"}");
        ShadowLooper.idleMainLooper();
        assertEquals(1, logins.size());
        // "local-login" shows that the login fell back to LocalProvider.launchLoginPage.
        assertTrue(logins.get(0), logins.get(0).contains("local-login"));
    }

    @Test
    public void theIntOverloadStartsTheAdaptersOnly() {
        // With only a build environment, the token adapter is started and nothing is bound.
        LanvevikQingPaySDK.onCreate(app, host, BuildEnv.UAT.ordinal());
        assertTrue(shadowApp.getBoundServiceConnections().isEmpty());
        assertTrue(FlutterAdapterManager.getInstance().getTokenAdapter() != null);
    }

    @Test
    public void paymentPagesOpenAndSendTheirRouteToDart() throws Exception {
        LanvevikQingPaySDK.onCreate(app, host);
        ShadowLooper.idleMainLooper();
        // The channel receives onFlutterInitializeFinish as if from Dart before any page is
        // launched.
        TestHost.call("onFlutterInitializeFinish", null);
        NativeRouteRequest request = new NativeRouteRequest().setRouteName("/pay/confirm");

        // false gives an implicit intent: the route action with the request's JSON as param, which
        // the manifest resolves to Qing2FlutterActivity.
        LanvevikQingPaySDK.launchActivity(app, request, false);
        Intent route = shadowApp.getNextStartedActivity();
        assertEquals("com.lanvevik.qingcloud.flutter.route", route.getAction());
        assertEquals(request.toJson(), route.getStringExtra("param"));
        assertEquals(Qing2FlutterActivity.class.getName(),
                app.getPackageManager().resolveActivity(route, 0).activityInfo.name);

        // true names Qing2TranslateActivity explicitly.
        LanvevikQingPaySDK.launchActivity(app, request, true);
        Intent translate = shadowApp.getNextStartedActivity();
        assertEquals(Qing2TranslateActivity.class.getName(), translate.getComponent().getClassName());
        // The wallet home is opened with a null request; its route to Dart below is "/".
        LanvevikQingPaySDK.launchObuWalletHomeActivity(app, null);
        Intent wallet = shadowApp.getNextStartedActivity();
        assertEquals(Qing2ObuWalletHomeActivity.class.getName(), wallet.getComponent().getClassName());

        // The translate activity runs its whole lifecycle and the wallet only reaches setup; their
        // route events are the first two sent.
        Robolectric.buildActivity(Qing2TranslateActivity.class, translate).setup().pause().stop().destroy();
        Robolectric.buildActivity(Qing2ObuWalletHomeActivity.class, wallet).setup();
        List<MethodCall> sent = TestHost.mainEngine().getDartExecutor().sentToDart(TestHost.CHANNEL);
        // Each event's extras.route is itself a JSON string, so it is parsed a second time.
        JSONObject first = new JSONObject((String) sent.get(0).arguments).getJSONObject("extras");
        assertEquals("/pay/confirm", new JSONObject(first.getString("route")).getString("routeName"));
        JSONObject second = new JSONObject((String) sent.get(1).arguments).getJSONObject("extras");
        assertEquals("/", new JSONObject(second.getString("route")).getString("routeName"));
    }

    @Test
    public void secondScreenThemesAndEmbeddedViewCarryTheirDisplaySettings() throws Exception {
        LanvevikQingPaySDK.onCreate(app, host);
        LanvevikQingPaySDK.launchPresentation(new NativeRouteRequest().setRouteName("/cast"), DeviceOrientation.LANDSCAPE_RIGHT);
        // The presentation's settings travel as a JSON config extra on the recorded intent.
        JSONObject config = new JSONObject(presentations.get(0).getStringExtra("config"));
        assertEquals("PRESENTATION", config.getString("displayType"));
        assertEquals("LANDSCAPE_RIGHT", config.getString("deviceOrientation"));
        assertEquals("FULL_SCREEN", config.getString("flutterViewType"));

        // A null theme falls back to LANVEVIK_NORMAL's config.
        assertTrue(LanvevikQingPaySDK.getThemeConfig(QingPayThemeEnum.H97_LIGHT).contains("0XffE1F0FF;0Xff9DA8C8"));
        assertEquals(LanvevikQingPaySDK.getThemeConfig(QingPayThemeEnum.LANVEVIK_NORMAL), LanvevikQingPaySDK.getThemeConfig(null));

        Activity activity = Robolectric.setupActivity(Activity.class);
        Qing2FlutterView view = LanvevikQingPaySDK.inflateFlutterView(new NativeRouteRequest().setRouteName("/embedded"), activity);
        JSONObject route = new JSONObject(view.getArguments().getString("param"));
        // An embedded view is marked FLUTTER_VIEW and carries its route in the param argument.
        assertEquals("FLUTTER_VIEW", route.getString("displayType"));
        assertEquals("/embedded", route.getString("routeName"));
        // The view comes back unattached, so the caller adds it to a layout.
        assertNull(view.getParent());
    }
}
