/*
 * Stand-in for the AMap location SDK (a device service that can't be had here): the options the app sets. The
 * stand-in reports one fix per startLocation whatever the options say, so they are accepted and not kept.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        return this;
    }
}
