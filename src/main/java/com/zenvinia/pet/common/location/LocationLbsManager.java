/*
 * Reports one location fix, reduced to a city name, to the listener given at construction.
 * onCreate must run before start or onStop, because both use mLocationManager. start asks each
 * enabled provider, network and GPS, for updates on the main looper. The first fix from either
 * provider removes every request, and the fix is turned into an OnezLocation through RxThread. If
 * neither provider is enabled, nothing is requested and the listener is never called. mStopped is
 * shared between onStop and the result callback so that a result arriving late is dropped.
 */
package com.zenvinia.pet.common.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.zenvinia.apptool.app.ApplicationContext;
import com.zenvinia.apptool.utils.thread.RxThread;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * One location fix from the system location service (network or GPS provider), reverse-geocoded
 * to a city name off the main thread and reported on it. The caller holds the location
 * permission. After onStop nothing more is reported.
 */
public class LocationLbsManager implements LocationListener {

    private final OnLocationResultListenter mListenter;
    private LocationManager mLocationManager;
    /**
     * start sets this to false and onStop sets it to true. It is read when the converted result
     * arrives, not when the fix comes in.
     */
    private boolean mStopped;

    public LocationLbsManager(OnLocationResultListenter listenter) {
        this.mListenter = listenter;
    }

    public void onCreate() {
        mLocationManager = (LocationManager) ApplicationContext.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    @SuppressLint("MissingPermission")
    public void start() {
        mStopped = false;
        // Both providers may be registered at once. Whichever delivers first wins, because
        // onLocationChanged removes this listener from both.
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            if (mLocationManager.isProviderEnabled(provider)) {
                // A minimum time and distance of 0 ask for fixes as often as the provider gives
                // them. Callbacks run on the main looper.
                mLocationManager.requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
            }
        }
    }

    public void onStop() {
        mStopped = true;
        // Removes this listener from every provider it was registered with.
        mLocationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        // The first fix from either provider ends both requests.
        mLocationManager.removeUpdates(this);
        // The value returned by onAction is handed to onReuslt.
        RxThread.action(RxThread.normalTransformer, new RxThread.IRxActionResultCallback<OnezLocation>() {
            @Override
            public OnezLocation onAction(Object param) {
                return toOnezLocation(location);
            }

            @Override
            public void onReuslt(OnezLocation onezLocation) {
                // The stop flag is checked at delivery time, so an onStop called while the
                // conversion is still running suppresses the result.
                if (!mStopped) mListenter.onLocation(onezLocation);
            }
        });
    }

    private static OnezLocation toOnezLocation(Location location) {
        OnezLocation result = new OnezLocation();
        try {
            List<Address> addresses = new Geocoder(ApplicationContext.getContext(), Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                // getLocality may return null, and then cityName stays null. adCode is never
                // filled in here.
                result.cityName = addresses.get(0).getLocality();
            }
        } catch (IOException e) {
            // No geocoder service: the location goes out without a city.
        }
        // An OnezLocation is returned even when geocoding fails or finds nothing; its fields are
        // then null.
        return result;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    public interface OnLocationResultListenter {
        void onLocation(OnezLocation userLocation);
    }
}
