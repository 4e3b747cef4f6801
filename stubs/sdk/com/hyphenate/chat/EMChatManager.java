/*
 * Stand-in for the Hyphenate (Easemob) IM SDK: the conversations, kept in memory on this device.
 */
package com.hyphenate.chat;

public class EMChatManager {

    /** Conversations live in memory already, so there is nothing to load. */
    public void loadAllConversations() {
    }
}
