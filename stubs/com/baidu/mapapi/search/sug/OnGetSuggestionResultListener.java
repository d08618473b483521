// Stand-in for the Baidu search SDK (Baidu's search servers, not rebuilt): the answer of a suggestion request.
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {
    void onGetSuggestionResult(SuggestionResult result);
}
