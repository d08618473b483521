/*
 * Drives the HiCar plugin's channel and its car-side service in a Robolectric app whose Flutter
 * engine is attached to an activity. setUp installs a system package under the HiCar package name
 * and routes binds to that component to a HiCarApp service instance, whose cards, updated and
 * removed collections are read back as the car's view. The first test takes a card through create,
 * update and destroy, and shows that creation depends on a global running-status setting. The
 * second sends a button press through MyHicarService and checks that the app is brought forward
 * and Dart is told. tearDown clears the connector's static instance so each test binds afresh.
 */
package com.lanvevik.plugin.hicar_plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;

import com.huawei.hicar.HiCarApp;
import com.huawei.hicarsdk.connect.HiCarConnector;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HicarPluginTest {
    private static final String CHANNEL = "com.lanvevik.plugin.hicar_plugin";
    private final Application app = RuntimeEnvironment.getApplication();
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final FlutterEngine engine = new FlutterEngine(app);
    private final DartExecutor dart = engine.getDartExecutor();
    private HiCarApp hiCar;

    @Before
    public void setUp() {
        // The plugin sees an activity before any call; the page-recreation step in the first test
        // relies on detach and attach being honoured.
        engine.getActivityControlSurface().attachToActivity(activity, null);
        // the HiCar app came with the system, and its card service can be bound
        PackageInfo hiCarPackage = new PackageInfo();
        hiCarPackage.packageName = "com.huawei.hicar";
        hiCarPackage.applicationInfo = new ApplicationInfo();
        hiCarPackage.applicationInfo.packageName = "com.huawei.hicar";
        // FLAG_SYSTEM makes the installed package a system app, which is what the setup comment
        // means by coming with the system.
        hiCarPackage.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        Shadows.shadowOf(app.getPackageManager()).installPackage(hiCarPackage);
        hiCar = Robolectric.setupService(HiCarApp.class);
        // Any bindService to this component receives the binder of the instance held in hiCar, so
        // the test inspects the very object the plugin talks to.
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.huawei.hicar", HiCarApp.class.getName()), hiCar.onBind(null));
    }

    @After
    public void tearDown() {
        // HiCarConnector holds a static instance in sInstance; clearing it by reflection stops one
        // test's connection, bound in its own application, from carrying into the next test.
        ReflectionHelpers.setStaticField(HiCarConnector.class, "sInstance", null);
    }

    @Test
    public void sosCardIsShownUpdatedAndRemovedWhileHiCarRuns() {
        // With the running status at 0, the create call fails with REMOTE_SERVICE_NOT_RUNNING and
        // no card reaches the service.
        Settings.Global.putInt(app.getContentResolver(), "hicar_running_status", 0);
        DartExecutor.Reply refused = dart.callFromDart(CHANNEL, "createCardBuilder", null);
        // The reply only arrives once queued main-looper work runs, so each create call is
        // followed by idling the looper.
        ShadowLooper.idleMainLooper();
        assertEquals("REMOTE_SERVICE_NOT_RUNNING", refused.errorCode);
        assertTrue(hiCar.cards.isEmpty());

        Settings.Global.putInt(app.getContentResolver(), "hicar_running_status", 1);
        DartExecutor.Reply created = dart.callFromDart(CHANNEL, "createCardBuilder", null);
        ShadowLooper.idleMainLooper();
        // Replies count up per created card, callBack1 here and callBack2 after the page is
        // recreated; the service stores this card under id 1.
        assertEquals("callBack1", created.value);
        Bundle card = hiCar.cards.get(1).getBundle("cardLayout");
        assertEquals("一键救援", card.getString("cardTitle"));
        assertEquals("等待发起呼叫", card.getString("mainText"));
        assertEquals(R.mipmap.ecall, card.getInt("cardIconId"));
        // The first button's action bundle maps sos to sos, the same bundle the second test
        // presses with.
        Bundle button = (Bundle) card.getParcelableArray("buttons")[0];
        assertEquals("sos", button.getBundle("action").getString("sos"));
        assertEquals(4, hiCar.cards.get(1).getInt("cardType"));

        assertEquals(DartExecutor.Status.SUCCESS, dart.callFromDart(CHANNEL, "updateCard", null).status);
        // updateCard and destoryCard take no arguments and act on the card created above, id 1;
        // after removal the service holds no cards.
        assertEquals("[1]", hiCar.updated.toString());
        assertEquals("发起呼叫", hiCar.cards.get(1).getBundle("cardLayout").getString("mainText"));
        assertEquals(DartExecutor.Status.SUCCESS, dart.callFromDart(CHANNEL, "destoryCard", null).status);
        assertEquals("[1]", hiCar.removed.toString());
        assertTrue(hiCar.cards.isEmpty());

        // the page is recreated: the next page's calls are answered
        engine.getActivityControlSurface().detachFromActivity();
        // Detaching and attaching a new activity shows that the channel still answers after the
        // page is recreated, and that the callback counter continues rather than restarting.
        engine.getActivityControlSurface().attachToActivity(Robolectric.setupActivity(Activity.class), null);
        DartExecutor.Reply again = dart.callFromDart(CHANNEL, "createCardBuilder", null);
        ShadowLooper.idleMainLooper();
        assertEquals("callBack2", again.value);
    }

    @Test
    public void sosPressedOnTheCarBringsTheAppUpAndTellsDart() throws Exception {
        // The car first reports that it started, then reports a button press whose action bundle
        // carries the same sos key as the card's button.
        IBinder carOperation = Robolectric.setupService(MyHicarService.class).onBind(new Intent());
        Bundle action = new Bundle();
        action.putString("sos", "sos");
        HiCarApp.reportStarted(carOperation, new Bundle());
        HiCarApp.reportButtonPressed(carOperation, action);
        ShadowLooper.idleMainLooper();

        // Bringing the app up shows as a started-activity intent naming the attached activity's
        // class, and Dart receives the press as an SOS method call.
        Intent front = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getClass().getName(), front.getComponent().getClassName());
        assertEquals("SOS", dart.sentToDart(CHANNEL).get(0).method);
        // only this app may send it
        int flags = 0;
        // Flags are ORed over every receiver whose filter has the plugin's action, so the check
        // passes when at least one such registration used RECEIVER_NOT_EXPORTED.
        for (ShadowApplication.Wrapper registered : Shadows.shadowOf(app).getRegisteredReceivers()) {
            flags |= registered.getIntentFilter().hasAction("android.intent.action.HiCarPlugin") ? registered.flags : 0;
        }
        assertEquals(Context.RECEIVER_NOT_EXPORTED, flags & Context.RECEIVER_NOT_EXPORTED);

        // pressed while no page is attached: Dart still hears of it
        engine.getActivityControlSurface().detachFromActivity();
        // With no activity attached, the press still reaches Dart as a second SOS call.
        HiCarApp.reportButtonPressed(carOperation, action);
        ShadowLooper.idleMainLooper();
        assertEquals(2, dart.sentToDart(CHANNEL).size());
    }
}
