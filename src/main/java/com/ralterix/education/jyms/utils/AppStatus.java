/*
 * Holds two integer status codes for an app: 1 means online, -1 means taken offline.
 */
package com.ralterix.education.jyms.utils;

/**
 * App状态：{正常：{NORMAL},回收：{RECYCLE}
 */
public class AppStatus {

    /**
     * STATUS_NORMAL:在线
     * STATUS_RECYCLE:已经下线
     */
    public static final int STATUS_NORMAL = 1;
    public static final int STATUS_RECYCLE = -1;


}
