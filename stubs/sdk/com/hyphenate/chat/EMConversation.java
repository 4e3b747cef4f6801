/*
 * Stand-in for the Hyphenate (Easemob) IM SDK: the messages exchanged with one user, kept in memory.
 */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

    private final List<EMMessage> messages = new ArrayList<>();

    /** The messages, oldest first. */
    public List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    void appendMessage(EMMessage message) {
        messages.add(message);
    }
}
