/*
 * Button theme settings holding one splash color as a packed ARGB int. It defaults to
 * Color.TRANSPARENT, which is 0.
 */
package com.lanvevik.plugin.adapter.theme.data;

import android.graphics.Color;

/**
 * 按钮主题配置
 */
public class ButtonThemeData {
    /**
     * splashColor	按钮波纹点击色	Color	tansparent
     */
    private int splashColor = Color.TRANSPARENT;

    public int getSplashColor() {
        return splashColor;
    }

    public void setSplashColor(int splashColor) {
        this.splashColor = splashColor;
    }
}
