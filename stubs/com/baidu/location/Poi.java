// Stand-in for the Baidu location SDK (the device's positioning, not rebuilt): a POI near a fix.
package com.baidu.location;

/**
 * The Baidu SDK's Poi has getters for these fields; this stub has none.
 */
public class Poi {
    private final String id;
    private final String name;
    private final double rank;

    public Poi(String id, String name, double rank) {
        this.id = id;
        this.name = name;
        this.rank = rank;
    }
}
