/*
 * Stand-in for Tencent TIC SaaS (not served here; its classroom runs on TRTC and native libraries): a plain screen
 * that shows the classroom it was asked for, says that no classroom service is here, and can be closed.
 */
package com.tencent.ticsaas.activities;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class InClassActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.WHITE);
        root.addView(text("课堂：" + getIntent().getIntExtra("class_id", 0)));
        root.addView(text("用户：" + getIntent().getStringExtra("user_id")));
        root.addView(text("此设备没有课堂服务"));
        Button close = new Button(this);
        close.setText("退出课堂");
        close.setOnClickListener(v -> finish());
        root.addView(close);
        setContentView(root);
    }

    private TextView text(String text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        view.setTextSize(16);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        return view;
    }
}
