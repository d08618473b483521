/*
 * Theme brightness. Gson writes it by constant name, such as light.
 */
package com.lanvevik.plugin.adapter.theme;

/**
 * 主题亮度
 */
public enum Brightness {
    dark,
    light

}
