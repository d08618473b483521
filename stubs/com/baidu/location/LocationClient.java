// Stand-in for the Baidu location SDK (the device's positioning, not rebuilt): the client reports the device's current fix, which a run
// sets with setDeviceFix, on the main looper: once, or every scanSpan ms (1000 or more) until
// stop(). The device's fix is WGS-84; the client reports it in the option's coorType (gcj02 by default;
// points outside China stay as they are). Without a fix it reports "no fix" (62); without isNeedAddress
// the address is left out.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.lanvevik.plugin.map.utils.AdapterCoordinateConverter;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static BDLocation deviceFix;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            BDLocation fix = deviceFix == null ? new BDLocation() : inCoorType(deviceFix, option.coorType);
            if (!option.isNeedAddress) {
                fix.setAddr(null);
            }
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(fix);
            }
            if (started && option.scanSpan >= 1000 && !option.onceLocation) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    private static BDLocation inCoorType(BDLocation wgs84, String coorType) {
        BDLocation fix = new BDLocation(wgs84);
        LatLng point = new LatLng(wgs84.getLatitude(), wgs84.getLongitude());
        if ("bd09ll".equals(coorType)) {
            point = new CoordinateConverter().from(CoordinateConverter.CoordType.GPS).coord(point).convert();
        } else if (!"wgs84".equals(coorType)) {
            double[] gcj = AdapterCoordinateConverter.gps84_To_Gcj02(point.latitude, point.longitude);
            point = new LatLng(gcj[0], gcj[1]);
        }
        fix.setLatitude(point.latitude);
        fix.setLongitude(point.longitude);
        fix.setCoorType(coorType);
        return fix;
    }

    /**
     * The context is ignored here, whereas the Baidu SDK uses it to reach its location service.
     */
    public LocationClient(Context context) {
    }

    /** The device's position from now on, in WGS-84 (null: no fix). */
    public static void setDeviceFix(BDLocation fix) {
        deviceFix = fix;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void restart() {
        start();
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }
}
