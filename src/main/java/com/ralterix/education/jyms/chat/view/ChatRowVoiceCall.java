/*
 * Chat row for voice call record messages. It inflates chat_row_voice_call, finds its text view,
 * and shows the message body text in it. onViewUpdate is empty, so the row never shows a send
 * state.
 */
package com.ralterix.education.jyms.chat.view;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.ralterix.education.jyms.R;

/**
 * 语音通话记录消息
 */
public class ChatRowVoiceCall extends EaseChatRow {

    private TextView contentView;

    public ChatRowVoiceCall(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(R.layout.chat_row_voice_call, this);
    }

    @Override
    protected void onFindViewById() {
        contentView = findViewById(R.id.chat_row_voice_call_tv);
    }

    @Override
    protected void onViewUpdate(EMMessage msg) {
        //通话记录没有发送状态
    }

    @Override
    protected void onSetUpView() {
        // Uses contentView, which onFindViewById must already have set.
        contentView.setText(message.getBody().getMessage());
    }
}
