/*
 * Stand-in for Umeng U-Share (not served here): the share configuration, as this app calls it.
 */
package com.umeng.socialize;

public class UMShareConfig {

    /** Whether sign-in asks for authorization again; no sign-in happens here. */
    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        return this;
    }
}
