/*
 * Shows one user's orders for a single payment status in a refreshable list. Each row offers
 * actions that depend on the order's type and state. newInstance stores the status in the
 * arguments, and onCreateViewLazy binds the views and calls initView. initView reads that status
 * and the saved user id, builds the adapter over the shared datas list, and wires pull-to-refresh,
 * retry and row clicks. Every reload goes through initData, which posts the user id and status,
 * turns each returned order into a JavaBean and appends it to datas. Resume, pull-to-refresh and a
 * successful cancel clear datas before calling it.
 */
package com.ralterix.education.jyms.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.activity.coach.CoachPayActivity;
import com.ralterix.education.jyms.activity.home.ClassBuyDetailsActivity;
import com.ralterix.education.jyms.activity.home.OneononeApplyActivity;
import com.ralterix.education.jyms.activity.my.CommentActivity;
import com.ralterix.education.jyms.activity.my.OrderDetailsActivity;
import com.ralterix.education.jyms.adapter.AbsReAdapter;
import com.ralterix.education.jyms.bean.JavaBean;
import com.ralterix.education.jyms.utils.DefaultShared;
import com.ralterix.education.jyms.utils.GlidLoad;
import com.ralterix.education.jyms.utils.LazyFragment;
import com.ralterix.education.jyms.utils.LoadingLayout;
import com.ralterix.education.jyms.utils.OkHttpUtil;
import com.ralterix.education.jyms.utils.StringUtil;
import com.ralterix.education.jyms.utils.ToastUtils;
import com.ralterix.education.jyms.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单列表
 * 1代表课程订单
 * 2代表一对一订单
 * 3代表辅导订单
 * <p>
 * 0 代表未支付
 */
public class OrderFragment extends LazyFragment {

    @BindView(R.id.refresh_class_recycleview)
    RecyclerView refreshClassRecycleview;
    @BindView(R.id.refresh_class_refreshLayout)
    SmartRefreshLayout refreshClassRefreshLayout;
    @BindView(R.id.refresh_class_loadinglayout)
    LoadingLayout refreshClassLoadinglayout;

    /**
     * Payment status sent as "paymentStatus"; it is set from the fragment arguments in initView.
     */
    private String type = "";
    private String userId = "";
    private AbsReAdapter<JavaBean> adapter;
    /**
     * Backing list shared by the adapter, the item click handler and initData; it is created in
     * initView, so initView must run before any reload touches it.
     */
    private List<JavaBean> datas;
    private Intent intent;


