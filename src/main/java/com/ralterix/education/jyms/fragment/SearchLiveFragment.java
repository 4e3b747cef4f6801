/*
 * Shows a paged list of live-broadcast courses that match a search keyword, with its own endpoint,
 * row layout and detail screen. A keyword from SearchActivity's callback or from a
 * "setRefreshData" broadcast resets the list to page 1 and requests it, pull-to-refresh and retry
 * restart at page 1 with the same keyword, and load-more asks for the next page. initData posts
 * the query, drops stale replies, turns each course into a JavaBean appended to datas, and
 * switches the LoadingLayout between content, empty and error. Each row shows a rating, a period
 * count, a price and a status badge.
 */
package com.ralterix.education.jyms.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.activity.home.ClassDetailsActivity;
import com.ralterix.education.jyms.activity.home.SearchActivity;
import com.ralterix.education.jyms.adapter.AbsReAdapter;
import com.ralterix.education.jyms.bean.JavaBean;
import com.ralterix.education.jyms.utils.GlidLoad;
import com.ralterix.education.jyms.utils.LoadingLayout;
import com.ralterix.education.jyms.utils.OkHttpUtil;
import com.ralterix.education.jyms.view.SimpleRatingBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Needs a SearchActivity host because initView casts getActivity() to that type.
 */
