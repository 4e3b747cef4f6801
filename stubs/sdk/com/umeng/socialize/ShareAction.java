/*
 * Stand-in for Umeng U-Share (not served here), written from this app's calls: open() shows a panel at the bottom
 * of the screen with the platforms of the display list. Sharing needs the Umeng service and the platforms' apps,
 * which this device does not have, so a tapped platform answers through onError.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    /** Nothing is shared from here, so the media is not kept. */
    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        displayList = platforms;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void open() {
        final Dialog dialog = new Dialog(activity);
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.addView(text("分享到", Color.GRAY));
        for (final SHARE_MEDIA platform : displayList) {
            TextView button = text(name(platform), Color.rgb(0x33, 0x33, 0x33));
            button.setOnClickListener(v -> {
                dialog.dismiss();
                listener.onStart(platform);
                listener.onError(platform, new IllegalStateException("no share service on this device: nothing shared to " + platform));
            });
            panel.addView(button);
        }
        dialog.setContentView(panel);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private TextView text(String text, int color) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(16);
        view.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, activity.getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    private static String name(SHARE_MEDIA platform) {
        switch (platform) {
            case QQ:
                return "QQ";
            case WEIXIN:
                return "微信";
            case QZONE:
                return "QQ空间";
            default:
                return "微信朋友圈";
        }
    }
}
