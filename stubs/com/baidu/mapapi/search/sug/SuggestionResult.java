// Stand-in for the Baidu search SDK's suggestion result: the matching places of the stand-in's
// place list.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/** Places suggested for a keyword. */
public class SuggestionResult {
    private final List<SuggestionInfo> allSuggestions;

    SuggestionResult(List<SuggestionInfo> allSuggestions) {
        this.allSuggestions = allSuggestions;
    }

    /** The suggestions, nearest first; empty when nothing matches. */
    public List<SuggestionInfo> getAllSuggestions() { return allSuggestions; }

    /** One suggested place. */
    public static class SuggestionInfo {
        /** The place name. */
        public String key;
        /** The name again, as the place's title. */
        public String tag;
        public String city;
        public String address;
        public LatLng pt;

        @Override
        public String toString() {
            return "SuggestionInfo{" + key + ", " + city + ", " + address + "}";
        }
    }
}
