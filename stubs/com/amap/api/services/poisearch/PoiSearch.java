// Stand-in for the AMap search SDK's PoiSearch. The place search is AMap's cloud service, which
// cannot be had here; it searches the places file that the setting britetia.stub.places names
// instead (a JSON array of places, each with name, address, city, latitude and longitude). A
// search keeps the places whose name or address holds the query's keyword and, where the query
// names a city and limits the search to it, that lie in that city; with a search bound, those
// within its radius of its centre, nearest first where the bound sorts by distance. It answers a
// page of them, as the query's page size and page number (from 0) ask, on the main thread with
// code 1000 (success). Without a readable file it answers with no result and an error code.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PoiSearch {
    /** The setting that names the places file. */
    public static final String PLACES_PROPERTY = "britetia.stub.places";
    /** Code of an answer with the places found. */
    /** Error code of an answer without a places file: the search service cannot be reached. */
    public static final int ERROR_NO_SERVICE = 1802;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum;
        private boolean distanceSort = true;
        private boolean cityLimit;

        public Query(String query, String category, String city) {
            this.query = query;
            this.category = category;
            this.city = city;
        }

        public int getPageSize() { return pageSize; }
        public void setPageSize(int pageSize) { this.pageSize = pageSize; }
        public int getPageNum() { return pageNum; }
        public void setPageNum(int pageNum) { this.pageNum = pageNum; }
        public boolean isDistanceSort() { return distanceSort; }
        public void setDistanceSort(boolean distanceSort) { this.distanceSort = distanceSort; }
        public boolean isCityLimit() { return cityLimit; }
        public void setCityLimit(boolean cityLimit) { this.cityLimit = cityLimit; }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
            this.distanceSort = isDistanceSort;
        }

        public boolean isDistanceSort() { return distanceSort; }

        /** Metres from the centre to [point] on the earth's surface. */
        float distanceTo(LatLonPoint point) {
            float[] result = new float[1];
            Location.distanceBetween(center.getLatitude(), center.getLongitude(),
                    point.getLatitude(), point.getLongitude(), result);
            return result[0];
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public SearchBound getBound() { return bound; }
    public void setBound(SearchBound bound) { this.bound = bound; }

    public void searchPOIAsyn() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                ArrayList<PoiItem> found = search();
                if (found == null) {
                    listener.onPoiSearched(null, ERROR_NO_SERVICE);
                } else {
                    listener.onPoiSearched(new PoiResult(query, found), AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    /** The page of places that answer the query, or null without a readable places file. */
    private ArrayList<PoiItem> search() {
        String file = System.getProperty(PLACES_PROPERTY);
        JSONArray places;
        try {
            places = new JSONArray(new String(Files.readAllBytes(new File(file).toPath()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
        String keyword = query.query == null ? "" : query.query.trim();
        String city = query.city == null ? "" : query.city.trim();
        ArrayList<PoiItem> found = new ArrayList<>();
        for (int i = 0; i < places.length(); i++) {
            JSONObject place = places.optJSONObject(i);
            if (place == null) {
                continue;
            }
            String name = place.optString("name");
            String address = place.optString("address");
            String placeCity = place.optString("city");
            if (!name.contains(keyword) && !address.contains(keyword)) {
                continue;
            }
            if (query.cityLimit && !city.isEmpty() && !placeCity.contains(city)) {
                continue;
            }
            LatLonPoint point = new LatLonPoint(place.optDouble("latitude"), place.optDouble("longitude"));
            if (bound != null && bound.distanceTo(point) > bound.radiusInMeters) {
                continue;
            }
            PoiItem item = new PoiItem(String.valueOf(i), point, name, address);
            item.setCityName(placeCity);
            found.add(item);
        }
        if (bound != null && bound.distanceSort) {
            Collections.sort(found, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return Float.compare(bound.distanceTo(a.getLatLonPoint()), bound.distanceTo(b.getLatLonPoint()));
                }
            });
        }
        ArrayList<PoiItem> page = new ArrayList<>();
        int from = Math.max(query.pageNum, 0) * query.pageSize;
        for (int i = from; i < found.size() && i < from + query.pageSize; i++) {
            page.add(found.get(i));
        }
        return page;
    }
}
