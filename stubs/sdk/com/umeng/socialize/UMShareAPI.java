/*
 * Stand-in for Umeng U-Share (not served here), written from this app's calls: WeChat and QQ sign-in need the
 * Umeng service and the WeChat/QQ apps, which this device does not have, so every sign-in answers "not signed in"
 * through onError.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    static UMShareAPI instance;

    protected UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** No sign-in happens here, so the configuration changes nothing. */
    public void setShareConfig(UMShareConfig config) {
    }

    /** Answers later on the main thread, as the real SDK does after its round trip. */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(platform, 0, new IllegalStateException("not signed in: no " + platform + " account on this device"));
            }
        });
    }

    /** The sign-in screens of the platforms never run here, so there is no result to hand on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
