/*
 * Hosts a map inside a Flutter platform view and bridges it to Dart over one method channel per
 * view id. The constructor only parses the JSON options and prepares an empty container. The map
 * itself is built the first time the Flutter view attaches, and later attaches only resume it.
 * Dart calls arrive in onMethodCall, which decodes JSON-string arguments with Gson and dispatches
 * to private helpers that drive the shared map instance. Map events such as status changes, marker
 * clicks and centre-point reverse geocodes flow back to Dart through invokeMethod on the same
 * channel. Searches either use one lazily created route planner that draws on the map, or a fresh
 * search object per call that answers once and then destroys itself.
 */
package com.lanvevik.plugin.map;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvevik.plugin.map.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.lanvevik.plugin.map.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.lanvevik.plugin.map.bean.FlutterGeoCodeResult;
import com.lanvevik.plugin.map.bean.FlutterLatLng;
import com.lanvevik.plugin.map.bean.FlutterLatLngBounds;
import com.lanvevik.plugin.map.bean.FlutterMapFile;
import com.lanvevik.plugin.map.bean.FlutterMapLocationData;
import com.lanvevik.plugin.map.bean.FlutterMapOptions;
import com.lanvevik.plugin.map.bean.FlutterMapStatus;
import com.lanvevik.plugin.map.bean.FlutterMarkerOption;
import com.lanvevik.plugin.map.bean.FlutterPlanNode;
import com.lanvevik.plugin.map.bean.FlutterPoiBoundSearchOption;
import com.lanvevik.plugin.map.bean.FlutterPoiNearbySearchOption;
import com.lanvevik.plugin.map.bean.FlutterPoiResult;
import com.lanvevik.plugin.map.bean.FlutterReverseGeoCodeOption;
import com.lanvevik.plugin.map.bean.FlutterReverseGeoCodeResult;
import com.lanvevik.plugin.map.bean.FlutterSuggestionInfo;
import com.lanvevik.plugin.map.bean.FlutterSuggestionSearchOption;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds one map per platform view; every map helper below dereferences baiduMap, so they assume
 * initMapView has already run for this view.
 */
public class MapPlatformView implements PlatformView, MethodChannel.MethodCallHandler {
    /**
     * Channel named after the view id, so each map view on the Dart side talks to its own handler;
     * it is both the inbound call route and the outbound event route.
     */
    private final MethodChannel methodChannel;
    private BaiduMap baiduMap;
    private TextureMapView mapView;
    private FrameLayout rootView;
    private Gson gson = new Gson();
    /**
     * Set once initMapView has built the map; onFlutterViewAttached uses it to choose between
     * first-time creation and a plain resume.
     */
    private boolean isInit = false;
    /**
     * Marker currently shown with its focus icons; the click listener restores its normal icons
     * when another marker is clicked, and it is reset whenever overlays are cleared or replaced.
     */
    private Marker focusMarker = null;

    //=============== 路径规划 ========================
    private RoutePlanSearch routePlanSearch;

    /**
     * Options decoded from the creation JSON; read at map creation and again on every finished map
     * move to decide whether the centre point is reverse geocoded.
     */
    private FlutterMapOptions fluMapOptions;

    public MapPlatformView(Context context, BinaryMessenger messenger, int viewId, String options) {
        // Only stores the parsed options here; no map exists until the Flutter view attaches, so
        // map calls must not arrive before that.
        this.fluMapOptions = gson.fromJson(options, FlutterMapOptions.class);
        // The FrameLayout is returned by getView at once and the map view is added into it later,
        // letting Flutter embed the view before the map exists.
        rootView = new FrameLayout(context);
        // For view id 3, the channel name ends in mapview_3.
        methodChannel = new MethodChannel(messenger, "com.lanvevik.api.map/mapview_" + viewId);
        methodChannel.setMethodCallHandler(this);
    }

