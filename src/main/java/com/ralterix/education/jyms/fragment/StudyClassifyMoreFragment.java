/*
 * Shows the signed-in user's paid one-to-many live course orders as a paged list with
 * pull-to-refresh, load-more and a loading, empty and error state layer around it.
 * onCreateViewLazy binds the views, reads the user id from shared preferences and builds the
 * adapter and listeners in initView. onResumeLazy, pull-to-refresh and the retry button each reset
 * page to 1, clear datas and call initMoreData, while load-more bumps page and appends to the same
 * list. initMoreData posts the page request and parses each order into a JavaBean whose numbered
 * slots carry course id, name, photo, order time, counts, progress, next date, class id and
 * broadcast status. The adapter renders those slots, the status slot decides whether the
 * go-to-class button opens the live classroom, and tapping a row opens the course details screen.
 */
package com.ralterix.education.jyms.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.ticsaas.activities.InClassActivity;
import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.activity.home.ClassDetailsActivity;
import com.ralterix.education.jyms.adapter.AbsReAdapter;
import com.ralterix.education.jyms.bean.JavaBean;
import com.ralterix.education.jyms.utils.DefaultShared;
import com.ralterix.education.jyms.utils.GlidLoad;
import com.ralterix.education.jyms.utils.LazyFragment;
import com.ralterix.education.jyms.utils.LoadingLayout;
import com.ralterix.education.jyms.utils.OkHttpUtil;
import com.ralterix.education.jyms.view.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学习界面  一对多
 */
public class StudyClassifyMoreFragment extends LazyFragment {

