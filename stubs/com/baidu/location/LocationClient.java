/*
 * Stand-in for the Baidu location client (a device and server service that can't be had here): it
 * hands on to the host's own location service (android.location.LocationManager, GPS provider),
 * starting from the last known fix, and fills in the address from the host's geocoder when asked.
 * Without the location permission it delivers one failed fix (TypeCriteriaException, no position).
 */
package com.baidu.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final LocationManager manager;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final List<BDLocationListener> plainListeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }
    };

    public LocationClient(Context context) {
        this.context = context;
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void registerLocationListener(BDLocationListener listener) {
        plainListeners.add(listener);
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        final Location last;
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            last = null;
        } else {
            // The scan span goes straight in as the minimum interval, so a span of 0 still gives
            // repeated updates, whereas the Baidu client locates only once for a span under 1000
            // ms.
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.scanSpan, 0, updates, Looper.getMainLooper());
            last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last == null) {
                return;
            }
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                deliver(last);
            }
        });
    }

    public void stop() {
        started = false;
        manager.removeUpdates(updates);
    }

    public boolean isStarted() {
        return started;
    }

    private void deliver(Location location) {
        if (!started) {
            return;
        }
        BDLocation fix = new BDLocation();
        // Only the GPS and failure types are produced here, while the Baidu client also reports
        // network and offline fixes.
        fix.locType = location == null ? BDLocation.TypeCriteriaException : BDLocation.TypeGpsLocation;
        if (location != null) {
            fix.latitude = location.getLatitude();
            fix.longitude = location.getLongitude();
            fix.radius = location.getAccuracy();
        }
        if (location != null && option.needAddress) {
            try {
                List<Address> found = new Geocoder(context).getFromLocation(fix.latitude, fix.longitude, 1);
                if (found != null && !found.isEmpty()) {
                    fix.addrStr = found.get(0).getAddressLine(0);
                    fix.city = found.get(0).getLocality();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(fix);
        }
        for (BDLocationListener listener : new ArrayList<>(plainListeners)) {
            listener.onReceiveLocation(fix);
        }
    }
}
