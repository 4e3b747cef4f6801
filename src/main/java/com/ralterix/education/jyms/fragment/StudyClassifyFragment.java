/*
 * Shows the signed-in user's paid course orders as a paged list with pull-to-refresh, in one of
 * two modes set by the type argument. Type "1" loads one-on-one orders and type "2" loads
 * one-to-many orders, each from its own endpoint. Resume, pull-down and retry each reset the
 * shared page counter to 1 and empty the shared datas list, while load-more raises the counter.
 * The network callbacks parse the response into JavaBean rows, append them to datas, then notify
 * the adapter. The adapter binds each row through a branch per type, and the LoadingLayout moves
 * between loading, content, empty and error as responses arrive.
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
import com.ralterix.education.jyms.activity.home.OneononeDetailsActivity;
import com.ralterix.education.jyms.adapter.AbsReAdapter;
import com.ralterix.education.jyms.bean.JavaBean;
import com.ralterix.education.jyms.chat.ui.ChatActivity;
import com.ralterix.education.jyms.utils.DefaultShared;
import com.ralterix.education.jyms.utils.GlidLoad;
import com.ralterix.education.jyms.utils.LazyFragment;
import com.ralterix.education.jyms.utils.LoadingLayout;
import com.ralterix.education.jyms.utils.OkHttpUtil;
import com.ralterix.education.jyms.utils.StringUtil;
import com.ralterix.education.jyms.utils.ToastUtils;
import com.ralterix.education.jyms.view.CircleImageView;
import com.ralterix.education.jyms.view.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
*   学习
* */

public class StudyClassifyFragment extends LazyFragment {

    /**
     * These three fields are filled by StudyClassifyFragment_ViewBinding when ButterKnife.bind
     * runs in onCreateViewLazy. They become null again once that binding is unbound.
     */
    @BindView(R.id.refresh_class_recycleview)   //列表
    RecyclerView refreshClassRecycleview;
    @BindView(R.id.refresh_class_refreshLayout) //刷新控件
    SmartRefreshLayout refreshClassRefreshLayout;
    @BindView(R.id.refresh_class_loadinglayout)
    LoadingLayout refreshClassLoadinglayout;    //等待动画

    /**
     * Built in initView over datas, so it shows whatever datas holds at the moment it is notified.
     */
    private AbsReAdapter<JavaBean> adapter;
    /**
     * Shared by reference with the adapter, so it is changed in place with clear and add and never
     * replaced. The slots mean different things per type. For "1", slots 1–6 hold teacher id,
     * name, photo, title, teaching years and subject; 7–15 hold order time, total, remaining,
     * progress, next date, class id, status, finish flag and order id; 16 holds the chat user
     * name. For "2", slots 1–3 hold broadcast id, name and photo, and 4–10 hold order time, total,
     * remaining, progress, next date, class id and status.
     */
    private List<JavaBean> datas;
    /**
     * Any value other than "1" or "2" makes every load path do nothing. Rows still bind through
     * the one-to-many branch, because showData tests only for "1".
     */
    private String type = "";
    /**
     * Read once when the view is created; initData instead reads the stored id again on every
     * call.
     */
    private String userId = "";
    /**
     * The last page number requested. Each callback compares the page it asked for against this
     * value.
     */
    private int page = 1;   //请求第几页

