/*
 * Shows a paged list of system notices for the stored user and refreshes it by pull, load-more or
 * retry. onCreate binds the views, initView builds the list, adapter and listeners, and then
 * initData fetches page 1. Each successful reply appends rows to the datas list that the adapter
 * renders, and switches the loading layout between content, empty and error. The page field is the
 * one cursor shared by every listener: refresh and retry reset it to 1 after clearing the list,
 * and load-more advances it before requesting.
 */
package com.ralterix.education.jyms.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.activity.BaseActivity;
import com.ralterix.education.jyms.adapter.AbsReAdapter;
import com.ralterix.education.jyms.bean.JavaBean;
import com.ralterix.education.jyms.utils.DefaultShared;
import com.ralterix.education.jyms.utils.LoadingLayout;
import com.ralterix.education.jyms.utils.OkHttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageActivity extends BaseActivity {

    @BindView(R.id.refresh_class_recycleview)
    RecyclerView refreshClassRecycleview;
    @BindView(R.id.refresh_class_refreshLayout)
    SmartRefreshLayout refreshClassRefreshLayout;
    @BindView(R.id.refresh_class_loadinglayout)
    LoadingLayout refreshClassLoadinglayout;
    /**
     * Highest page requested so far. Each reply compares its own page against this value to decide
     * whether it is stale.
     */
    private int page = 1;

    /**
     * Shared with the adapter, which renders this same list, so rows added by initData show up
     * after notifyDataSetChanged without handing over a new list.
     */
    private List<JavaBean> datas;
    private AbsReAdapter<JavaBean> adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refresh_class_recycleview);
        ButterKnife.bind(this);
        setTitelContent("系统通知");


        initView();

        // Runs after initView because the callback writes into datas and adapter, which initView
        // creates.
        initData(page);

    }

    /**
     * Posts pageIndex as a string, pageSize 15 and the user id from shared preferences, with an
     * empty string if no id is stored. The page argument is captured by the callback for the
     * staleness check.
     */
    private void initData(final int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageIndex", String.valueOf(page));
        params.put("pageSize", 15);
        params.put("userInfo.id", DefaultShared.getStringValue(this, "id", ""));
        new OkHttpUtil(this).post("http://203.0.113.1/app/user/findSysMessageListByUserInfo", params, new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {

            }

            // Example: load-more has requested page 3, then a pull resets the field to 1, so the
            // page-3 reply finds 3 > 1 and changes nothing. Otherwise each item's id, title and
            // text go into Javabean1, 2 and 3 and are appended.
            @Override
            public void onSuccess(String response) throws JSONException {
                // A later page that lands after a refresh has restarted the list is dropped.
                if (page > MessageActivity.this.page) {
                    return;
                }
                JSONObject jsonObject = new JSONObject(response);
                // Any errorCode other than "0" shows the error view, while rows already in the
                // list stay in datas.
                if ("0".equals(jsonObject.getString("errorCode"))) {
                    JSONArray array = jsonObject.getJSONArray("result");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject temp = array.getJSONObject(i);
                        JavaBean javaBean = new JavaBean();
                        javaBean.setJavabean1(temp.getString("id"));
                        javaBean.setJavabean2(temp.getString("title"));
                        javaBean.setJavabean3(temp.getString("text"));
                        datas.add(javaBean);
                    }
                    adapter.notifyDataSetChanged();
                    // An empty page 1 means there are no notices at all. An empty later page only
                    // means the list has ended, so the current view is left as it is.
                    if (array.length() == 0) {
                        if (page == 1) {
                            refreshClassLoadinglayout.showEmpty();
                        }
                    } else {
                        refreshClassLoadinglayout.showContent();
                    }
                } else {
                    refreshClassLoadinglayout.showError();
                }
            }

            @Override
            public void onError(String msg) {
                // A failure shows the error view even during load-more, and the retry button then
                // restarts from page 1.
                refreshClassLoadinglayout.showError();
            }
        });

    }

    private void initView() {
        refreshClassRecycleview.setLayoutManager(new LinearLayoutManager(this));
        refreshClassRecycleview.setHasFixedSize(true);

        datas = new ArrayList<>();

        adapter = new AbsReAdapter<JavaBean>(refreshClassRecycleview, datas, R.layout.message_item) {
            @Override
            public void showData(ViewHolder holder, JavaBean javaBean, int position, boolean isScrolling) {
                TextView tvTitle = holder.getView(R.id.message_tv_title);
                TextView tvContent = holder.getView(R.id.message_tv_content);
                tvTitle.setText(javaBean.getJavabean2());
                tvContent.setText(javaBean.getJavabean3());
            }
        };
        refreshClassRecycleview.setAdapter(adapter);

        adapter.setOnItemClickListener(new AbsReAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Every item opens OrderActivity the same way, whatever its position, and no
                // extras are passed.
                Intent intent = new Intent(MessageActivity.this,OrderActivity.class);
                startActivity(intent);


            }
        });

        refreshClassRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The list is cleared and the adapter notified before page 1 is requested, so new
                // rows do not append after old ones and the view holds no positions beyond the
                // emptied list.
                datas.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                initData(page);
                // The spinner stops after a fixed 2000 ms delay, whether or not the request has
                // finished by then.
                refreshlayout.finishRefresh(2000);
            }
        });

        refreshClassRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The field is advanced before the request, so the reply's staleness check
                // compares against the new value.
                page++;
                initData(page);
                refreshlayout.finishLoadMore(2000);
            }
        });
        refreshClassLoadinglayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets to page 1 just as refresh does, but shows the loading view first; the
                // callback replaces it with content, empty or error.
                refreshClassLoadinglayout.showLoading();
                datas.clear();
                page = 1;
                initData(page);
            }
        });
    }
}