    /**
     * The status passed here is what initView later reads back with getArguments, so a fragment
     * built without this method has no arguments to read.
     */
    public static OrderFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        OrderFragment orderFragment = new OrderFragment();
        orderFragment.setArguments(bundle);
        return orderFragment;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.refresh_class_recycleview);
        ButterKnife.bind(this, getRootView());
        initView();
    }

    private void initData() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userInfo.id", userId);
        map.put("paymentStatus", type);

        new OkHttpUtil(getActivity()).post("http://203.0.113.1/app/order/listOrderInfo", map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) throws JSONException {
                Log.e("订单列表" + type, "====" + result);
                // Any missing key makes a getString or getJSONObject call throw JSONException,
                // which leaves onSuccess before the adapter is notified or the loading layout
                // changes.
                JSONObject jsonObject1 = new JSONObject(result);
                String errorCode = jsonObject1.getString("errorCode");
                if ("0".equals(errorCode)) {
                    JSONArray jsonArray = jsonObject1.getJSONArray("result");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Slot map: 1 id, 2 order number, 3 time, 4 amount, 5 and 6 teacher name
                        // and photo, 7 order type, 8 payment status, 15 comment status. Slot 9
                        // holds the live broadcast id for type "1" or the teacher id for type "2".
                        // Slots 10 to 13 and doubleBean1 are filled only for type "2".
                        JavaBean classmadel = new JavaBean();
                        classmadel.setJavabean1(jsonObject.getString("id"));
                        classmadel.setJavabean2(jsonObject.getString("orderNumber"));
                        classmadel.setJavabean3(jsonObject.getString("orderTime"));
                        classmadel.setJavabean4(jsonObject.getString("paymentMoney"));

                        JSONObject jsonObjectTea = jsonObject.getJSONObject("teacherInfo");
                        classmadel.setJavabean5(jsonObjectTea.getString("name"));
                        classmadel.setJavabean6(jsonObjectTea.getString("photo"));

                        classmadel.setJavabean7(jsonObject.getString("orderType"));//订单类型  1代表课程订单  2代表一对一订单  3代表辅导订单
                        classmadel.setJavabean8(jsonObject.getString("paymentStatus"));//支付状态  0 代表未支付

                        if ("1".equals(jsonObject.getString("orderType"))) {
                            JSONObject jsonObject2 = jsonObject.getJSONObject("liveBroadcastInfo");
                            classmadel.setJavabean9(jsonObject2.getString("id"));
                        } else if ("2".equals(jsonObject.getString("orderType"))) {
                            classmadel.setJavabean9(jsonObjectTea.getString("id"));//老师id

                            JSONObject teacherPackageInfo = jsonObject.getJSONObject("teacherPackageInfo");
                            classmadel.setJavabean10(teacherPackageInfo.getString("id"));//老师的课程id
                            classmadel.setJavabean11(teacherPackageInfo.getString("classNumbers"));//课程节数
                            classmadel.setJavabean12(jsonObject.getString("nextClassDate"));//下次上课时间
                            classmadel.setJavabean13(jsonObject.getString("classDate"));
                            classmadel.setDoubleBean1(teacherPackageInfo.getDouble("discountPrice"));//课程折扣价格
                        }
                        //评论状态  0 未评论
                        classmadel.setJavabean15(jsonObject.getString("commentStatus"));

                        // The coupon block is read only when StringUtil.isNull rejects the string
                        // form of userCouponInfo. Otherwise slot 16 and doubleBean2 are left as
                        // the bean had them.
                        if (!StringUtil.isNull(jsonObject.getString("userCouponInfo"))) {
                            JSONObject userCouponInfo = jsonObject.getJSONObject("userCouponInfo");
                            JSONObject couponInfo = userCouponInfo.getJSONObject("couponInfo");

                            classmadel.setJavabean16(couponInfo.getString("id"));
                            classmadel.setDoubleBean2(couponInfo.getDouble("money"));
                        }

                        datas.add(classmadel);
                    }
                    // One notify after the whole loop, rather than one per row.
                    adapter.notifyDataSetChanged();

                    // The empty state depends only on this response. A status with no orders shows
                    // the empty view even though datas was cleared by the caller.
                    if (jsonArray.length() == 0) {
                        refreshClassLoadinglayout.showEmpty();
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

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Cleared before reloading, so returning to the fragment replaces the rows instead of
        // appending a second copy.
        datas.clear();
        refreshClassLoadinglayout.showLoading();
        initData();
    }

    private void initView() {
        // Also the value sent as "paymentStatus", for example "0" for the unpaid tab.
        type = getArguments().getString("type");
        // Falls back to "", which is then sent unchanged as "userInfo.id".
        userId = DefaultShared.getStringValue(getActivity(), "id", "");
        // The request carries no page parameters and the whole list arrives in one response, so
        // load-more stays off.
        refreshClassRefreshLayout.setEnableLoadMore(false);
        refreshClassRecycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshClassRecycleview.setHasFixedSize(true);

        datas = new ArrayList<>();
        adapter = new AbsReAdapter<JavaBean>(refreshClassRecycleview, datas, R.layout.order_item) {
            @Override
            public void showData(ViewHolder holder, final JavaBean data, int position, boolean isScrolling) {
                TextView order_item_tv_type = holder.getView(R.id.order_item_tv_type);
                TextView order_item_tv_number = holder.getView(R.id.order_item_tv_number);
                TextView order_item_tv_time = holder.getView(R.id.order_item_tv_time);
                TextView order_item_tv_price = holder.getView(R.id.order_item_tv_price);
                TextView order_item_tv_name = holder.getView(R.id.order_item_tv_name);
                TextView order_item_tv_comment = holder.getView(R.id.order_item_tv_comment);
                TextView order_item_tv_cancel = holder.getView(R.id.order_item_tv_cancel);
                CircleImageView order_item_cir = holder.getView(R.id.order_item_cir);

                // Final so that the click listeners created below can read it.
                final String classtype = data.getJavabean7();
                if ("1".equals(classtype)) {
                    order_item_tv_type.setText("订单类型：课程订单");
                } else if ("2".equals(classtype)) {
                    order_item_tv_type.setText("订单类型：一对一订单");
                } else if ("3".equals(classtype)) {
                    order_item_tv_type.setText("订单类型：辅导订单");
                }
                order_item_tv_number.setText(data.getJavabean2());
                order_item_tv_time.setText(data.getJavabean3());
                order_item_tv_price.setText("¥" + data.getJavabean4());
                order_item_tv_name.setText(data.getJavabean5());
                // The stored photo value is a path appended to a fixed server prefix.
                GlidLoad.CircleImage(getActivity(),"http://203.0.113.1:8585/"+data.getJavabean6(),order_item_cir);

                //0 代表未支付
                if ("0".equals(data.getJavabean8())) {
                    // Row views are recycled, so every branch sets the visibility and text of both
                    // buttons explicitly. Otherwise a state left by an earlier order would show on
                    // this row.
                    order_item_tv_comment.setVisibility(View.VISIBLE);
                    order_item_tv_comment.setText("去支付");
                    order_item_tv_comment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // For example, an unpaid type "2" row opens OneononeApplyActivity with
                            // "type" "2" plus the package id, class count, discount price and
                            // class dates taken from slots 9 to 13.
                            if ("1".equals(classtype)) {
                                //课程订单
                                intent = new Intent(getActivity(), ClassBuyDetailsActivity.class);
                                intent.putExtra("classId", data.getJavabean9());
                                intent.putExtra("type", "2");
                                intent.putExtra("orderId", data.getJavabean1());
                                intent.putExtra("orderNumber", data.getJavabean2());
                                // Slot 16 and doubleBean2 hold values only when the order came
                                // with a coupon.
                                intent.putExtra("couponId",data.getJavabean16());
                                intent.putExtra("couponMoney",data.getDoubleBean2());
                                startActivity(intent);
                            } else if ("2".equals(classtype)) {
                                //一对一订单
                                intent = new Intent(getActivity(), OneononeApplyActivity.class);
                                intent.putExtra("teacherId", data.getJavabean9());
                                intent.putExtra("teacherPackageInfoId", data.getJavabean10());
                                intent.putExtra("couponNumber", data.getJavabean11());
                                intent.putExtra("classPrice", data.getDoubleBean1());
                                intent.putExtra("type", "2");
                                intent.putExtra("nextClassDate", data.getJavabean12());
                                intent.putExtra("classDate", data.getJavabean13());
                                intent.putExtra("orderNumber", data.getJavabean2());
                                intent.putExtra("orderId", data.getJavabean1());
                                intent.putExtra("couponId",data.getJavabean16());
                                intent.putExtra("couponMoney",data.getDoubleBean2());
                                startActivity(intent);
                            } else if ("3".equals(classtype)) {
                                //辅导订单
                                intent = new Intent(getActivity(), CoachPayActivity.class);
                                // Tutoring orders pass only the order id; the pay screen receives
                                // no coupon or class data.
                                intent.putExtra("orderId",data.getJavabean1());
                                startActivity(intent);
                            }

                        }
                    });

                    //辅导订单不显示取消按钮
                    if ("3".equals(classtype)) {
                        order_item_tv_cancel.setVisibility(View.GONE);
                    } else {
                        order_item_tv_cancel.setVisibility(View.VISIBLE);
                        order_item_tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Only types "1" and "2" can reach this listener, because type "3"
                                // rows hide the cancel button. Each type maps to its own endpoint,
                                // with the order id as the query value.
                                if ("2".equals(classtype)) {
                                    //一对一订单
                                    httpOrderCancel("order/deleteTimeOrderCouponInfo?id=" + data.getJavabean1());
                                } else if ("1".equals(classtype)) {
                                    //课程订单
                                    httpOrderCancel("order/deleteBroadcastOrderInfo?id=" + data.getJavabean1());
                                }
                            }
                        });
                    }
                } else {
                    // A paid order is never cancellable; the comment button reappears only while
                    // the comment status is "0".
                    order_item_tv_cancel.setVisibility(View.GONE);
                    order_item_tv_comment.setVisibility(View.GONE);
                    //评论状态  0 未评论
                    if ("0".equals(data.getJavabean15())) {
                        order_item_tv_comment.setVisibility(View.VISIBLE);
                        order_item_tv_comment.setText("评论");
                        order_item_tv_comment.setOnClickListener(new View.OnClickListener() {


                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), CommentActivity.class);
                                intent.putExtra("orderType", classtype);
                                intent.putExtra("orderId", data.getJavabean1());
                                // Type "3" orders get neither "type" nor "commentId", only the
                                // order type and id.
                                if ("1".equals(classtype)) {
                                    intent.putExtra("type", "1");
                                    intent.putExtra("commentId", data.getJavabean9());

                                } else if ("2".equals(classtype)) {
                                    intent.putExtra("type", "2");
                                    intent.putExtra("commentId", data.getJavabean9());

                                }
                                startActivity(intent);

                            }
                        });
                    }


                }

            }


        };
        refreshClassRecycleview.setAdapter(adapter);
        // The position indexes datas directly, so datas must stay in step with what the adapter is
        // showing.
        adapter.setOnItemClickListener(new AbsReAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                intent.putExtra("orderId", datas.get(position).getJavabean1());
                intent.putExtra("orderType", datas.get(position).getJavabean7());
                startActivity(intent);
            }
        });

        refreshClassRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The list is emptied and redrawn before the request goes out, so stale rows
                // vanish at once.
                datas.clear();
                adapter.notifyDataSetChanged();
                initData();
                // The header closes after a fixed delay, whether or not the request has finished.
                refreshlayout.finishRefresh(2000);
            }
        });

        refreshClassLoadinglayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike resume and pull-to-refresh, this path does not clear datas before
                // reloading.
                refreshClassLoadinglayout.showLoading();
                initData();

            }
        });
    }

    /**
     * Issues a GET to the base path plus the relative URL. A body of "-1" counts as failure and is
     * ignored, as are transport errors. Any other body shows a toast and reloads the whole list.
     */
    private void httpOrderCancel(String url) {
        new OkHttpUtil(getActivity()).get("http://203.0.113.1/app/" + url, new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) throws JSONException {
                Log.e("取消订单", "=====" + result);
                if(!"-1".equals(result)){
                    ToastUtils.show(getActivity(), "取消成功");
                    datas.clear();
                    adapter.notifyDataSetChanged();
                    initData();
                }
            }

            @Override
            public void onError(String error) {
            }
        });
    }
}
