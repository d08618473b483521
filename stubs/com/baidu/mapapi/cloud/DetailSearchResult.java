// Stand-in for the Baidu map SDK (no registry serves it): one cloud record.
package com.baidu.mapapi.cloud;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailSearchResult extends BaseCloudSearchResult {
    public CloudPoiInfo poiInfo;

    @Override
    public void parseFromJSON(JSONObject json) throws JSONException {
        super.parseFromJSON(json);
        JSONObject content = json.optJSONObject("content");
        if (content != null) {
            poiInfo = new CloudPoiInfo();
            poiInfo.parseFromJSON(content);
        }
    }
}
