package com.lanvevik.qingpay.adapter;

/**
 * Every value should have an entry in LanvevikQingPaySDK's theme map. A value without one falls back
 * to LANVEVIK_NORMAL.
 */
public enum QingPayThemeEnum {
    /**
     * 默认主题
     */
    LANVEVIK_NORMAL,
    C53_ROSE_GOLD,
    C53_WINTER_OLYMPICS,
    C40_ROSE_GOLD,
    C40_WINTER_OLYMPICS,
    //C40
    C40_NORMAL,
    C35_NORMAL,
    X37_GOLD,
    X37_BLUE,
    H97_NORMAL,
    H97_LIGHT,
    H97_LIFT,
    MQB_NORMAL,
    IOT_NORMAL,
    AUDI_NORMAL,
    C62_NORMAL
}
