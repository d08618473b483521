/*
 * Holds one colour int for the top bar; the default TRANSPARENT is 0, which draws no fill.
 */
package com.lanvevik.plugin.adapter.theme.data;

import android.graphics.Color;

/**
 * 顶部导航主题配置
 */
public class AppBarTheme {

    /**
     * color	导航栏背景色	Color
     */
    private int color = Color.TRANSPARENT;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
