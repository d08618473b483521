/*
 * Hands out an anonymous subclass of AbstractCardBuilder, typed as CardBuilder, so all building
 * behaviour comes from that class.
 */
package com.huawei.hicarsdk.builder;

import android.content.Context;

import com.huawei.hicarsdk.builder.impl.AbstractCardBuilder;

/**
 * Entry point for building cards.
 */
public final class Card {
    private Card() {
    }

    public static CardBuilder createCardBuilder(Context context, int cardType, int priority) {
        return new AbstractCardBuilder(context, cardType, priority) {
        };
    }
}
