/*
 * Turns the phone's mobile operator into an integer code for the device info JSON. getSimType
 * reads the SIM's operator through getCellularOperatorType and, only when that gives -1, the
 * registered network's operator through getSubscriptionOperatorType. Both match the operator
 * string against three fixed groups giving 1, 2 or 3, and 0 for anything else; -1 means no SIM,
 * and -2, only on the SIM path, means mobile data is off or could not be read.
 */
package com.lanvevik.plugin.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * @ClassName: SimUtils
 * @Description: sim卡运营商信息
 */
public class SimUtils {

    /**
     * 获取 CellularOperatorType, 如果无 Sim卡，则取默认卡的 Sim信息
     */
    public static int getSimType(Context context) {

        // Any exception from either lookup is swallowed, leaving the last assigned code; a failure
        // in the first call therefore returns -1.
        int simType = -1;
        try {
            simType = getCellularOperatorType(context);
            // A -2 (data off) is returned as it is; only the no-SIM case tries the network
            // operator.
            if (simType == -1) {
                simType = getSubscriptionOperatorType(context);
            }
        } catch (Exception e) {

        }
        return simType;
    }

    /**
     * 根据默认卡的信息
     */
    public static int getSubscriptionOperatorType(Context context) {
        if (!hasSim(context)) {
            return -1;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Reads the operator of the network the phone is registered on, not the SIM issuer, so the
        // two paths can differ.
        String subscriptionOperator = tm.getNetworkOperator();
        if ("46001".equals(subscriptionOperator)
                || "46006".equals(subscriptionOperator)
                || "46009".equals(subscriptionOperator)) {
            return 2;
        }
        if ("46000".equals(subscriptionOperator)
                || "46002".equals(subscriptionOperator)
                || "46004".equals(subscriptionOperator)
                || "46007".equals(subscriptionOperator)) {
            return 1;
        }
        if ("46003".equals(subscriptionOperator)
                || "46005".equals(subscriptionOperator)
                || "46011".equals(subscriptionOperator)) {
            return 3;
        }
        return 0;
    }


    /**
     * 如果无 Sim卡 => -1  或者 无蜂窝数据 => -2
     */
    public static int getCellularOperatorType(Context context) {
        if (!hasSim(context)) {
            return -1;
        }

        // Checked before the operator, so with a SIM but data off, or the check failing, the
        // result is -2 whatever the operator.
        if (!isMobileDataEnabled(context)) {
            return -2;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String simOperator = telephonyManager.getSimOperator();
        if ("46001".equals(simOperator)
                || "46006".equals(simOperator)
                || "46009".equals(simOperator)) {
            return 2;
        }
        if ("46000".equals(simOperator)
                || "46002".equals(simOperator)
                || "46004".equals(simOperator)
                || "46007".equals(simOperator)) {
            return 1;
        }
        if ("46003".equals(simOperator)
                || "46005".equals(simOperator)
                || "46011".equals(simOperator)) {
            return 3;
        }
        return 0;
    }

    public static boolean isMobileDataEnabled(Context context) {
        try {
            // Looked up by reflection and made accessible; any Throwable from lookup or call
            // yields false.
            Method method = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled");
            method.setAccessible(true);
            return (Boolean) method.invoke(context.getSystemService(Context.CONNECTIVITY_SERVICE));
        } catch (Throwable e) {
            Log.d("isMobileDataEnabled", "Check mobile data encountered exception");
            return false;
        }
    }


    private static boolean hasSim(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return !TextUtils.isEmpty(tm.getSimOperator());
    }


}
