/*
 * Stand-in for EaseUI (its served build does not fit this app's API): the message list of a single chat. It shows
 * the messages of the conversation kept in memory, oldest first: those that the custom row provider claims in the
 * rows of its presenters, the others as a plain text bubble (the signed-in user's on the right).
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike EaseUI's list, the plain rows here have no avatar, nickname or time stamp: only the text
 * in a coloured box.
 */
public class EaseChatMessageList extends ListView {

    private final MessageAdapter adapter = new MessageAdapter();
    private String toChatUsername;
    private EaseCustomChatRowProvider customChatRowProvider;
    private List<EMMessage> messages = new ArrayList<>();

    public EaseChatMessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the conversation with this user. */
    public void init(String toChatUsername, EaseCustomChatRowProvider customChatRowProvider) {
        this.toChatUsername = toChatUsername;
        this.customChatRowProvider = customChatRowProvider;
        setAdapter(adapter);
        refreshSelectLast();
    }

    /** Reads the conversation again and scrolls to its last message. */
    public void refreshSelectLast() {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername);
        messages = conversation == null ? new ArrayList<EMMessage>() : conversation.getAllMessages();
        adapter.notifyDataSetChanged();
        setSelection(messages.size() - 1);
    }

    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // A null row provider throws here, unlike EaseUI, whose adapter checks for null before
            // asking it for counts and types.
            return 1 + customChatRowProvider.getCustomChatRowTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return customChatRowProvider.getCustomChatRowType(getItem(position));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EMMessage message = getItem(position);
            if (getItemViewType(position) == 0) {
                return textRow((LinearLayout) convertView, message);
            }
            EaseChatRowPresenter presenter;
            if (convertView == null) {
                presenter = customChatRowProvider.getCustomChatRow(message);
                convertView = presenter.createChatRow(getContext(), message, position, this);
                convertView.setTag(presenter);
            } else {
                presenter = (EaseChatRowPresenter) convertView.getTag();
            }
            presenter.setup(message, position);
            return convertView;
        }

        private View textRow(LinearLayout row, EMMessage message) {
            if (row == null) {
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
                row = new LinearLayout(getContext());
                row.setPadding(padding, padding, padding, padding);
                TextView text = new TextView(getContext());
                text.setPadding(padding, padding, padding, padding);
                text.setTextColor(Color.rgb(0x33, 0x33, 0x33));
                text.setTextSize(15);
                row.addView(text);
            }
            boolean mine = message.getFrom() != null && message.getFrom().equals(EMClient.getInstance().getCurrentUser());
            row.setGravity(mine ? Gravity.END : Gravity.START);
            TextView text = (TextView) row.getChildAt(0);
            text.setBackgroundColor(mine ? Color.rgb(0xC8, 0xE1, 0xFA) : Color.WHITE);
            text.setText(message.getBody().getMessage());
            return row;
        }
    }
}