    /**
     * Builds the map view from the stored options, wires every listener that forwards events to
     * Dart, enables the location layer and places the map into the root container; the context
     * comes from the attached Flutter view.
     */
    private void initMapView(Context context) {
        BaiduMapOptions mapOptions = FlutterMapOptions.Converter.flutterToMapOptions(fluMapOptions);
        mapView = new TextureMapView(context, mapOptions);
        // Creation and resume are driven here by hand, with a null saved-state bundle, since no
        // activity lifecycle reaches this view directly.
        mapView.onCreate(context, null);
        mapView.onResume();
        Log.e("cc_flutter", " MapPlatformView...initMapView,mapview.create=" + mapView);
        baiduMap = mapView.getMap();
        // Clears any overlays so the map starts empty before listeners are attached.
        baiduMap.clear();
        // Plain map taps and taps on built-in map points of interest are accepted but nothing is
        // forwarded to Dart.
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {// 点击地图库的poi事件
            }
        });
        // Every status callback converts the SDK MapStatus into the Flutter bean and sends it as a
        // JSON string; Dart receives start, change and finish events under three method names.
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            /**
             * 地图状态改变开始时调用。
             *
             * @param mapStatus 当前地图状态
             */
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                Log.d("map_flutter", "onMapStatusChangeStart," + mapStatus.toString());
                FlutterMapStatus flutterMapStatus = FlutterMapStatus.Converter.mapStatusToFlutter(mapStatus);
                methodChannel.invokeMethod("onMapStatusChangeStart", gson.toJson(flutterMapStatus));
            }

            /**
             * 地图状态改变开始时调用。
             *
             * @param mapStatus 当前地图状态
             * @param reason    开始改变的原因
             */
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {
                // The reason code is only logged; Dart gets the same "onMapStatusChangeStart"
                // payload from both start overloads, so it cannot tell them apart.
                Log.d("map_flutter", "onMapStatusChangeStart," + mapStatus.toString() + "," + reason);
                FlutterMapStatus flutterMapStatus = FlutterMapStatus.Converter.mapStatusToFlutter(mapStatus);
                methodChannel.invokeMethod("onMapStatusChangeStart", gson.toJson(flutterMapStatus));
            }

            /**
             * 地图状态改变时调用。
             *
             * @param mapStatus 当前地图状态
             */
            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                FlutterMapStatus flutterMapStatus = FlutterMapStatus.Converter.mapStatusToFlutter(mapStatus);
                methodChannel.invokeMethod("onMapStatusChange", gson.toJson(flutterMapStatus));
            }

            /**
             * 地图状态改变完成时调用。
             *
             * @param mapStatus 当前地图状态
             */
            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                FlutterMapStatus flutterMapStatus = FlutterMapStatus.Converter.mapStatusToFlutter(mapStatus);
                methodChannel.invokeMethod("onMapStatusChangeFinish", gson.toJson(flutterMapStatus));
                // Only when the option is on, a reverse geocode of the new map center is started
                // after each finished move. Each move creates a new GeoCoder, destroyed once it
                // has answered.
                if (fluMapOptions.isOpenSearchCenterPoi() && mapStatus != null) {
                    GeoCoder geoCoder = GeoCoder.newInstance();
                    geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                        @Override
                        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

                        }

                        @Override
                        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                            // Reports points only when status is zero and the list has entries; a
                            // success is sent as a JSON string of the point list, while any other
                            // outcome sends an empty ArrayList, so Dart receives either a string
                            // or a list under the same method name.
                            if (result.status == 0 && result.getPoiList() != null && result.getPoiList().size() > 0) {
                                FlutterReverseGeoCodeResult reverseGeoCodeResult = FlutterReverseGeoCodeResult.Converter.reverseResultToFlutter(result);
                                methodChannel.invokeMethod("searchCenterPoiSuccess", gson.toJson(reverseGeoCodeResult.getPoiList()));
                            } else {
                                methodChannel.invokeMethod("searchCenterPoiSuccess", new ArrayList<>());
                            }
                            geoCoder.destroy();

                        }
                    });
                    // Search is centred on the map target after the move, first page (index 0), up
                    // to 20 results, radius 1000.
                    geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                            .location(mapStatus.target)
                            .pageSize(20)
                            .pageNum(0)
                            .radius(1000));
                }
            }
        });

        // On a click, the clicked marker switches to its focus icon and focus icon frames, and the
        // previously focused marker, if different, switches back to its normal icon and frames;
        // the Dart side receives the marker's poi uid.
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The original Flutter option travels with each marker as a Parcelable under the
                // key "option"; markers without it still become the focused marker but get no icon
                // change and send no event.
                Bundle extraInfo = marker.getExtraInfo();
                FlutterMarkerOption flutterMarkerOption = null;
                if (extraInfo != null) {
                    flutterMarkerOption = extraInfo.getParcelable("option");
                }
                if (flutterMarkerOption != null) {
                    methodChannel.invokeMethod("onMarkerClick", flutterMarkerOption.getPoiUid());
                    marker.setIcon(FlutterMarkerOption.Converter.getBitmapDesc(flutterMarkerOption.getFocusIcon()));
                    // The frame list replaces the single icon only when it is non-empty, so a
                    // marker with one focus icon and no frames keeps the single icon.
                    FlutterMapFile[] focusIcons = flutterMarkerOption.getFocusIcons();
                    if (focusIcons != null && focusIcons.length > 0) {
                        ArrayList<BitmapDescriptor> icons = new ArrayList<>();
                        for (FlutterMapFile file : focusIcons) {
                            icons.add(FlutterMarkerOption.Converter.getBitmapDesc(file));
                        }
                        marker.setIcons(icons);
                    }
                }
                // Clicking the already-focused marker again skips the restore step, so it keeps
                // its focus icons.
                if (focusMarker != null && focusMarker != marker) {
                    FlutterMarkerOption focusOption = null;
                    extraInfo = focusMarker.getExtraInfo();
                    if (extraInfo != null) {
                        focusOption = extraInfo.getParcelable("option");
                    }
                    if (focusOption != null) {
                        focusMarker.setIcon(FlutterMarkerOption.Converter.getBitmapDesc(focusOption.getIcon()));
                        FlutterMapFile[] focusIcons = focusOption.getIcons();
                        if (focusIcons != null && focusIcons.length > 0) {
                            ArrayList<BitmapDescriptor> icons = new ArrayList<>();
                            for (FlutterMapFile file : focusIcons) {
                                icons.add(FlutterMarkerOption.Converter.getBitmapDesc(file));
                            }
                            focusMarker.setIcons(icons);
                        }
                    }
                }
                // Remembers the clicked marker so the next click on a different one can restore
                // it.
                focusMarker = marker;
                return false;
            }
        });

        // 设置定位配置
        MyLocationConfiguration configuration = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL,
                true, null);
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setMyLocationConfiguration(configuration);

        // The map fills the FrameLayout so it tracks whatever size Flutter gives the platform
        // view.
        mapView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.addView(mapView);
        // Set only after the view is attached to the container, so a failure above leaves the next
        // attach to retry creation.
        isInit = true;
    }

    /**
     * Pauses, clears and destroys the map and the route search, stops taking calls, then drops
     * the references. isInit stays true, so a later onFlutterViewAttached would call onResume on
     * a null mapView. The converter release runs even when the map was never created.
     */
    public void onDestroy() {
        Log.e("cc_flutter", "MapPlatformView...onDestroy......");
        if (mapView != null) {
            mapView.onPause();
            baiduMap.clear();
            baiduMap.setMyLocationEnabled(false);
            mapView.onDestroy();
            mapView = null;
            focusMarker = null;
        }
        if (routePlanSearch != null) {
            routePlanSearch.destroy();
            routePlanSearch = null;
        }
        // Removing the handler stops further Dart calls from reaching a map whose references are
        // being dropped.
        methodChannel.setMethodCallHandler(null);
        // Releases converter-held resources shared by marker conversion; it runs on every destroy,
        // including for a view whose map was never created.
        FlutterMarkerOption.Converter.release();
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void onFlutterViewAttached(View flutterView) {
        Log.e("cc_flutter", "MapPlatformView...onFlutterViewAttached......");
        if (!isInit) {
            initMapView(flutterView.getContext());
        } else {
            Log.e("cc_flutter", "MapPlatformView...mapView.onResume()......");
            mapView.onResume();
        }
    }

    @Override
    public void onFlutterViewDetached() {
        Log.e("cc_flutter", "MapPlatformView...onFlutterViewDetached......");
        mapView.onPause();
    }

    @Override
    public void dispose() {
        Log.e("cc_flutter", "MapPlatformView...dispose......");
        onDestroy();
    }

    @Override
    public void onInputConnectionLocked() {
        Log.e("cc_flutter", "MapPlatformView...onInputConnectionLocked......");
    }

    @Override
    public void onInputConnectionUnlocked() {
        Log.e("cc_flutter", "MapPlatformView...onInputConnectionUnlocked......");
    }

    @Override
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        Log.e("flutter", "onMethodCall..." + methodCall.method);
        switch (methodCall.method) {
            case "setMyLocationData":
                FlutterMapLocationData locationData = gson.fromJson((String) methodCall.arguments, FlutterMapLocationData.class);
                setMyLocationData(locationData, result);
                break;
            case "setMyLocationConfiguration":
                // The SDK configuration class is decoded directly by Gson from the JSON, without a
                // Flutter bean in between.
                MyLocationConfiguration configuration = gson.fromJson((String) methodCall.arguments, MyLocationConfiguration.class);
                setMyLocationConfiguration(configuration, result);
                break;
            case "drivingSearch":
                FlutterPlanNode from = gson.fromJson((String) methodCall.argument("from"), FlutterPlanNode.class);
                FlutterPlanNode to = gson.fromJson((String) methodCall.argument("to"), FlutterPlanNode.class);
                drivingSearch(from, to, result);
                break;
            case "showMapPoi":
                // The value is unboxed to a primitive boolean, so the "show" argument must be
                // present.
                boolean show = methodCall.argument("show");
                showMapPoi(show, result);
                break;
            case "zoomTo":
                // Dart doubles arrive as Double and are narrowed to float, e.g. 15.5 becomes
                // 15.5f.
                float zoom = ((Double) methodCall.argument("zoom")).floatValue();
                zoomTo(zoom, result);
                break;
            case "zoomOut":
                zoomOut(result);
                break;
            case "zoomIn":
                zoomIn(result);
                break;
            case "zoomByWithFocus":
                // Dart doubles arrive as Double, as for "zoomBy".
                float zoomByAmount = ((Double) methodCall.argument("amount")).floatValue();
                // Gson maps a JSON object with x and y fields onto android.graphics.Point, giving
                // the screen pixel the zoom centres on.
                Point focus = gson.fromJson((String) methodCall.argument("focus"), Point.class);
                zoomByWithFocus(zoomByAmount, focus, result);
                break;
            case "zoomBy":
                float amount = ((Double) methodCall.argument("amount")).floatValue();
                zoomBy(amount, result);
                break;
            case "scrollBy":
                // Pixel offsets arrive as Integer and are unboxed when passed to scrollBy, so both
                // must be present.
                Integer dx = methodCall.argument("xPixel");
                Integer dy = methodCall.argument("yPixel");
                scrollBy(dx, dy, result);
                break;
            case "newMapStatus":
                FlutterMapStatus mapStatus = gson.fromJson((String) methodCall.arguments, FlutterMapStatus.class);
                newMapStatus(mapStatus, result);
                break;
            case "newLatLngZoom":
                FlutterLatLng flatLng = gson.fromJson((String) methodCall.argument("latLng"), FlutterLatLng.class);
                // Dart doubles arrive as Double, as for "zoomTo".
                float zoomValue = ((Double) methodCall.argument("zoom")).floatValue();
                newLatLngZoom(flatLng, zoomValue, result);
                break;
            case "newLatLngBoundsPadding":
                FlutterLatLngBounds fLatLngBounds = gson.fromJson((String) methodCall.argument("bounds"), FlutterLatLngBounds.class);
                // Padding values are unboxed straight into int, so all four keys are required.
                int left = methodCall.argument("paddingLeft");
                int top = methodCall.argument("paddingTop");
                int right = methodCall.argument("paddingRight");
                int bottom = methodCall.argument("paddingBottom");
                newLatLngBounds(fLatLngBounds, left, top, right, bottom, result);
                break;
            case "newLatLngBoundsWH":
                // Reuses the bounds variable declared in the padding case, since switch cases
                // share one scope.
                fLatLngBounds = gson.fromJson((String) methodCall.argument("bounds"), FlutterLatLngBounds.class);
                int w = methodCall.argument("width");
                int h = methodCall.argument("height");
                newLatLngBounds(fLatLngBounds, w, h, result);
                break;
            case "newLatLngBounds":
                FlutterLatLngBounds flutterLatLngBounds = gson.fromJson((String) methodCall.arguments, FlutterLatLngBounds.class);
                newLatLngBounds(flutterLatLngBounds, result);
                break;
            case "newLatLng":
                FlutterLatLng flutterLatLng = gson.fromJson((String) methodCall.arguments, FlutterLatLng.class);
                newLatLng(flutterLatLng, result);
                break;
            case "requestSuggestion":
                FlutterSuggestionSearchOption query = gson.fromJson((String) methodCall.arguments, FlutterSuggestionSearchOption.class);
                requestSuggestion(query, result);
                break;
            case "searchPoiInBound":
                FlutterPoiBoundSearchOption poiBound = gson.fromJson((String) methodCall.arguments, FlutterPoiBoundSearchOption.class);
                searchPoiInBound(poiBound, result);
                break;
            case "searchPoiNearby":
                FlutterPoiNearbySearchOption poiNearby = gson.fromJson((String) methodCall.arguments, FlutterPoiNearbySearchOption.class);
                searchPoiNearby(poiNearby, result);
                break;
            case "searchPoiInCity":
                // Like geoCode below, this decodes the SDK option type directly from JSON.
                PoiCitySearchOption poiCity = gson.fromJson((String) methodCall.arguments, PoiCitySearchOption.class);
                searchPoiInCity(poiCity, result);
                break;
            case "geoCode":
                GeoCodeOption geoCode = gson.fromJson((String) methodCall.arguments, GeoCodeOption.class);
                geoCode(geoCode, result);
                break;
            case "reverseGeoCode":
                FlutterReverseGeoCodeOption flutterReverseGeoCode = gson.fromJson((String) methodCall.arguments, FlutterReverseGeoCodeOption.class);
                reverseGeoCode(flutterReverseGeoCode, result);
                break;
            case "setTrafficEnabled":
                boolean enable = methodCall.argument("enable");
                setTrafficEnabled(enable, result);
                break;
            case "setMapType":
                int mapType = methodCall.argument("mapType");
                setMapType(mapType, result);
                break;
            case "drawPoints":
                Log.e("flutter", "drawPoints..." + methodCall.argument("points"));
                // The points argument is a JSON array string decoded into a typed list through a
                // TypeToken, so Gson keeps the element type.
                List<FlutterLatLng> points = gson.fromJson((String) methodCall.argument("points"), new TypeToken<List<FlutterLatLng>>() {
                }.getType());
                // The colour string is passed through unparsed; drawPoints strips its first two
                // characters and reads the rest as hex.
                drawPoints(methodCall.argument("color"), points, result);
                break;
            case "addMarker":
                String markType = methodCall.argument("markType");
                FlutterLatLng point = gson.fromJson((String) methodCall.argument("point"), FlutterLatLng.class);
                addMarker(markType, point, result);
                break;
            case "walkingSearch": // 步行路径规划
                FlutterPlanNode walkFrom = gson.fromJson((String) methodCall.argument("from"), FlutterPlanNode.class);
                FlutterPlanNode walkTo = gson.fromJson((String) methodCall.argument("to"), FlutterPlanNode.class);
                walkingSearch(walkFrom, walkTo, result);
                break;
            case "clearOverlay":
                clearOverlay();
                // The reply is sent here rather than inside clearOverlay, which takes no Result.
                result.success(null);
                break;
            case "addMarkers":
                // The whole argument is a JSON array of marker options; each keeps its own icons
                // for the click listener.
                List<FlutterMarkerOption> fluMarkerOpts = gson.fromJson((String) methodCall.arguments, new TypeToken<List<FlutterMarkerOption>>() {
                }.getType());
                addMarkers(fluMarkerOpts, result);
                break;
            case "buildLatLngBounds":
                List<FlutterLatLng> fluLatLngs = gson.fromJson((String) methodCall.arguments, new TypeToken<List<FlutterLatLng>>() {
                }.getType());
                buildLatLngBounds(fluLatLngs, result);
                break;
            default:
                result.notImplemented();
                break;
        }
    }

    /***********************************************************************************************
     *                          以下是地图的配置方法实现
     *********************************************************************************************/
    private void setMyLocationData(FlutterMapLocationData flutterMapLocationData, MethodChannel.Result result) {
        MyLocationData data = FlutterMapLocationData.Converter.flutterToMyLocationData(flutterMapLocationData);
        baiduMap.setMyLocationData(data);
        result.success(null);
    }

    private void setMyLocationConfiguration(MyLocationConfiguration configuration, MethodChannel.Result result) {
        baiduMap.setMyLocationConfiguration(configuration);
        result.success(null);
    }

    /**
     * Creates the shared route planner on first use and installs its listener once; later calls
     * return early so the same instance and listener serve every route search until onDestroy.
     */
    private void initRoutePlanSearch() {
        if (routePlanSearch == null) {
            routePlanSearch = RoutePlanSearch.newInstance();
        } else {
            return;
        }
        OnGetRoutePlanResultListener listener = new OnGetRoutePlanResultListener() {
            // Draws the first walking route returned, then zooms to fit it; an empty or missing
            // route list draws nothing and nothing is reported to Dart.
            @Override
            public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
                WalkingRouteOverlay overlay = new WalkingRouteOverlay(baiduMap);
                if (walkingRouteResult.getRouteLines() != null && walkingRouteResult.getRouteLines().size() > 0) {
                    WalkingRouteLine line = walkingRouteResult.getRouteLines().get(0);
                    overlay.setData(line);
                    overlay.addToMap();
                    overlay.zoomToSpan();
                }
            }

            @Override
            public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
            }

            @Override
            public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {
            }

            // Same handling for driving: the first route line only is drawn and the camera zooms
            // to its extent.
            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
                DrivingRouteOverlay overlay = new DrivingRouteOverlay(baiduMap);
                if (drivingRouteResult.getRouteLines() != null && drivingRouteResult.getRouteLines().size() > 0) {
                    DrivingRouteLine line = drivingRouteResult.getRouteLines().get(0);
                    overlay.setData(line);
                    overlay.addToMap();
                    overlay.zoomToSpan();
                }
            }

            @Override
            public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {
            }

            @Override
            public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
            }
        };
        routePlanSearch.setOnGetRoutePlanResultListener(listener);
    }

    /**
     * 驾车路径规划请求
     *
     * @param from
     * @param to
     * @param result
     */
    private void drivingSearch(FlutterPlanNode from, FlutterPlanNode to, MethodChannel.Result result) {
        // The planner answers asynchronously, so Dart gets success as soon as the request is sent,
        // before any route is drawn; a failed search is never reported back.
        initRoutePlanSearch();
        routePlanSearch.drivingSearch(new DrivingRoutePlanOption()
                .trafficPolicy(DrivingRoutePlanOption.DrivingTrafficPolicy.ROUTE_PATH_AND_TRAFFIC)
                .from(FlutterPlanNode.Converter.flutterToPlanNode(from))
                .to(FlutterPlanNode.Converter.flutterToPlanNode(to)));
        result.success(null);
    }

    private void showMapPoi(boolean show, MethodChannel.Result result) {
        baiduMap.showMapPoi(show);
        result.success(null);
    }

    /**
     * All camera helpers below animate rather than jump, and reply success once the animation has
     * been started, not when it ends.
     */
    private void zoomTo(float zoom, MethodChannel.Result result) {
        baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(zoom));
        result.success(null);
    }

    private void zoomOut(MethodChannel.Result result) {
        baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomOut());
        result.success(null);
    }

    private void zoomIn(MethodChannel.Result result) {
        baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomIn());
        result.success(null);
    }

    private void zoomByWithFocus(float zoomByAmount, Point focus, MethodChannel.Result result) {
        // Zooms by the amount while keeping the given screen point fixed, e.g. amount 1 with focus
        // (200, 300) zooms in one level around that pixel.
        baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomBy(zoomByAmount, focus));
        result.success(null);
    }

    private void zoomBy(float amount, MethodChannel.Result result) {
        baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomBy(amount));
        result.success(null);
    }

    private void scrollBy(int xPixel, int yPixel, MethodChannel.Result result) {
        baiduMap.animateMapStatus(MapStatusUpdateFactory.scrollBy(xPixel, yPixel));
        result.success(null);
    }

    private void newMapStatus(FlutterMapStatus mapStatus, MethodChannel.Result result) {
        MapStatus fromMapStatus = FlutterMapStatus.Converter.flutterToMapStatus(mapStatus);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(fromMapStatus));
        result.success(null);
    }

    private void newLatLngZoom(FlutterLatLng flutterLatLng, float zoomValue, MethodChannel.Result result) {
        LatLng latLng = FlutterLatLng.Converter.flutterToLatLng(flutterLatLng);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng, zoomValue));
        result.success(null);
    }

    /**
     * Fits the bounds inside the map while keeping the given pixel padding on each side; a null
     * bounds reply uses the same text for code, message and details.
     */
    private void newLatLngBounds(FlutterLatLngBounds flutterLatLngBounds, int left, int top, int right, int bottom, MethodChannel.Result result) {
        if (flutterLatLngBounds == null) {
            result.error("bounds is null", "bounds is null", "bounds is null");
            return;
        }
        LatLngBounds bounds = FlutterLatLngBounds.Converter.flutterToLatLngBounds(flutterLatLngBounds);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds, left, top, right, bottom));
        result.success(null);
    }

    /**
     * Fits the bounds into a viewport of the given width and height in pixels rather than the
     * whole map.
     */
    private void newLatLngBounds(FlutterLatLngBounds flutterLatLngBounds, int mapViewWidth, int mapViewHeight, MethodChannel.Result result) {
        if (flutterLatLngBounds == null) {
            result.error("bounds is null", "bounds is null", "bounds is null");
            return;
        }
        LatLngBounds bounds = FlutterLatLngBounds.Converter.flutterToLatLngBounds(flutterLatLngBounds);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds, mapViewWidth, mapViewHeight));
        result.success(null);
    }

    private void newLatLngBounds(FlutterLatLngBounds flutterLatLngBounds, MethodChannel.Result result) {
        if (flutterLatLngBounds == null) {
            result.error("bounds is null", "bounds is null", "bounds is null");
            return;
        }
        LatLngBounds bounds = FlutterLatLngBounds.Converter.flutterToLatLngBounds(flutterLatLngBounds);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds));
        result.success(null);
    }

    private void newLatLng(FlutterLatLng flutterLatLng, MethodChannel.Result result) {
        if (flutterLatLng == null) {
            result.error("latlng is null", "latlng is null", "latlng is null");
            return;
        }
        LatLng latLng = FlutterLatLng.Converter.flutterToLatLng(flutterLatLng);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
        result.success(null);
    }

    /**
     * Each call gets its own suggestion search whose listener holds the Result, so concurrent
     * requests cannot answer each other's calls.
     */
    private void requestSuggestion(FlutterSuggestionSearchOption query, MethodChannel.Result result) {
        SuggestionSearch mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(new MyOnGetSuggestionResultListener(mSuggestionSearch, result));
        mSuggestionSearch.requestSuggestion(FlutterSuggestionSearchOption.Converter.flutterToSugOption(query));
    }

    /**
     * Answers one suggestion request exactly once, then destroys the search it belongs to and
     * drops both references.
     */
    static class MyOnGetSuggestionResultListener implements OnGetSuggestionResultListener {
        MethodChannel.Result result;
        SuggestionSearch search;

        public MyOnGetSuggestionResultListener(SuggestionSearch search, MethodChannel.Result result) {
            this.result = result;
            this.search = search;
        }

        @Override
        public void onGetSuggestionResult(SuggestionResult suggestionResult) {
            // A non-zero status becomes a Dart error with the status number as code and the SDK
            // error enum name as message.
            if (suggestionResult.status != 0)
                result.error(String.valueOf(suggestionResult.status), suggestionResult.error.name(), null);
            else {
                // A successful search with no suggestion list still replies with an empty JSON
                // array, "[]".
                List<FlutterSuggestionInfo> infos = new ArrayList<>();
                if (suggestionResult.getAllSuggestions() != null) {
                    for (SuggestionResult.SuggestionInfo info : suggestionResult.getAllSuggestions()) {
                        infos.add(FlutterSuggestionInfo.Converter.suggestionInfoToFlutter(info));
                    }
                }
                result.success(new Gson().toJson(infos));
            }
            result = null;
            search.destroy();
            search = null;
        }
    }

    /**
     * The three point-of-interest searches share one listener class; only the SDK search method
     * and the option conversion differ.
     */
    private void searchPoiInBound(FlutterPoiBoundSearchOption poiBound, MethodChannel.Result result) {
        PoiSearch mPoiSearch = PoiSearch.newInstance();
        // 创建一个实现 OnGetPoiSearchResultListener 的监听对象 并处理 搜索结果
        mPoiSearch.setOnGetPoiSearchResultListener(new MyOnGetPoiSearchResultListener(mPoiSearch, result));
        mPoiSearch.searchInBound(FlutterPoiBoundSearchOption.Converter.flutterToBoundSearchOpt(poiBound));
    }

    private void searchPoiNearby(FlutterPoiNearbySearchOption poiNearby, MethodChannel.Result result) {
        PoiSearch mPoiSearch = PoiSearch.newInstance();
        // 创建一个实现 OnGetPoiSearchResultListener 的监听对象 并处理 搜索结果
        mPoiSearch.setOnGetPoiSearchResultListener(new MyOnGetPoiSearchResultListener(mPoiSearch, result));
        mPoiSearch.searchNearby(FlutterPoiNearbySearchOption.Converter.flutterToNearbySearchOpt(poiNearby));
    }

    private void searchPoiInCity(PoiCitySearchOption poiCity, MethodChannel.Result result) {
        PoiSearch mPoiSearch = PoiSearch.newInstance();
        // 创建一个实现 OnGetPoiSearchResultListener 的监听对象 并处理 搜索结果
        mPoiSearch.setOnGetPoiSearchResultListener(new MyOnGetPoiSearchResultListener(mPoiSearch, result));
        // The city option is passed through as decoded, with no conversion step.
        mPoiSearch.searchInCity(poiCity);
    }

    /**
     * Replies once per search: error on non-zero status, otherwise the converted result as a JSON
     * string; the search is destroyed after the reply.
     */
    static class MyOnGetPoiSearchResultListener implements OnGetPoiSearchResultListener {
        MethodChannel.Result result;
        PoiSearch search;

        public MyOnGetPoiSearchResultListener(PoiSearch search, MethodChannel.Result result) {
            this.result = result;
            this.search = search;
        }

        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            if (poiResult.status != 0)
                result.error(String.valueOf(poiResult.status), poiResult.error.name(), null);
            else {
                FlutterPoiResult fluPoiResult = FlutterPoiResult.Converter.poiResultToFlutter(poiResult);
                result.success(new Gson().toJson(fluPoiResult));
            }
            result = null;
            search.destroy();
            search = null;
        }

        /**
         * Detail and indoor results are not requested by this view, so these callbacks do nothing
         * and would leave the search alive.
         */
        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    }

    private void geoCode(GeoCodeOption geoCode, MethodChannel.Result result) {
        GeoCoder geoCoder = GeoCoder.newInstance();
        //设置地址或地理位置查询监听者
        geoCoder.setOnGetGeoCodeResultListener(new MyOnGetGeoCoderResultListener(geoCoder, result));
        geoCoder.geocode(geoCode);
    }

    private void reverseGeoCode(FlutterReverseGeoCodeOption flutterReverseGeoCode, MethodChannel.Result result) {
        GeoCoder geoCoder = GeoCoder.newInstance();
        //设置地址或地理位置查询监听者
        geoCoder.setOnGetGeoCodeResultListener(new MyOnGetGeoCoderResultListener(geoCoder, result));
        geoCoder.reverseGeoCode(FlutterReverseGeoCodeOption.Converter.flutterToReverseGeoCodeOpt(flutterReverseGeoCode));
    }

    /**
     * Shared by forward and reverse geocoding; whichever callback fires first replies, nulls the
     * Result and destroys the coder, and the null checks keep a second callback from replying
     * again.
     */
    static class MyOnGetGeoCoderResultListener implements OnGetGeoCoderResultListener {
        MethodChannel.Result result;
        GeoCoder coder;

        public MyOnGetGeoCoderResultListener(GeoCoder coder, MethodChannel.Result result) {
            this.result = result;
            this.coder = coder;
        }

        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            if (geoCodeResult.status != 0) {
                if (result != null) {
                    result.error(String.valueOf(geoCodeResult.status), geoCodeResult.error.name(), null);
                }
            } else {
                if (result != null) {
                    FlutterGeoCodeResult code = FlutterGeoCodeResult.Converter.geoCodeResultToFlutter(geoCodeResult);
                    result.success(new Gson().toJson(code));
                }
            }
            result = null;
            coder.destroy();
            coder = null;
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            if (reverseGeoCodeResult.status != 0) {
                if (result != null)
                    result.error(String.valueOf(reverseGeoCodeResult.status), reverseGeoCodeResult.error.name(), null);
            } else if (result != null) {
                FlutterReverseGeoCodeResult reverseResult = FlutterReverseGeoCodeResult.Converter.reverseResultToFlutter(reverseGeoCodeResult);
                result.success(new Gson().toJson(reverseResult));
            }
            result = null;
            coder.destroy();
            coder = null;
        }
    }

    /**
     * Both map layer toggles pass the value straight to the SDK and reply immediately.
     */
    private void setTrafficEnabled(boolean enable, MethodChannel.Result result) {
        baiduMap.setTrafficEnabled(enable);
        result.success(null);
    }

    private void setMapType(int mapType, MethodChannel.Result result) {
        // The integer is handed to the SDK unchanged, so Dart must send one of the SDK's map type
        // constants.
        baiduMap.setMapType(mapType);
        result.success(null);
    }

    /**
     * 根据点绘制路线，并标出起点和终点
     *
     * @param color
     * @param points
     * @param result
     */
    private void drawPoints(String color, List<FlutterLatLng> points, MethodChannel.Result result) {
        // Clears every overlay first, including markers from addMarkers, route overlays and the
        // focused marker's icons.
        baiduMap.clear();
        List<LatLng> datas = new ArrayList<LatLng>();
        // A null or empty list only clears the map and still replies success.
        if (points != null && points.size() > 0) {
            for (int i = 0; i < points.size(); i++) {
                datas.add(FlutterLatLng.Converter.flutterToLatLng(points.get(i)));
            }
            //起始点、结束点标志
            BitmapDescriptor startBD = BitmapDescriptorFactory.fromAsset("SDK_Default_Icon_Start.png");
            BitmapDescriptor finishBD = BitmapDescriptorFactory.fromAsset("SDK_Default_Icon_End.png");
            // Start and end markers use the first and last points; with one point both markers sit
            // on the same spot.
            MarkerOptions startOption = new MarkerOptions().position(datas.get(0)).icon(startBD).zIndex(1);
            baiduMap.addOverlay(startOption);
            MarkerOptions finishOption = new MarkerOptions().position(datas.get(datas.size() - 1)).icon(finishBD).zIndex(2);
            baiduMap.addOverlay(finishOption);
            //根据点画路线
            BigInteger colorInt = new BigInteger(color.substring(2), 16);//去掉前缀后按16进制解析颜色值
            OverlayOptions mOverlayOptions = new PolylineOptions().width(10).color(colorInt.intValue()).points(datas);
            Polyline lineMarker = (Polyline) baiduMap.addOverlay(mOverlayOptions);
            // Z-index 3 keeps the line above the start (1) and end (2) markers.
            lineMarker.setZIndex(3);
            // After drawing, the camera animates to fit all the points.
            setLatLngBounds(datas);
        }
        result.success(null);
    }


    /**
     * Builds the smallest bounds containing every point and animates the camera to it; callers
     * pass a non-empty list.
     */
    private void setLatLngBounds(List<LatLng> latlngList) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        //要移动的点
        for (LatLng latlng : latlngList) {
            builder = builder.include(latlng);
        }
        MapStatusUpdate msUpdate = MapStatusUpdateFactory.newLatLngBounds(builder.build());
        baiduMap.animateMapStatus(msUpdate);
    }

    private void addMarker(String markType, FlutterLatLng point, MethodChannel.Result result) {
        Log.d("flutter", "addMarker--->" + markType);
        // Clears the map first, so only this one marker remains visible afterwards.
        baiduMap.clear();
        LatLng latLng = FlutterLatLng.Converter.flutterToLatLng(point);
        // The marker type is used as a file path for the icon image; when no descriptor is
        // produced the map is left empty and the camera does not move.
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromPath(markType);
        if(descriptor !=null){
            MarkerOptions startOption = new MarkerOptions().position(latLng).icon(descriptor).zIndex(1);
            baiduMap.addOverlay(startOption);
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
        }
        result.success(null);
    }

    /**
     * 步行路径规划请求
     *
     * @param from
     * @param to
     * @param result
     */
    private void walkingSearch(FlutterPlanNode from, FlutterPlanNode to, MethodChannel.Result result) {
        // Shares the lazily created planner with drivingSearch; the walking route is drawn by its
        // listener after this call has already replied.
        initRoutePlanSearch();
        routePlanSearch.walkingSearch(new WalkingRoutePlanOption()
                .from(FlutterPlanNode.Converter.flutterToPlanNode(from))
                .to(FlutterPlanNode.Converter.flutterToPlanNode(to)));
        result.success(null);
    }

    private void clearOverlay() {
        // Dropping the focused marker together with the overlays stops the click listener from
        // restoring icons on a marker that no longer exists on the map.
        focusMarker = null;
        baiduMap.clear();
    }

    /**
     * Adds markers on top of the existing overlays without clearing them; the list must not be
     * null, since it is iterated directly.
     */
    private void addMarkers(List<FlutterMarkerOption> fluMarkerOpts, MethodChannel.Result result) {
        List<OverlayOptions> overlayOptions = new ArrayList<>();
        for (FlutterMarkerOption option : fluMarkerOpts) {
            overlayOptions.add(FlutterMarkerOption.Converter.flutterToMarkerOpt(option));
        }
        baiduMap.addOverlays(overlayOptions);
        // Focus is reset after adding, so the next click does not restore icons on any previously
        // focused marker.
        focusMarker = null;
        result.success(null);
    }

    /**
     * Pure calculation with no map change: returns, as JSON, the bounds enclosing all the given
     * points, e.g. points (30, 120) and (31, 121) give south-west (30, 120) and north-east (31,
     * 121).
     */
    private void buildLatLngBounds(List<FlutterLatLng> fluLatLngs, MethodChannel.Result result) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        //要移动的点
        for (FlutterLatLng fluLatLng : fluLatLngs) {
            builder = builder.include(FlutterLatLng.Converter.flutterToLatLng(fluLatLng));
        }
        FlutterLatLngBounds fluLatLngBounds = FlutterLatLngBounds.Converter.latLngBoundsToFlutter(builder.build());
        result.success(gson.toJson(fluLatLngBounds));
    }
}
