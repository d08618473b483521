/*
 * Robolectric tests that fake a device maker through ShadowBuild, put that maker's identifier
 * source in place, and then read ids from the OpenIdManager singleton. The source is a Binder
 * bound for the vendor's intent, a registered content provider, or ids handed to IdProviderImpl.
 * For the binder-backed makers the tests idle the main looper after init, so the service
 * connection is delivered before any id is read. tearDown clears the singleton and the provider
 * ids so one test's state does not reach the next.
 */
package com.baidu.xclient.oaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import com.android.id.impl.IdProviderImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class OpenIdManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final OpenIdManager manager = OpenIdManager.getInstance();
    /**
     * An empty listener, since these tests read ids through the manager's getters, not through
     * callbacks.
     */
    private final OpenIdListener listener = new OpenIdListener() {
    };

    @After
    public void tearDown() {
        // Clears the singleton's static field so the next test's getInstance does not return this
        // test's initialised manager.
        ReflectionHelpers.setStaticField(OpenIdManager.class, "sInstance", null);
        // Resets the ids the Xiaomi test feeds, which would otherwise stay set for later tests.
        IdProviderImpl.setIds(null, null, null);
    }

    /** The device's identifier service, bound for the vendor's intent: answers transaction 1 of the given interface. */
    private void installService(Intent intent, String descriptor, boolean readsCaller) {
        // Answers only transaction code 1; any other code returns false, meaning unhandled.
        IBinder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                if (code != 1) {
                    return false;
                }
                // Checks the interface token the caller wrote first; a caller using another
                // descriptor makes this throw and the call fail.
                data.enforceInterface(descriptor);
                // With readsCaller the reply echoes the three strings the caller sent, joined by
                // "/", so the test sees exactly what the manager passed; otherwise it returns the
                // fixed "hw-oaid".
                String id = readsCaller ? data.readString() + "/" + data.readString() + "/" + data.readString() : "hw-oaid";
                // Reply layout of an AIDL method: the no-exception header first, then the string
                // result.
                reply.writeNoException();
                reply.writeString(id);
                return true;
            }
        };
        // Robolectric hands this binder to a bindService whose intent equals the given one, so the
        // action and package or component must match what the manager builds.
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName("vendor", "IdService"), service);
    }

    @Test
    public void huaweiDeviceGivesTheHmsServicesOaid() {
        ShadowBuild.setManufacturer("HUAWEI");
        installService(new Intent("com.uodis.opendevice.OPENIDS_SERVICE").setPackage("com.huawei.hwid"),
                "com.uodis.opendevice.aidl.OpenDeviceIdentifierService", false);
        manager.init(app, listener);
        // Runs the queued service connection so the manager has read the id before the asserts.
        ShadowLooper.idleMainLooper();

        // The manager's service intent is pinned to the HMS package.
        assertEquals("com.huawei.hwid", Shadows.shadowOf(app).getNextStartedService().getPackage());
        assertEquals("hw-oaid", manager.getOAID());
        assertTrue(manager.isSupported());
        // This path yields only the OAID; AAID and VAID stay null.
        assertNull(manager.getAAID());
        assertNull(manager.getVAID());
        manager.shutDown();
        // shutDown unbinds the single connection and drops the id it had read.
        assertEquals(1, Shadows.shadowOf(app).getUnboundServiceConnections().size());
        assertNull(manager.getOAID());
    }

    @Test
    public void oppoDeviceAsksTheOpenIdServiceForEachIdOfThisApp() {
        ShadowBuild.setManufacturer("OPPO");
        installService(new Intent("action.com.heytap.openid.OPEN_ID_SERVICE")
                .setComponent(new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService")), "com.heytap.openid.IOpenID", true);
        String pkg = app.getPackageName();
        // the app signed with "abc", whose SHA-1 is a published vector
        Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(pkg).signatures =
                new Signature[]{new Signature("abc".getBytes(StandardCharsets.US_ASCII))};
        manager.init(app, listener);
        ShadowLooper.idleMainLooper();
        // Each call writes the package, the signature digest and an id type; the fake service
        // echoes them, so each expected value is this prefix plus a type string.
        String caller = pkg + "/a9993e364706816aba3e25717850c26c9cd0d89d/";
        // Each getter makes its own transaction with its own type string: the OAID sends OUID, the
        // VAID DUID and the AAID AUID.
        assertEquals(caller + "OUID", manager.getOAID());
        assertEquals(caller + "DUID", manager.getVAID());
        assertEquals(caller + "AUID", manager.getAAID());
        assertTrue(manager.isSupported());
        manager.shutDown();
    }

    /** vivo's identifier provider as the device has it. */
    public static class VivoIds extends ContentProvider {
        /**
         * Returns one row in column "value", built from the URI's last path segment, so each
         * result shows which path the manager queried.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"value"});
            cursor.addRow(new Object[]{"vivo-" + uri.getLastPathSegment()});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void vivoAndXiaomiDevicesAnswerFromTheirSystemServices() {
        ShadowBuild.setManufacturer("vivo");
        manager.init(app, listener);
        // Before the provider is registered the vivo path reports unsupported.
        assertFalse(manager.isSupported());
        Robolectric.setupContentProvider(VivoIds.class, "com.vivo.vms.IdProvider");
        // Shut down and initialised again so the manager looks for the provider that is now
        // registered.
        manager.shutDown();
        manager.init(app, listener);
        String pkg = app.getPackageName();
        // The OAID is queried at a path ending in OAID, while the VAID and AAID paths end in the
        // type, an underscore and this app's package.
        assertEquals("vivo-OAID", manager.getOAID());
        assertEquals("vivo-VAID_" + pkg, manager.getVAID());
        assertEquals("vivo-AAID_" + pkg, manager.getAAID());
        manager.shutDown();

        ShadowBuild.setManufacturer("Xiaomi");
        manager.init(app, listener);
        // With no ids in IdProviderImpl the Xiaomi path reports unsupported and gives no OAID.
        assertFalse(manager.isSupported());
        assertNull(manager.getOAID());
        manager.shutDown();
        IdProviderImpl.setIds("mi-oaid", "mi-vaid", "mi-aaid");
        // Initialised again after the ids are set, the manager reports support and returns each
        // value as given.
        manager.init(app, listener);
        assertTrue(manager.isSupported());
        assertEquals("mi-oaid", manager.getOAID());
        assertEquals("mi-vaid", manager.getVAID());
        assertEquals("mi-aaid", manager.getAAID());
    }

    @Test
    public void unsupportedMakerHasNoIds() {
        ShadowBuild.setManufacturer("Nokia");
        // A maker with no known source gives no OAID and reports unsupported.
        manager.init(app, listener);
        assertNull(manager.getOAID());
        assertFalse(manager.isSupported());
    }
}