    /**
     * The three view fields below are filled when ButterKnife.bind runs in onCreateViewLazy, so
     * they are null before that call and after unbind.
     */
    @BindView(R.id.refresh_class_recycleview)
    RecyclerView refreshClassRecycleview;
    @BindView(R.id.refresh_class_refreshLayout)
    SmartRefreshLayout refreshClassRefreshLayout;
    @BindView(R.id.refresh_class_loadinglayout)
    LoadingLayout refreshClassLoadinglayout;
    /**
     * Read once in onCreateViewLazy from the "id" preference; an absent key leaves "", which is
     * still sent as userInfo.id.
     */
    private String userId = "";
    /**
     * Backing list the adapter was built on; every reset clears it in place and notifies the
     * adapter instead of replacing the reference, so the adapter and the row-click handler keep
     * reading the same list.
     */
    private List<JavaBean> datas;//新的数据集合
    private AbsReAdapter<JavaBean> adapter; // 适配器
    /**
     * Page last requested: resume, refresh and retry set it to 1 and load-more increments it, so
     * two load-mores after a refresh ask for pages 2 and then 3.
     */
    private int page = 1; //分页请求

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.refresh_class_recycleview);
        // Binding must follow setContentView because it looks views up under getRootView, and it
        // must come before initView, which uses all three bound fields.
        ButterKnife.bind(this, getRootView());
        userId = DefaultShared.getStringValue(getActivity(), "id", "");
        initView();
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Each lazy resume reloads from the first page: the loading view shows first, then the
        // list is emptied before the request.
        refreshClassLoadinglayout.showLoading();
        page = 1;
        // Clearing before the request keeps a fresh page 1 from being appended after rows from
        // earlier pages, and the notify stops the RecyclerView drawing rows no longer in datas.
        datas.clear();
        adapter.notifyDataSetChanged();
        initMoreData(page);
    }

    /**
     * 一对多直播订单(我的课程)
     */
    private void initMoreData(int page) {
        // Builds the form for one page: page index as text, 15 rows per page, paymentStatus "1"
        // and the user id; the page parameter shadows the field, which is how the callback can
        // compare the requested page with the field's current value.
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("pageIndex", String.valueOf(page));
        requestMap.put("pageSize", 15);
        requestMap.put("paymentStatus", "1");
        requestMap.put("userInfo.id", userId);
        OkHttpUtil okHttpUtil = new OkHttpUtil(getActivity());
        okHttpUtil.post("http://203.0.113.1/app/order/listBroadcastOrderInfo", requestMap, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String JSONresult) throws JSONException {
                Log.e("学习一对多", "======" + JSONresult);
                // A later page that lands after a refresh has restarted the list is dropped.
                if (page > StudyClassifyMoreFragment.this.page) {
                    return;
                }
                // getString and getJSONObject throw JSONException on a missing key, which ends
                // this onSuccess before the notify below; orders parsed before the bad one are
                // already in datas.
                JSONObject object = new JSONObject(JSONresult);
                String errorCode = object.getString("errorCode");
                if ("0".equals(errorCode)) {
                    JSONArray jsonArray = object.getJSONArray("result");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        JavaBean javaBean = new JavaBean();
                        // Course fields come from the nested liveBroadcastInfo object, while order
                        // time, counts, progress, next date and class id sit on the order itself.
                        JSONObject liveBroadcastInfo = jsonObject.getJSONObject("liveBroadcastInfo");

                        javaBean.setJavabean1(liveBroadcastInfo.getString("id")); //直播详情页ID
                        javaBean.setJavabean2(liveBroadcastInfo.getString("name")); //课程名称
                        javaBean.setJavabean3(liveBroadcastInfo.getString("photo")); //课程图片
                        javaBean.setJavabean4(jsonObject.getString("orderTime")); //下单时间
                        javaBean.setJavabean5(jsonObject.getString("couponNumber")); //总课程
                        javaBean.setJavabean6(jsonObject.getString("classNumberNow")); //剩余课程
                        javaBean.setJavabean7(jsonObject.getString("classProgress")); //课程进度
                        javaBean.setJavabean8(jsonObject.getString("nextClassDate")); //下次上课时间
                        javaBean.setJavabean9(jsonObject.getString("classId")); //班级ID
                        // Slot 10 holds broadcastType as text; the adapter and the row click
                        // compare it with "1" and "0", so any other value reads as finished.
                        javaBean.setJavabean10(liveBroadcastInfo.getString("broadcastType")); //课程状态
                        datas.add(javaBean);
                    }
                    // One notify per page, after the loop, rather than one per inserted row.
                    adapter.notifyDataSetChanged();

                    // An empty array on page 1 shows the empty view; on a later page, e.g. page 3
                    // returning nothing, the state is left as it was so rows already loaded stay
                    // visible.
                    if (jsonArray.length() == 0) { //返回数据为空
                        if (page == 1) {
                            refreshClassLoadinglayout.showEmpty();
                        }
                    } else { //否则数据不为空
                        refreshClassLoadinglayout.showContent();
                    }

                } else { //第一层数据返回失败
                    // Any errorCode other than "0" shows the error view, whose retry listener in
                    // initView restarts from page 1.
                    refreshClassLoadinglayout.showError();
                }
            }

            @Override
            public void onError(String result) {
                // A transport failure takes the same path as a non-zero errorCode.
                refreshClassLoadinglayout.showError();
            }

            @Override
            public void onStart() {
            }
        });
    }

    private void initView() {
        refreshClassRecycleview.setLayoutManager(new MyLinearLayoutManager(getActivity()));
        refreshClassRecycleview.setHasFixedSize(true);
        datas = new ArrayList<>();
        // Every row inflates study_item, which holds both a one-to-one and a one-to-many block;
        // showData hides the former and shows the latter on each bind.
        adapter = new AbsReAdapter<JavaBean>(refreshClassRecycleview, datas, R.layout.study_item) {
            @Override
            public void showData(ViewHolder holder, final JavaBean data, int position, boolean b) {
                LinearLayout study_item_ll_more = holder.getView(R.id.study_item_ll_more);
                LinearLayout study_item_ll_one = holder.getView(R.id.study_item_ll_one);
                study_item_ll_one.setVisibility(View.GONE);
                study_item_ll_more.setVisibility(View.VISIBLE);
                //控件初始化
                ImageView study_item_img = holder.getView(R.id.study_item_more_img);
                ImageView study_item_img_remind = holder.getView(R.id.study_item_more_img_remind);
                LinearLayout study_item_ll_remind = holder.getView(R.id.study_item_more_ll_remind);
                TextView study_item_name = holder.getView(R.id.study_item_more_tv_name);
                TextView study_item_tv_ordertime = holder.getView(R.id.study_item_more_tv_ordertime);
                TextView study_item_tv_totalperiods = holder.getView(R.id.study_item_more_tv_totalperiods);
                TextView study_item_tv_alreadyperiods = holder.getView(R.id.study_item_more_tv_restperiods);
                TextView study_item_tv_progress = holder.getView(R.id.study_item_more_tv_progress);
                TextView study_item_tv_nexttime = holder.getView(R.id.study_item_more_tv_nexttime);
                TextView study_item_tv_gotoclass = holder.getView(R.id.study_item_more_tv_gotoclass);
                // 数据加载
                GlidLoad.SetRoundTopImagView(getActivity(), "http://203.0.113.1:8585/" + data.getJavabean3(), study_item_img);

                study_item_name.setText(data.getJavabean2());
                study_item_tv_ordertime.setText("下单时间：" + data.getJavabean4());
                // Total and remaining counts get a 期 suffix and progress a % suffix, e.g.
                // classProgress "40" displays as 40%.
                study_item_tv_totalperiods.setText(data.getJavabean5() + "期");
                study_item_tv_alreadyperiods.setText(data.getJavabean6() + "期");
                study_item_tv_progress.setText(data.getJavabean7() + "%");
                study_item_tv_nexttime.setText(data.getJavabean8());

                // broadcastType  1 上课  0 未开课  其他 已结课
                if ("1".equals(data.getJavabean10())) {
                    // Each branch sets text, color, background, clickable and enabled together
                    // because a recycled holder keeps the previous row's state; only status "1"
                    // leaves the button enabled.
                    study_item_tv_gotoclass.setText("上课");
                    study_item_tv_gotoclass.setTextColor(Color.parseColor("#405BE5"));
                    study_item_tv_gotoclass.setBackgroundResource(R.drawable.theme_line_radius_25);
                    study_item_tv_gotoclass.setClickable(true);
                    study_item_tv_gotoclass.setEnabled(true);
                } else if ("0".equals(data.getJavabean10())) {
                    study_item_tv_gotoclass.setText("未开课");
                    study_item_tv_gotoclass.setTextColor(Color.parseColor("#27C645"));
                    study_item_tv_gotoclass.setBackgroundResource(R.drawable.green_line_radius_25);
                    study_item_tv_gotoclass.setClickable(false);
                    study_item_tv_gotoclass.setEnabled(false);
                } else { //已结课
                    study_item_tv_gotoclass.setText("已结课");
                    study_item_tv_gotoclass.setTextColor(Color.parseColor("#999999"));
                    study_item_tv_gotoclass.setBackgroundResource(R.drawable.gray_line_radius_25);
                    study_item_tv_gotoclass.setClickable(false);
                    study_item_tv_gotoclass.setEnabled(false);
                }
                // The listener is replaced on every bind and checks status "1" again, so the
                // button acts only for a live course.
                study_item_tv_gotoclass.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("1".equals(data.getJavabean10())) {
                            Log.e("一对多classId", "====" + data.getJavabean9());
                            Log.e("一对多easeId", "====" + DefaultShared.getStringValue(getActivity(), "easeId", ""));
                            // NEW_TASK with SINGLE_TOP starts the classroom activity, reusing it
                            // when it is already on top instead of stacking a second copy.
                            Intent intent = new Intent(getActivity(), InClassActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            Bundle bundle = new Bundle();
                            bundle.putInt("company_id", 0); //企业SDKAppId
                            // class_id is parsed from slot 9 as an integer, while user_id and
                            // user_sig come from the easeId and userSig preferences, defaulting to
                            // "" when absent.
                            bundle.putInt("class_id", Integer.valueOf(data.getJavabean9())); //班级ID
                            bundle.putString("user_id", DefaultShared.getStringValue(getActivity(), "easeId", ""));     //用户UserId  环信的userID
                            bundle.putString("user_token", "USER_TOKEN");    //用户Token
                            bundle.putString("user_sig", DefaultShared.getStringValue(getActivity(), "userSig", ""));   //腾讯的userSig
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                });
            }
        };
        refreshClassRecycleview.setAdapter(adapter);
        //recyclerview的点击事件
        adapter.setOnItemClickListener(new AbsReAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //跳转到课程详情页
                Intent intent = new Intent(getActivity(), ClassDetailsActivity.class);
                // position indexes datas directly, so rows must match list order; classId here is
                // the course id from slot 1, while txclassId carries the class id from slot 9.
                intent.putExtra("classId", datas.get(position).getJavabean1()); //课程ID
                intent.putExtra("type", "2"); //1 一对一详情页 2 一对多详情页
                String broadcastType = datas.get(position).getJavabean10();
                // Maps broadcastType to the details screen's status codes: "1" becomes "2", "0"
                // becomes "1", and any other value, e.g. "2", becomes "3".
                intent.putExtra("classStatus", "1".equals(broadcastType) ? "2" : "0".equals(broadcastType) ? "1" : "3"); //课程状态  1 未开课 2 上课中 3 已结课
                intent.putExtra("txclassId", datas.get(position).getJavabean9()); //腾讯班级ID
                startActivity(intent);
            }
        });
        //下啦刷新
        refreshClassRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Same reset as resume, but without the loading view, as the refresh header
                // already shows progress.
                datas.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                initMoreData(page);
                // The header closes after a fixed 2000 ms delay, independent of when or whether
                // the request finishes.
                refreshLayout.finishRefresh(2000);
            }
        });
        //上拉加载
        refreshClassRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Increments before requesting, so the next page's rows are appended to datas
                // without clearing it.
                page++;
                initMoreData(page);
                refreshLayout.finishLoadMore(2000);
            }
        });
        refreshClassLoadinglayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the error view shows the loading view again and restarts at page 1.
                refreshClassLoadinglayout.showLoading();
                datas.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                initMoreData(page);
            }
        });
    }

}
