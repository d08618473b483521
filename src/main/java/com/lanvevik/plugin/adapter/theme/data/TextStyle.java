/*
 * Holds a text colour and size. The default colour TRANSPARENT is 0, so text stays invisible until
 * a colour is set. The size defaults to 14 and is given no unit here.
 */
package com.lanvevik.plugin.adapter.theme.data;

import android.graphics.Color;

/**
 * 文字样式
 */
public class TextStyle {

    /**
     * color	文字颜色	Color
     */
    private int color = Color.TRANSPARENT;

    /**
     * fontSize	文字大小	double
     */
    private double fontSize = 14;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public double getFontSize() {
        return fontSize;
    }

    public void setFontSize(double fontSize) {
        this.fontSize = fontSize;
    }
}
