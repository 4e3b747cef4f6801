/*
 * About page titled "关于我们" that shows "V" followed by the version name from
 * SettingActivity.getVersionName; for example, version name 2.1 is shown as "V2.1".
 */
package com.ralterix.education.jyms.activity.my;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.activity.BaseActivity;

/**
 * 关于我们：应用名称和版本
 */
public class AboutAsActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setTitelContent("关于我们");
        ((TextView) findViewById(R.id.about_tv_version)).setText("V" + SettingActivity.getVersionName(this));
    }
}
