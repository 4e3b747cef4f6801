/*
 * Shows a paged list of comments for one class in a RecyclerView, inside a pull-to-refresh layout
 * with a loading, empty and error state view. onCreateViewLazy binds the views. initView then
 * reads the "classId" argument, builds the adapter over the shared datas list and wires the
 * refresh, load-more and retry listeners. Only after that does initData request page 1. Each
 * successful response appends its parsed rows to datas, which the adapter renders directly.
 * Refresh and retry therefore empty datas and reset page to 1 before requesting, while load-more
 * increments page so the next rows follow the current ones.
 */
package com.ralterix.education.jyms.fragment.course;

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
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ralterix.education.jyms.R;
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

public class ClassCommentFragment extends LazyFragment {

    @BindView(R.id.refresh_class_recycleview)
    RecyclerView refreshClassRecycleview;
    @BindView(R.id.refresh_class_refreshLayout)
    SmartRefreshLayout refreshClassRefreshLayout;
    @BindView(R.id.refresh_class_loadinglayout)
    LoadingLayout refreshClassLoadinglayout;
    private AbsReAdapter<JavaBean> adapter;
    private List<JavaBean> datas;
    /**
     * 1-based page index sent as pageIndex. Load-more increments it; refresh and retry reset it to
     * 1.
     */
    private int page = 1;
    /**
     * Set from the fragment arguments in initView and sent as the commentId request parameter.
     */
    private String classId = "";


    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.refresh_class_recycleview);
        ButterKnife.bind(this, getRootView());

        // initView must run first: the response callback appends to datas and notifies adapter,
        // and both are created there.
        initView();
        initData(page);
    }

    /**
     * The page parameter shadows the field, and the callback captures this value. The empty-state
     * check below therefore uses the page that was actually requested, even if the field has
     * changed since.
     */
    private void initData(final int page) {
        Map<String, Object> m = new HashMap<>();
        m.put("commentId", classId);
        m.put("pageIndex", String.valueOf(page));
        // Requests 15 comments per page. Example: page 2 asks for the 16th to 30th comments, which
        // are appended after the first 15.
        m.put("pageSize", 15);
        new OkHttpUtil(getActivity())
                .post("http://203.0.113.10/app/broadcast/listUserCommentInfo", m, new OkHttpUtil.HttpCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String result) throws JSONException {
                        Log.e("教师评论", "=====" + result);
                        JSONObject jsonObject = new JSONObject(result);
                        String errorCode = jsonObject.getString("errorCode");
                        // Only errorCode "0" counts as success. Any other value switches to the
                        // error view and adds no rows.
                        if ("0".equals(errorCode)) {
                            JSONArray jr = jsonObject.getJSONArray("result");
                            // getString and getJSONObject throw JSONException when a key is
                            // missing. That exception leaves onSuccess after the earlier rows of
                            // this page have already been added to datas.
                            for (int i = 0; i < jr.length(); i++) {
                                JSONObject jo = jr.getJSONObject(i);
                                // Slot 1 holds the id, 2 the photo path, 3 the nickname, 4
                                // createTime and 5 the content. The adapter reads slots 2 to 5.
                                JavaBean bean = new JavaBean();
                                bean.setJavabean1(jo.getString("id"));
                                JSONObject info = jo.getJSONObject("userInfo");
                                bean.setJavabean2(info.getString("photo"));
                                bean.setJavabean3(info.getString("nickName"));
                                bean.setJavabean4(jo.getString("createTime"));
                                bean.setJavabean5(jo.getString("content"));

                                datas.add(bean);
                            }
                            adapter.notifyDataSetChanged();

                            // An empty page 1 means the class has no comments at all, so the empty
                            // layout is shown. An empty later page, e.g. page 4 after three full
                            // pages, only means the end was reached, so the state view and the
                            // existing rows stay as they are.
                            if (jr.length() == 0) {
                                if (page == 1) {
                                    //数据为空，刷新的时候数据为空，此处应该显示空布局
                                    refreshClassLoadinglayout.showEmpty();
                                }
                            } else {
                                refreshClassLoadinglayout.showContent();
                            }

                        } else {
                            //请求失败，界面显示失败
                            refreshClassLoadinglayout.showError();
                        }

                    }

                    @Override
                    public void onError(String error) {
                        //请求失败，界面显示失败
                        refreshClassLoadinglayout.showError();

                    }
                });
    }

    private void initView() {
        // The fragment must be created with an arguments bundle that has "classId"; getArguments()
        // returns null when no bundle was set.
        classId = getArguments().getString("classId");
        //设置布局管理器
        refreshClassRecycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
        //数据恒定大小
        refreshClassRecycleview.setHasFixedSize(true);

        datas = new ArrayList<>();
        // Each row uses comment_item and reads fields straight from the matching entry in datas,
        // so any change to datas must be followed by a notify call.
        adapter = new AbsReAdapter<JavaBean>(refreshClassRecycleview, datas, R.layout.comment_item) {
            @Override
            public void showData(ViewHolder holder, JavaBean data, final int position, boolean isScrolling) {

                CircleImageView cir = holder.getView(R.id.comment_item_cir);
                TextView tvName = holder.getView(R.id.comment_item_tv_name);
                TextView tvTime = holder.getView(R.id.comment_item_tv_time);
                TextView tvContent = holder.getView(R.id.comment_item_tv_content);

                // The photo value is a relative path. It is appended to the server base address
                // and loaded into the circular image view.
                GlidLoad.CircleImage(getActivity(), "http://203.0.113.10:8585/" + data.getJavabean2(), cir);
                tvName.setText(data.getJavabean3());
                tvTime.setText(data.getJavabean4());
                tvContent.setText(data.getJavabean5());

            }
        };
        refreshClassRecycleview.setAdapter(adapter);

        //item的点击事件
        adapter.setOnItemClickListener(new AbsReAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {

            }
        });

        //刷新
        refreshClassRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //更新数据源
                datas.clear();
                // Notifying right after the clear keeps the RecyclerView from holding positions
                // for rows that no longer exist while the new page is loading.
                adapter.notifyDataSetChanged();
                page = 1;
                initData(page);
                // The refresh animation ends after a fixed 2000 ms delay, independent of when the
                // request completes.
                refreshLayout.finishRefresh(2000);

            }
        });

        //加载
        refreshClassRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //分页加载

                page++;
                initData(page);
                // The load-more animation likewise ends after a fixed 2000 ms, whatever the
                // request's timing.
                refreshLayout.finishLoadMore(2000);

            }
        });


        // The retry button belongs to the error view shown by onError or by a non-zero errorCode.
        refreshClassLoadinglayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重试的时候需要显示加载框
                refreshClassLoadinglayout.showLoading();
                // Retry starts over from the first page, emptying the rows and resetting the
                // counter before requesting page 1.
                datas.clear();
                page = 1;
                //请求网络
                initData(1);

            }
        });
    }
}
