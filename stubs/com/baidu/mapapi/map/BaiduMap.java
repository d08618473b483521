// Stand-in for the Baidu map SDK (no registry serves it): a map that draws nothing (a renderer is not rebuilt) but keeps
// its state: type, traffic, POI labels, the device position, overlays and the camera. Each camera
// change is applied on the main looper and then reported to the status listener (start, change,
// finish); performMarkerClick plays a tap on a marker.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    private final TextureMapView view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Overlay> overlays = new ArrayList<>();
    private MapStatus mapStatus;
    private int mapType;
    private boolean trafficEnabled;
    private boolean showMapPoi = true;
    private MyLocationData myLocationData;
    private MyLocationConfiguration myLocationConfiguration;
    private OnMapStatusChangeListener statusListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;

    BaiduMap(TextureMapView view, BaiduMapOptions options) {
        this.view = view;
        mapType = options.mapType;
        mapStatus = withWindow(options.mapStatus);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        void onMapPoiClick(MapPoi poi);
    }

    /** The status with the visible window and bounds of this view at its zoom. */
    private MapStatus withWindow(MapStatus status) {
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        double degrees = MapStatusUpdateFactory.degreesPerPixel(status.zoom);
        status.bound = new LatLngBounds.Builder()
                .include(new LatLng(status.target.latitude + height / 2.0 * degrees, status.target.longitude + width / 2.0 * degrees))
                .include(new LatLng(status.target.latitude - height / 2.0 * degrees, status.target.longitude - width / 2.0 * degrees))
                .build();
        status.winRound = new WinRound();
        status.winRound.right = width;
        status.winRound.bottom = height;
        return status;
    }

    /**
     * The new status is applied in a single step with one change event. The SDK animates over time
     * and reports the intermediate statuses. Only the start overload that takes a reason is
     * called, always with reason 3.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        mainHandler.post(() -> {
            if (statusListener != null) {
                statusListener.onMapStatusChangeStart(mapStatus, 3);
            }
            mapStatus = withWindow(update.change.apply(mapStatus, Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1)));
            if (statusListener != null) {
                statusListener.onMapStatusChange(mapStatus);
                statusListener.onMapStatusChangeFinish(mapStatus);
            }
        });
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    public List<Overlay> addOverlays(List<OverlayOptions> options) {
        List<Overlay> added = new ArrayList<>();
        for (OverlayOptions option : options) {
            added.add(addOverlay(option));
        }
        return added;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
    }

    public List<Overlay> getOverlays() {
        return new ArrayList<>(overlays);
    }

    public void clear() {
        overlays.clear();
    }

    /** Plays a tap on a marker of this map, as the renderer would report it. */
    public boolean performMarkerClick(Marker marker) {
        return marker.clickable && overlays.contains(marker) && markerClickListener != null
                && markerClickListener.onMarkerClick(marker);
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /**
     * The listener is stored, but this stub never calls it, not even for a tap played by
     * performMarkerClick; the SDK calls it on map and POI taps.
     */
    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public boolean isShowMapPoi() {
        return showMapPoi;
    }

    public void showMapPoi(boolean show) {
        showMapPoi = show;
    }

    /** The location layer only changes what is drawn; the location data is kept. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public MyLocationData getLocationData() {
        return myLocationData;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    public MyLocationConfiguration getLocationConfiguration() {
        return myLocationConfiguration;
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
    }
}
