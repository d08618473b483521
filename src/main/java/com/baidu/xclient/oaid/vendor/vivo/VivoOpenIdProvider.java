/*
 * Reads vivo's identifiers by querying a content provider, one URI per identifier, and takes the
 * value column of the first row.
 */
package com.baidu.xclient.oaid.vendor.vivo;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.baidu.xclient.oaid.OpenIdListener;
import com.baidu.xclient.oaid.OpenIdProvider;

/**
 * vivo's identifier service: a content provider that answers the OAID, and the VAID and AAID of
 * a package, in a "value" column.
 */
public final class VivoOpenIdProvider implements OpenIdProvider {
    private static final String ID_URI = "content://com.vivo.vms.IdProvider/IdentifierId/";
    private Context context;
    private boolean supported;

    @Override
    public void init(Context context, OpenIdListener listener) {
        this.context = context;
        // Support is decided once, by whether an OAID can be read at init; the getters still query
        // on every call.
        supported = query("OAID") != null;
    }

    @Override
    public String getOAID() {
        return query("OAID");
    }

    @Override
    public String getVAID() {
        return query("VAID_" + context.getPackageName());
    }

    @Override
    public String getAAID() {
        return query("AAID_" + context.getPackageName());
    }

    @Override
    public boolean isSupported() {
        return supported;
    }

    @Override
    public void shutDown() {
        supported = false;
    }

    private String query(String id) {
        // For getVAID the URI ends in VAID_ followed by the package name; try-with-resources
        // closes the cursor and skips a null one.
        try (Cursor cursor = context.getContentResolver().query(Uri.parse(ID_URI + id), null, null, null, null)) {
            if (cursor != null && cursor.moveToNext()) {
                return cursor.getString(cursor.getColumnIndex("value"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // No row, a null cursor or any exception gives null.
        return null;
    }
}
