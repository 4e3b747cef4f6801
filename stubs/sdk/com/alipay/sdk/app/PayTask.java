/*
 * Stand-in for the Alipay SDK's PayTask (a billing service, not rebuilt here): this device has no Alipay app or
 * cashier, so every payment answers as one the user cancelled (resultStatus 6001) and nothing is paid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Answers at once, in the SDK's resultStatus={...};memo={...};result={...} form. */
    public synchronized String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
