/*
 * Renders a recalled chat message as one line of text saying who recalled it. The base chat row
 * calls these hooks in turn: inflate the layout, find the text view, then fill it in onSetUpView
 * by comparing the sender with the logged-in user.
 */
package com.ralterix.education.jyms.chat.view;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.ralterix.education.jyms.R;

/**
 * 撤回的消息：只显示谁撤回了一条消息
 */
public class EaseChatRowRecall extends EaseChatRow {

    private TextView contentView;

    public EaseChatRowRecall(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(R.layout.chat_row_recall, this);
    }

    @Override
    protected void onFindViewById() {
        contentView = findViewById(R.id.chat_row_recall_tv);
    }

    @Override
    protected void onViewUpdate(EMMessage msg) {
        //撤回的消息没有发送状态
    }

    @Override
    protected void onSetUpView() {
        // The null check keeps a message with no sender from throwing; such a message falls to the
        // branch that says the other party recalled it.
        if (message.getFrom() != null && message.getFrom().equals(EMClient.getInstance().getCurrentUser())) {
            contentView.setText("你撤回了一条消息");
        } else {
            contentView.setText("对方撤回了一条消息");
        }
    }
}
