// Stand-in for the Baidu search SDK's suggestion query.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;

/** What to search: keyword, city (a hard limit only with citylimit) and the searcher's position. */
public class SuggestionSearchOption {
    String keyword;
    String city;
    boolean cityLimit;
    LatLng location;

    public SuggestionSearchOption keyword(String keyword) { this.keyword = keyword; return this; }

    public SuggestionSearchOption city(String city) { this.city = city; return this; }

    public SuggestionSearchOption citylimit(Boolean limit) { cityLimit = limit != null && limit; return this; }

    public SuggestionSearchOption location(LatLng location) { this.location = location; return this; }
}
