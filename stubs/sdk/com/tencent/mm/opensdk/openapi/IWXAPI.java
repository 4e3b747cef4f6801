/*
 * Stand-in for the WeChat OpenSDK (not rebuilt here): the members this app calls.
 */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean isWXAppInstalled();

    boolean sendReq(BaseReq req);
}
