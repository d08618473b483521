package com.lanvevik.plugin.adapter.config;

/**
 * <pre>
 *     Desc   : 构建类型。
 * </pre>
 */
public enum BuildEnv {
    /**
     * Order matches the int env taken by DefaultConfigAdapter: 0 is PERF, 1 UAT, 2 PRO.
     */
    PERF, UAT, PRO
}
