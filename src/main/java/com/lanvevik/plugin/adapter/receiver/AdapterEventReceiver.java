package com.lanvevik.plugin.adapter.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanvevik.plugin.adapter.token.DataCallbackListener;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Receives the events for Flutter (broadcasts, local broadcasts and direct onReceive calls) and
 * hands each subscriber a bean of its own, since subscribers may rewrite the extras.
 */
public class AdapterEventReceiver extends BroadcastReceiver {
    /**
     * Copy-on-write, so a subscriber may unsubscribe inside onRefresh without breaking the loop.
     */
    private final CopyOnWriteArrayList<DataCallbackListener<AdapterEventBean>> subscribers = new CopyOnWriteArrayList<>();

    public void subscribeEvent(DataCallbackListener<AdapterEventBean> listener) {
        // Null and repeat subscriptions are ignored, so each listener gets one call per event.
        if (listener != null && !subscribers.contains(listener)) {
            subscribers.add(listener);
        }
    }

    public void unsubscribeEvent(DataCallbackListener<AdapterEventBean> listener) {
        subscribers.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        for (DataCallbackListener<AdapterEventBean> subscriber : subscribers) {
            // Converted again for each subscriber.
            subscriber.onRefresh(convertAdapterBean(intent));
        }
    }

    /**
     * Strings, numbers and booleans keep their type; any other extra is passed as its text.
     */
    public static AdapterEventBean convertAdapterBean(Intent intent) {
        AdapterEventBean bean = new AdapterEventBean(intent.getAction());
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                // A null extra stays null, and Gson then leaves that key out. Other types, such as
                // a nested Bundle, become their toString text.
                boolean plain = value == null || value instanceof String || value instanceof Number || value instanceof Boolean;
                bean.getExtras().put(key, plain ? value : String.valueOf(value));
            }
        }
        return bean;
    }
}
