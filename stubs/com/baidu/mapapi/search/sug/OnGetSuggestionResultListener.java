// Stand-in for the Baidu search SDK's suggestion callback.
package com.baidu.mapapi.search.sug;

/** Receives the answer of {@link SuggestionSearch#requestSuggestion}. */
public interface OnGetSuggestionResultListener {
    void onGetSuggestionResult(SuggestionResult result);
}
