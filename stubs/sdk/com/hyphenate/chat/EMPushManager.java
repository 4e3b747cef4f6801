/*
 * Stand-in for the Hyphenate (Easemob) IM SDK: push settings, kept on this device (there is no push service).
 */
package com.hyphenate.chat;

public class EMPushManager {

    private String pushNickname = "";

    public boolean updatePushNickname(String nickname) {
        pushNickname = nickname;
        return true;
    }
}
