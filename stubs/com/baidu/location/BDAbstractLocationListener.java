// Stand-in for the Baidu location SDK (the device's positioning, not rebuilt): receives the fixes.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
