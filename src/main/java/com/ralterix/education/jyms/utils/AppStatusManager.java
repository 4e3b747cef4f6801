/*
 * Process-wide holder for one app status value, created on the first getInstance call; a fresh
 * process starts as STATUS_RECYCLE until some code sets another value.
 */
package com.ralterix.education.jyms.utils;

/**
 * App状态管理：进程新建时为回收状态，欢迎页设为正常
 */
public class AppStatusManager {

    private static AppStatusManager instance;
    private int appStatus = AppStatus.STATUS_RECYCLE;

    public static AppStatusManager getInstance() {
        if (instance == null) {
            instance = new AppStatusManager();
        }
        return instance;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }
}
