package com.lanvevik.plugin.adapter.theme.data;

/**
 * 输入框主题配置
 */
public class InputDecorationTheme {
    /**
     * hintStyle	HintText样式	TextStyle
     */
    private  TextStyle hintStyle = new TextStyle();
}
