/*
 * Stand-in for EaseUI (its served build does not fit this app's API): the base of a chat row. A row inflates and
 * finds its views once, then shows each message the list hands it.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.hyphenate.chat.EMMessage;

public abstract class EaseChatRow extends LinearLayout {

    protected final Context context;
    protected final LayoutInflater inflater;
    protected final BaseAdapter adapter;
    protected EMMessage message;
    protected int position;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.adapter = adapter;
        this.message = message;
        this.position = position;
        onInflateView();
        onFindViewById();
    }

    /**
     * Shows this message. Messages are stored at once on this device, so their state is final when they are shown:
     * each set-up ends with that update.
     */
    public void setUpView(EMMessage message, int position) {
        this.message = message;
        this.position = position;
        onSetUpView();
        onViewUpdate(message);
    }

    /** Inflates the row's layout into this view. */
    protected abstract void onInflateView();

    protected abstract void onFindViewById();

    /** Shows the message's state (sent, failed). */
    protected abstract void onViewUpdate(EMMessage msg);

    /** Shows the message's content. */
    protected abstract void onSetUpView();
}
