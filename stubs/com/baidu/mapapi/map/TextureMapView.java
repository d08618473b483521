// Stand-in for the Baidu map SDK (no registry serves it): a plain FrameLayout holding a BaiduMap; it follows the host's
// lifecycle calls.
package com.baidu.mapapi.map;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class TextureMapView extends FrameLayout {
    private final BaiduMapOptions options;
    private BaiduMap map;
    private boolean resumed;
    private boolean destroyed;

    public TextureMapView(Context context, BaiduMapOptions options) {
        super(context);
        this.options = options == null ? new BaiduMapOptions() : options;
    }

    public void onCreate(Context context, Bundle savedInstanceState) {
        map = new BaiduMap(this, options);
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onDestroy() {
        destroyed = true;
        map = null;
    }

    public boolean isResumed() {
        return resumed;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /**
     * Null before onCreate and after onDestroy, unlike the Baidu SDK, whose constructor already
     * builds the map.
     */
    public BaiduMap getMap() {
        return map;
    }

    public LogoPosition getLogoPosition() {
        return options.logoPosition;
    }
}
