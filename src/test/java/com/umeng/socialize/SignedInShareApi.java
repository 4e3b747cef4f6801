package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import java.util.Map;

/** Test-only: makes the sign-in stand-in answer with an identity, as a signed-in WeChat or QQ app would. */
public class SignedInShareApi extends UMShareAPI {

    private final Map<String, String> identity;

    private SignedInShareApi(Map<String, String> identity) {
        this.identity = identity;
    }

    public static void answer(Map<String, String> identity) {
        instance = new SignedInShareApi(identity);
    }

    public static void reset() {
        instance = null;
    }

    @Override
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onComplete(platform, 0, identity);
    }
}
