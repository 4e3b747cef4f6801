/*
 * Stand-in for the WeChat OpenSDK (not rebuilt here): a request sent to WeChat.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
