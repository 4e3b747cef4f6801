/*
 * Shows a paged, pull-to-refresh list of the signed-in user's past coaching orders and opens chat
 * or order details from each row. onCreate binds views, builds the adapter and listeners in
 * initView, then requests page 1. initData posts the user id with a page index and a page size of
 * 15, parses each order into a JavaBean appended to the shared datas list, and notifies the
 * adapter. The page field is shared by refresh, load-more and retry: refresh and retry reset it to
 * 1 and clear datas, while load-more increments it. The LoadingLayout switches between empty,
 * content and error states according to each response.
 */
package com.ralterix.education.jyms.activity.coach;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.activity.BaseActivity;
import com.ralterix.education.jyms.activity.home.OneononeDetailsActivity;
import com.ralterix.education.jyms.adapter.AbsReAdapter;
import com.ralterix.education.jyms.bean.JavaBean;
import com.ralterix.education.jyms.chat.ui.ChatActivity;
import com.ralterix.education.jyms.utils.DefaultShared;
import com.ralterix.education.jyms.utils.GlidLoad;
import com.ralterix.education.jyms.utils.LoadingLayout;
import com.ralterix.education.jyms.utils.OkHttpUtil;
import com.ralterix.education.jyms.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryCoachActivity extends BaseActivity {

    @BindView(R.id.refresh_class_recycleview)
    RecyclerView refreshClassRecycleview;
    @BindView(R.id.refresh_class_refreshLayout)
    SmartRefreshLayout refreshClassRefreshLayout;
    @BindView(R.id.refresh_class_loadinglayout)
    LoadingLayout refreshClassLoadinglayout;

    /**
     * Index of the last page requested; starts at 1 and is read back in onSuccess to recognise
     * stale responses.
     */
    private int page = 1;
    private AbsReAdapter<JavaBean> adapter;
    /**
     * Only assigned in initView; refresh and retry clear it in place.
     */
    private List<JavaBean> datas;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refresh_class_recycleview);
        ButterKnife.bind(this);
        setTitelContent("历史辅导");
        initView();
        // initView must run first because onSuccess appends to datas and notifies adapter, both of
        // which are created there.
        initData(page);
    }

    /**
     * The page parameter shadows the field, so the callback can compare the page this request
     * asked for with the field's current value.
     */
    private void initData(final int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageIndex", String.valueOf(page));
        params.put("pageSize", 15);
        // Falls back to an empty id when none is stored, and the request is still sent.
        params.put("userInfo.id", DefaultShared.getStringValue(this, "id", ""));
        new OkHttpUtil(this).post("http://203.0.113.10/app/order/listTimeOrderInfo", params, new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) throws JSONException {
                Log.e("历史辅导", "=====" + response);
                // A later page that lands after a refresh has restarted the list is dropped.
                if (page > HistoryCoachActivity.this.page) {
                    return;
                }
                JSONObject jsonObject = new JSONObject(response);
                // Only errorCode "0" counts as success; any other code shows the error state even
                // when earlier pages are already listed.
                if ("0".equals(jsonObject.getString("errorCode"))) {
                    JSONArray result = jsonObject.getJSONArray("result");
                    for (int i = 0; i < result.length(); i++) {
                        JSONObject jsonObject1 = result.getJSONObject(i);
                        // Fields map by position: 1 order id, 2 order time, 3 minutes, 4 amount
                        // paid, 5 teacher photo path, 6 teacher name, 7 teacher chat user name, 8
                        // teacher id, 9 the id of the nested pushTimeOrderInfo.
                        JavaBean javaBean = new JavaBean();
                        javaBean.setJavabean1(jsonObject1.getString("id"));
                        javaBean.setJavabean2(jsonObject1.getString("orderTime"));
                        javaBean.setJavabean3(jsonObject1.getString("minuteTimes"));
                        javaBean.setJavabean4(jsonObject1.getString("paymentMoney"));
                        // getJSONObject and getString throw JSONException when a key is missing,
                        // so one malformed order ends the loop and the exception propagates out of
                        // onSuccess.
                        JSONObject teacherInfo = jsonObject1.getJSONObject("teacherInfo");
                        javaBean.setJavabean5(teacherInfo.getString("photo"));
                        javaBean.setJavabean6(teacherInfo.getString("name"));
                        javaBean.setJavabean7(teacherInfo.getString("easemobUserName"));
                        javaBean.setJavabean8(teacherInfo.getString("id"));
                        javaBean.setJavabean9(jsonObject1.getJSONObject("pushTimeOrderInfo").getString("id"));
                        datas.add(javaBean);
                    }
                    adapter.notifyDataSetChanged();
                    // An empty page 1 shows the empty state; an empty later page leaves the
                    // current state, e.g. an empty page 4 keeps the three loaded pages visible.
                    if (result.length() == 0) {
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
            public void onError(String error) {
                refreshClassLoadinglayout.showError();
            }

        });
    }

    private void initView() {
        refreshClassRecycleview.setLayoutManager(new LinearLayoutManager(this));
        refreshClassRecycleview.setHasFixedSize(true);
        datas = new ArrayList<>();
        adapter = new AbsReAdapter<JavaBean>(refreshClassRecycleview, datas, R.layout.history_coach_item) {
            @Override
            public void showData(ViewHolder holder, final JavaBean data, int position, boolean isScroll) {
                CircleImageView circleImageView = holder.getView(R.id.history_coach_item_cir);
                TextView textView = holder.getView(R.id.history_coach_item_tv_name);
                TextView fdTime = holder.getView(R.id.history_coach_item_tv_fdtime);
                TextView duration = holder.getView(R.id.history_coach_item_tv_duration);
                TextView content = holder.getView(R.id.history_coach_item_tv_project);
                TextView price = holder.getView(R.id.history_coach_item_tv_price);
                TextView coach = holder.getView(R.id.history_coach_item_tv_coach);
                textView.setText(data.getJavabean6());
                // The stored photo is a path, turned into a full URL by prefixing the image
                // server's base address.
                GlidLoad.CircleImage(HistoryCoachActivity.this, "http://203.0.113.10:8585/" + data.getJavabean5(), circleImageView);
                fdTime.setText("辅导时间：" + data.getJavabean2());
                duration.setText(data.getJavabean3()+"分钟");
                price.setText("¥" + data.getJavabean4());
                LinearLayout zixun = holder.getView(R.id.history_coach_item_ll_zixun);
                // Passes chatType 1 and the teacher's chat user name as userId.
                zixun.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(HistoryCoachActivity.this, ChatActivity.class);
                        intent.putExtra("chatType", 1);
                        intent.putExtra("userId", data.getJavabean7());
                        startActivity(intent);
                    }
                });
            }
        };
        refreshClassRecycleview.setAdapter(adapter);
        adapter.setOnItemClickListener(new AbsReAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                Intent intent = new Intent(HistoryCoachActivity.this, OneononeDetailsActivity.class);
                // position indexes datas directly to fetch the teacher id and the nested order id.
                intent.putExtra("teacherId", datas.get(position).getJavabean8());
                intent.putExtra("type","2");
                intent.putExtra("liveType","fudao");
                intent.putExtra("orderId",datas.get(position).getJavabean9());
                startActivity(intent);
            }
        });
        refreshClassRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The list is emptied and redrawn before the request, so old rows do not sit above
                // the new page 1.
                datas.clear();
                adapter.notifyDataSetChanged();
                // Resetting before initData also makes in-flight load-more responses stale: a
                // page-3 reply arriving now compares 3 > 1 and is dropped.
                page = 1;
                initData(page);
                // finishRefresh(2000) ends the refresh animation after two seconds whatever the
                // request's outcome; it does not wait for onSuccess.
                refreshlayout.finishRefresh(2000);
            }
        });
        refreshClassRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Incremented before the request, so page names the highest page asked for even if
                // that request fails.
                page = page + 1;
                initData(page);
                refreshlayout.finishLoadMore(2000);
            }
        });
        refreshClassLoadinglayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the loading state, then restarts from page 1 like a refresh, but the
                // adapter is not notified until the response arrives.
                refreshClassLoadinglayout.showLoading();
                datas.clear();
                page = 1;
                initData(page);
            }
        });
    }

}
