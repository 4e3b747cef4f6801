/*
 * Shows the signed-in user's coupons as a paged list and returns the chosen one to the caller.
 * initData posts the page number, a page size of 15, type "0" and the user id saved under "id",
 * then appends the parsed rows to datas, which the adapter shows directly. Pull-to-refresh and
 * retry reset to page 1 and clear the list, while load-more asks for the next page and appends to
 * it. Tapping a row finishes the screen with result code 2, passing the coupon's id and money
 * amount.
 */
package com.ralterix.education.jyms.activity.home;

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

public class SelectCouponActivity extends BaseActivity {

    @BindView(R.id.refresh_class_recycleview)
    RecyclerView refreshClassRecycleview;
    @BindView(R.id.refresh_class_refreshLayout)
    SmartRefreshLayout refreshClassRefreshLayout;
    @BindView(R.id.refresh_class_loadinglayout)
    LoadingLayout refreshClassLoadinglayout;
    private AbsReAdapter<JavaBean> adapter;
    private List<JavaBean> datas;
    /**
     * Last requested page, starting at 1. Load-more increments it before requesting, and refresh
     * and retry reset it to 1.
     */
    private int page=1;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refresh_class_recycleview);
        ButterKnife.bind(this);
        setTitelContent("选择优惠券");
        initView();
        initData(page);

    }
    /**
     * The callback captures the page parameter, so its empty check refers to the page this request
     * asked for, not the field's current value.
     */
    private void initData(final int page) {
        Map<String,Object> map=new HashMap<>();
        map.put("pageIndex",String.valueOf(page));
        map.put("pageSize",15);
        map.put("type","0");
        map.put("userInfo.id", DefaultShared.getStringValue(SelectCouponActivity.this,"id",""));
        OkHttpUtil okHttpUtil=new OkHttpUtil(SelectCouponActivity.this);
        okHttpUtil.post("http://203.0.113.1/app/user/listUserCouponInfo", map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String content) throws JSONException {
                JSONObject object=new JSONObject(content);
                String errorCode=object.getString("errorCode");
                // errorCode "0" means success. Any other value shows the error view and leaves
                // datas as it is.
                if ("0".equals(errorCode)) {
                    JSONArray array=object.getJSONArray("result");
                    for (int i=0;i<array.length();i++)
                    {
                        // Field mapping: javabean1 is the user-coupon id, javabean2 the coupon
                        // name, javabean3 its end time, javabean4 its type, and numberbean1 its
                        // money as an int.
                        JSONObject object1=array.getJSONObject(i);
                        JavaBean javaBean=new JavaBean();
                        javaBean.setJavabean1(object1.getString("id"));
                        JSONObject object2=object1.getJSONObject("couponInfo");
                        javaBean.setJavabean2(object2.getString("name"));
                        javaBean.setJavabean3(object1.getString("endTime"));
                        javaBean.setJavabean4(object2.getString("type"));
                        javaBean.setNumberbean1(object2.getInt("money"));
                        datas.add(javaBean);
                    }

                    adapter.notifyDataSetChanged();
                    // An empty page shows the empty view only for page 1. An empty later page
                    // leaves the rows already loaded on screen.
                    if (array.length()==0){
                        if (page==1)
                            refreshClassLoadinglayout.showEmpty();
                    }
                    else
                        refreshClassLoadinglayout.showContent();
                }
                else
                    refreshClassLoadinglayout.showError();
            }

            @Override
            public void onError(String msg) {
                refreshClassLoadinglayout.showError();
            }
        });
    }

    private void initView() {
        refreshClassRecycleview.setLayoutManager(new LinearLayoutManager(this));
        refreshClassRecycleview.setHasFixedSize(true);
        datas = new ArrayList<>();
        // The adapter works on datas itself, so changes to the list reach the screen through
        // notifyDataSetChanged.
        adapter =new AbsReAdapter<JavaBean>(refreshClassRecycleview, datas, R.layout.coupon_item) {
            @Override
            public void showData(ViewHolder vh, JavaBean item, int position, boolean isScrolling) {
                TextView tv_name=vh.getView(R.id.coupon_item_tv_name);
                TextView tv_money=vh.getView(R.id.coupon_item_tv_money);
                TextView tv_time=vh.getView(R.id.coupon_item_tv_time);
                tv_name.setText(item.getJavabean2());
                tv_time.setText("期限："+item.getJavabean3());
                // Concatenating with "" turns the int amount into text, so 20 becomes "20". A bare
                // int passed to setText would be taken as a string resource id.
                tv_money.setText(item.getNumberbean1()+"");
            }
        };
        refreshClassRecycleview.setAdapter(adapter);
        adapter.setOnItemClickListener(new AbsReAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Intent intent=new Intent();
                // Result code 2 carries couponId as a String and couponMoney as an int, for the
                // calling activity to read in onActivityResult.
                intent.putExtra("couponId",datas.get(position).getJavabean1());
                intent.putExtra("couponMoney",datas.get(position).getNumberbean1());
                setResult(2,intent);
                finish();
            }
        });

        refreshClassRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                datas.clear();
                adapter.notifyDataSetChanged();
                page=1;
                initData(page);
                // The refresh animation ends after a fixed 2000 ms, independent of when the
                // response arrives; load-more below does the same.
                refreshlayout.finishRefresh(2000);
            }
        });

        refreshClassRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page=page+1;
                initData(page);
                refreshlayout.finishLoadMore(2000);
            }
        });

        refreshClassLoadinglayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows the loading view, then resets to page 1 and reloads from an empty
                // list.
                refreshClassLoadinglayout.showLoading();
                datas.clear();
                page=1;
                initData(page);
            }
        });
    }
}
