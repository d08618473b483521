/*
 * Covers the map view's channel methods: construction from Dart's options, camera moves, display
 * settings, overlays, route drawing and coordinate conversion. Each test uses a fresh harness with
 * the default options, calls a method as Dart would and then reads the BaiduMap state or the calls
 * sent back to Dart. Arguments go either as a JSON string or as a map built by args, depending on
 * what the method reads. A missing map key makes the handler throw, and Dart then gets an error
 * reply.
 */
package com.lanvevik.plugin.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;

import com.lanvevik.plugin.map.bean.FlutterMapFile;
import com.lanvevik.plugin.map.bean.FlutterMarkerOption;

import io.flutter.embedding.engine.dart.DartExecutor;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MapViewTest {
    private final MapHarness harness = new MapHarness(MapHarness.OPTIONS);

    /**
     * Pairs up alternating keys and values. An odd count throws ArrayIndexOutOfBoundsException at
     * the last key, and a repeated key keeps its later value.
     */
    private static Map<String, Object> args(Object... keysAndValues) {
        Map<String, Object> args = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            args.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return args;
    }

    private MapStatus status() {
        return harness.map().getMapStatus();
    }

    @Test
    public void viewIsBuiltFromDartsOptionsReportsCameraMovesAndIsDestroyedOnDispose() throws Exception {
        // After the view is created, the SDK's global coordinate type is BD09LL, and the options'
        // LeftTop logo, zoom 12 and target latitude 22.54 show up on the view and its map status.
        assertEquals(CoordType.BD09LL, SDKInitializer.getCoordType());
        TextureMapView mapView = harness.mapView();
        // The view is resumed right after creation and is paused and destroyed on dispose further
        // down.
        assertTrue(mapView.isResumed());
        assertEquals(LogoPosition.logoPostionleftTop, mapView.getLogoPosition());
        assertEquals(12f, status().zoom, 0f);
        assertEquals(22.54, status().target.latitude, 1e-9);

        harness.call("zoomTo", args("zoom", 15.0));
        // One zoomTo produces exactly these three callbacks in order, and the finish call carries
        // the new status as JSON with its target in BD09LL.
        assertEquals("[onMapStatusChangeStart, onMapStatusChange, onMapStatusChangeFinish]", harness.sentMethods().toString());
        JSONObject finish = new JSONObject((String) harness.lastSent("onMapStatusChangeFinish").arguments);
        assertEquals(15, finish.getInt("zoom"));
        assertEquals("BD09LL", finish.getJSONObject("target").getString("coordType"));

        // Disposing id 3, the harness's view id, pauses and destroys the map view.
        harness.engine.getPlatformViewsController().disposeForDart(3);
        assertFalse(mapView.isResumed());
        assertTrue(mapView.isDestroyed());
    }

    @Test
    public void anEngineGoingAwayDestroysOnlyItsOwnMaps() {
        // Destroying one engine destroys the maps it created and leaves the other harness's map
        // alive, so views are tracked per engine.
        MapHarness other = new MapHarness(MapHarness.OPTIONS);
        harness.engine.destroy();
        assertTrue(harness.mapView().isDestroyed());
        assertFalse(other.mapView().isDestroyed());
    }

    @Test
    public void cameraCallsMoveTheMap() throws Exception {
        // From the default zoom 12, zoomIn gives 13, zoomOut returns to 12 and zoomBy -2 gives 10.
        harness.call("zoomIn", null);
        assertEquals(13f, status().zoom, 0f);
        harness.call("zoomOut", null);
        harness.call("zoomBy", args("amount", -2.0));
        assertEquals(10f, status().zoom, 0f);
        LatLng before = status().target;
        // Zooming in by 1 about screen point (0,0), the top-left corner, pulls the centre up and
        // left, so latitude rises and longitude falls.
        harness.call("zoomByWithFocus", args("amount", 1.0, "focus", "{\"x\":0,\"y\":0}"));
        assertEquals(11f, status().zoom, 0f);
        assertTrue(status().target + " from " + before, status().target.latitude > before.latitude && status().target.longitude < before.longitude);
        before = status().target;
        // Scrolling 100 px to the right moves the target east.
        harness.call("scrollBy", args("xPixel", 100, "yPixel", 0));
        assertTrue(status().target.longitude > before.longitude);

        harness.call("newLatLng", MapHarness.point(31.23, 121.47, "BD09LL"));
        assertEquals(121.47, status().target.longitude, 1e-9);
        // newLatLngZoom takes a map holding a JSON point and a zoom, while newMapStatus takes one
        // JSON object with zoom, rotate, overlook and target.
        harness.call("newLatLngZoom", args("latLng", MapHarness.point(30.0, 120.0, "BD09LL"), "zoom", 17.0));
        assertEquals(17f, status().zoom, 0f);
        assertEquals(30.0, status().target.latitude, 1e-9);
        harness.call("newMapStatus", "{\"zoom\":9,\"rotate\":30,\"overlook\":-10,\"target\":" + MapHarness.point(39.9, 116.4, "BD09LL") + "}");
        assertEquals(30f, status().rotate, 0f);

        String bounds = "{\"northeast\":" + MapHarness.point(40.0, 117.0, "BD09LL") + ",\"southwest\":" + MapHarness.point(39.0, 116.0, "BD09LL") + "}";
        // Fitting bounds of 39 to 40 by 116 to 117 centres the map on their midpoint, latitude
        // 39.5, and the visible bound contains a point near the south-west corner.
        harness.call("newLatLngBounds", bounds);
        assertEquals(39.5, status().target.latitude, 1e-9);
        assertTrue(status().bound.contains(new LatLng(39.1, 116.1)));
        harness.call("newLatLngBoundsPadding", args("bounds", bounds, "paddingLeft", 10, "paddingTop", 10, "paddingRight", 10, "paddingBottom", 10));
        // The padded and sized variants take a map with the same bounds JSON, and the centre
        // longitude stays at the midpoint, 116.5.
        harness.call("newLatLngBoundsWH", args("bounds", bounds, "width", 400, "height", 300));
        assertEquals(116.5, status().target.longitude, 1e-9);
        // The JSON text null gives an error reply whose code reads bounds is null.
        assertEquals("bounds is null", harness.call("newLatLngBounds", "null").errorCode);

        // buildLatLngBounds takes a point list and returns the box that encloses it: north-east
        // latitude 22.7 and south-west longitude 113.9, taken from the two corners.
        DartExecutor.Reply built = harness.call("buildLatLngBounds",
                "[" + MapHarness.point(22.5, 113.9, "BD09LL") + "," + MapHarness.point(22.7, 114.1, "BD09LL") + "]");
        JSONObject built1 = new JSONObject((String) built.value);
        assertEquals(22.7, built1.getJSONObject("northeast").getDouble("latitude"), 1e-9);
        assertEquals(113.9, built1.getJSONObject("southwest").getDouble("longitude"), 1e-9);
    }

    @Test
    public void displaySettingsReachTheMap() {
        BaiduMap map = harness.map();
        // Map type, traffic and POI visibility take maps, while location data and configuration
        // take JSON strings; all five are read back from BaiduMap below.
        harness.call("setMapType", args("mapType", BaiduMap.MAP_TYPE_SATELLITE));
        harness.call("setTrafficEnabled", args("enable", true));
        harness.call("showMapPoi", args("show", false));
        harness.call("setMyLocationData", "{\"accuracy\":12.5,\"direction\":90,\"speed\":3,\"satellitesNum\":7,\"latLng\":"
                + MapHarness.point(22.6, 114.0, "BD09LL") + "}");
        harness.call("setMyLocationConfiguration", "{\"locationMode\":\"COMPASS\",\"enableDirection\":false}");

        assertEquals(BaiduMap.MAP_TYPE_SATELLITE, map.getMapType());
        assertTrue(map.isTrafficEnabled());
        assertFalse(map.isShowMapPoi());
        assertEquals(12.5f, map.getLocationData().accuracy, 0f);
        assertEquals(22.6, map.getLocationData().latitude, 1e-9);
        assertEquals(MyLocationConfiguration.LocationMode.COMPASS, map.getLocationConfiguration().locationMode);
        assertFalse(map.getLocationConfiguration().enableDirection);

        // a missing argument makes the handler throw: Dart gets the engine's error reply
        DartExecutor.Reply missing = harness.call("showMapPoi", args());
        // The empty map has no show key, so Dart gets the engine's generic error and POIs stay
        // hidden from the earlier call.
        assertEquals(DartExecutor.Status.ERROR, missing.status);
        assertEquals("error", missing.errorCode);
        assertFalse(map.isShowMapPoi());
    }

    @Test
    public void overlaysAreDrawnClickedAndCleared() throws Exception {
        BaiduMap map = harness.map();
        // Icons name assets by schema and source; a focusIcon replaces the marker's icon while
        // that marker is the one last clicked.
        String icon = "{\"schema\":\"ASSET\",\"source\":\"SDK_Default_Icon_Start.png\"}";
        String focus = "{\"schema\":\"ASSET\",\"source\":\"SDK_Default_Icon_End.png\"}";
        harness.call("addMarkers", "[{\"poiUid\":\"gas-1\",\"icon\":" + icon + ",\"focusIcon\":" + focus + ",\"position\":"
                + MapHarness.point(22.55, 113.96, "BD09LL") + "},{\"poiUid\":\"gas-2\",\"icon\":" + icon + ",\"icons\":[" + icon + "],\"position\":"
                + MapHarness.point(22.56, 113.97, "BD09LL") + "}]");
        List<Overlay> markers = map.getOverlays();
        assertEquals(2, markers.size());
        Marker first = (Marker) markers.get(0);
        BitmapDescriptor normal = first.getIcon();
        assertNotNull(normal);
        // Clicking the first marker sends its poiUid to Dart and swaps its icon for the focus
        // icon.
        map.performMarkerClick(first);
        assertEquals("gas-1", harness.lastSent("onMarkerClick").arguments);
        assertNotSame(normal, first.getIcon());
        // Clicking another marker restores the first marker's normal icon.
        map.performMarkerClick((Marker) markers.get(1));
        assertEquals(normal, first.getIcon());
        // a marker's option, unset numbers and all, survives a copy of its extra info through a parcel
        Parcel parcel = Parcel.obtain();
        ((Marker) markers.get(1)).getExtraInfo().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The option sits in the marker's extra info under the key option and is read back with
        // the bean's class loader, which unparcelling a Parcelable from a Bundle needs.
        FlutterMarkerOption copy = parcel.readBundle(FlutterMarkerOption.class.getClassLoader()).getParcelable("option");
        parcel.recycle();
        assertEquals(1, copy.getIcons().length);
        // The copied icon still produces a bitmap descriptor.
        assertNotNull(FlutterMapFile.createBitmapDescriptor(copy.getIcons()[0]));

        // clearOverlay removes every overlay, markers included.
        harness.call("clearOverlay", null);
        assertTrue(map.getOverlays().isEmpty());
        // drawPoints takes a color string and a JSON point list. Three points give three overlays
        // with the polyline at index 2, and the camera ends at latitude 22.6, halfway between the
        // ends.
        harness.call("drawPoints", args("color", "0xFFFF0000", "points", "[" + MapHarness.point(22.5, 113.9, "BD09LL")
                + "," + MapHarness.point(22.6, 114.0, "BD09LL") + "," + MapHarness.point(22.7, 114.1, "BD09LL") + "]"));
        List<Overlay> drawn = map.getOverlays();
        assertEquals(3, drawn.size());
        Polyline line = (Polyline) drawn.get(2);
        assertEquals(0xFFFF0000, line.getColor());
        assertEquals(3, line.getPoints().size());
        assertNotNull(((Marker) drawn.get(0)).getIcon());
        assertEquals(22.6, status().target.latitude, 1e-9);

        // A real 4x4 PNG is written to a temp file because addMarker's markType is the path of the
        // marker image.
        File png = File.createTempFile("mark", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        harness.call("addMarker", args("markType", png.getPath(), "point", MapHarness.point(23.0, 113.0, "BD09LL")));
        // After addMarker the map holds only this marker, so what was drawn before is gone.
        assertEquals(1, map.getOverlays().size());
        assertEquals(23.0, ((Marker) map.getOverlays().get(0)).getPosition().latitude, 1e-9);
    }

    @Test
    public void drivingAndWalkingRoutesAreDrawnAndShown() throws Exception {
        BaiduMap map = harness.map();
        String from = "{\"location\":" + MapHarness.point(22.50, 113.90, "BD09LL") + "}";
        String to = "{\"location\":" + MapHarness.point(22.60, 114.10, "BD09LL") + "}";
        // A driving route between two locations draws three overlays, the first a polyline of 11
        // points, and centres the camera halfway, at 22.55 by 114.0.
        harness.call("drivingSearch", args("from", from, "to", to));
        List<Overlay> route = map.getOverlays();
        assertEquals(3, route.size());
        assertEquals(11, ((Polyline) route.get(0)).getPoints().size());
        assertEquals(22.55, status().target.latitude, 1e-9);
        assertEquals(114.0, status().target.longitude, 1e-9);

        // named places stand where the geocoder puts them
        JSONObject park = new JSONObject((String) harness.call("geoCode", "{\"mCity\":\"深圳\",\"mAddress\":\"欢乐谷\"}").value)
                .getJSONObject("location");
        // The park's geocoded location, fetched just above, is what the route's last point is
        // compared with; clearOverlay empties the map before the second route.
        harness.call("clearOverlay", null);
        // Places given by city and name are geocoded before routing, so the line's 11th point is
        // the destination's geocoded location.
        harness.call("drivingSearch", args("from", "{\"city\":\"深圳\",\"name\":\"世界之窗\"}", "to", "{\"city\":\"深圳\",\"name\":\"欢乐谷\"}"));
        List<LatLng> line = ((Polyline) map.getOverlays().get(0)).getPoints();
        assertEquals(11, line.size());
        assertEquals(park.getDouble("latitude"), line.get(10).latitude, 1e-9);
        assertEquals(park.getDouble("longitude"), line.get(10).longitude, 1e-9);

        harness.call("clearOverlay", null);
        // A walking search to an empty destination draws nothing, and a full pair draws three
        // overlays, as driving does.
        harness.call("walkingSearch", args("from", to, "to", "{}"));
        assertTrue(map.getOverlays().isEmpty());
        harness.call("walkingSearch", args("from", to, "to", from));
        assertEquals(3, map.getOverlays().size());
    }

    @Test
    public void pointsFromDartReachTheSdkInBd09ll() {
        // published vectors: WGS-84 (39.914266, 116.403988) is BD-09 (39.92196580126834, 116.41661560068297),
        // GCJ-02 (39.915, 116.404) is BD-09 (39.92133699351021, 116.41036949371029)
        harness.call("newLatLng", MapHarness.point(39.914266, 116.403988, "WGS84"));
        // The WGS84 point reaches the map converted to BD09LL, matching the first published pair
        // to within 1e-6; the GCJ02 point below matches the second pair.
        assertEquals(39.92196580126834, status().target.latitude, 1e-6);
        assertEquals(116.41661560068297, status().target.longitude, 1e-6);
        harness.call("newLatLng", MapHarness.point(39.915, 116.404, "GCJ02"));
        assertEquals(39.92133699351021, status().target.latitude, 1e-6);
        assertEquals(116.41036949371029, status().target.longitude, 1e-6);
        // abroad the point is taken as GPS, and GPS abroad is not offset
        harness.call("newLatLng", MapHarness.point(48.85, 2.35, "GCJ02"));
        // GCJ02 input abroad is left unchanged to within 1e-9, and so is a WGS84 point in Paris.
        assertEquals(48.85, status().target.latitude, 1e-9);
        harness.call("newLatLng", MapHarness.point(48.8566, 2.3522, "WGS84"));
        assertEquals(48.8566, status().target.latitude, 1e-9);
        assertEquals(2.3522, status().target.longitude, 1e-9);
    }
}