    /**
     * The type travels in the fragment arguments and is read back in onCreateViewLazy.
     */
    public static StudyClassifyFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        StudyClassifyFragment fragment = new StudyClassifyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // The layout must be set before binding, because ButterKnife looks the views up under
        // getRootView().
        setContentView(R.layout.refresh_class_recycleview);
        ButterKnife.bind(this, getRootView());
        type = getArguments().getString("type");    //1 一对一直播  2 一对多直播
        userId = DefaultShared.getStringValue(getActivity(), "id", "");    //当前登录的id
        // Creates datas and the adapter. onResumeLazy and every callback depend on both existing.
        initView(); //初始化视图
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Every resume shows the loading state and reloads from page 1, so the rows match the
        // server each time the fragment comes back into view.
        refreshClassLoadinglayout.showLoading();
        if ("1".equals(type)) { //一对一直播
            page = 1;
            initData(page);
            datas.clear();
        } else if ("2".equals(type)) {  //一对多直播
            page = 1;
            datas.clear();
            initMoreData(page);
        }
    }

    /**
     * Posts a request for one page of one-to-many orders: 15 per page, paymentStatus "1" only. The
     * page parameter is final so the callback keeps the number this request asked for, which may
     * differ from the field by the time the response arrives.
     */
    private void initMoreData(final int page) { //一对多直播
        Map<String,Object> map=new HashMap<>();
        map.put("pageIndex",String.valueOf(page));//页码
        map.put("pageSize",15);
        map.put("paymentStatus","1");
        map.put("userInfo.id",userId);

        OkHttpUtil okHttpUtil=new OkHttpUtil(getActivity());
        okHttpUtil.post("http://203.0.113.1/app/order/listBroadcastOrderInfo", map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String result) throws JSONException {
                Log.e("学习一对多","======"+result);
                // A later page that lands after a refresh has restarted the list is dropped.
                if (page > StudyClassifyFragment.this.page) {
                    return;
                }
                JSONObject object=new JSONObject(result);
                if ("0".equals(object.getString("errorCode"))){ //请求成功
                    JSONArray jsonArray=object.getJSONArray("result");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject=jsonArray.getJSONObject(i);
                        JavaBean javaBean=new JavaBean();
                        // Each order must carry a liveBroadcastInfo object. The id, name and photo
                        // come from it, while the counts, progress, next date, class id and status
                        // come from the order itself.
                        JSONObject liveObj=jsonObject.getJSONObject("liveBroadcastInfo");
                        javaBean.setJavabean1(liveObj.getString("id"));
                        javaBean.setJavabean2(liveObj.getString("name"));
                        javaBean.setJavabean3(liveObj.getString("photo"));
                        javaBean.setJavabean4(jsonObject.getString("orderTime"));
                        javaBean.setJavabean5(jsonObject.getString("couponNumber"));
                        javaBean.setJavabean6(jsonObject.getString("classNumberNow"));
                        javaBean.setJavabean7(jsonObject.getString("classProgress"));
                        javaBean.setJavabean8(jsonObject.getString("nextClassDate"));
                        javaBean.setJavabean9(jsonObject.getString("classId"));
                        javaBean.setJavabean10(jsonObject.getString("classStatus"));
                        datas.add(javaBean);
                    }
                    // The adapter is notified before the layout state is chosen, so rows appended
                    // from a non-empty page become visible.
                    adapter.notifyDataSetChanged();
                    // An empty page 1 means the user has no orders and shows the empty view. An
                    // empty later page, for example page 3 returning [], changes nothing, so the
                    // rows already shown stay on screen.
                    if (jsonArray.length()==0){ //没有数据,显示空布局
                        if (page==1){
                            refreshClassLoadinglayout.showEmpty();
                        }
                    }else {
                        refreshClassLoadinglayout.showContent();
                    }
                }else {  //请求失败
                    // Any errorCode other than "0" shows the error view, whose retry listener
                    // reloads page 1.
                    refreshClassLoadinglayout.showError();
                }
            }

            @Override
            public void onError(String result) {
                refreshClassLoadinglayout.showError();
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Does the same job as initMoreData for one-on-one orders. Here the teacher fields are nested
     * under teacherPackageInfo, then teacherInfo, then gradeSubjectInfo.
     */
    private void initData(final int page) { //一对一直播
        Map<String,Object> map=new HashMap<>();
        map.put("pageIndex",String.valueOf(page));//页码
        map.put("pageSize",15);
        map.put("paymentStatus","1");
        // Reads the stored login id at call time, so it does not depend on the userId field.
        map.put("userInfo.id", DefaultShared.getStringValue(getActivity(),"id",""));
        OkHttpUtil okHttpUtil=new OkHttpUtil(getActivity());
        okHttpUtil.post("http://203.0.113.1/app/order/listTimeOrderCouponInfo", map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String result) throws JSONException {
                Log.e("学习一对一","======"+result);
                // A later page that lands after a refresh has restarted the list is dropped.
                if (page > StudyClassifyFragment.this.page) {
                    return;
                }
                JSONObject object=new JSONObject(result);
                if ("0".equals(object.getString("errorCode"))){ //请求成功
                    JSONArray jsonArray=object.getJSONArray("result");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject=jsonArray.getJSONObject(i);
                        JavaBean javaBean=new JavaBean();   //定义一个bean
                        // Teacher data sits two objects deep. Both teacherPackageInfo and
                        // teacherInfo must be present before any field of the row can be read.
                        JSONObject teacherObj=jsonObject.getJSONObject("teacherPackageInfo").getJSONObject("teacherInfo");
                        javaBean.setJavabean1(teacherObj.getString("id"));  //老师id
                        javaBean.setJavabean2(teacherObj.getString("name")); //老师名字
                        javaBean.setJavabean3(teacherObj.getString("photo"));   //老师头像
                        javaBean.setJavabean4(teacherObj.getString("title")); //老师头衔
                        javaBean.setJavabean5(teacherObj.getString("teachTime")); //老师教龄
                        JSONObject gradeObj=teacherObj.getJSONObject("gradeSubjectInfo");
                        javaBean.setJavabean6(gradeObj.getString("subject"));    //老师专业

                        javaBean.setJavabean7(jsonObject.getString("orderTime")); //下单时间
                        javaBean.setJavabean8(jsonObject.getString("couponNumber"));    //总课时
                        javaBean.setJavabean9(jsonObject.getString("classNumberNow"));  //剩余课时
                        javaBean.setJavabean10(jsonObject.getString("classProgress"));  //课程进度
                        javaBean.setJavabean11(jsonObject.getString("nextClassDate"));  //下次上课时间
                        javaBean.setJavabean12(jsonObject.getString("classId"));  //上课的id
                        javaBean.setJavabean13(jsonObject.getString("classStatus")); //状态
                        javaBean.setJavabean14(jsonObject.getString("isFinish"));    //0未完成1完成
                        javaBean.setJavabean15(jsonObject.getString("id"));    //订单id
                        javaBean.setJavabean16(teacherObj.getString("easemobUserName"));    //环信登录用户id
                        datas.add(javaBean);
                    }
                    adapter.notifyDataSetChanged(); //刷新
                    if (jsonArray.length()==0){ //没有数据,显示空布局
                        if (page==1){
                            refreshClassLoadinglayout.showEmpty();
                        }
                    }else {
                        refreshClassLoadinglayout.showContent();
                    }
                }else {  //请求失败
                    refreshClassLoadinglayout.showError();
                }
            }

            @Override
            public void onError(String result) {
                refreshClassLoadinglayout.showError();
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Must run before any load, because every network callback writes to datas and notifies the
     * adapter.
     */
    private void initView() {
        //列表
        refreshClassRecycleview.setLayoutManager(new MyLinearLayoutManager(getActivity()));
        // Tells RecyclerView that content changes do not alter its own size, which lets it skip
        // some layout passes.
        refreshClassRecycleview.setHasFixedSize(true);
        datas = new ArrayList<>();  //空集合

        //适配器
        adapter = new AbsReAdapter<JavaBean>(refreshClassRecycleview, datas, R.layout.study_item) {
            @Override
            public void showData(ViewHolder viewHolder, final JavaBean javaBean, final int position, boolean isScrolling) {
                // Both sub-layouts live in study_item. Each row sets exactly one of them visible,
                // because a recycled holder may still carry the other branch's visibility.
                LinearLayout mLlMore = viewHolder.getView(R.id.study_item_ll_more);
                LinearLayout mLlOne = viewHolder.getView(R.id.study_item_ll_one);
                if ("1".equals(type)) { //一对一
                    mLlOne.setVisibility(View.VISIBLE);
                    mLlMore.setVisibility(View.GONE);
                    CircleImageView oneImg = viewHolder.getView(R.id.study_item_one_cir); //老师头像
                    TextView oneName = viewHolder.getView(R.id.study_item_one_tv_name);  //老师名字
                    TextView oneContent = viewHolder.getView(R.id.study_item_one_tv_content);  //老师头衔
                    TextView oneAge = viewHolder.getView(R.id.study_item_one_tv_age);   //老师教龄
                    TextView oneProject = viewHolder.getView(R.id.study_item_one_tv_project);    //老师专业
                    TextView oneOrderTime = viewHolder.getView(R.id.study_item_one_tv_ordertime);    //下单时间
                    TextView oneTotalNum = viewHolder.getView(R.id.study_item_one_tv_totalnum); //总课时
                    TextView oneRestNum = viewHolder.getView(R.id.study_item_one_tv_restnum);   //剩余课时
                    TextView oneProgress = viewHolder.getView(R.id.study_item_one_tv_progress); //课程进度
                    final TextView oneClass = viewHolder.getView(R.id.study_item_one_tv_gotoclass); //上课状态
                    LinearLayout llchat = viewHolder.getView(R.id.study_item_one_ll_chat);   //私聊

                    // The stored photo is a relative path, so it is appended to the image server
                    // base before loading as a circle.
                    GlidLoad.CircleImage(getActivity(), "http://203.0.113.1:8585/" + javaBean.getJavabean3(), oneImg);
                    oneName.setText(javaBean.getJavabean2());
                    oneContent.setText(javaBean.getJavabean4());
                    oneAge.setText("教龄" + javaBean.getJavabean5() + "年");
                    oneProject.setText(javaBean.getJavabean6());
                    oneOrderTime.setText("下单时间：" + javaBean.getJavabean7());
                    oneTotalNum.setText(javaBean.getJavabean8() + "个");
                    // A missing or empty remaining count is shown as "0个" instead of a blank.
                    if (StringUtil.isNull(javaBean.getJavabean9())) {
                        oneRestNum.setText("0" + "个");
                    } else {
                        oneRestNum.setText(javaBean.getJavabean9() + "个");
                    }
                    oneProgress.setText(javaBean.getJavabean10() + "%");
                    //调用消息
                    llchat.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getActivity(), ChatActivity.class);
                            //聊天类型
                            intent.putExtra("chatType", 1);
                            //userId代表发送给消息给谁；
                            intent.putExtra("userId", javaBean.getJavabean16());
                            startActivity(intent);
                        }
                    });

                    // Status "2" means a class is running, so the button reads "上课" and is
                    // enabled. Status "1" means not started; the button stays enabled so a tap can
                    // send a reminder. Any other value shows the ended style and disables the
                    // button.
                    if ("2".equals(javaBean.getJavabean13())) { //上课状态
                        oneClass.setText("上课");
                        oneClass.setTextColor(Color.parseColor("#405BE5"));
                        oneClass.setBackgroundResource(R.drawable.theme_line_radius_25);
                        oneClass.setClickable(true);
                        oneClass.setEnabled(true);
                    } else if ("1".equals(javaBean.getJavabean13())) {
                        oneClass.setText("未开课");
                        oneClass.setTextColor(Color.parseColor("#27C645"));
                        oneClass.setBackgroundResource(R.drawable.green_line_radius_25);
                        oneClass.setClickable(true);
                        oneClass.setEnabled(true);
                    } else {
                        oneClass.setText("已结课");
                        oneClass.setTextColor(Color.parseColor("#999999"));
                        oneClass.setBackgroundResource(R.drawable.gray_line_radius_25);
                        oneClass.setClickable(false);
                        oneClass.setEnabled(false);
                    }
                    // Re-reads the status from the bean at click time. Status "2" opens the class
                    // screen. Status "1" sends a reminder for the order id in slot 15.
                    oneClass.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if ("2".equals(javaBean.getJavabean13())) {
                                Log.e("一对一classId", "====" + Integer.valueOf(javaBean.getJavabean12()));
                                Log.e("一对一easeId", "====" + DefaultShared.getStringValue(getActivity(), "easeId", ""));

                                //上课
                                Intent intent = new Intent(getActivity(), InClassActivity.class);
                                // NEW_TASK together with SINGLE_TOP lets the class screen start in
                                // its own task, and reuses it if it is already on top.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                Bundle bundle = new Bundle();
                                bundle.putInt("company_id", 0);//公司id
                                // The class id in slot 12 must be a decimal integer string, or
                                // Integer.valueOf throws NumberFormatException during the click.
                                bundle.putInt("class_id", Integer.valueOf(javaBean.getJavabean12()));   //班课id
                                // The user id and signature come from values stored at login. Each
                                // is an empty string if it was never saved.
                                bundle.putString("user_id", DefaultShared.getStringValue(getActivity(), "easeId",""));//用户id
                                bundle.putString("user_token", "YOUR_USER_TOKEN");//用户凭证
                                bundle.putString("user_sig", DefaultShared.getStringValue(getActivity(), "userSig",""));
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else if ("1".equals(javaBean.getJavabean13())) {
                                httpSendMsg(javaBean.getJavabean15());
                            }
                        }
                    });

                } else { //一对多
                    // One-to-many rows use their own slot layout, so order time is slot 4 here but
                    // slot 7 in the one-on-one branch.
                    mLlOne.setVisibility(View.GONE);
                    mLlMore.setVisibility(View.VISIBLE);
                    ImageView moreImg = viewHolder.getView(R.id.study_item_more_img);   //更多头像
                    ImageView moreRemiImg = viewHolder.getView(R.id.study_item_more_img_remind);//更多提醒头像
                    LinearLayout moreRemind = viewHolder.getView(R.id.study_item_more_ll_remind);
                    TextView moreName = viewHolder.getView(R.id.study_item_more_tv_name);
                    TextView moreOrderTime = viewHolder.getView(R.id.study_item_more_tv_ordertime);
                    TextView moreTotalNum = viewHolder.getView(R.id.study_item_more_tv_totalperiods);
                    TextView moreRestNum = viewHolder.getView(R.id.study_item_more_tv_restperiods);
                    TextView moreProgress = viewHolder.getView(R.id.study_item_more_tv_progress);
                    TextView moreNextTime = viewHolder.getView(R.id.study_item_more_tv_nexttime);
                    final TextView moreClass = viewHolder.getView(R.id.study_item_more_tv_gotoclass);

                    // Loads the broadcast cover from the same image server base, rounding only its
                    // top corners.
                    GlidLoad.SetRoundTopImagView(getActivity(), "http://203.0.113.1:8585/" + javaBean.getJavabean3(), moreImg);
                    moreName.setText(javaBean.getJavabean2());
                    moreOrderTime.setText("下单时间：" + javaBean.getJavabean4());
                    moreTotalNum.setText(javaBean.getJavabean5() + "期");
                    moreRestNum.setText(javaBean.getJavabean6() + "期");
                    moreProgress.setText(javaBean.getJavabean7() + "%");
                    moreNextTime.setText(javaBean.getJavabean8());

                    // Unlike the one-on-one branch, status "1" disables the button here, so only
                    // status "2" reacts to a tap.
                    if ("2".equals(javaBean.getJavabean10())) { //上课
                        moreClass.setText("上课");
                        moreClass.setTextColor(Color.parseColor("#405BE5"));
                        moreClass.setBackgroundResource(R.drawable.theme_line_radius_25);
                        moreClass.setClickable(true);
                        moreClass.setEnabled(true);
                    } else if ("1".equals(javaBean.getJavabean10())) {
                        moreClass.setText("未开课");
                        moreClass.setTextColor(Color.parseColor("#27C645"));
                        moreClass.setBackgroundResource(R.drawable.green_line_radius_25);
                        moreClass.setClickable(false);
                        moreClass.setEnabled(false);
                    } else {
                        moreClass.setText("已结课");
                        moreClass.setTextColor(Color.parseColor("#999999"));
                        moreClass.setBackgroundResource(R.drawable.gray_line_radius_25);
                        moreClass.setClickable(false);
                        moreClass.setEnabled(false);
                    }
                    moreClass.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if ("2".equals(javaBean.getJavabean10())) {
                                Log.e("一对多classId", "====" + javaBean.getJavabean9());
                                Log.e("一对多easeId", "====" + DefaultShared.getStringValue(getActivity(), "easeId", ""));

                                //上课
                                Intent intent = new Intent(getActivity(), InClassActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                Bundle bundle = new Bundle();
                                bundle.putInt("company_id", 0);//公司id
                                // Slot 9 holds the class id for one-to-many rows and must parse as
                                // an integer.
                                bundle.putInt("class_id", Integer.valueOf(javaBean.getJavabean9()));   //班课id
                                bundle.putString("user_id", DefaultShared.getStringValue(getActivity(), "easeId",""));//用户id
                                bundle.putString("user_token", "YOUR_USER_TOKEN");//用户凭证
                                bundle.putString("user_sig", DefaultShared.getStringValue(getActivity(), "userSig",""));
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        }
                    });
                }

            }
        };
        // Attached only after showData is defined, so the first bind already sees the
        // type-specific branches.
        refreshClassRecycleview.setAdapter(adapter);

        //点击接口
        adapter.setOnItemClickListener(new AbsReAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                if ("1".equals(type)) { //一对一
                    Intent intent = new Intent(getActivity(), OneononeDetailsActivity.class);
                    intent.putExtra("teacherId", datas.get(position).getJavabean1());
                    intent.putExtra("type", "2");
                    intent.putExtra("liveType", "xuexi");
                    intent.putExtra("classStatus", datas.get(position).getJavabean13());
                    intent.putExtra("txclassId", datas.get(position).getJavabean12());
                    startActivity(intent);
                } else if ("2".equals(type)) {  //一对多
                    Intent intent = new Intent(getActivity(), ClassDetailsActivity.class);
                    intent.putExtra("classId", datas.get(position).getJavabean1());
                    intent.putExtra("type", "2");
                    intent.putExtra("classStatus", datas.get(position).getJavabean10());
                    intent.putExtra("txclassId", datas.get(position).getJavabean9());
                    startActivity(intent);
                }
            }
        });

        //下拉刷新监听
        refreshClassRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if ("1".equals(type)) { //一对一
                    datas.clear();
                    adapter.notifyDataSetChanged();
                    page = 1;
                    initData(page);
                } else if ("2".equals(type)) {  //一对多
                    datas.clear();
                    adapter.notifyDataSetChanged();
                    page = 1;
                    initMoreData(page);
                }
                // Closes the refresh header after 2000 ms whether or not the request has returned.
                refreshlayout.finishRefresh(2000);
            }
        });

        //加载监听
        refreshClassRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            // The counter rises before the request and never goes back on error or on an empty
            // page. For example, after page 2 returns [], another load-more asks for page 3. If a
            // refresh sets page to 1 while page 2 is still in flight, that page-2 response sees 2
            // > 1 and is discarded.
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if ("1".equals(type)) {
                    page++;
                    initData(page);
                } else if ("2".equals(type)) {
                    page++;
                    initMoreData(page);
                }
                // Like the refresh header, the footer closes on a fixed 2000 ms delay rather than
                // when the data arrives.
                refreshLayout.finishLoadMore(2000);
            }
        });

        //重试监听
        refreshClassLoadinglayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshClassLoadinglayout.showLoading();
                datas.clear();
                page = 1;
                if ("1".equals(type)) {
                    initData(1);
                } else if ("2".equals(type)) {
                    initMoreData(1);
                }
            }
        });
    }

    /**
     * Sends a GET with the order id in the query string. Any response body other than exactly "-1"
     * counts as success: it shows a toast and reloads page 1 of the one-on-one list. A failed
     * request leaves the screen unchanged.
     */
    private void httpSendMsg(String id) {
        OkHttpUtil okHttpUtil = new OkHttpUtil(getActivity());
        okHttpUtil.get("http://203.0.113.1/app/order/updateTimeOrderCouponInfoSendStart?id=" + id, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String result) throws JSONException {
                Log.e("", "===" + result);
                if (!"-1".equals(result)) {
                    ToastUtils.show(getActivity(), "已经提醒老师，请注意通知消息哦~~~");
                    datas.clear();
                    adapter.notifyDataSetChanged();
                    page = 1;
                    initData(page);
                }
            }

            @Override
            public void onError(String result) {

            }

            @Override
            public void onStart() {

            }
        });
    }

}
