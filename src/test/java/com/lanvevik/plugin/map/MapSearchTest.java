/*
 * Checks the map view's search methods through a harness whose options enable openSearchCenterPoi.
 * Each search is sent as a JSON string on the view's channel. success asserts the SUCCESS status,
 * using the reply as the failure message, and parses the reply string. Failures come back as an
 * error with code 1 and message RESULT_NOT_FOUND, seen for an empty keyword, a missing keyword and
 * a missing address.
 */
package com.lanvevik.plugin.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchWorld;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MapSearchTest {
    private static final String SHENZHEN = MapHarness.point(22.54, 113.95, "BD09LL");
    /**
     * openSearchCenterPoi is turned on so that a camera move starts a centre POI search, which the
     * geocoding test checks at its end.
     */
    private final MapHarness harness = new MapHarness(MapHarness.OPTIONS.replace("\"openSearchCenterPoi\":false", "\"openSearchCenterPoi\":true"));

    private JSONObject success(String method, String json) throws Exception {
        DartExecutor.Reply reply = harness.call(method, json);
        assertEquals(reply.toString(), DartExecutor.Status.SUCCESS, reply.status);
        return new JSONObject((String) reply.value);
    }

    @Test
    public void poiSearchesAnswerPagesOfMatchesOrTheError() throws Exception {
        // Page 1 with capacity 10 starts at the eleventh match, named 加油站 11, and three pages are
        // reported in total.
        JSONObject city = success("searchPoiInCity", "{\"mCity\":\"深圳\",\"mKeyword\":\"加油站\",\"mPageNum\":1,\"mPageCapacity\":10}");
        JSONArray cityPois = city.getJSONArray("allPoi");
        assertEquals(10, cityPois.length());
        assertEquals("加油站 11", cityPois.getJSONObject(0).getString("name"));
        assertEquals(3, city.getInt("totalPageNum"));
        assertTrue(cityPois.getJSONObject(9).getJSONObject("latLng").has("latitude"));

        // Page 0 starts at match 1. Each uid has 8 characters, and the first result lies within
        // the 500 m radius of the centre as measured by SearchWorld.distance.
        JSONObject nearby = success("searchPoiNearby", "{\"mKeyword\":\"coffee\",\"mLocation\":" + SHENZHEN
                + ",\"mRadius\":500,\"mPageNum\":0,\"mPageCapacity\":5}");
        JSONObject first = nearby.getJSONArray("allPoi").getJSONObject(0);
        assertEquals("coffee 1", first.getString("name"));
        assertEquals(8, first.getString("uid").length());
        assertEquals("BD09LL", first.getJSONObject("latLng").getString("coordType"));
        LatLng found = new LatLng(first.getJSONObject("latLng").getDouble("latitude"), first.getJSONObject("latLng").getDouble("longitude"));
        assertTrue(SearchWorld.distance(new LatLng(22.54, 113.95), found) <= 500);

        // The third result's latitude must fall strictly between the bound's south and north
        // edges, 22.5 and 22.6.
        JSONObject bound = success("searchPoiInBound", "{\"mKeyword\":\"park\",\"mPageCapacity\":3,\"mBound\":{\"northeast\":"
                + MapHarness.point(22.6, 114.0, "BD09LL") + ",\"southwest\":" + MapHarness.point(22.5, 113.9, "BD09LL") + "}}");
        double lat = bound.getJSONArray("allPoi").getJSONObject(2).getJSONObject("latLng").getDouble("latitude");
        assertTrue(lat > 22.5 && lat < 22.6);

        // An empty keyword finds nothing, so the reply has code 1 and message RESULT_NOT_FOUND.
        DartExecutor.Reply failed = harness.call("searchPoiInCity", "{\"mCity\":\"深圳\",\"mKeyword\":\"\"}");
        assertEquals("1", failed.errorCode);
        assertEquals("RESULT_NOT_FOUND", failed.errorMessage);
    }

    @Test
    public void suggestionsFollowTheKeyword() throws Exception {
        // Suggestions arrive as a JSON array string of five entries, keyed by the keyword plus an
        // index from 1 and tagged with the asked city; without a keyword the reply is
        // RESULT_NOT_FOUND.
        DartExecutor.Reply reply = harness.call("requestSuggestion", "{\"mCity\":\"北京\",\"mKeyword\":\"天安\",\"mLocation\":" + SHENZHEN + "}");
        JSONArray suggestions = new JSONArray((String) reply.value);
        assertEquals(5, suggestions.length());
        assertEquals("天安 1", suggestions.getJSONObject(0).getString("key"));
        assertEquals("北京", suggestions.getJSONObject(0).getString("city"));
        assertEquals("RESULT_NOT_FOUND", harness.call("requestSuggestion", "{\"mCity\":\"北京\"}").errorMessage);
    }

    @Test
    public void geocodingBothWaysAndTheCentrePoisAfterACameraMove() throws Exception {
        // Forward geocoding answers with precision, confidence, a level string and a location
        // point; a request without mAddress fails like a search without a keyword.
        JSONObject located = success("geoCode", "{\"mCity\":\"北京\",\"mAddress\":\"长安街1号\"}");
        assertEquals(1, located.getInt("precise"));
        assertEquals(80, located.getInt("confidence"));
        assertEquals("门址", located.getString("level"));
        assertTrue(located.getJSONObject("location").has("latitude"));
        assertEquals("RESULT_NOT_FOUND", harness.call("geoCode", "{\"mCity\":\"北京\"}").errorMessage);

        // Reverse geocoding formats the address as the coordinates to five decimals, here
        // 22.54000,113.95000, returns pageSize POIs and echoes the location.
        JSONObject described = success("reverseGeoCode", "{\"location\":" + SHENZHEN + ",\"radius\":300,\"pageSize\":3}");
        assertEquals("22.54000,113.95000", described.getString("address"));
        assertEquals(3, described.getJSONArray("poiList").length());
        assertTrue(described.getJSONObject("addressDetail").getString("street").startsWith("Street"));
        assertEquals(22.54, described.getJSONObject("location").getDouble("latitude"), 1e-9);

        // With openSearchCenterPoi set, moving the camera makes the view send
        // searchCenterPoiSuccess: 20 POIs near the new centre, the first within 0.01 of latitude
        // 31.23.
        harness.call("newLatLng", MapHarness.point(31.23, 121.47, "BD09LL"));
        MethodCall centre = harness.lastSent("searchCenterPoiSuccess");
        JSONArray pois = new JSONArray((String) centre.arguments);
        assertEquals(20, pois.length());
        double lat = pois.getJSONObject(0).getJSONObject("latLng").getDouble("latitude");
        assertEquals(31.23, lat, 0.01);
    }
}
