/*
 * Holds one colour int for icons; the default TRANSPARENT is 0, which leaves icons invisible.
 */
package com.lanvevik.plugin.adapter.theme.data;

import android.graphics.Color;

/**
 * 图标主题配置
 */
public class IconThemeData {

    /**
     * color	图标颜色	Color
     */
    private int color = Color.TRANSPARENT;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
