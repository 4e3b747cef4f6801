/*
 * Stand-in for the Hyphenate (Easemob) IM SDK, whose served build needs Android-only native libraries: the
 * callback of an IM operation, as this app implements it.
 */
package com.hyphenate;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
