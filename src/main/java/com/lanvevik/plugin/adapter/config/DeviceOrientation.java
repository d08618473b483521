package com.lanvevik.plugin.adapter.config;

/**
 * <pre>
 *     Desc   : 屏幕方向。
 * </pre>
 */
public enum DeviceOrientation {
    /**
     * Four orientations; BaseConfig defaults the device to PORTRAIT_UP and the presentation screen
     * to LANDSCAPE_LEFT.
     */
    PORTRAIT_UP,
    PORTRAIT_DOWN,
    LANDSCAPE_LEFT,
    LANDSCAPE_RIGHT
}
