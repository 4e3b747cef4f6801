/*
 * Supplies the chat row used for conference invitation messages. When its bubble is tapped, it
 * reads the conference id, password and extension stored as message attributes and passes them to
 * DemoHelper to join.
 */
package com.ralterix.education.jyms.chat.view;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;
import com.ralterix.education.jyms.chat.DemoHelper;

public class ChatRowConferenceInvitePresenter extends EaseChatRowPresenter {
    
    @Override
    protected EaseChatRow onCreateChatRow(Context cxt, EMMessage message, int position, BaseAdapter adapter) {
        return new ChatRowConferenceInvite(cxt, message, position, adapter);
    }
    
    @Override
    public void onBubbleClick(EMMessage message) {
        super.onBubbleClick(message);
        // An absent attribute becomes an empty string, and goConference receives it unchanged.
        String confId = message.getStringAttribute("conferenceId","");
        String password = message.getStringAttribute("password","");
        String extension = message.getStringAttribute("msg_extension","");
        DemoHelper.getInstance().goConference(confId,password,extension);
    }
}
