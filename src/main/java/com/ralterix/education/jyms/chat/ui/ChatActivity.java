/*
 * One-to-one chat screen with the user id from the "userId" extra, which also serves as the title.
 * onCreate wires the send button and binds the message list with rowProvider. If the Hyphenate
 * client has never logged in, it logs in with the account saved in DefaultShared, then loads
 * conversations and refreshes the list, or closes the page if login fails. rowProvider maps
 * messages to custom rows by their attributes in a fixed priority: recall, then voice call, then
 * conference invite.
 */
package com.ralterix.education.jyms.chat.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;
import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.activity.BaseActivity;
import com.ralterix.education.jyms.chat.view.ChatRowConferenceInvitePresenter;
import com.ralterix.education.jyms.chat.view.EaseChatRecallPresenter;
import com.ralterix.education.jyms.chat.view.EaseChatVoiceCallPresenter;
import com.ralterix.education.jyms.utils.DefaultShared;
import com.ralterix.education.jyms.utils.ToastUtils;

/**
 * 单聊页面：与extra里的环信用户（userId）聊天；撤回、语音通话、会议邀请消息由chat.view里的presenter显示
 */
public class ChatActivity extends BaseActivity {

    //撤回的消息
    public static final String MESSAGE_ATTR_RECALL = "message_recall";
    //语音通话记录
    public static final String MESSAGE_ATTR_VOICE_CALL = "is_voice_call";
    //会议邀请的会议id
    public static final String MESSAGE_ATTR_CONFERENCE_ID = "conferenceId";

    /**
     * Custom row types start at 1; a type of 0 from getCustomChatRowType marks an ordinary
     * message.
     */
    private static final int ROW_RECALL = 1;
    private static final int ROW_VOICE_CALL = 2;
    private static final int ROW_CONFERENCE_INVITE = 3;

    private String toChatUsername;
    private EaseChatMessageList messageList;
    private EditText et_content;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        toChatUsername = getIntent().getStringExtra("userId");
        setTitelContent(toChatUsername);
        messageList = findViewById(R.id.chat_message_list);
        et_content = findViewById(R.id.chat_et_content);
        findViewById(R.id.chat_tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTextMessage(et_content.getText().toString());
            }
        });
        // The list is bound before any login; when a login is needed, it is refreshed again after
        // the login succeeds.
        messageList.init(toChatUsername, rowProvider);
        if (!EMClient.getInstance().isLoggedInBefore()) {
            loginEaseUi();
        }
    }

    /**
     * 还没登录环信时，用登录时保存的环信账号登录
     */
    private void loginEaseUi() {
        String easeName = DefaultShared.getStringValue(this, "easeId", "");
        String easePsd = DefaultShared.getStringValue(this, "txUserToken", "");
        // Both outcomes go through runOnUiThread before touching views or finishing the page.
        EMClient.getInstance().login(easeName, easePsd, new EMCallBack() {
            @Override
            public void onSuccess() {
                // Conversations are loaded before the refresh so that stored history appears in
                // the list.
                EMClient.getInstance().chatManager().loadAllConversations();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        messageList.refreshSelectLast();
                    }
                });
            }

            @Override
            public void onError(int code, String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(ChatActivity.this, "聊天登录失败");
                        // A failed login closes the page, so nothing can be sent while logged out.
                        finish();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }

    private void sendTextMessage(String content) {
        // Only empty text is rejected; text made only of spaces is still sent.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        // The message is passed to the chat manager and the input is cleared at once, without
        // waiting for a delivery result.
        EMClient.getInstance().chatManager().sendMessage(message);
        et_content.setText("");
        messageList.refreshSelectLast();
    }

    /**
     * 自定义消息的显示
     */
    private EaseCustomChatRowProvider rowProvider = new EaseCustomChatRowProvider() {
        @Override
        public int getCustomChatRowTypeCount() {
            // Matches the three custom types, 1 to 3.
            return 3;
        }

        @Override
        public int getCustomChatRowType(EMMessage message) {
            // Checked in order, so a message with both message_recall and is_voice_call set to
            // true is shown as ROW_RECALL.
            if (message.getBooleanAttribute(MESSAGE_ATTR_RECALL, false)) {
                return ROW_RECALL;
            } else if (message.getBooleanAttribute(MESSAGE_ATTR_VOICE_CALL, false)) {
                return ROW_VOICE_CALL;
            } else if (!"".equals(message.getStringAttribute(MESSAGE_ATTR_CONFERENCE_ID, ""))) {
                return ROW_CONFERENCE_INVITE;
            }
            return 0;
        }

        @Override
        public EaseChatRowPresenter getCustomChatRow(EMMessage message) {
            // Types other than 1 and 2 fall through to the conference invite presenter.
            switch (getCustomChatRowType(message)) {
                case ROW_RECALL:
                    return new EaseChatRecallPresenter();
                case ROW_VOICE_CALL:
                    return new EaseChatVoiceCallPresenter();
                default:
                    return new ChatRowConferenceInvitePresenter();
            }
        }
    };
}
