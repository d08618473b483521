package com.baidu.xclient.oaid.device;

/**
 * Device makers that have an identifier service of their own.
 */
public enum Manufacturer {
    OPPO("oppo"),
    VIVO("vivo"),
    XIAOMI("xiaomi"),
    HUA_WEI("huawei"),
    /**
     * UNSUPPORT has no name, so no string ever matches it; it is only the fallback.
     */
    UNSUPPORT(null);

    private final String makerName;

    Manufacturer(String makerName) {
        this.makerName = makerName;
    }

    /**
     * Matches Build.MANUFACTURER case-insensitively; never null.
     */
    public static Manufacturer fromManufacturer(String manufacturer) {
        for (Manufacturer maker : values()) {
            // A null argument matches nothing, because equalsIgnoreCase(null) is false.
            if (maker.makerName != null && maker.makerName.equalsIgnoreCase(manufacturer)) {
                return maker;
            }
        }
        return UNSUPPORT;
    }
}
