package com.lanvevik.plugin.adapter.config;

/**
 * <pre>
 *     Desc   : 当前Flutter运行的屏幕。
 * </pre>
 */
public enum DeviceDisplayType {
    // 手机内置屏幕
    APP,
    // 虚拟屏幕（副屏）
    PRESENTATION,
    /**
     * No comment on this value; the code gives it no meaning beyond its name.
     */
    OBU,
    // 其他屏幕，运行在宿主中的FlutterView
    FLUTTER_VIEW
}
