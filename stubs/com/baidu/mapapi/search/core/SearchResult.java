// Stand-in for the Baidu search SDK (Baidu's search servers, not rebuilt): the status of an answer.
package com.baidu.mapapi.search.core;

public class SearchResult {
    public int status;
    public ERRORNO error = ERRORNO.NO_ERROR;

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND,
        SEARCH_OPTION_ERROR
    }

    /** Marks the answer as failed; a failed answer has a non-zero status. */
    public void fail(ERRORNO reason) {
        error = reason;
        status = reason.ordinal();
    }
}
