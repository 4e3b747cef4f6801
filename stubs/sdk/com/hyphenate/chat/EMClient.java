/*
 * Stand-in for the Hyphenate (Easemob) IM SDK, whose served build needs Android-only native libraries. There is
 * no IM server here: the client signs in on this device alone and keeps its conversations in memory.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

public class EMClient {

    private static final EMClient instance = new EMClient();
    private final EMChatManager chatManager = new EMChatManager();
    private final EMPushManager pushManager = new EMPushManager();
    private final EMConferenceManager conferenceManager = new EMConferenceManager();
    private String currentUser;

    public static EMClient getInstance() {
        return instance;
    }

    /** Signs the user in on this device; an empty user name is refused. */
    public void login(String userName, String password, EMCallBack callback) {
        if (userName == null || userName.isEmpty()) {
            callback.onError(1, "empty user name");
            return;
        }
        currentUser = userName;
        callback.onSuccess();
    }

    /** Whether a user is signed in on this device. */
    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMPushManager pushManager() {
        return pushManager;
    }

    public EMConferenceManager conferenceManager() {
        return conferenceManager;
    }
}
