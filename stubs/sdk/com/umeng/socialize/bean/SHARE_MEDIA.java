/*
 * Stand-in for Umeng U-Share (not served here): the platforms this app names.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, WEIXIN, QZONE, WEIXIN_CIRCLE
}
