/*
 * Shows a paged, pull-to-refresh list of the current user's coupons of one type. newInstance puts
 * the type in the arguments; on lazy view creation initView reads it and wires the adapter and
 * listeners, then initData posts page 1. Each successful response appends coupons to datas, the
 * list the adapter renders, and switches the LoadingLayout between content, empty and error.
 * Refresh and retry clear the list and restart at page 1, while load-more advances the page and
 * appends.
 */
package com.ralterix.education.jyms.fragment;

import android.os.Bundle;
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
import com.ralterix.education.jyms.adapter.AbsReAdapter;
import com.ralterix.education.jyms.bean.JavaBean;
import com.ralterix.education.jyms.utils.DefaultShared;
import com.ralterix.education.jyms.utils.LazyFragment;
import com.ralterix.education.jyms.utils.LoadingLayout;
import com.ralterix.education.jyms.utils.OkHttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CouponFragment extends LazyFragment {
    @BindView(R.id.refresh_class_recycleview)
    RecyclerView refreshClassRecycleview;
    @BindView(R.id.refresh_class_refreshLayout)
    SmartRefreshLayout refreshClassRefreshLayout;
    @BindView(R.id.refresh_class_loadinglayout)
    LoadingLayout refreshClassLoadinglayout;
    /**
     * Coupon category sent with every request; it stays empty until initView copies it from the
     * arguments.
     */
    private String type = "";
    /**
     * Stores the coupon type in the arguments bundle that initView reads back into type.
     */
    public static CouponFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type",type);
        CouponFragment fragment = new CouponFragment();
        fragment.setArguments(args);
        return fragment;
    }
    private AbsReAdapter<JavaBean> adapter;
    /**
     * Backing list shared with the adapter; responses only append to it, and refresh or retry
     * clear it.
     */
    private List<JavaBean> datas;
    private int page = 1;
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.refresh_class_recycleview);
        ButterKnife.bind(this, getRootView());
        // initView must run first because it sets type, datas and adapter, which initData and its
        // callback all use.
        initView();
        initData(page);
    }
    /**
     * Requests one page of 15 items. The parameter shadows the page field, so the callback
     * compares against the page this call asked for.
     */
    private void initData(int page) {
        Map<String,Object> params = new HashMap<>();
        params.put("pageIndex",String.valueOf(page));
        params.put("pageSize",15);
        params.put("type",type);
        params.put("userInfo.id",DefaultShared.getStringValue(getActivity(),"id",""));
        new OkHttpUtil(getActivity()).post("http://203.0.113.1/app/user/listUserCouponInfo", params, new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String s) throws JSONException {
                JSONObject jsonObject = new JSONObject(s);
                // An errorCode of "0" means success; any other code shows the error view and
                // leaves the list untouched.
                if ("0".equals(jsonObject.getString("errorCode"))){
                    JSONArray resultArray = jsonObject.getJSONArray("result");
                    for (int i = 0; i < resultArray.length(); i++) {
                        JSONObject resultObject = resultArray.getJSONObject(i);
                        // javabean1 holds the record id, javabean2 the coupon name, javabean3 the
                        // end time, javabean4 the coupon type and numberbean1 the money. A missing
                        // key throws JSONException and ends the loop.
                        JavaBean javaBean = new JavaBean();
                        javaBean.setJavabean1(resultObject.getString("id"));
                        JSONObject couponObject = resultObject.getJSONObject("couponInfo");
                        javaBean.setJavabean2(couponObject.getString("name"));
                        javaBean.setJavabean3(resultObject.getString("endTime"));
                        javaBean.setJavabean4(couponObject.getString("type"));
                        javaBean.setNumberbean1(couponObject.getInt("money"));
                        datas.add(javaBean);
                    }
                    adapter.notifyDataSetChanged();
                    // An empty first page shows the empty view. An empty later page changes
                    // nothing, so the rows already loaded stay visible.
                    if (resultArray.length() == 0){
                        if (page == 1){
                            refreshClassLoadinglayout.showEmpty();
                        }
                    }else {
                        refreshClassLoadinglayout.showContent();
                    }
                }else {
                    refreshClassLoadinglayout.showError();
                }
            }

            @Override
            public void onError(String s) {
                refreshClassLoadinglayout.showError();
            }
        });
    }

    private void initView() {
        // getArguments is null for a fragment not built through newInstance, and this line would
        // then throw.
        type = getArguments().getString("type");
        refreshClassRecycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshClassRecycleview.setHasFixedSize(true);
        datas = new ArrayList<>();
        adapter = new AbsReAdapter<JavaBean>(refreshClassRecycleview, datas, R.layout.coupon_item) {
            @Override
            public void showData(ViewHolder viewHolder, JavaBean item, int position, boolean isScrolling) {
                TextView name = viewHolder.getView(R.id.coupon_item_tv_name);
                TextView money = viewHolder.getView(R.id.coupon_item_tv_money);
                TextView time = viewHolder.getView(R.id.coupon_item_tv_time);
                name.setText(item.getJavabean2());
                // The end time follows a fixed label. The money int is turned into text because
                // setText with an int would be read as a resource id.
                time.setText("期限："+item.getJavabean3());
                money.setText(item.getNumberbean1()+"");
            }
        };
        refreshClassRecycleview.setAdapter(adapter);
        adapter.setOnItemClickListener(new AbsReAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {

            }
        });
        refreshClassRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears and redraws before fetching so stale rows vanish at once; the callback
                // then appends the new page 1.
                datas.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                initData(page);
                // Ends the refresh animation after a fixed 2000 ms delay, not when the response
                // arrives.
                refreshLayout.finishRefresh(2000);
            }
        });
        refreshClassRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // For example, after pages 1 and 2 have loaded this requests page 3, and its rows
                // are appended to the existing ones.
                page = page + 1;
                initData(page);
                refreshLayout.finishLoadMore(2000);
            }
        });
        refreshClassLoadinglayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the loading view and refetches page 1 into an empty list; the callback's
                // notifyDataSetChanged redraws it.
                refreshClassLoadinglayout.showLoading();
                datas.clear();
                page = 1;
                initData(page);
            }
        });
    }
}
