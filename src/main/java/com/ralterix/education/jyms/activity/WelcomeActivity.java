/*
 * Full-screen splash that routes on saved login data. After a 2000 ms delay it opens LoginActivity
 * when no user id is stored, MyInfoActivity with type "2" when updateStatus is "0", and
 * MainActivity otherwise. Each route sets AppStatus to STATUS_NORMAL before leaving, which keeps
 * BaseActivity from sending the user back here. An instance that is not the task root finishes at
 * once and schedules nothing.
 */
package com.ralterix.education.jyms.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralterix.education.jyms.MainActivity;
import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.activity.login.LoginActivity;
import com.ralterix.education.jyms.activity.my.MyInfoActivity;
import com.ralterix.education.jyms.utils.AppStatus;
import com.ralterix.education.jyms.utils.AppStatusManager;
import com.ralterix.education.jyms.utils.DefaultShared;
import com.ralterix.education.jyms.utils.StringUtil;

public class WelcomeActivity extends Activity {


    @BindView(R.id.welcome_img)
    ImageView welcomeImg;

    private String id = "";//本地存储的用户id
    private String updateStatus = "";//完善信息状态 1完善   0没有完善
    private Intent intent;
    private String teacher_id = "";
    //根据登录状态跳转
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The handler is created on the main thread in a field initializer, so these run on
            // the UI thread. Codes 100, 101 and 102 are the three routes chosen in onCreate; any
            // other code starts nothing.
            switch (msg.what) {
                case 100:
                    intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                    AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
                    startActivity(intent);
                    finish();
                    break;
                case 101:
                    intent = new Intent(WelcomeActivity.this, MainActivity.class);
                    AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
                    startActivity(intent);
                    finish();
                    break;
                case 102:
                    intent = new Intent(WelcomeActivity.this, MyInfoActivity.class);
                    AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
                    intent.putExtra("type", "2");
                    startActivity(intent);
                    finish();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);
        //不是任务栈的根时直接结束
        if (!isTaskRoot()) {
            finish();
            return;
        }
        // Both values default to "" when missing. An empty updateStatus is not "0", so a stored id
        // with no status goes to MainActivity.
        id = DefaultShared.getStringValue(WelcomeActivity.this, "id", "");
        updateStatus = DefaultShared.getStringValue(WelcomeActivity.this, "updateStatus", "");
        if (StringUtil.isNull(id)) {
            // The same 2000 ms delay is used on every route, so the splash image stays up for that
            // long before any screen opens.
            handler.sendEmptyMessageDelayed(100, 2000);
        } else if (updateStatus.equals("0")) {
            handler.sendEmptyMessageDelayed(102, 2000);
        } else {
            handler.sendEmptyMessageDelayed(101, 2000);
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for the back key and for every other key, without calling
        // Activity.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return false;
    }
}
