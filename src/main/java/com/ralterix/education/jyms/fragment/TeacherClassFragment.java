/*
 * Lists one teacher's classes from the broadcast list request as a paged list of 15 per page, each
 * row showing an image, name, period count, time, price and rating. initView reads the teacher id
 * from the fragment arguments, builds the adapter over datas, and wires refresh, load-more and
 * retry. onCreateViewLazy then loads page 1 once. initData posts a page request, appends the
 * parsed rows and sets the LoadingLayout to content, empty or error. Tapping a row opens the class
 * details screen for that row's id.
 */
package com.ralterix.education.jyms.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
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
import com.ralterix.education.jyms.activity.home.ClassDetailsActivity;
import com.ralterix.education.jyms.adapter.AbsReAdapter;
import com.ralterix.education.jyms.bean.JavaBean;
import com.ralterix.education.jyms.utils.GlidLoad;
import com.ralterix.education.jyms.utils.LazyFragment;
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
 * @Description:老师班级列表Viewpage Fragment
 */
public class TeacherClassFragment extends LazyFragment {

    @BindView(R.id.refresh_class_recycleview)
    RecyclerView refreshClassRecycleview;
    @BindView(R.id.refresh_class_refreshLayout)
    SmartRefreshLayout refreshClassRefreshLayout;
    @BindView(R.id.refresh_class_loadinglayout)
    LoadingLayout refreshClassLoadinglayout;

    /**
     * Set from the arguments in initView and sent as teacherInfo.id on every page request.
     */
    private String teacherId = "";
    /**
     * Page last requested, counted from 1. Load-more raises it before sending, while refresh and
     * retry reset it.
     */
    private int page = 1;

    /**
     * The same list object the adapter reads, so changes to it must be followed by
     * notifyDataSetChanged.
     */
    private List<JavaBean> datas;
    private AbsReAdapter<JavaBean> adapter;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);

        setContentView(R.layout.refresh_class_recycleview);
        ButterKnife.bind(this, getRootView());

        // initView must run first because it sets teacherId and creates datas and adapter, which
        // the request and its callback use. Page 1 is fetched only once here, and later loads come
        // from refresh, load-more or retry.
        initView();
        initData(page);
    }

    /**
     * The requested page is kept as a final copy, so the callback can tell page 1 apart from later
     * pages.
     */
    private void initData(final int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageIndex", String.valueOf(page));
        params.put("pageSize", 15);
        // authStatus and broadcastType are fixed filters sent with every page; only pageIndex
        // changes between calls.
        params.put("authStatus", "1");
        params.put("broadcastType", "0");
        params.put("teacherInfo.id", teacherId);
        OkHttpUtil okHttpUtil = new OkHttpUtil(getActivity());
        okHttpUtil.post("http://203.0.113.10/app/broadcast/listLiveBroadcastInfo", params, new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String results) throws JSONException {
                JSONObject jsonObject = new JSONObject(results);
                String strcode = jsonObject.getString("errorCode");
                // Any errorCode other than "0" shows the error view, even when earlier pages are
                // already listed.
                if ("0".equals(strcode)) {
                    JSONArray resultarray = jsonObject.getJSONArray("result");
                    for (int i = 0; i < resultarray.length(); i++) {
                        JSONObject javabeanobj = resultarray.getJSONObject(i);
                        JavaBean javaBean = new JavaBean();
                        // Slots are 1 class id, 2 name, 3 photo, 4 difficult, 5 classNumber, 6
                        // createTime, 7 broadcastType and 8 price. Slot 1 is what a row tap passes
                        // on as classId.
                        javaBean.setJavabean1(javabeanobj.getString("id"));
                        javaBean.setJavabean2(javabeanobj.getString("name"));
                        javaBean.setJavabean3(javabeanobj.getString("photo"));
                        javaBean.setJavabean4(javabeanobj.getString("difficult"));
                        javaBean.setJavabean5(javabeanobj.getString("classNumber"));
                        javaBean.setJavabean6(javabeanobj.getString("createTime"));
                        javaBean.setJavabean7(javabeanobj.getString("broadcastType"));
                        javaBean.setJavabean8(javabeanobj.getString("price"));
                        datas.add(javaBean);
                    }
                    adapter.notifyDataSetChanged();

                    // An empty page 1 shows the empty view, while an empty later page leaves the
                    // rows already shown untouched.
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
        // getArguments must be non-null here, so the fragment has to be created with a Bundle. A
        // missing teacherId key gives null.
        teacherId = getArguments().getString("teacherId");

        refreshClassRecycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshClassRecycleview.setHasFixedSize(true);

        datas = new ArrayList<>();
        adapter = new AbsReAdapter<JavaBean>(refreshClassRecycleview, datas, R.layout.oneonmany_item) {
            @Override
            public void showData(ViewHolder holder, JavaBean javaBean, int position, boolean isClick) {
                ImageView imageView = holder.getView(R.id.oneomany_item_img);
                TextView name = holder.getView(R.id.oneonmany_item_tv_name);
                TextView periods = holder.getView(R.id.oneonmany_item_tv_periods);
                TextView time = holder.getView(R.id.oneonmany_item_tv_time);
                TextView price = holder.getView(R.id.oneonmany_item_tv_price);

                name.setText(javaBean.getJavabean2());
                periods.setText("课程期数：" + javaBean.getJavabean5() + "期");
                time.setText(javaBean.getJavabean6());
                price.setText("¥" + javaBean.getJavabean8());
                // The image value is appended to the server base address before loading.
                GlidLoad.SetImagView(getActivity(),"http://203.0.113.10:8585/" + javaBean.getJavabean3(), imageView);

                SimpleRatingBar ratingBar = holder.getView(R.id.oneonmany_item_ratingbar);
                // difficult must parse as a float; for example "4.5" sets a rating of 4.5.
                // Float.valueOf throws NumberFormatException on any other text.
                ratingBar.setRating(Float.valueOf(javaBean.getJavabean4()));
                // 评分仅用于展示，拦截触摸事件
                ratingBar.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
            }
        };

        refreshClassRecycleview.setAdapter(adapter);
        adapter.setOnItemClickListener(new AbsReAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // type "1" is a fixed value sent with the row's class id.
                Intent intent = new Intent(getActivity(), ClassDetailsActivity.class);
                intent.putExtra("classId", datas.get(position).getJavabean1());
                intent.putExtra("type", "1");
                startActivity(intent);
            }
        });

        refreshClassRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                datas.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                initData(page);
                // Closes the header 2000 ms later, independent of when the response arrives.
                refreshLayout.finishRefresh(2000);
            }
        });

        refreshClassRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With two pages shown, page becomes 3 and that page's rows are appended to datas.
                page++;
                initData(page);
                refreshLayout.finishLoadMore(2000);
            }
        });

        // Retry shows the spinner, empties datas and requests page 1 again.
        refreshClassLoadinglayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshClassLoadinglayout.showLoading();
                datas.clear();
                page = 1;
                initData(1);
            }
        });
    }
}
