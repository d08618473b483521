/*
 * Picks one device-identifier provider from the device manufacturer and forwards every identifier
 * query to it through a process-wide singleton. init must run first. Before it chooses a provider,
 * or on an unsupported manufacturer, the getters return null and isSupported returns false. Every
 * forwarded call catches any Throwable, logs it and falls back to null or false, so provider
 * errors never reach callers. shutDown releases the provider and lets init run again.
 */
package com.baidu.xclient.oaid;

import android.content.Context;
import android.os.Build;

import com.baidu.xclient.oaid.device.Manufacturer;
import com.baidu.xclient.oaid.huawei.HuaweiOpenIdProvider;
import com.baidu.xclient.oaid.vendor.oppo.OppoOpenIdProvider;
import com.baidu.xclient.oaid.vendor.vivo.VivoOpenIdProvider;
import com.baidu.xclient.oaid.vendor.xiaomi.XiaomiOpenIdProvider;

/**
 * 统一Id管理
 */
public class OpenIdManager implements OpenIdProvider {
    private static OpenIdManager sInstance;

    /**
     * The class lock is taken only while the instance is still null, so later calls skip
     * synchronization.
     */
    public static OpenIdManager getInstance() {
        if (sInstance == null) {
            synchronized (OpenIdManager.class) {
                if (sInstance == null) {
                    sInstance = new OpenIdManager();
                }
            }
        }
        return sInstance;
    }

    private OpenIdManager() {
    }

    private OpenIdProvider mOpenIdImpl = null;
    /**
     * Set before the provider is chosen, so a later init does nothing even if this one threw or
     * found no provider. Only a shutDown that completes on a non-null provider clears it.
     */
    private boolean mIsInit = false;

    @Override
    public String getAAID() {
        if (mOpenIdImpl == null) {
            return null;
        }

        try {
            return mOpenIdImpl.getAAID();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getOAID() {
        if (mOpenIdImpl == null) {
            return null;
        }

        try {
            return mOpenIdImpl.getOAID();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getVAID() {
        if (mOpenIdImpl == null) {
            return null;
        }

        try {
            return mOpenIdImpl.getVAID();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void init(Context context, OpenIdListener listener) {
        try {
            if (mIsInit) {
                return;
            }
            mIsInit = true;
            // The enum derived from Build.MANUFACTURER selects the provider; UNSUPPORT and any
            // other value leave none.
            Manufacturer manufacturer = Manufacturer.fromManufacturer(Build.MANUFACTURER);
            switch (manufacturer) {
                case OPPO:
                    mOpenIdImpl = new OppoOpenIdProvider();
                    break;
                case VIVO:
                    mOpenIdImpl = new VivoOpenIdProvider();
                    break;
                case XIAOMI:
                    mOpenIdImpl = new XiaomiOpenIdProvider();
                    break;
                case HUA_WEI:
                    mOpenIdImpl = new HuaweiOpenIdProvider();
                    break;
                case UNSUPPORT:
                default:
                    mOpenIdImpl = null;
                    break;
            }

            if (mOpenIdImpl != null) {
                // The chosen provider may finish setup asynchronously, so a getter called right
                // after init can still return null.
                mOpenIdImpl.init(context, listener);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isSupported() {
        if (mOpenIdImpl == null) {
            return false;
        }
        try {
            return mOpenIdImpl.isSupported();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void shutDown() {
        if (mOpenIdImpl != null) {
            try {
                mOpenIdImpl.shutDown();
                // Cleared only after the provider's shutDown returns. If it throws, the provider
                // stays and init remains blocked.
                mOpenIdImpl = null;
                mIsInit = false;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

}
