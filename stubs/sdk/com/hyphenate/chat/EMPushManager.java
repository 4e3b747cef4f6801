/*
 * Stand-in for the Hyphenate (Easemob) IM SDK: push settings (there is no push service).
 */
package com.hyphenate.chat;

public class EMPushManager {

    /** There is no push service to tell, so the update always succeeds. */
    public boolean updatePushNickname(String nickname) {
        return true;
    }
}
