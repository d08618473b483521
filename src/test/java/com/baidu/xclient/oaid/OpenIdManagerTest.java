package com.baidu.xclient.oaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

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

@RunWith(RobolectricTestRunner.class)
public class OpenIdManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final OpenIdManager manager = OpenIdManager.getInstance();
    private final OpenIdListener listener = new OpenIdListener() {
    };

    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(OpenIdManager.class, "sInstance", null);
    }

    /** The device's identifier service: answers transaction 1 of the given interface. */
    private void installService(String packageName, String descriptor, boolean readsCaller) {
        IBinder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                if (code != 1) {
                    return false;
                }
                data.enforceInterface(descriptor);
                String id = readsCaller ? data.readString() + "/" + data.readString().isEmpty() + "/" + data.readString() : "hw-oaid";
                reply.writeNoException();
                reply.writeString(id);
                return true;
            }
        };
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(packageName, "IdService"), service);
    }

    @Test
    public void huaweiDeviceGivesTheHmsServicesOaid() {
        ShadowBuild.setManufacturer("HUAWEI");
        installService("com.huawei.hwid", "com.uodis.opendevice.aidl.OpenDeviceIdentifierService", false);
        manager.init(app, listener);
        ShadowLooper.idleMainLooper();

        assertEquals("com.huawei.hwid", Shadows.shadowOf(app).getNextStartedService().getPackage());
        assertEquals("hw-oaid", manager.getOAID());
        assertTrue(manager.isSupported());
        assertNull(manager.getAAID());
        assertNull(manager.getVAID());
        manager.shutDown();
        assertEquals(1, Shadows.shadowOf(app).getUnboundServiceConnections().size());
        assertNull(manager.getOAID());
    }

    @Test
    public void oppoDeviceAsksTheOpenIdServiceForEachIdOfThisApp() {
        ShadowBuild.setManufacturer("OPPO");
        installService("com.heytap.openid", "com.heytap.openid.IOpenID", true);
        manager.init(app, listener);
        ShadowLooper.idleMainLooper();
        String pkg = app.getPackageName();
        assertEquals(pkg + "/true/OUID", manager.getOAID());
        assertEquals(pkg + "/true/DUID", manager.getVAID());
        assertEquals(pkg + "/true/AUID", manager.getAAID());
        assertTrue(manager.isSupported());
        manager.shutDown();
    }

    /** vivo's identifier provider as the device has it. */
    public static class VivoIds extends ContentProvider {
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
        assertFalse(manager.isSupported());
        Robolectric.setupContentProvider(VivoIds.class, "com.vivo.vms.IdProvider");
        manager.shutDown();
        manager.init(app, listener);
        String pkg = app.getPackageName();
        assertEquals("vivo-OAID", manager.getOAID());
        assertEquals("vivo-VAID_" + pkg, manager.getVAID());
        assertEquals("vivo-AAID_" + pkg, manager.getAAID());
        manager.shutDown();

        ShadowBuild.setManufacturer("Xiaomi");
        manager.init(app, listener);
        assertTrue(manager.isSupported());
        assertEquals("mi-oaid", manager.getOAID());
        assertEquals("mi-vaid-" + pkg, manager.getVAID());
        assertEquals("mi-aaid-" + pkg, manager.getAAID());
    }

    @Test
    public void unsupportedMakerHasNoIds() {
        ShadowBuild.setManufacturer("Nokia");
        manager.init(app, listener);
        assertNull(manager.getOAID());
        assertFalse(manager.isSupported());
    }
}
