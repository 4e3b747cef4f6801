/*
 * Base screen for the app's activities. onCreate swaps the window content for a vertical
 * LinearLayout, inflates the shared title layout into it, locks portrait and wires the back
 * button. It also tints the status bar and sends the user to WelcomeActivity when AppStatusManager
 * reports STATUS_RECYCLE. Subclasses call super.onCreate first and then setContentView, whose
 * override appends their layout below the title in that same column. The title, line and tab
 * helpers all act on views found in this shared layout.
 */
package com.ralterix.education.jyms.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.utils.AppStatus;
import com.ralterix.education.jyms.utils.AppStatusManager;
import com.ralterix.education.jyms.utils.StatusBarUtil;

public class BaseActivity extends AppCompatActivity {

    public static final int REQUEST_CODE = 1;
    /**
     * Title text view inside activity_base; changed through setTitelContent.
     */
    private TextView titelContent;
    /**
     * Column holding activity_base first and then every layout later passed to setContentView; it
     * stays null until onCreate has run initContentView.
     */
    private LinearLayout parentLinearLayout;
    private LinearLayout ll_back;
    private View line;

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_base);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        titelContent = findViewById(R.id.title_tv_context);
        ll_back = findViewById(R.id.title_ll_left);
        line = findViewById(R.id.base_line);
        // Back always closes the screen, but when getCurrentSoftInputHeight reports a positive
        // height the soft keyboard is first hidden using the decor view's window token.
        ll_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (getCurrentSoftInputHeight() > 0) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    View view = getWindow().peekDecorView();
                    if (view != null) {
                        imm.hideSoftInputFromWindow(
                                view.getWindowToken(), 0);
                    }
                    finish();
                } else {
                    finish();
                }
            }
        });
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorWhite));
        StatusBarUtil.setLightMode(this);
        // 应用被回收后重新启动，回到欢迎页
        if (AppStatusManager.getInstance().getAppStatus() == AppStatus.STATUS_RECYCLE) {
            Intent intent = new Intent(BaseActivity.this, WelcomeActivity.class);
            startActivity(intent);
            finish();
            return;
        }
    }

    /**
     * 初始化界面
     *
     * @param contentId
     */
    private void initContentView(int contentId) {
        // Clearing android.R.id.content removes anything already there before the new column is
        // added, so the title layout is always its first child.
        ViewGroup mContentView = findViewById(android.R.id.content);
        mContentView.removeAllViews();
        parentLinearLayout = new LinearLayout(this);
        parentLinearLayout.setOrientation(LinearLayout.VERTICAL);
        mContentView.addView(parentLinearLayout);
        // 读取填充真正的内容
        LayoutInflater.from(this).inflate(contentId, parentLinearLayout, true);
    }

    @Override
    public void setContentView(int contentId) {
        // Inflating with attachToRoot true appends to parentLinearLayout instead of replacing the
        // window content, so the title bar stays on top; calling this before super.onCreate would
        // inflate into a null parent.
        LayoutInflater.from(this).inflate(contentId, parentLinearLayout, true);
    }

    /**
     * 设置标题栏标题
     *
     * @param titelStr
     */
    public void setTitelContent(String titelStr) {
        titelContent.setText(titelStr);
    }

    /**
     *隐藏下边的线
     */
    public void setLineVisibility(){
        // Removes the divider with GONE, so it takes up no space.
        line.setVisibility(View.GONE);
    }
    public void setTitleVisibility(){
        // Hides the whole title bar rather than only the line, with GONE so the content below
        // moves up.
        findViewById(R.id.base_title).setVisibility(View.GONE);
    }

    /**
     * 设置tablayout的文本粗细和大小改變
     */
    public void updateTabTextView(TabLayout.Tab tab, boolean selected) {
        if (selected) {
            // Expects the tab to have a custom view containing tab_item_textview. A selected tab
            // gets bold text at 18 and an unselected one normal text at 15, both in sp since
            // setTextSize(float) uses scaled pixels, and the tab's own text is copied in each
            // time.
            TextView textView = tab.getCustomView().findViewById(R.id.tab_item_textview);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textView.setTextSize(18);
            textView.setText(tab.getText());
        } else {
            TextView textView = tab.getCustomView().findViewById(R.id.tab_item_textview);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            textView.setTextSize(15);
            textView.setText(tab.getText());
        }

    }

    /**
     * 获取输入法的高度
     *
     * @return
     */
    public int getCurrentSoftInputHeight() {
        View statusbarView = getWindow().getDecorView();
        Rect r = new Rect();
        statusbarView.getWindowVisibleDisplayFrame(r);
        int screenH = statusbarView.getRootView().getHeight();
        // Root view height minus the bottom of the visible frame: with a root of 1920 and a
        // visible bottom of 1200 the result is 720, which the back handler treats as an open
        // keyboard; 0 means nothing covers the bottom.
        return screenH - r.bottom;
    }

}
