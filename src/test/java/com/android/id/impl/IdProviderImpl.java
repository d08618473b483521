package com.android.id.impl;

import android.content.Context;

/** The run's stand-in of the Xiaomi system's identifier class. */
public class IdProviderImpl {
    public String getOAID(Context context) {
        return "mi-oaid";
    }

    public String getVAID(Context context) {
        return "mi-vaid-" + context.getPackageName();
    }

    public String getAAID(Context context) {
        return "mi-aaid-" + context.getPackageName();
    }
}
