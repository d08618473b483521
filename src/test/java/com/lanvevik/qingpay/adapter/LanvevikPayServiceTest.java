/*
 * Checks the pay service's AIDL contract with every binder wrapped, so that asInterface returns a
 * Proxy and each call and callback crosses parcel marshalling as it would between processes. The
 * service stands between a provider, which registers answer callbacks and notify hooks, and
 * consumers, which ask for data, request a login or a refresh, and listen for token and theme
 * changes. Before a provider registers, the answers are empty. Afterwards the getters return the
 * provider's strings, and a waiting login or refresh listener is answered once, by the next token
 * change.
 */
package com.lanvevik.qingpay.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.lanvevik.plugin.adapter.AdapterAidlInterface;
import com.lanvevik.plugin.adapter.AidlInterfaceCallback;
import com.lanvevik.plugin.adapter.LoginAidlInterfaceCallBack;
import com.lanvevik.plugin.adapter.ResponseAidlInterface;
import com.lanvevik.plugin.adapter.TokenAidlInterfaceCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The AIDL contract, every call marshalled through parcels as between two processes. */
@RunWith(RobolectricTestRunner.class)
public class LanvevikPayServiceTest {
    /**
     * Collects each callback that the proxies deliver, in arrival order, so one list comparison
     * checks both content and order.
     */
    private final List<String> heard = new ArrayList<>();

    /** A binder of "another process": no local interface, so asInterface gives a Proxy. */
    private static IBinder remote(IBinder local) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                // Raw parcels are handed to the real stub, so arguments and replies are written
                // and read back on both sides.
                return local.transact(code, data, reply, flags);
            }
        };
    }

    /**
     * The provider side of a getter: the service reads the value across the binder each time it is
     * asked.
     */
    private static AidlInterfaceCallback callback(String value) {
        return AidlInterfaceCallback.Stub.asInterface(remote(new AidlInterfaceCallback.Stub() {
            @Override
            public String onResponse() {
                return value;
            }
        }));
    }

    /**
     * The consumer side: each delivery is recorded as name=value.
     */
    private ResponseAidlInterface listener(String name) {
        return ResponseAidlInterface.Stub.asInterface(remote(new ResponseAidlInterface.Stub() {
            @Override
            public void onResponse(String value) {
                heard.add(name + "=" + value);
            }
        }));
    }

    @Test
    public void providerAndConsumersTalkThroughTheServiceAcrossBinders() throws Exception {
        AdapterAidlInterface service = AdapterAidlInterface.Stub.asInterface(
                remote(Robolectric.setupService(LanvevikPayService.class).onBind(null)));
        // Not being the Stub itself proves that asInterface went through the wrapping binder and
        // built a Proxy.
        assertFalse(service instanceof AdapterAidlInterface.Stub);

        // no provider yet: an empty token, no data, login and refresh answered empty
        assertEquals("", service.getToken());
        // With no theme provider the answer is null, while the token answer above is an empty
        // string.
        assertNull(service.getThemeConfig());
        service.launchLoginPage(listener("login"));
        service.refreshToken(listener("refresh"));
        // Without a provider, login and refresh listeners are answered at once with an empty
        // string.
        assertEquals("[login=, refresh=]", heard.toString());
        // Cleared so that the final assertion sees only what happens with a provider registered.
        heard.clear();

        service.registTokenCallback(callback("{\"token\":\"t\"}"));
        service.registUserInfoCallback(callback("{\"nickName\":\"n\"}"));
        service.registProjectConfigCallback(callback("{\"ftpUrl\":\"f\"}"));
        service.registThemeConfigCallback(callback("C35_NORMAL"));
        assertEquals("{\"token\":\"t\"}", service.getToken());
        assertEquals("{\"nickName\":\"n\"}", service.getUserInfo());
        assertEquals("{\"ftpUrl\":\"f\"}", service.getProjectConfig());
        assertEquals("C35_NORMAL", service.getThemeConfig());

        service.registLoginPageNotify(LoginAidlInterfaceCallBack.Stub.asInterface(remote(new LoginAidlInterfaceCallBack.Stub() {
            @Override
            public void launchLoginPage() {
                heard.add("login page opened");
            }
        })));
        service.registTokenRefreshNotify(TokenAidlInterfaceCallBack.Stub.asInterface(remote(new TokenAidlInterfaceCallBack.Stub() {
            @Override
            public void refreshToken() {
                heard.add("refresh asked");
            }
        })));
        service.registOnTokenChangeNotify(listener("tokenChange"));
        service.registOnThemeChangeNotify(listener("themeChange"));
        // With the hooks registered, these requests go to the provider's login and refresh hooks,
        // and their listeners wait.
        service.launchLoginPage(listener("login"));
        service.refreshToken(listener("refresh"));
        // This first change answers the waiting login and refresh listeners, then the token-change
        // listener, in that order.
        service.onTokenChange("{\"token\":\"new\"}");
        service.onThemeChange("H97_LIFT");
        // Only the token-change listener hears the second change; the login and refresh listeners
        // were answered once.
        service.onTokenChange("{\"token\":\"newer\"}");
        assertEquals("[login page opened, refresh asked, login={\"token\":\"new\"}, refresh={\"token\":\"new\"}, "
                + "tokenChange={\"token\":\"new\"}, themeChange=H97_LIFT, tokenChange={\"token\":\"newer\"}]", heard.toString());
    }
}
