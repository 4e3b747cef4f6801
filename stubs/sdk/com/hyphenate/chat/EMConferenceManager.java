/*
 * Stand-in for the Hyphenate (Easemob) IM SDK's audio and video conferences. There is no call service on this
 * device, so joining a conference always answers through onError.
 */
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;

public class EMConferenceManager {

    /** Answers later on the main thread, as the real SDK does after its round trip. */
    public void joinConference(String confId, String password, final EMCallBack callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onError(1, "no conference call service on this device"));
    }
}
