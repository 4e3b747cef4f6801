/*
 * Stand-in for the Hyphenate (Easemob) IM SDK: the conversations, kept in memory on this device. There is no IM
 * server, so a sent message is stored in the conversation with its receiver and goes no further.
 */
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class EMChatManager {

    private final Map<String, EMConversation> conversations = new HashMap<>();

    /** Conversations live in memory already, so there is nothing to load. */
    public void loadAllConversations() {
    }

    /** The conversation with this user, or null while no message was exchanged with them. */
    public EMConversation getConversation(String username) {
        return conversations.get(username);
    }

    public void sendMessage(EMMessage message) {
        EMConversation conversation = conversations.get(message.getTo());
        if (conversation == null) {
            conversation = new EMConversation();
            conversations.put(message.getTo(), conversation);
        }
        conversation.appendMessage(message);
    }
}
