package com.huawei.hicarsdk.builder;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hicarsdk.constant.ConstantEx;

/**
 * Builds the bundle of one card button; AbstractCardBuilder.setButton collects it.
 */
public class ButtonBuilder {
    private final Bundle button = new Bundle();

    public ButtonBuilder(Context context) {
    }

    public ButtonBuilder style(ConstantEx.ButtonStyle style) {
        button.putInt("buttonStyle", style.getValue());
        return this;
    }

    public ButtonBuilder hangUp(boolean hangUp) {
        button.putBoolean("hangUp", hangUp);
        return this;
    }

    public ButtonBuilder icon(int iconId) {
        button.putInt("iconId", iconId);
        return this;
    }

    /**
     * What the app gets back through callBackApp when the button is pressed.
     */
    public ButtonBuilder action(Bundle action) {
        button.putBundle("action", action);
        return this;
    }

    public ButtonBuilder index(int index) {
        // Setting the same key twice keeps the last value.
        button.putInt("index", index);
        return this;
    }

    public Bundle build() {
        // Returns the builder's own bundle, not a copy, so later setter calls also change bundles
        // already built.
        return button;
    }
}
