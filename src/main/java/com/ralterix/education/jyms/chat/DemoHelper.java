package com.ralterix.education.jyms.chat;

import com.ralterix.education.jyms.JymsApplication;

/**
 * 环信相关
 */
public class DemoHelper {

    private static DemoHelper instance;
    private final UserProfileManager userProfileManager = new UserProfileManager();

    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    public UserProfileManager getUserProfileManager() {
        return userProfileManager;
    }

    /**
     * 当前用户的聊天资料，昵称用于推送
     */
    public static class UserProfileManager {
        public void asyncGetCurrentUserInfo(String nickName, String avatarUrl) {
            JymsApplication.currentUserNick = nickName;
        }
    }
}
