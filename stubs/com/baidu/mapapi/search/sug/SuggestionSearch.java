// Stand-in for the Baidu search SDK's suggestion search: answers on the main thread from a small
// list of real places shipped beside this class (places.json). A place matches when its name or
// address contains the keyword (and, with citylimit, lies in the city); places in the given city
// come first, then the nearest to the given location.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Keyword suggestions for places. */
public class SuggestionSearch {
    private static List<SuggestionResult.SuggestionInfo> places;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    /** Drops the listener and any answer not yet delivered. */
    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    /** Posts the answer to the listener. */
    public boolean requestSuggestion(SuggestionSearchOption option) {
        // This stub answers from the bundled place list on the main thread, while the real search
        // asks Baidu's online suggestion service.
        handler.post(() -> {
            SuggestionResult result = new SuggestionResult(search(option));
            if (listener != null) {
                listener.onGetSuggestionResult(result);
            }
        });
        return true;
    }

    private static List<SuggestionResult.SuggestionInfo> search(SuggestionSearchOption option) {
        String keyword = option.keyword == null ? "" : option.keyword.trim();
        String city = cityName(option.city);
        List<SuggestionResult.SuggestionInfo> found = new ArrayList<>();
        if (keyword.isEmpty()) {
            return found;
        }
        for (SuggestionResult.SuggestionInfo place : places()) {
            boolean inCity = !city.isEmpty() && cityName(place.city).equals(city);
            if ((place.key.contains(keyword) || place.address.contains(keyword))
                    && (!option.cityLimit || inCity)) {
                found.add(place);
            }
        }
        Comparator<SuggestionResult.SuggestionInfo> order =
                Comparator.comparing(place -> !cityName(place.city).equals(city));
        LatLng from = option.location;
        if (from != null) {
            order = order.thenComparingDouble(place -> DistanceUtil.getDistance(from, place.pt));
        }
        found.sort(order);
        return found;
    }

    private static String cityName(String city) {
        String name = city == null ? "" : city.trim();
        return name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
    }

    private static synchronized List<SuggestionResult.SuggestionInfo> places() {
        if (places == null) {
            List<SuggestionResult.SuggestionInfo> list = new ArrayList<>();
            try (InputStream in = SuggestionSearch.class.getResourceAsStream("places.json")) {
                JSONArray array = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
                    info.key = item.getString("name");
                    info.tag = info.key;
                    info.city = item.getString("city");
                    info.address = item.getString("address");
                    info.pt = new LatLng(item.getDouble("lat"), item.getDouble("lng"));
                    list.add(info);
                }
            } catch (Exception e) {
                throw new IllegalStateException("place list places.json unreadable", e);
            }
            places = list;
        }
        return places;
    }
}
