/*
 * Main screen with a RadioGroup of bottom tabs. Each checked change calls showTab, which hides the
 * fragment held in current and then shows, or on first use creates, the fragment tagged "tab" plus
 * the button id inside main_content. Because fragments are found by tag, each tab's fragment is
 * built once and reused after that. Activity results and permission results whose request code has
 * zero upper 16 bits are forwarded to every fragment in the manager.
 */
package com.ralterix.education.jyms;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.ralterix.education.jyms.activity.BaseActivity;
import com.ralterix.education.jyms.fragment.main.HomeFragment;
import com.ralterix.education.jyms.fragment.main.MyFragment;
import com.ralterix.education.jyms.fragment.main.NewCoachFragment;
import com.ralterix.education.jyms.fragment.main.StudyFragment;

/**
 * 主页面：底部首页、学习、辅导、我的四个标签，各标签的页面在main_content里显示或隐藏
 */
public class MainActivity extends BaseActivity {

    /**
     * The fragment on screen now; null before the first showTab, or after one whose id has no
     * fragment.
     */
    private Fragment current;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setTitleVisibility();
        setLineVisibility();
        JymsApplication.addActivity(this);
        RadioGroup tabs = findViewById(R.id.main_tabs);
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showTab(checkedId);
            }
        });
        // Shows the tab that is checked in the layout at start. If none is checked, the id is -1,
        // newTabFragment returns null and nothing is added.
        showTab(tabs.getCheckedRadioButtonId());
    }

    /**
     * 标签对应的页面
     */
    private Fragment newTabFragment(int tabId) {
        // Any id other than the four tab buttons gives null, which showTab treats as nothing to
        // add.
        switch (tabId) {
            case R.id.main_tab_home:
                return new HomeFragment();
            case R.id.main_tab_study:
                return new StudyFragment();
            case R.id.main_tab_coach:
                return new NewCoachFragment();
            case R.id.main_tab_my:
                return new MyFragment();
            default:
                return null;
        }
    }

    /**
     * 隐藏当前页面，显示该标签的页面（第一次时创建）
     */
    private void showTab(int tabId) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (current != null) {
            transaction.hide(current);
        }
        String tag = "tab" + tabId;
        // Looking up by tag means a tab visited before is shown again with its state kept, instead
        // of a second copy being added.
        current = manager.findFragmentByTag(tag);
        if (current == null) {
            current = newTabFragment(tabId);
            if (current != null) {
                transaction.add(R.id.main_content, current, tag);
            }
        } else {
            transaction.show(current);
        }
        // Allows the switch to commit even after the state has been saved, at the cost of the
        // change being lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 页面自己发起的请求（请求码高16位不为0）已由super交给它；经Activity发起的请求交给各标签页面
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests made from a fragment carry its index in the upper 16 bits and are already
        // routed by super. A code of 0x00000005 passes this test; 0x00010005 does not.
        if ((requestCode & 0xffff0000) == 0) {
            // Every fragment, hidden tabs included, gets the result, so each one must check
            // requestCode itself.
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The same rule applies to permission requests: only codes made through the activity are
        // broadcast to all fragments.
        if ((requestCode & 0xffff0000) == 0) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }
}
