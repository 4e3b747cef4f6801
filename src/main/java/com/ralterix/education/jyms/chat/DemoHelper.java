/*
 * Lazily created singleton that owns one UserProfileManager and joins conferences through the
 * Hyphenate client. A failed join logs the error and shows a toast, and a successful one does
 * nothing here. The profile manager only copies the nickname into JymsApplication.currentUserNick.
 */
package com.ralterix.education.jyms.chat;

import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.ralterix.education.jyms.JymsApplication;
import com.ralterix.education.jyms.utils.ToastUtils;

/**
 * 环信相关
 */
public class DemoHelper {

    private static DemoHelper instance;
    private final UserProfileManager userProfileManager = new UserProfileManager();

    /**
     * Synchronized, so two threads asking at the same time receive the same instance.
     */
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
     * 加入会议邀请里的会议
     */
    public void goConference(String confId, String password, String extension) {
        EMClient.getInstance().conferenceManager().joinConference(confId, password, new EMCallBack() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int code, String error) {
                Log.e("加入会议失败", "====" + error);
                // Uses the application instance as the context, so the toast does not depend on
                // any page still being open.
                ToastUtils.show(JymsApplication.getInstance(), "加入会议失败");
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }

    /**
     * 当前用户的聊天资料，昵称用于推送
     */
    public static class UserProfileManager {
        /**
         * Stores the nickname at once on the calling thread; avatarUrl is not used.
         */
        public void asyncGetCurrentUserInfo(String nickName, String avatarUrl) {
            JymsApplication.currentUserNick = nickName;
        }
    }
}