public class SearchLiveFragment extends Fragment {
    /**
     * These three fields carry no binding annotations; initView fills them with findViewById
     * before anything else uses them.
     */
    RecyclerView refreshClassRecycleview;
    SmartRefreshLayout refreshClassRefreshLayout;
    LoadingLayout refreshClassLoadinglayout;
    /**
     * Shared by the adapter and the reply handler; only cleared and appended to after initView,
     * never reassigned.
     */
    private List<JavaBean> datas;
    private AbsReAdapter<JavaBean> adapter;
    /**
     * Page of the newest request, starting at 1; each reply's page is compared with it so outdated
     * replies are dropped.
     */
    private int page = 1;
    /**
     * Keyword for every request; searches and broadcasts replace it, and the other triggers send
     * it again unchanged.
     */
    private String name = ""; // 课程名称

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.refresh_class_recycleview, container, false);
        // 初始化控件
        initView(view);
        Log.e("SearchLiveFragment","SearchLiveFragment===");
        // Shows content over an empty list; the first request comes only from a search, a
        // broadcast or a pull.
        refreshClassLoadinglayout.showContent();
        return view;
    }

    /**
     * 请求直播课列表数据
     */
    private void initData(int p, String name) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageIndex", String.valueOf(p));
        params.put("pageSize", 15);
        // Every query sends the fixed value "1" along with the paging and keyword parameters.
        params.put("authStatus","1");
        params.put("name", name);
        OkHttpUtil http = new OkHttpUtil(getActivity());
        http.post("http://203.0.113.1/app/broadcast/listLiveBroadcastInfo", params, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String result) throws JSONException {
                // A reply for an earlier keyword, or for a later page after the list restarted, is dropped.
                if (!TextUtils.equals(name, SearchLiveFragment.this.name) || p > SearchLiveFragment.this.page) {
                    return;
                }
                JSONObject jsonObject = new JSONObject(result);
                if ("0".equals(jsonObject.getString("errorCode"))) {
                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        JavaBean bean = new JavaBean();
                        // The slots differ from the video-course list: photo is slot 3, difficulty
                        // 4, period count 5, creation time 6, broadcast type 7 and price 8, and
                        // showData reads them by those slots.
                        bean.setJavabean1(object.getString("id"));
                        bean.setJavabean2(object.getString("name"));
                        bean.setJavabean3(object.getString("photo"));
                        bean.setJavabean4(object.getString("difficult"));
                        bean.setJavabean5(object.getString("classNumber"));
                        bean.setJavabean6(object.getString("createTime"));
                        bean.setJavabean7(object.getString("broadcastType"));
                        bean.setJavabean8(object.getString("price"));
                        datas.add(bean);
                    }
                    adapter.notifyDataSetChanged();
                    // A zero-length reply for page 1 shows the empty view; for page 2 or later it
                    // changes nothing, because the end of results has been reached.
                    if(jsonArray.length()==0){
                        if(p==1){
                            refreshClassLoadinglayout.showEmpty();
                        }
                    }else{
                        refreshClassLoadinglayout.showContent();
                    }
                } else {
                    // Any errorCode other than "0" shows the error view; rows already in datas
                    // remain.
                    refreshClassLoadinglayout.showError();
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError(String eMessage) {
                // Failure shows the error view; its retry listener restarts from page 1 with the
                // same keyword.
                refreshClassLoadinglayout.showError();
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initView(View view) {
        refreshClassLoadinglayout = view.findViewById(R.id.refresh_class_loadinglayout);
        refreshClassRefreshLayout = view.findViewById(R.id.refresh_class_refreshLayout);
        refreshClassRecycleview = view.findViewById(R.id.refresh_class_recycleview);

        //直播课列表是 线性列表
        refreshClassRecycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
        //设置固定大小
        refreshClassRecycleview.setHasFixedSize(true);
        // Created before the adapter that receives it; reset paths clear it instead of replacing
        // it.
        datas = new ArrayList<>();

        adapter = new AbsReAdapter<JavaBean>(refreshClassRecycleview, datas, R.layout.oneonmany_item) {
            @Override
            public void showData(ViewHolder viewHolder, JavaBean javaBean, int position, boolean isOpen) {
                ImageView img = viewHolder.getView(R.id.oneomany_item_img);
                ImageView status = viewHolder.getView(R.id.oneonmany_img_stauts);
                TextView tvName = viewHolder.getView(R.id.oneonmany_item_tv_name);
                TextView tvPeriods = viewHolder.getView(R.id.oneonmany_item_tv_periods);
                TextView tvTime = viewHolder.getView(R.id.oneonmany_item_tv_time);
                TextView tvPrice = viewHolder.getView(R.id.oneonmany_item_tv_price);
                tvName.setText(javaBean.getJavabean2());
                // Period count and price are shown as the raw server strings inside fixed text,
                // with no further formatting.
                tvPeriods.setText("课程期数：" + javaBean.getJavabean5() + "期");
                tvTime.setText(javaBean.getJavabean6());
                tvPrice.setText("¥" + javaBean.getJavabean8());
                // The photo is a relative path appended to a fixed image host, shown with rounded
                // corners.
                GlidLoad.SetRoundImagView(getActivity(), "http://203.0.113.1:8585/" + javaBean.getJavabean3(), img);
                SimpleRatingBar ratingBar = viewHolder.getView(R.id.oneonmany_item_ratingbar);
                // difficult is parsed as a float for the rating, so "3.5" sets rating 3.5; a
                // non-numeric value makes Float.valueOf throw NumberFormatException.
                ratingBar.setRating(Float.valueOf(javaBean.getJavabean4()));
                // Returning true consumes every touch, so the bar only displays the rating and the
                // user cannot change it.
                ratingBar.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
                // broadcastType "0", "1" and "2" each select a status image; any other value hides
                // the badge, which also clears a badge left over in a recycled row.
                String state = javaBean.getJavabean7();
                if ("0".equals(state)) {
                    status.setVisibility(View.VISIBLE);
                    status.setImageResource(R.mipmap.baomingzhong);
                } else if ("1".equals(state)) {
                    status.setVisibility(View.VISIBLE);
                    status.setImageResource(R.mipmap.zhibozhong);
                } else if ("2".equals(state)) {
                    status.setVisibility(View.VISIBLE);
                    status.setImageResource(R.mipmap.yijiesu);
                } else {
                    status.setVisibility(View.GONE);
                }

            }
        };

        refreshClassRecycleview.setAdapter(adapter);
        adapter.setOnItemClickListener(new AbsReAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Intent intent = new Intent(getActivity(), ClassDetailsActivity.class);
                // Passes this course's id as "classId" and a fixed "type" of "1" to the detail
                // screen.
                intent.putExtra("classId", datas.get(position).getJavabean1());
                intent.putExtra("type", "1");
                startActivity(intent);
            }
        });


        refreshClassRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing and notifying first empties the screen at once, before the page-1 reply
                // refills it.
                datas.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                initData(page, name);
                // The two-second finish only ends the refresh animation; the rows change when the
                // reply arrives.
                refreshLayout.finishRefresh(2000);
            }
        });
        refreshClassRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before sending, so the reply carries the same page number and passes the
                // stale check.
                page++;
                initData(page, name);
                refreshLayout.finishLoadMore(2000);
            }
        });
        refreshClassLoadinglayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重新获取数据
                refreshClassLoadinglayout.showLoading();
                // The adapter is not notified here; the emptied list is drawn once a successful
                // reply calls notifyDataSetChanged.
                datas.clear();
                page = 1;
                initData(page, name);
            }
        });

        /**
         * 搜索回调
         */
        ((SearchActivity)getActivity()).setDataCallback(new SearchActivity.UpDataDataCallBack() {
            @Override
            public void setUpdate(String str) {
                Log.e("直播课","====" + str);
                // A new keyword empties the list and restarts at page 1, so replies still in
                // flight for the old keyword fail the name check.
                name = str;
                datas.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                initData(page, name);
            }
        });

        /**
         * 动态注册广播接收
         */
        // 实例化IntentFilter对象
        IntentFilter filter = new IntentFilter();
        filter.addAction("setRefreshData");
        // Registered on the application context whenever a view is created; onDestroyView removes
        // it through the same context.
        getActivity().getApplicationContext().registerReceiver(broadcastReceiver, filter);
    }

    // 接收刷新广播，按新的名称重新加载
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //通过判断获得想要的数据
            if ("setRefreshData".equals(intent.getAction())) {
                Log.e("直播课", "刷新了======");

                // The broadcast's "name" extra becomes the keyword; it is null when the sender
                // leaves it out, and TextUtils.equals still matches null against null in
                // onSuccess.
                name = intent.getStringExtra("name");
                datas.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                initData(page, name);
            }

        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (broadcastReceiver != null) {
            // Unregisters through the same application context used for registration in initView.
            getActivity().getApplicationContext().unregisterReceiver(broadcastReceiver);
        }
    }

}
