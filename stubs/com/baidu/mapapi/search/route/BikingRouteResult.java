// Stand-in for the Baidu search SDK (Baidu's route servers, not rebuilt): an answer kind the project does not ask for.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class BikingRouteResult extends SearchResult {
}
