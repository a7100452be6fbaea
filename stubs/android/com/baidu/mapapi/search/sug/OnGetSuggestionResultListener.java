// Stand-in for the search SDK, which no registry serves: receives suggestion results.
package com.baidu.mapapi.search.sug;

/**
 * Receives the result of each SuggestionSearch request.
 */
public interface OnGetSuggestionResultListener {

    void onGetSuggestionResult(SuggestionResult result);
}
