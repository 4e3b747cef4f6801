/*
 * Shows a paged, pull-to-refresh list of teachers for one-to-one lessons that match a search
 * keyword, each row with a sex label, subject, price and a status icon. The lazy parent calls
 * onCreateViewLazy, which binds views with ButterKnife and runs initView to set up the adapter and
 * listeners and register a broadcast receiver. Pull refresh, load more, retry, the SearchActivity
 * keyword callback and the "setRefreshData" broadcast each update the shared page and name fields,
 * then call initData. initData fetches one page and appends the current reply to datas, which the
 * adapter shows. The registered flag lets onDestroyView unregister only what initView registered.
 */
package com.ralterix.education.jyms.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.activity.home.OneononeDetailsActivity;
import com.ralterix.education.jyms.activity.home.SearchActivity;
import com.ralterix.education.jyms.adapter.AbsReAdapter;
import com.ralterix.education.jyms.bean.JavaBean;
import com.ralterix.education.jyms.utils.GlidLoad;
import com.ralterix.education.jyms.utils.LazyFragment;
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

public class SearchOneFragment extends LazyFragment {
    @BindView(R.id.refresh_class_recycleview)
    RecyclerView refreshClassRecycleview;
    @BindView(R.id.refresh_class_refreshLayout)
    SmartRefreshLayout refreshClassRefreshLayout;
    @BindView(R.id.refresh_class_loadinglayout)
    LoadingLayout refreshClassLoadinglayout;
    /**
     * The 1-based page last requested. Full reloads reset it to 1 and load more raises it, and
     * replies for a higher page are dropped.
     */
    private int page = 1;
    private AbsReAdapter<JavaBean> adapter;
    /**
     * The list object the adapter displays; every mutation needs notifyDataSetChanged.
     */
    private List<JavaBean> datas;
    /**
     * Search keyword, sent as the name parameter.
     */
    private String name="";
    /**
     * Whether initView registered broadcastReceiver, which happens only once the lazy view is created.
     */
    private boolean registered;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.refresh_class_recycleview);
        // Must run after setContentView so that the three @BindView fields can be found in the
        // root view.
        ButterKnife.bind(this, getRootView());
        Log.e("SearchOneFragment","SearchOneFragment===");
        initView();
        // No request is made here; the list stays empty until a keyword arrives or the user
        // refreshes.
        refreshClassLoadinglayout.showContent();
    }

    private void initData(final int page,final String name) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageIndex", String.valueOf(page));
        params.put("pageSize", 15);
        // authStatus is always "1" for this list, whatever the keyword.
        params.put("authStatus", "1");
        params.put("name", name);
        new OkHttpUtil(getActivity())
                .post("http://203.0.113.1/app/broadcast/listTeacherInfoByOnly", params, new OkHttpUtil.HttpCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String res) throws JSONException {
                        // A reply for an earlier keyword, or for a later page after the list restarted, is dropped.
                        if (!TextUtils.equals(name, SearchOneFragment.this.name) || page > SearchOneFragment.this.page) {
                            // Example: page 2 is requested, then the keyword callback sets a new
                            // name and page 1; the page-2 reply fails both tests and is ignored.
                            return;
                        }
                        JSONObject object = new JSONObject(res);
                        // Any errorCode other than "0" shows the error view. A missing key makes
                        // getString throw JSONException.
                        String flag = object.getString("errorCode");
                        if ("0".equals(flag)) {
                            JSONArray resultAry = object.getJSONArray("result");
                            for (int i = 0; i < resultAry.length(); i++) {
                                JSONObject obj = resultAry.getJSONObject(i);
                                JavaBean bean = new JavaBean();
                                // Slots as showData reads them: 1 id (detail intent), 2 name, 3
                                // sex code, 4 photo path, 5 subject from nested gradeSubjectInfo,
                                // 6 teachTime, 7 serviceNumber, 8 moneyCoach, 9 status code.
                                bean.setJavabean1(obj.getString("id"));
                                bean.setJavabean2(obj.getString("name"));
                                bean.setJavabean3(obj.getString("sex"));
                                bean.setJavabean4(obj.getString("photo"));
                                bean.setJavabean5(obj.getJSONObject("gradeSubjectInfo").getString("subject"));
                                bean.setJavabean6(obj.getString("teachTime"));
                                bean.setJavabean7(obj.getString("serviceNumber"));
                                bean.setJavabean8(obj.getString("moneyCoach"));
                                bean.setJavabean9(obj.getString("status"));
                                datas.add(bean);
                            }
                            adapter.notifyDataSetChanged();
                            // An empty first page shows the empty view. An empty later page leaves
                            // the loaded rows shown.
                            if (resultAry.length() == 0) {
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
                    public void onError(String result) {
                        refreshClassLoadinglayout.showError();
                    }
                });
    }

    private void initView() {
        refreshClassRecycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshClassRecycleview.setHasFixedSize(true);
        datas = new ArrayList<>();
        adapter = new AbsReAdapter<JavaBean>(refreshClassRecycleview, datas, R.layout.oneonone_item) {
            @Override
            public void showData(ViewHolder viewHolder, JavaBean itemData, int position, boolean isScrolling) {

                CircleImageView civ=viewHolder.getView(R.id.oneonone_item_cir);
                TextView tvsex=viewHolder.getView(R.id.oneonone_item_tv_sex);
                TextView tvname=viewHolder.getView(R.id.oneonone_item_tv_name);
                TextView tvage=viewHolder.getView(R.id.oneonone_item_tv_age);
                TextView tvproject=viewHolder.getView(R.id.oneonone_item_tv_project);
                TextView tvpersontimes=viewHolder.getView(R.id.oneonone_item_tv_person_time);
                TextView tvprice=viewHolder.getView(R.id.oneonone_item_tv_price);
                ImageView imgstauts=viewHolder.getView(R.id.oneonone_img_stauts);
                tvname.setText(itemData.getJavabean2());
                // Only codes "1" and "2" set a label; any other value leaves the view's text as it
                // is.
                if("1".equals(itemData.getJavabean3())){
                    tvsex.setText("男");
                }else if("2".equals(itemData.getJavabean3())){
                    tvsex.setText("女");
                }
                // The photo path is relative, so the server base is prepended before it is loaded
                // as a circle image.
                GlidLoad.CircleImage(getActivity(), "http://203.0.113.1:8585/" + itemData.getJavabean4(),civ);
                tvproject.setText(itemData.getJavabean5());
                // teachTime, serviceNumber and moneyCoach are each wrapped in fixed label text
                // around the raw value.
                tvage.setText("教龄"+itemData.getJavabean6()+"年");
                tvpersontimes.setText(itemData.getJavabean7()+"人次");
                tvprice.setText("¥"+itemData.getJavabean8()+"/元");
                // 0 = offline, 1 = online, 2 = busy
                String status=itemData.getJavabean9();
                // A status outside "0", "1" and "2" leaves the icon as it is.
                if("0".equals(status)){
                    imgstauts.setImageResource(R.mipmap.yixiaxian);
                }else if("1".equals(status)){
                    imgstauts.setImageResource(R.mipmap.zaixianzhong);
                }else if("2".equals(status)){
                    imgstauts.setImageResource(R.mipmap.mangluzhong);
                }


            }
        };
        refreshClassRecycleview.setAdapter(adapter);
        refreshClassRecycleview.setAdapter(adapter);
        adapter.setOnItemClickListener(new AbsReAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                Intent it=new Intent(getActivity(), OneononeDetailsActivity.class);
                // pos indexes datas directly. The row id goes out as teacherId, together with
                // fixed liveType and type values.
                it.putExtra("teacherId",datas.get(pos).getJavabean1());
                it.putExtra("liveType","xuexi");
                it.putExtra("type","1");
                startActivity(it);

            }
        });
        refreshClassRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clearing and resetting page before the request hides the old rows and makes
                // later replies for higher pages fail the check in onSuccess.
                datas.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                initData(page,name);
                // Stops the refresh animation after a fixed 2000 ms, regardless of the reply.
                refreshLayout.finishRefresh(2000);
            }
        });
        refreshClassRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the call, and the reply is checked against this raised
                // value.
                page = page + 1;
                initData(page,name);
                refreshLayout.finishLoadMore(2000);
            }
        });
        refreshClassLoadinglayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the loading view, then reloads page 1 with the current keyword.
                refreshClassLoadinglayout.showLoading();
                datas.clear();
                page = 1;
                initData(page,name);
            }
        });
      ((SearchActivity)getActivity()).setDataCallback(new SearchActivity.UpDataDataCallBack() {
          @Override
          public void setUpdate(String name) {
              Log.e("一对一","===="+name);
              SearchOneFragment.this.name=name;
              datas.clear();
              adapter.notifyDataSetChanged();
              page = 1;
              initData(page,SearchOneFragment.this.name);
          }
      });

        // Registered on the application context, so it lasts until onDestroyView unregisters it.
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("setRefreshData");
        getActivity().getApplicationContext().registerReceiver(broadcastReceiver,intentFilter);
        registered = true;
    }

    private BroadcastReceiver broadcastReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if("setRefreshData".equals(intent.getAction())){
                Log.e("一对一","刷新了======");
                // A missing "name" extra gives null. TextUtils.equals treats null as equal to
                // null, so the reply is still kept.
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
        // Android throws IllegalArgumentException when unregistering a receiver that is not
        // registered. The flag skips the call when initView never ran, and resetting it stops a
        // second onDestroyView from repeating the call.
        if(registered){
            getActivity().getApplicationContext().unregisterReceiver(broadcastReceiver);
            registered = false;
        }
    }
}
