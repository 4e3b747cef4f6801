/*
 * Shows a paged, pull-to-refresh list of offline classes that match a search keyword, with each
 * row's distance from the user's stored location. initView wires up the list, the adapter and the
 * listeners, and registers a broadcast receiver. Every trigger (pull refresh, load more, retry,
 * the SearchActivity keyword callback and the "setRefreshData" broadcast) first updates the shared
 * page and name fields, then calls initData. initData posts one page request and, on a current
 * success, appends the parsed rows to datas, which the adapter reads directly. It then switches
 * the loading layout to content, empty or error.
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.activity.home.OfflineProgramsDetailsActivity;
import com.ralterix.education.jyms.activity.home.SearchActivity;
import com.ralterix.education.jyms.adapter.AbsReAdapter;
import com.ralterix.education.jyms.bean.JavaBean;
import com.ralterix.education.jyms.utils.DefaultShared;
import com.ralterix.education.jyms.utils.GlidLoad;
import com.ralterix.education.jyms.utils.LoadingLayout;
import com.ralterix.education.jyms.utils.OkHttpUtil;
import com.ralterix.education.jyms.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchOfflineFragment extends Fragment {

    LoadingLayout refreshClassLoadinglayout;
    SmartRefreshLayout refreshClassRefreshLayout;
    RecyclerView refreshClassRecycleview;
    /**
     * The 1-based page last requested. Every full reload sets it back to 1 and load more raises
     * it, and initData's reply check compares against it.
     */
    private int page = 1;
    /**
     * Current search keyword, sent as className. It stays empty until the SearchActivity callback
     * or the broadcast sets it.
     */
    private String name = "";
    /**
     * Set once in initView and sent with every request, so each row's distance field comes back
     * relative to these coordinates.
     */
    private String userLng="";
    private String userLat="";
    private AbsReAdapter<JavaBean> adapter;
    /**
     * The same list object the adapter displays, so every change to it needs notifyDataSetChanged
     * before the rows on screen match.
     */
    private List<JavaBean> datas;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.refresh_class_recycleview, container, false);
        initView(view);
        // No request is made here, so the list stays empty on a content view until a keyword
        // arrives or the user pulls to refresh.
        refreshClassLoadinglayout.showContent();
        return view;

    }

    /**
     * page and name are captured as finals so the reply can be checked against the fields, which
     * may have changed while the request was in flight.
     */
    private void initData(final int page,final String name) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageIndex", String.valueOf(page));
        params.put("pageSize", 15);
        params.put("className", name);
        params.put("userLat", userLat);
        params.put("userLng", userLng);
        new OkHttpUtil(getActivity())
                .post("http://203.0.113.1/app/broadcast/listOfflineClassInfo", params, new OkHttpUtil.HttpCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String res) throws JSONException {
                        // A reply for an earlier keyword, or for a later page after the list restarted, is dropped.
                        if (!TextUtils.equals(name, SearchOfflineFragment.this.name) || page > SearchOfflineFragment.this.page) {
                            // Example: load more sets page to 3 and sends a request, then a pull
                            // refresh resets page to 1; when the page-3 reply arrives, 3 > 1, so
                            // it is ignored.
                            return;
                        }
                        JSONObject object = new JSONObject(res);
                        // Only an errorCode of "0" counts as success. If the key is absent,
                        // getString throws JSONException out of onSuccess.
                        String flag = object.getString("errorCode");
                        if ("0".equals(flag)) {
                            JSONArray resultAry = object.getJSONArray("result");
                            for (int i = 0; i < resultAry.length(); i++) {
                                JSONObject obj = resultAry.getJSONObject(i);
                                JavaBean bean = new JavaBean();
                                // Slots as showData reads them: 1 id (detail intent), 2 class
                                // name, 3 photo path, 4 teacher name from the nested teacherInfo,
                                // 5 price, 6 createTime, 7 distance. If a key is missing, the loop
                                // throws after earlier rows were already added, and no notify call
                                // follows.
                                bean.setJavabean1(obj.getString("id"));
                                bean.setJavabean2(obj.getString("className"));
                                bean.setJavabean3(obj.getString("photo"));
                                bean.setJavabean4(obj.getJSONObject("teacherInfo").getString("name"));
                                bean.setJavabean5(obj.getString("price"));
                                bean.setJavabean6(obj.getString("createTime"));
                                bean.setJavabean7(obj.getString("distance"));
                                datas.add(bean);
                            }
                            // One notify after the whole batch instead of once per row.
                            adapter.notifyDataSetChanged();
                            // An empty first page shows the empty view. An empty later page
                            // changes nothing, so the rows already loaded stay on screen.
                            if (resultAry.length() == 0) {
                                if (page == 1) {
                                    refreshClassLoadinglayout.showEmpty();
                                }
                            } else {
                                refreshClassLoadinglayout.showContent();
                            }
                        } else {
                            // The error view's retry listener, set in initView, reloads from page
                            // 1.
                            refreshClassLoadinglayout.showError();
                        }
                    }

                    @Override
                    public void onError(String result) {
                        refreshClassLoadinglayout.showError();
                    }
                });
    }

    private void initView(View view) {
        // Reads the stored coordinates, passing fixed coordinates as the third argument for when
        // none are stored.
        userLat= DefaultShared.getStringValue(getActivity(),"userLat","31.80164");
        userLng= DefaultShared.getStringValue(getActivity(),"userLng","119.90143");
        refreshClassLoadinglayout = view.findViewById(R.id.refresh_class_loadinglayout);
        refreshClassRefreshLayout = view.findViewById(R.id.refresh_class_refreshLayout);
        refreshClassRecycleview  = view.findViewById(R.id.refresh_class_recycleview);
        refreshClassRecycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshClassRecycleview.setHasFixedSize(true);
        datas = new ArrayList<>();
        // Binds each JavaBean in datas into an offline_programs_item row, reading the same slot
        // numbers that onSuccess filled.
        adapter = new AbsReAdapter<JavaBean>(refreshClassRecycleview, datas, R.layout.offline_programs_item) {
            @Override
            public void showData(ViewHolder viewHolder, JavaBean itemData, int position, boolean isScrolling) {
                ImageView img=viewHolder.getView(R.id.offline_programs_item_img);
                TextView tv_name=viewHolder.getView(R.id.offline_programs_tv_name);
                TextView tv_teaname=viewHolder.getView(R.id.offline_programs_tv_teacher_name);
                TextView tv_period_of_class=viewHolder.getView(R.id.offline_programs_tv_periods);
                TextView tv_time=viewHolder.getView(R.id.offline_programs_tv_time);
                TextView tv_price=viewHolder.getView(R.id.offline_programs_item_tv_price);
                TextView tv_distance=viewHolder.getView(R.id.offline_programs_tv_distance);
                // The photo field holds a relative path, so it is prefixed with the server base
                // before loading.
                GlidLoad.SetRoundImagView(getActivity(), "http://203.0.113.1:8585/" + itemData.getJavabean3(),img);
                tv_name.setText(itemData.getJavabean2());
                tv_teaname.setText("主讲老师："+itemData.getJavabean4());
                tv_period_of_class.setVisibility(View.GONE);
                tv_time.setText(itemData.getJavabean6());
                tv_price.setText("¥"+itemData.getJavabean5());

                if(StringUtil.isNull(itemData.getJavabean7())){
                    tv_distance.setVisibility(View.GONE);
                }else{
                    // distance is given in metres; shown in km from 1000 m on
                    Double ds=Double.valueOf(itemData.getJavabean7());
                    // intValue truncates, and distance/1000 is integer division. Example: "1523.7"
                    // gives 1523, shown as "1km"; "999.9" gives 999, shown as "999m". Text that is
                    // not a number makes Double.valueOf throw NumberFormatException.
                    int distance = ds.intValue();
                    if(distance<1000){
                        tv_distance.setText("距您"+distance+"m");
                    }else{
                        tv_distance.setText("距您"+distance/1000+"km");
                    }

                }


            }
        };
        refreshClassRecycleview.setAdapter(adapter);
        adapter.setOnItemClickListener(new AbsReAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                Intent it=new Intent(getActivity(), OfflineProgramsDetailsActivity.class);
                // pos indexes datas directly, because the adapter shows that very list.
                it.putExtra("id",datas.get(pos).getJavabean1());
                startActivity(it);

            }
        });
        refreshClassRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clearing and notifying first removes the old rows at once. Resetting page to 1
                // makes any in-flight reply for a higher page fail the check in onSuccess.
                datas.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                initData(page,name);
                // Ends the refresh animation after a fixed 2000 ms, whatever the request's
                // outcome.
                refreshLayout.finishRefresh(2000);
            }
        });
        refreshClassRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request, and this raised value is what that reply
                // is later checked against.
                page = page + 1;
                initData(page,name);
                refreshLayout.finishLoadMore(2000);
            }
        });
        refreshClassLoadinglayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the loading view and starts again from page 1 with the current keyword.
                refreshClassLoadinglayout.showLoading();
                datas.clear();
                page = 1;
                initData(page,name);
            }
        });
        ((SearchActivity)getActivity()).setDataCallback(new SearchActivity.UpDataDataCallBack() {
            @Override
            public void setUpdate(String name) {
                Log.e("免费微课","===="+name);
                SearchOfflineFragment.this.name=name;
                datas.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                initData(page,SearchOfflineFragment.this.name);
            }
        });

        // Registered on the application context rather than the activity, so onDestroyView has to
        // unregister it explicitly.
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("setRefreshData");
        getActivity().getApplicationContext().registerReceiver(broadcastReceiver,intentFilter);
    }
    private BroadcastReceiver broadcastReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if("setRefreshData".equals(intent.getAction())){
                Log.e("线下课","刷新了======");
                // getStringExtra gives null when the extra is absent. TextUtils.equals treats two
                // nulls as equal, so that reply still passes the check.
                name=intent.getStringExtra("name");
                datas.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                initData(page,name);
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(broadcastReceiver!=null){
            // Removes the registration made in initView; the next view creation registers the
            // receiver again.
            getActivity().getApplicationContext().unregisterReceiver(broadcastReceiver);
        }
    }
}
