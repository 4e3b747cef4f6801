package com.ralterix.education.jyms;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ralterix.education.jyms.activity.BaseActivity;

/**
 * 主页面：底部首页、学习、辅导、我的四个标签
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setTitleVisibility();
        setLineVisibility();
        JymsApplication.addActivity(this);
    }
}
