/*
 * Shows the current user's one-on-one orders as a paged list, and each row can open a chat, a
 * class screen or a details screen. onCreateViewLazy reads the user id and calls initView, which
 * builds the adapter over datas and wires refresh, load-more and retry. onResumeLazy then clears
 * the list and requests page 1 on every resume. initData posts a page request, appends the parsed
 * rows to datas and switches the LoadingLayout between content, empty and error. Refresh, retry
 * and a successful reminder from httpSendMsg all reset page to 1 and reload.
 */
package com.ralterix.education.jyms.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.tencent.ticsaas.activities.InClassActivity;
import com.ralterix.education.jyms.R;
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

/**
 * @Description:学习界面一对一界面
 */
public class StudyClassifyOneFragment extends LazyFragment {

    @BindView(R.id.refresh_class_recycleview)
    RecyclerView refreshClassRecycleview;
    @BindView(R.id.refresh_class_refreshLayout)
    SmartRefreshLayout refreshClassRefreshLayout;
    @BindView(R.id.refresh_class_loadinglayout)
    LoadingLayout refreshClassLoadinglayout;

    /**
     * Rows shown by the adapter, which holds this same list object, so every clear or add here is
     * followed by notifyDataSetChanged.
     */
    private List<JavaBean> datas;
    private AbsReAdapter<JavaBean> adapter;

