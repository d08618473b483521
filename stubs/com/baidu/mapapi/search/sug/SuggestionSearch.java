// Stand-in for the Baidu search SDK (Baidu's search servers, not rebuilt): suggestions: the first POI matches of the keyword, as
// "keyword name"; an empty keyword gets none.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.SearchWorld;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {
    private OnGetSuggestionResultListener listener;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        SuggestionResult result;
        if (option.mKeyword == null || option.mKeyword.trim().isEmpty()) {
            result = new SuggestionResult(null);
            result.fail(SearchResult.ERRORNO.RESULT_NOT_FOUND);
        } else {
            List<SuggestionResult.SuggestionInfo> suggestions = new ArrayList<>();
            for (PoiInfo poi : SearchWorld.pois(option.mKeyword, option.mCity, option.mLocation, 5000, null, 0, 5)) {
                SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
                info.key = poi.name;
                info.city = option.mCity;
                info.address = poi.address;
                info.uid = poi.uid;
                info.pt = poi.location;
                suggestions.add(info);
            }
            result = new SuggestionResult(suggestions);
        }
        OnGetSuggestionResultListener target = listener;
        SearchWorld.answer(() -> target.onGetSuggestionResult(result));
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
