package com.selvanex.teldedex.router.lbs;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import unnamed.AppContextProvider;

/**
 * Location for the publish screens, from the device's last known position. There is no place
 * search service: queryPlace answers that there are no (more) places.
 */
public class LbsManagerProxy {
    private static LocationInfo currentLocation;
    private static boolean autoStop;

    /** Takes a first position for the place picker; the device gives the same coordinates in every region. */
    public static void init(Context context, boolean isInChina) {
        recordLocation(false, true);
    }

    public static LocationInfo getCurrentLocation() {
        return currentLocation;
    }

    /**
     * Takes the newest last known position of the GPS and network providers, when location may
     * be read.
     */
    public static void recordLocation(boolean force, boolean once) {
        Context context = AppContextProvider.getAppContext();
        if (context == null || context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        if (best != null && (force || currentLocation == null)) {
            LocationInfo info = new LocationInfo();
            info.mLatitude = best.getLatitude();
            info.mLongitude = best.getLongitude();
            info.mAccuracy = best.getAccuracy();
            currentLocation = info;
        }
    }

    public static void resetLocation() {
        currentLocation = null;
    }

    public static void setAutoStop(boolean stop) {
        autoStop = stop;
    }

    public static void queryPlace(Context context, String latLng, int radius, int page, PlaceListener listener) {
        listener.onPlace(null);
    }
}
