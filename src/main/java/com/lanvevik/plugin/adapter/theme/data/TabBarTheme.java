/*
 * Tab bar theme settings with a single unselected-label color stored as a packed ARGB int. The
 * default, Color.TRANSPARENT, equals 0.
 */
package com.lanvevik.plugin.adapter.theme.data;

import android.graphics.Color;

/**
 * tabbar主题配置
 */
public class TabBarTheme {

    /**
     * unselectedLabelColor	Tab未选中文字颜色	Color
     */
    private int unselectedLabelColor = Color.TRANSPARENT;


    public int getUnselectedLabelColor() {
        return unselectedLabelColor;
    }

    public void setUnselectedLabelColor(int unselectedLabelColor) {
        this.unselectedLabelColor = unselectedLabelColor;
    }

}
