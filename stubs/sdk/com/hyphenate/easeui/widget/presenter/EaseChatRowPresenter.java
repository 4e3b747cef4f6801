/*
 * Stand-in for EaseUI (its served build does not fit this app's API): creates a chat row, shows messages in it and
 * handles taps on it.
 */
package com.hyphenate.easeui.widget.presenter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

public abstract class EaseChatRowPresenter {

    private EaseChatRow chatRow;
    private EMMessage message;

    /** Creates the row; a tap on it goes to onBubbleClick with the message it shows. */
    public EaseChatRow createChatRow(Context cxt, EMMessage message, int position, BaseAdapter adapter) {
        chatRow = onCreateChatRow(cxt, message, position, adapter);
        chatRow.setOnClickListener(v -> onBubbleClick(this.message));
        return chatRow;
    }

    public void setup(EMMessage message, int position) {
        this.message = message;
        chatRow.setUpView(message, position);
    }

    protected abstract EaseChatRow onCreateChatRow(Context cxt, EMMessage message, int position, BaseAdapter adapter);

    /** A plain row does nothing on a tap. */
    public void onBubbleClick(EMMessage message) {
    }
}
