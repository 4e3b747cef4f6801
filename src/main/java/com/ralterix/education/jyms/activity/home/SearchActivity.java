/*
 * Runs a keyword search screen with two panels: a flow of saved past keywords and a tabbed pager
 * of four result fragments. onCreate builds the tabs and pager first, then wires the input box and
 * loads history, because the history labels need views and the inflater created in the first step.
 * A search from the keyboard or from a history label switches to the results panel and sends a
 * "setRefreshData" broadcast carrying the keyword under "name". Keyboard searches also persist the
 * keyword. History lives in private preferences as one comma-joined string, newest first, and is
 * mirrored in mHistoryKeywords and in the label views.
 */
package com.ralterix.education.jyms.activity.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.activity.BaseActivity;
import com.ralterix.education.jyms.adapter.ViewPageAdapter;
import com.ralterix.education.jyms.fragment.SearchClassFragment;
import com.ralterix.education.jyms.fragment.SearchLiveFragment;
import com.ralterix.education.jyms.fragment.SearchOfflineFragment;
import com.ralterix.education.jyms.fragment.SearchOneFragment;
import com.ralterix.education.jyms.view.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索界面
 */

public class SearchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Preference key for the history string. For example, searching "b" and then "a" stores
     * "a,b,"; the trailing comma comes from the first save joining "b" with the empty default.
     */
    public static final String KEY_SEARCH_HISTORY_KEYWORD = "key_search_history_keyword";

    /**
     * 跳转过来的类型
     */
    public static final String EXTRA_KEY_TYPE = "extra_key_type";
    /**
     * 关键字
     */
    public static final String EXTRA_KEY_KEYWORD = "extra_key_keyword";

    /**
     * 搜索输入框
     */
    private EditText input;
    /**
     * 历史搜索
     */
    private FlowLayout flowLayout_history;
    /**
     * In-memory copy of the history. save uses contains() on it to skip repeated keywords, and its
     * size decides whether the history panel shows.
     */
    private List<String> mHistoryKeywords;
    /**
     * 历史搜索框整体布局
     */
    private LinearLayout mSearchHistoryLl;
    /**
     * Created at the end of initFlowView and used to inflate every history label, so it must exist
     * before initSearchHistory or save runs.
     */
    private LayoutInflater mInflater;
    /**
     * save search history
     */
    private SharedPreferences mPref;
    //跳转过来的类型
    private String mType;

    private TabLayout tabTablayout;
    private ViewPager tabViewPage;
    private LinearLayout search_back;//返回界面
    private LinearLayout llContent;//搜索结果界面
    /**
     * Tab titles are kept in the same order as fragments, because the two sync listeners use tab
     * index and pager index interchangeably.
     */
    private ArrayList<String> tabList;
    private List<Fragment> fragments;
    private ViewPageAdapter adapter;
    //设置接口回调刷新数据
    private UpDataDataCallBack callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        setTitleVisibility();
        setLineVisibility();
        // Order matters: initFlowView finds the history panel, the flow layout and llContent and
        // creates mInflater, and initHistoryView uses all of them.
        initFlowView();
        initHistoryView();
    }

    private void initFlowView() {
        //搜索历史控件整个布局
        mSearchHistoryLl = findViewById(R.id.search_history_ll);
        //删除搜索历史
        findViewById(R.id.clear_history_btn).setOnClickListener(this);
        //控制搜索历史（自定义）
        flowLayout_history = findViewById(R.id.flowlayout_history);

        tabTablayout = findViewById(R.id.search_tablayout);
        tabViewPage = findViewById(R.id.search_viewPage);
        llContent = findViewById(R.id.search_ll_content);

        fragments = new ArrayList<>();
        //存放fragment集合
        fragments.add(new SearchOneFragment());
        fragments.add(new SearchLiveFragment());
        fragments.add(new SearchClassFragment());
        fragments.add(new SearchOfflineFragment());

        tabList = new ArrayList<>();
        //存放文字集合
        tabList.add("一对一");
        tabList.add("直播课");
        tabList.add("微课堂");
        tabList.add("线下课");

        //将名字加入标签中
        tabTablayout.addTab(tabTablayout.newTab().setText(tabList.get(0)));
        tabTablayout.addTab(tabTablayout.newTab().setText(tabList.get(1)));
        tabTablayout.addTab(tabTablayout.newTab().setText(tabList.get(2)));
        tabTablayout.addTab(tabTablayout.newTab().setText(tabList.get(3)));

        //初始化adapter
        adapter = new ViewPageAdapter(getSupportFragmentManager(), fragments);
        tabViewPage.setAdapter(adapter);
        //预加载
        tabViewPage.setOffscreenPageLimit(4);
        //viewPage与fragment绑定监听
        tabViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                tabTablayout.getTabAt(i).select();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        //tablayout与fragment绑定监听
        tabTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tabViewPage.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });


        mInflater = LayoutInflater.from(this);
    }

    private void initHistoryView() {
        //搜索框
        input = findViewById(R.id.et_input);

        //返回按钮
        search_back = findViewById(R.id.search_ll_left);
        search_back.setOnClickListener(this);

        //历史搜索数据源
        mPref = getSharedPreferences("input", MODE_PRIVATE);
        //获取跳转时的类型
        mType = getIntent().getStringExtra(EXTRA_KEY_TYPE);
        //自动填充搜索的信息
        String keyword = getIntent().getStringExtra(EXTRA_KEY_KEYWORD);
        // Prefills the box from the caller's keyword. The watcher is attached later, so this
        // neither runs the empty-text handler nor triggers a search.
        if (!TextUtils.isEmpty(keyword)) {
            input.setText(keyword);
        }


        // Starts empty so that the watcher and save work even when nothing is stored.
        // initSearchHistory replaces it only when a saved string exists.
        mHistoryKeywords = new ArrayList<String>();
        input = findViewById(R.id.et_input);
        //监听当搜索框内容为空时
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the box returns to the history view. Results hide, and the history
                // panel shows only if at least one keyword is known.
                if (s.length() == 0) {
                    llContent.setVisibility(View.GONE);
                    if (mHistoryKeywords.size() > 0) {
                        mSearchHistoryLl.setVisibility(View.VISIBLE);
                    } else {
                        mSearchHistoryLl.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //点击键盘搜索键时执行搜索操作
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Only the keyboard's search action is handled and consumed; any other action
                // returns false so default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Whitespace-only input still switches to the results panel but sends no
                    // broadcast and saves nothing. Non-blank text is sent untrimmed, so " math"
                    // and "math" count as different keywords.
                    if (!TextUtils.isEmpty(input.getText().toString().trim())) {
                        mSearchHistoryLl.setVisibility(View.GONE);
                        llContent.setVisibility(View.VISIBLE);
                        String keywords = input.getText().toString();
                        if (!TextUtils.isEmpty(keywords)) {
                            Log.e("keywords", "====" + keywords);
                            Intent intent = new Intent();
                            intent.setAction("setRefreshData");
                            intent.putExtra("name", keywords);
                            // Results come from whatever receiver is registered for the
                            // "setRefreshData" action and reads the "name" extra; this activity
                            // only broadcasts the keyword.
                            sendBroadcast(intent);

                            // Runs after the broadcast. save reads the box again and skips a
                            // keyword already in history.
                            save();
                        } else {
                            Toast.makeText(SearchActivity.this, "请输入搜索内容", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        mSearchHistoryLl.setVisibility(View.GONE);
                        llContent.setVisibility(View.VISIBLE);
                    }
                    return true;
                }
                return false;
            }
        });

        //初始化搜索记录
        initSearchHistory();
    }

    /**
     * 初始化搜索记录
     */
    public void initSearchHistory() {
        //若历史记录为空时不显示隐藏布局
        String historyKeywords = mPref.getString(KEY_SEARCH_HISTORY_KEYWORD, "");//获取历史数据
        if (!TextUtils.isEmpty(historyKeywords)) {
            List<String> list = new ArrayList<String>();
            // Java's split drops trailing empty strings, so the stored "a,b," yields ["a", "b"],
            // in newest-first order.
            String[] keywords = historyKeywords.split(",");
            for (String keyword : keywords) {
                list.add(keyword);
            }
            mHistoryKeywords = list;
        }
        if (mHistoryKeywords.size() > 0) {
            mSearchHistoryLl.setVisibility(View.VISIBLE);
        } else {
            mSearchHistoryLl.setVisibility(View.GONE);
        }

        // Each label captures its own keyword. Clicking it fills the box, shows results and
        // rebroadcasts, but does not call save, so the history stays as it is.
        for (int i = 0; i < mHistoryKeywords.size(); i++) {
            //通过flowlayout显示历史数据
            final TextView tv = (TextView) mInflater.inflate(R.layout.search_label_tv, flowLayout_history, false);
            tv.setText(mHistoryKeywords.get(i));
            final String keyword = tv.getText().toString();
            //历史条目的点击事件
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    input.setText(keyword);
                    mSearchHistoryLl.setVisibility(View.GONE);
                    llContent.setVisibility(View.VISIBLE);
                    Intent intent = new Intent();
                    intent.setAction("setRefreshData");
                    intent.putExtra("name", keyword);
                    sendBroadcast(intent);
                }
            });
            flowLayout_history.addView(tv);
        }
    }

    /**
     * 保存搜索的数据，成功实现搜索记录
     */
    public void save() {
        final String text = input.getText().toString();
        String history_keyword = mPref.getString(KEY_SEARCH_HISTORY_KEYWORD, "");
        // A keyword already in the history is not saved again.
        if (!TextUtils.isEmpty(text) && !mHistoryKeywords.contains(text)) {
            // Adding stops once more than ten keywords are held. The check runs before the add, so
            // from 10 entries one more is accepted and history tops out at eleven.
            if (mHistoryKeywords.size() > 10) {
                return;
            }
            SharedPreferences.Editor editor = mPref.edit();
            // Prepends to the stored string, so the newest keyword comes first on the next load.
            editor.putString(KEY_SEARCH_HISTORY_KEYWORD, text + "," + history_keyword);
            editor.commit();
            // Inserted at index 0 to match the stored order; the new label itself is added after
            // the existing ones in the flow.
            mHistoryKeywords.add(0, text);
            TextView tv = (TextView) mInflater.inflate(R.layout.search_label_tv, flowLayout_history, false);
            tv.setText(text);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    input.setText(text);
                    mSearchHistoryLl.setVisibility(View.GONE);
                    llContent.setVisibility(View.VISIBLE);
                    Intent intent = new Intent();
                    intent.setAction("setRefreshData");
                    intent.putExtra("name", text);
                    sendBroadcast(intent);
                }
            });
            flowLayout_history.addView(tv);
        }
    }

    /**
     * 清除搜索记录
     */
    public void cleanHistory() {
        // Removes only the history key from the "input" file. The list, labels and panel are
        // cleared together, so the watcher's size check keeps history hidden afterwards.
        mPref = getSharedPreferences("input", MODE_PRIVATE);
        mPref.edit().remove(KEY_SEARCH_HISTORY_KEYWORD).commit();
        mHistoryKeywords.clear();
        flowLayout_history.removeAllViews();
        mSearchHistoryLl.setVisibility(View.GONE);
        Toast.makeText(SearchActivity.this, "清楚搜索历史成功", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clear_history_btn:
                cleanHistory();
                break;

            case R.id.search_ll_left://返回时若键盘已弹出则先隐藏键盘
                // When the keyboard height reported by getCurrentSoftInputHeight is positive, the
                // keyboard is hidden with the decor view's window token first; both branches then
                // finish the activity.
                int soft = getCurrentSoftInputHeight();
                if (soft > 0) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    View view1 = getWindow().peekDecorView();
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
                    }
                    finish();
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    public void setDataCallback(UpDataDataCallBack callback) {
        this.callback = callback;
    }

    public interface UpDataDataCallBack {
        void setUpdate(String keyword);
    }

}
