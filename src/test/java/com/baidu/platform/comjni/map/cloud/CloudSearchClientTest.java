/*
 * Checks that CloudSearchClient answers each kind of cloud request through its listener with
 * status -4 and returns false. It also checks that an empty URL is refused without any callback.
 * The listener records each answer as "<kind> <status>".
 */
package com.baidu.platform.comjni.map.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.baidu.mapapi.cloud.CloudListener;
import com.baidu.mapapi.cloud.CloudRgcResult;
import com.baidu.mapapi.cloud.CloudSearchResult;
import com.baidu.mapapi.cloud.DetailSearchResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CloudSearchClientTest {
    private final List<String> answers = new ArrayList<>();

    /**
     * Each client gets a listener that appends to answers, so the order of the entries follows the
     * order of the callbacks.
     */
    private CloudSearchClient client() {
        CloudSearchClient client = new CloudSearchClient();
        client.setListener(new CloudListener() {
            @Override
            public void onGetSearchResult(CloudSearchResult result, int status) {
                answers.add("search " + status);
            }

            @Override
            public void onGetDetailSearchResult(DetailSearchResult result, int status) {
                answers.add("detail " + status);
            }

            @Override
            public void onGetCloudRgcResult(CloudRgcResult result, int status) {
                answers.add("rgc " + status);
            }
        });
        return client;
    }

    @Test
    public void everyRequestStopsAtTheLicenceCheck() {
        CloudSearchClient client = client();
        // The URLs point at port 1 on the loopback address; each request returns false and reports
        // -4 exactly once.
        assertFalse(client.searchCloud("http://127.0.0.1:1/geosearch/local?q=parking&ak=key"));
        assertFalse(client.searchDetail("http://127.0.0.1:1/geosearch/detail?id=7&ak=key"));
        assertFalse(client.reverseGeocode("http://127.0.0.1:1/geosearch/rgc?location=22.54,113.95"));
        assertEquals("[search -4, detail -4, rgc -4]", answers.toString());

        // The empty URL returns false without a listener call, so the count stays at 3.
        assertFalse(client.searchCloud(""));
        assertEquals(3, answers.size());
    }
}
