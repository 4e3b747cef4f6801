/*
 * Chat row for conference invite messages. onInflateView inflates chat_row_conference_invite into
 * this row, onFindViewById finds its text view, and onSetUpView shows the message body text.
 * onViewUpdate is empty, so changes to send status leave the row as it is.
 */
package com.ralterix.education.jyms.chat.view;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.ralterix.education.jyms.R;

/**
 * 会议邀请消息，点击由ChatRowConferenceInvitePresenter加入会议
 */
public class ChatRowConferenceInvite extends EaseChatRow {

    private TextView contentView;

    public ChatRowConferenceInvite(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(R.layout.chat_row_conference_invite, this);
    }

    @Override
    protected void onFindViewById() {
        contentView = findViewById(R.id.chat_row_conference_invite_tv);
    }

    @Override
    protected void onViewUpdate(EMMessage msg) {
        //邀请消息没有发送状态
    }

    @Override
    protected void onSetUpView() {
        // Relies on onFindViewById having set contentView before this runs.
        contentView.setText(message.getBody().getMessage());
    }
}
