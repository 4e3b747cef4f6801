/*
 * Stand-in for EaseUI (its served build does not fit this app's API): how a chat claims messages for its own rows.
 */
package com.hyphenate.easeui.widget.chatrow;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;

public interface EaseCustomChatRowProvider {

    /** How many kinds of custom rows there are. */
    int getCustomChatRowTypeCount();

    /** The message's kind of row, from 1 to the count; 0 for a plain text message. */
    int getCustomChatRowType(EMMessage message);

    /** A new presenter for a message of a custom kind. */
    EaseChatRowPresenter getCustomChatRow(EMMessage message);
}
