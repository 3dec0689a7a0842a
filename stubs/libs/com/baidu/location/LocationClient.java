// Stand-in for Baidu's location SDK (not served): hands on to Android's LocationManager.
package com.baidu.location;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationRequest;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Asks LocationManager's GPS and network providers for updates every scan span and hands each fix,
 * as a BDLocation, to the registered listeners on the main thread. While a GPS fix is fresh (two
 * scan spans), network fixes are skipped.
 */
public class LocationClient {
    private static final String TAG = "LocationClient";
    /** A last known location younger than this is reported when the client starts. */
    private static final long RECENT_NANOS = TimeUnit.MINUTES.toNanos(2);
    /** A geocoded address is reused for fixes within this many metres of it. */
    private static final float ADDRESS_REUSE_METRES = 100f;
    private static final ExecutorService GEOCODER = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "LocationClient-geocoder");
        thread.setDaemon(true);
        return thread;
    });

    private final Context context;
    private final LocationManager locationManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final List<LocationListener> providerListeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private boolean hasGpsFix;
    private long lastGpsFixAt;
    private int foregroundId;

    private volatile Address cachedAddress;
    private volatile boolean geocoding;

    public LocationClient(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    /** A client already started restarts with the new option. */
    public void setLocOption(LocationClientOption option) {
        this.option = option != null ? option : new LocationClientOption();
        if (started) {
            stop();
            start();
        }
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        hasGpsFix = false;
        if (locationManager == null) {
            Log.w(TAG, "no LocationManager");
            return;
        }
        long interval = Math.max(option.getScanSpan(), 1000);
        List<String> providers = locationManager.getAllProviders();
        for (String provider : wantedProviders()) {
            if (!providers.contains(provider) || !permitted(provider)) {
                continue;
            }
            LocationListener listener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    onProviderFix(location);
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
            };
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // No minimum between updates, so a fix the provider has is never held back.
                    LocationRequest request = new LocationRequest.Builder(interval)
                            .setMinUpdateIntervalMillis(0)
                            .build();
                    locationManager.requestLocationUpdates(provider, request, mainHandler::post, listener);
                } else {
                    locationManager.requestLocationUpdates(provider, interval, 0f, listener, Looper.getMainLooper());
                }
                providerListeners.add(listener);
            } catch (SecurityException | IllegalArgumentException e) {
                Log.w(TAG, "cannot ask " + provider + " for updates", e);
            }
        }
        if (providerListeners.isEmpty()) {
            Log.w(TAG, "no location provider could be asked (permission or provider missing)");
        }
        Location recent = lastKnown();
        if (recent != null
                && SystemClock.elapsedRealtimeNanos() - recent.getElapsedRealtimeNanos() <= RECENT_NANOS) {
            mainHandler.post(() -> onProviderFix(recent));
        }
    }

    public void stop() {
        started = false;
        mainHandler.removeCallbacksAndMessages(null);
        if (locationManager != null) {
            for (LocationListener listener : providerListeners) {
                locationManager.removeUpdates(listener);
            }
        }
        providerListeners.clear();
    }

    /** The most recent fix any provider remembers, or null. */
    public BDLocation getLastKnownLocation() {
        Location location = lastKnown();
        return location == null ? null : BDLocation.from(location, option.getCoorType());
    }

    /** Shows the notification a foreground location service would show; null shows nothing. */
    public void enableLocInForeground(int id, Notification notification) {
        foregroundId = id;
        if (notification == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            manager.notify(id, notification);
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot show the foreground notification", e);
        }
    }

    public void disableLocInForeground(boolean removeNotification) {
        if (removeNotification) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(foregroundId);
        }
    }

    private List<String> wantedProviders() {
        List<String> wanted = new ArrayList<>();
        LocationClientOption.LocationMode mode = option.getLocationMode();
        if (mode == LocationClientOption.LocationMode.Device_Sensors
                || (mode == LocationClientOption.LocationMode.Hight_Accuracy && option.isOpenGps())) {
            wanted.add(LocationManager.GPS_PROVIDER);
        }
        if (mode != LocationClientOption.LocationMode.Device_Sensors) {
            wanted.add(LocationManager.NETWORK_PROVIDER);
        }
        return wanted;
    }

    private boolean permitted(String provider) {
        boolean fine = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        if (LocationManager.GPS_PROVIDER.equals(provider)) {
            return fine;
        }
        return fine || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    private Location lastKnown() {
        if (locationManager == null) {
            return null;
        }
        Location best = null;
        for (String provider : wantedProviders()) {
            if (!locationManager.getAllProviders().contains(provider) || !permitted(provider)) {
                continue;
            }
            try {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException e) {
                Log.w(TAG, "cannot read the last location of " + provider, e);
            }
        }
        return best;
    }

    /** Runs on the main thread. */
    private void onProviderFix(Location location) {
        if (!started || location == null) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        long span = Math.max(option.getScanSpan(), 1000);
        if (LocationManager.GPS_PROVIDER.equals(location.getProvider())) {
            hasGpsFix = true;
            lastGpsFixAt = now;
        } else if (hasGpsFix && now - lastGpsFixAt < 2 * span) {
            return;
        }
        BDLocation fix = BDLocation.from(location, option.getCoorType());
        if (option.isNeedAddress()) {
            fillAddress(fix);
        }
        // A scan span under 1000 ms asks for a single fix.
        if (option.getScanSpan() < 1000) {
            stop();
        }
        for (BDLocationListener listener : listeners) {
            listener.onReceiveLocation(fix);
        }
    }

    /**
     * Uses the last geocoded address when it lies near the fix; otherwise starts a geocode in the
     * background for later fixes, and this one goes without an address.
     */
    private void fillAddress(BDLocation fix) {
        Address address = cachedAddress;
        if (address != null) {
            float[] distance = new float[1];
            Location.distanceBetween(address.getLatitude(), address.getLongitude(),
                    fix.getLatitude(), fix.getLongitude(), distance);
            if (distance[0] <= ADDRESS_REUSE_METRES) {
                StringBuilder line = new StringBuilder();
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    line.append(address.getAddressLine(i));
                }
                fix.setAddrStr(line.length() > 0 ? line.toString() : null);
                fix.setCity(address.getLocality());
                return;
            }
        }
        if (geocoding || !Geocoder.isPresent()) {
            return;
        }
        geocoding = true;
        double latitude = fix.getLatitude();
        double longitude = fix.getLongitude();
        GEOCODER.execute(() -> {
            try {
                List<Address> found = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(latitude, longitude, 1);
                if (found != null && !found.isEmpty()) {
                    Address first = found.get(0);
                    // The address is kept against the point asked about.
                    first.setLatitude(latitude);
                    first.setLongitude(longitude);
                    cachedAddress = first;
                }
            } catch (Exception e) {
                Log.w(TAG, "geocoding failed", e);
            } finally {
                geocoding = false;
            }
        });
    }
}