    /**
     * Read from the DefaultShared key "id" and sent as userInfo.id on every page request; it stays
     * empty if nothing is stored.
     */
    private String userId = "";
    /**
     * Page last requested, counted from 1. Load-more raises it before sending, and every reload
     * path sets it back to 1.
     */
    private int page = 1;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);

        setContentView(R.layout.refresh_class_recycleview);
        ButterKnife.bind(this, getRootView());

        // userId must be set before any initData call, and the first such call comes from
        // onResumeLazy.
        userId = DefaultShared.getStringValue(getActivity()			,"id","");
        initView();
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();

        // Each resume rebuilds the list from page 1 instead of keeping loaded rows, so a status
        // changed on another screen shows on return. It relies on datas and adapter already
        // existing from initView.
        refreshClassLoadinglayout.showLoading();
        page = 1;
        datas.clear();
        adapter.notifyDataSetChanged();

        initData(page);
    }

    /**
     * The parameter shadows the field, so each callback keeps the page it asked for while the
     * field may move on before the response arrives.
     */
    private void initData(final int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageIndex", String.valueOf(page));
        params.put("pageSize", 15);
        params.put("paymentStatus", "1");
        params.put("userInfo.id", userId);
        OkHttpUtil okHttpUtil = new OkHttpUtil(getActivity());
        // The callback turns the result array into rows and picks the LoadingLayout state;
        // transport failures go to onError and show the error view.
        okHttpUtil.post("http://203.0.113.10/app/order/listTimeOrderCouponInfo", params, new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String results) throws JSONException {
                Log.e("学习一对一", "======" + results);
                // A later page that lands after a refresh has restarted the list is dropped.
                if (page > StudyClassifyOneFragment.this.page) {
                    return;
                }
                JSONObject jsonObject = new JSONObject(results);
                String strcode = jsonObject.getString("errorCode");
                // Only errorCode "0" is parsed. Any other value shows the error view, even when
                // earlier pages are already listed.
                if ("0".equals(strcode)) {
                    JSONArray resultarray = jsonObject.getJSONArray("result");
                    for (int i = 0; i < resultarray.length(); i++) {
                        JSONObject javabeanobj = resultarray.getJSONObject(i);
                        JavaBean javaBean = new JavaBean();

                        // Teacher fields sit two levels down, under teacherPackageInfo then
                        // teacherInfo. org.json getJSONObject and getString throw JSONException
                        // when a key is absent, so one incomplete entry ends parsing at that row.
                        JSONObject packageinfoobj = javabeanobj.getJSONObject("teacherPackageInfo");
                        JSONObject teacherobj = packageinfoobj.getJSONObject("teacherInfo");
                        // Slot map used by the adapter and click handlers: 1 teacher id, 2 name, 3
                        // photo, 4 title, 5 teachTime, 6 subject, 7 orderTime, 8 couponNumber, 9
                        // classNumberNow, 10 classProgress, 11 nextClassDate, 12 classId, 13
                        // classStatus, 14 isFinish, 15 order id, 16 easemobUserName.
                        javaBean.setJavabean1(teacherobj.getString("id"));
                        javaBean.setJavabean2(teacherobj.getString("name"));
                        javaBean.setJavabean3(teacherobj.getString("photo"));
                        javaBean.setJavabean4(teacherobj.getString("title"));
                        javaBean.setJavabean5(teacherobj.getString("teachTime"));
                        JSONObject graadsubobj = teacherobj.getJSONObject("gradeSubjectInfo");
                        javaBean.setJavabean6(graadsubobj.getString("subject"));
                        javaBean.setJavabean7(javabeanobj.getString("orderTime"));
                        javaBean.setJavabean8(javabeanobj.getString("couponNumber"));
                        javaBean.setJavabean9(javabeanobj.getString("classNumberNow"));
                        javaBean.setJavabean10(javabeanobj.getString("classProgress"));
                        javaBean.setJavabean11(javabeanobj.getString("nextClassDate"));
                        javaBean.setJavabean12(javabeanobj.getString("classId"));
                        javaBean.setJavabean13(javabeanobj.getString("classStatus"));
                        javaBean.setJavabean14(javabeanobj.getString("isFinish"));
                        javaBean.setJavabean15(javabeanobj.getString("id"));
                        javaBean.setJavabean16(teacherobj.getString("easemobUserName"));

                        datas.add(javaBean);
                    }
                    adapter.notifyDataSetChanged();

                    // An empty page 1 shows the empty view. An empty later page changes nothing,
                    // so if page 1 gave 15 rows and page 2 gives none, the 15 rows stay on screen.
                    if (resultarray.length() == 0) {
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
        refreshClassRecycleview.setLayoutManager(new MyLinearLayoutManager(getActivity()));
        refreshClassRecycleview.setHasFixedSize(true);

        datas = new ArrayList<>();
        // Each item binds only the study_item_ll_one part of the study_item layout.
        adapter = new AbsReAdapter<JavaBean>(refreshClassRecycleview, datas, R.layout.study_item) {
            @Override
            public void showData(ViewHolder holder, final JavaBean javaBean, final int position, boolean isClick) {
                LinearLayout moreLayout = holder.getView(R.id.study_item_ll_more);
                LinearLayout oneLayout = holder.getView(R.id.study_item_ll_one);

                // Both visibilities are set on every bind because holders are recycled and the
                // layout also carries the study_item_ll_more section.
                oneLayout.setVisibility(View.VISIBLE);
                moreLayout.setVisibility(View.GONE);

                CircleImageView circleImageView = holder.getView(R.id.study_item_one_cir);
                TextView title = holder.getView(R.id.study_item_one_tv_name);
                TextView teachtitle = holder.getView(R.id.study_item_one_tv_content);
                TextView teachage = holder.getView(R.id.study_item_one_tv_age);
                TextView subject = holder.getView(R.id.study_item_one_tv_project);
                TextView ordertime = holder.getView(R.id.study_item_one_tv_ordertime);
                TextView classnum = holder.getView(R.id.study_item_one_tv_totalnum);
                TextView classnum2 = holder.getView(R.id.study_item_one_tv_restnum);
                TextView progress = holder.getView(R.id.study_item_one_tv_progress);
                TextView gotoclass = holder.getView(R.id.study_item_one_tv_gotoclass);

                LinearLayout llChat = holder.getView(R.id.study_item_one_ll_chat);

                // The photo value is appended to the server base address, so it is treated as a
                // path under that address.
                GlidLoad.CircleImage(getActivity(), "http://203.0.113.10:8585/" + javaBean.getJavabean3(), circleImageView);
                title.setText(javaBean.getJavabean2());
                teachtitle.setText(javaBean.getJavabean4());
                teachage.setText("教龄" + javaBean.getJavabean5() + "年");
                subject.setText(javaBean.getJavabean6());
                ordertime.setText("下单时间：" + javaBean.getJavabean7());
                classnum.setText(javaBean.getJavabean8() + "个");
                // The second count falls back to "0个" when StringUtil.isNull flags slot 9;
                // otherwise it shows the value with the 个 suffix.
                if (!StringUtil.isNull(javaBean.getJavabean9())) {
                    classnum2.setText(javaBean.getJavabean9() + "个");
                } else {
                    classnum2.setText("0个");
                }
                progress.setText(javaBean.getJavabean10() + "%");

                // The listener is replaced on every bind so it captures this row's javaBean. The
                // chat target is the teacher's easemob user name, sent with chatType 1.
                llChat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(),ChatActivity.class);
                        intent.putExtra("chatType", 1);
                        intent.putExtra("userId", javaBean.getJavabean16());//对方的userId
                        startActivity(intent);
                    }
                });

                // classStatus decides the button. "2" shows 上课 and opens the class, "1" shows 未开课
                // and sends a reminder, and any other value shows 已结课 disabled. Each branch sets
                // text, colour, background and enabled state, so a recycled holder keeps nothing
                // from its previous row.
                if ("2".equals(javaBean.getJavabean13())) {
                    gotoclass.setText("上课");
                    gotoclass.setTextColor(Color.parseColor("#405BE5"));
                    gotoclass.setBackgroundResource(R.drawable.theme_line_radius_25);
                    gotoclass.setClickable(true);
                    gotoclass.setEnabled(true);
                } else if ("1".equals(javaBean.getJavabean13())) {
                    gotoclass.setText("未开课");
                    gotoclass.setTextColor(Color.parseColor("#27C645"));
                    gotoclass.setBackgroundResource(R.drawable.green_line_radius_25);
                    gotoclass.setClickable(true);
                    gotoclass.setEnabled(true);
                } else {
                    gotoclass.setText("已结课");
                    gotoclass.setTextColor(Color.parseColor("#999999"));
                    gotoclass.setBackgroundResource(R.drawable.gray_line_radius_25);
                    gotoclass.setClickable(false);
                    gotoclass.setEnabled(false);
                }

                // classStatus is checked again at click time. Other values need no branch here
                // because that button is disabled.
                gotoclass.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if ("2".equals(javaBean.getJavabean13())) {
                            // Slot 12 must be a decimal integer, since Integer.valueOf parses it
                            // both for this log and for the class_id extra.
                            Log.e("一对一classId", "====" + Integer.valueOf(javaBean.getJavabean12()));
                            Log.e("一对一easeId", "====" + DefaultShared.getStringValue(getActivity(),"easeId","")							);
                            Intent intent = new Intent(getActivity(), InClassActivity.class);
                            // With FLAG_ACTIVITY_SINGLE_TOP, an instance already at the top of its
                            // task receives this intent instead of a second one starting.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            Bundle bundle = new Bundle();
                            bundle.putInt("company_id", 0); // TIC SaaS company id
                            bundle.putInt("class_id", Integer.valueOf(javaBean.getJavabean12()));
                            // user_id and user_sig come from the DefaultShared keys easeId and
                            // userSig, and each falls back to an empty string when nothing is
                            // stored.
                            bundle.putString("user_id", DefaultShared.getStringValue(getActivity(),"easeId",""));
                            bundle.putString("user_token", "YOUR_USER_TOKEN");
                            bundle.putString("user_sig", DefaultShared.getStringValue(getActivity(),"userSig",""));
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else if ("1".equals(javaBean.getJavabean13())) {
                            // Passes the order id from slot 15 of the row at this bind's position
                            // to httpSendMsg.
                            httpSendMsg(datas.get(position).getJavabean15());
                        }
                    }
                });
            }
        };

        refreshClassRecycleview.setAdapter(adapter);
        // A row tap opens the details screen with the row's teacher id, classStatus and classId,
        // plus fixed type and liveType values.
        adapter.setOnItemClickListener(new AbsReAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Intent intent = new Intent(getActivity(), OneononeDetailsActivity.class);
                intent.putExtra("teacherId", datas.get(position).getJavabean1());
                intent.putExtra("type", "2");
                intent.putExtra("liveType", "xuexi");
                intent.putExtra("classStatus", datas.get(position).getJavabean13());
                intent.putExtra("txclassId", datas.get(position).getJavabean12());
                startActivity(intent);
            }
        });

        // Pull-to-refresh empties the list and reloads page 1. finishRefresh(2000) closes the
        // header after 2000 ms, whether or not the response has arrived.
        refreshClassRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                datas.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                initData(page);
                refreshLayout.finishRefresh(2000);
            }
        });

        refreshClassRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request. With pages 1 and 2 shown, the next pull
                // asks for page 3 and appends its rows.
                page++;
                initData(page);
                refreshLayout.finishLoadMore(2000);
            }
        });

        // Retry from the error view shows the spinner, empties the list and reloads from page 1.
        refreshClassLoadinglayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshClassLoadinglayout.showLoading();
                datas.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                initData(page);
            }
        });
    }

    /**
     * Sends a GET with the order id as the id query value. A success reloads page 1 so the list
     * shows any changed status.
     */
    private void httpSendMsg(String orderId) {
        OkHttpUtil okHttpUtil = new OkHttpUtil(getActivity());
        okHttpUtil.get("http://203.0.113.10/app/order/updateTimeOrderCouponInfoSendStart?id=" + orderId, new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String results) throws JSONException {
                Log.e("", "===" + results);
                // The raw body is compared with "-1" rather than parsed as JSON. Any other body
                // counts as success, shows the toast and restarts paging.
                if (!"-1".equals(results)) {
                    ToastUtils.show(getActivity(), "已经提醒老师，请注意通知消息哦~~~");
                    datas.clear();
                    adapter.notifyDataSetChanged();
                    page = 1;
                    initData(page);
                }
            }

            @Override
            public void onError(String error) {

            }
        });
    }
}
