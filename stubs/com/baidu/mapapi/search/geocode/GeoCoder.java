/*
 * Stand-in for the Baidu geocoding service (a server that can't be had here): it hands the
 * address on to the host's own geocoder (android.location.Geocoder) and answers on the main
 * thread, with RESULT_NOT_FOUND when the host finds nothing.
 */
package com.baidu.mapapi.search.geocode;

import android.app.ActivityThread;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class GeoCoder {
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        final GeoCodeResult result = new GeoCodeResult();
        result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        new Geocoder(ActivityThread.currentApplication()).getFromLocationName(option.city + option.address, 1,
                new Geocoder.GeocodeListener() {
                    @Override
                    public void onGeocode(List<Address> addresses) {
                        if (!addresses.isEmpty()) {
                            result.location = new LatLng(addresses.get(0).getLatitude(), addresses.get(0).getLongitude());
                            result.error = SearchResult.ERRORNO.NO_ERROR;
                        }
                        answer(result);
                    }

                    @Override
                    public void onError(String message) {
                        answer(result);
                    }
                });
        return true;
    }

    /** Releases the search: an answer still on its way is dropped. */
    public void destroy() {
        listener = null;
    }

    private void answer(final GeoCodeResult result) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetGeoCodeResult(result);
                }
            }
        });
    }
}
