// Stand-in for the Baidu search SDK (Baidu's search servers, not rebuilt): an answer kind the project does not ask for.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
