/*
 * Stand-in for the AMap location SDK (a device service that can't be had here). There is no positioning on this
 * machine: after startLocation it reports, once and on the main thread, the location given by the Java system
 * property jyms.location ("lat,lng", e.g. "31.78,119.95"). Without that property, or with one that is not two
 * numbers, it reports error code 12 with its explanation.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        final AMapLocation location = locate(System.getProperty("jyms.location"));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }

    private static AMapLocation locate(String setting) {
        AMapLocation location = new AMapLocation();
        String[] parts = setting == null ? new String[0] : setting.split(",");
        try {
            if (parts.length != 2) {
                throw new NumberFormatException();
            }
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
            location.locationType = 1;
        } catch (NumberFormatException e) {
            location.errorCode = 12;
            location.errorInfo = "no location: set the system property jyms.location to \"lat,lng\"";
        }
        return location;
    }
}
