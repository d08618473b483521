// Stand-in for the Xiaomi system's identifier class (the phone's, not rebuilt): it answers the IDs that a run sets
// with setIds. While none are set the phone has no such service, and the class cannot be made.
package com.android.id.impl;

import android.content.Context;

public class IdProviderImpl {
    private static String oaid;
    private static String vaid;
    private static String aaid;

    public IdProviderImpl() {
        if (oaid == null && vaid == null && aaid == null) {
            throw new UnsupportedOperationException("no identifier service on this phone");
        }
    }

    /** The phone's identifiers from now on (all null: none). */
    public static void setIds(String oaid, String vaid, String aaid) {
        IdProviderImpl.oaid = oaid;
        IdProviderImpl.vaid = vaid;
        IdProviderImpl.aaid = aaid;
    }

    public String getOAID(Context context) {
        return oaid;
    }

    public String getVAID(Context context) {
        return vaid;
    }

    public String getAAID(Context context) {
        return aaid;
    }
}
