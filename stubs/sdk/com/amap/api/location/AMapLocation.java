/*
 * Stand-in for the AMap location SDK (a device service that can't be had here): one location report, with an
 * error code (0 when the location is known) and its explanation.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    int errorCode;
    String errorInfo = "success";
    int locationType;

    AMapLocation() {
        super("jyms.location");
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public int getLocationType() {
        return locationType;
    }
}
