// Stand-in for the search SDK, which no registry serves: searches a small made-up list of places.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the places whose name holds the keyword (in the given city, when one is given) and
 * delivers them on the main thread. The places are made up: city, district, name, latitude,
 * longitude.
 */
public class SuggestionSearch {
    private static final String[][] PLACES = {
            {"北京市", "朝阳区", "朝阳物流园", "39.9219", "116.4867"},
            {"北京市", "海淀区", "海淀应急物资仓库", "39.9646", "116.3045"},
            {"北京市", "丰台区", "丰台配送中心", "39.8645", "116.2927"},
            {"上海市", "浦东新区", "浦东仓储中心", "31.2234", "121.5445"},
            {"上海市", "徐汇区", "徐汇配送站", "31.1947", "121.4431"},
            {"上海市", "静安区", "静安物资供应站", "31.2295", "121.4537"},
            {"广州市", "天河区", "天河物流园", "23.1312", "113.3356"},
            {"广州市", "白云区", "白云货运站", "23.1639", "113.2735"},
            {"深圳市", "南山区", "南山仓储基地", "22.5391", "113.9365"},
            {"深圳市", "福田区", "福田应急物资仓库", "22.5476", "114.0617"},
            {"杭州市", "西湖区", "西湖配送中心", "30.2655", "120.1358"},
            {"杭州市", "滨江区", "滨江物流园", "30.2146", "120.2188"},
    };

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public void requestSuggestion(SuggestionSearchOption option) {
        List<SuggestionResult.SuggestionInfo> found = new ArrayList<>();
        for (String[] place : PLACES) {
            boolean inCity = option.city == null || option.city.isEmpty() || place[0].contains(option.city);
            if (inCity && option.keyword != null && place[2].contains(option.keyword)) {
                SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
                info.city = place[0];
                info.district = place[1];
                info.key = place[2];
                info.pt = new LatLng(Double.parseDouble(place[3]), Double.parseDouble(place[4]));
                found.add(info);
            }
        }
        final SuggestionResult result = new SuggestionResult(found.isEmpty() ? null : found);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetSuggestionResult(result);
                }
            }
        });
    }

    /**
     * Drops the listener, so results still on their way are not delivered.
     */
    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
