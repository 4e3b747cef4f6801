/*
 * Shows a paged list of video courses that match a search keyword, fetched as JSON over HTTP into
 * a RecyclerView inside a pull-to-refresh layout with loading, empty and error states. The keyword
 * arrives from the hosting SearchActivity's data callback or from a "setRefreshData" broadcast
 * with a "name" extra, and pull-to-refresh, load-more and retry reuse the current value. Each of
 * these paths updates the shared name, page and datas fields before calling initData, whose reply
 * appends beans to datas and redraws through the adapter. initView must run before any request,
 * because it creates datas and the adapter that replies write into.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.activity.home.MicroDetailsActivity;
import com.ralterix.education.jyms.activity.home.SearchActivity;
import com.ralterix.education.jyms.adapter.AbsReAdapter;
import com.ralterix.education.jyms.bean.JavaBean;
import com.ralterix.education.jyms.utils.GlidLoad;
import com.ralterix.education.jyms.utils.LoadingLayout;
import com.ralterix.education.jyms.utils.OkHttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be hosted by SearchActivity: initView casts getActivity() to it, so any other host throws
 * ClassCastException.
 */
public class SearchClassFragment extends Fragment {
    @BindView(R.id.refresh_class_recycleview)
    RecyclerView refreshClassRecycleview;
    @BindView(R.id.refresh_class_refreshLayout)
    SmartRefreshLayout refreshClassRefreshLayout;
    @BindView(R.id.refresh_class_loadinglayout)
    LoadingLayout refreshClassLoadinglayout;
    /**
     * Shared by the adapter and the reply handler; after initView it is only cleared and appended
     * to, never reassigned.
     */
    private List<JavaBean> datas;
    private AbsReAdapter<JavaBean> adapter;
    /**
     * One-based page of the newest request; load-more raises it before the reply arrives, and
     * onSuccess drops any reply whose page is above it.
     */
    private int page = 1;
    /**
     * Keyword sent with every request; a search or a broadcast replaces it, and refresh, load-more
     * and retry send it unchanged.
     */
    private String name = ""; // 视频名称

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.refresh_class_recycleview, container, false);
        // 初始化控件
        initView(view);
        Log.e("SearchClassFragment", "SearchClassFragment===");
        // No request is made here, so the list starts empty in the content state until a search, a
        // broadcast or a pull starts the first load.
        refreshClassLoadinglayout.showContent();
        return view;
    }

    /**
     * 请求微课列表数据
     */
    private void initData(int p, String name) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageIndex", String.valueOf(p));
        // pageSize is put in as an Integer while pageIndex is a String; the map's Object values
        // accept both.
        params.put("pageSize", 15);
        params.put("name", name);
        OkHttpUtil http = new OkHttpUtil(getActivity());
        http.post("http://203.0.113.1/app/broadcast/listClassVideoInfo", params, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String result) throws JSONException {
                // A reply for an earlier keyword, or for a later page after the list restarted, is dropped.
                if (!TextUtils.equals(name, SearchClassFragment.this.name) || p > SearchClassFragment.this.page) {
                    return;
                }
                JSONObject jsonObject = new JSONObject(result);
                // Only errorCode "0" counts as success; any other code shows the error state and
                // leaves datas as it is.
                if ("0".equals(jsonObject.getString("errorCode"))) {
                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        JavaBean bean = new JavaBean();
                        bean.setJavabean1(object.getString("id"));
                        bean.setJavabean2(object.getString("name"));
                        bean.setJavabean3(object.getString("teacher"));
                        bean.setJavabean4(object.getString("photo"));
                        bean.setJavabean5(object.getString("updateTime"));
                        bean.setJavabean6(object.getString("isCharge"));
                        bean.setJavabean7(object.getString("money"));
                        datas.add(bean);
                    }
                    // One full redraw after all rows are appended, instead of one notification per
                    // row.
                    adapter.notifyDataSetChanged();
                    // An empty first page shows the empty state; an empty later page marks the end
                    // of results and leaves the current rows and state unchanged.
                    if(jsonArray.length()==0){
                        if(p==1){
                            refreshClassLoadinglayout.showEmpty();
                        }
                    }else{
                        refreshClassLoadinglayout.showContent();
                    }
                } else {
                    refreshClassLoadinglayout.showError();
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError(String eMessage) {
                // A failed request shows the error state, whose retry button restarts from page 1.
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

        //微课列表是 线性列表
        refreshClassRecycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
        //设置固定大小
        refreshClassRecycleview.setHasFixedSize(true);
        // Created before the adapter that receives it; every reset path clears this list rather
        // than replacing it.
        datas = new ArrayList<>();

        adapter = new AbsReAdapter<JavaBean>(refreshClassRecycleview, datas, R.layout.micro_class_item) {
            @Override
            public void showData(ViewHolder viewHolder, JavaBean javaBean, int position, boolean isOpen) {
                ImageView img = viewHolder.getView(R.id.micro_class_item_img);
                TextView tvIntro = viewHolder.getView(R.id.micro_class_item_tv_name);
                TextView tvTeacher = viewHolder.getView(R.id.micro_class_item_tv_teacher);
                TextView tvTime = viewHolder.getView(R.id.micro_class_item_tv_time);
                TextView tvType = viewHolder.getView(R.id.micro_class_item_tv_type);
                tvIntro.setText(javaBean.getJavabean2());
                tvTeacher.setText(javaBean.getJavabean3());
                tvTime.setText(javaBean.getJavabean5());
                // The photo field is a relative path, appended to a fixed image host.
                GlidLoad.SetRoundTopImagView(getActivity(), "http://203.0.113.1:8585/" + javaBean.getJavabean4(), img);
                Log.e("微课堂list图片","=====http://203.0.113.1:8585/" + javaBean.getJavabean4());
                // isCharge "0" gets the free label; any other value gets the paid label.
                if("0".equals(javaBean.getJavabean6())){
                    tvType.setText("免费");
                }else{
                    tvType.setText("收费");
                }
            }
        };

        refreshClassRecycleview.setAdapter(adapter);
        adapter.setOnItemClickListener(new AbsReAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Intent intent = new Intent(getActivity(), MicroDetailsActivity.class);
                // position indexes datas directly, so datas must still match the rows on screen
                // when the click happens.
                intent.putExtra("id", datas.get(position).getJavabean1());
                startActivity(intent);
            }
        });


        refreshClassRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                datas.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                initData(page, name);
                // finishRefresh(2000) ends the pull animation after two seconds, whatever the
                // state of the request, which keeps running.
                refreshLayout.finishRefresh(2000);
            }
        });
        refreshClassRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before sending, so the reply's page equals page and passes the stale
                // check in onSuccess.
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
                // The adapter is not notified here; the cleared list is redrawn once a successful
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
                Log.e("免费微课","====" + str);
                // A new keyword empties the list and restarts at page 1, and the name check in
                // onSuccess then rejects replies still in flight for the old keyword.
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
        // Registered on the application context each time a view is created and paired with the
        // unregister call in onDestroyView.
        getActivity().getApplicationContext().registerReceiver(broadcastReceiver, filter);
    }

    // 接收刷新广播，按新的名称重新加载
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //通过判断获得想要的数据
            if ("setRefreshData".equals(intent.getAction())) {
                Log.e("微课堂", "刷新了======");

                // getStringExtra gives null when the broadcast has no "name" extra, and
                // TextUtils.equals in onSuccess still matches null against null.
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
            // Uses the same application context as the registration in initView, so the receiver
            // it looks up is the one registered there.
            getActivity().getApplicationContext().unregisterReceiver(broadcastReceiver);
        }
    }

}
