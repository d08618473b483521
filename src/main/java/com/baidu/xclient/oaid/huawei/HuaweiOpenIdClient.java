/*
 * Holds the bound identifier service and its connection for the Huawei provider, and caches the
 * OAID after the first non-empty read.
 */
package com.baidu.xclient.oaid.huawei;

import android.content.Context;
import android.content.ServiceConnection;
import android.text.TextUtils;

import com.baidu.xclient.oaid.OpenIdListener;

public final class HuaweiOpenIdClient {
    Context context = null;
    ServiceConnection connection;
    HuaweiOpenIdService identifierService;
    private OpenIdListener listener;
    private String cachedOaid;

    public HuaweiOpenIdClient(Context context, OpenIdListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public final String getOaid() {
        try {
            // A cached non-empty value skips the remote call. A null or empty one is fetched again
            // while the service is bound.
            if (!TextUtils.isEmpty(cachedOaid)) {
                return cachedOaid;
            }

            if (identifierService != null) {
                cachedOaid = identifierService.getOaid();
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return cachedOaid;
    }

    /**
     * True from onServiceConnected until a disconnect or shutDown clears the service.
     */
    public final boolean isConnected() {
        try {
            return identifierService != null;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }
}
