package com.lanvevik.plugin.adapter.config;

/**
 * <pre>
 *     Desc   : 创建FlutterView的类型，全屏或半屏。
 * </pre>
 */
public enum FlutterViewType {
    /**
     * BaseConfig defaults to FULL_SCREEN.
     */
    FULL_SCREEN,
    HALF_SCREEN
}
