/*
 * Lists course replay entries in a pull-to-refresh, paged RecyclerView and opens the chosen video
 * full screen. initView fills the list with five blank placeholders, builds the adapter over the
 * shared datas list, and wires refresh, load-more, retry and item-click handlers. initData posts
 * one page request. On success it replaces the list for page 1 or appends for later pages, then
 * picks the content, empty or error state of the loading layout. The page field holds the last
 * page requested, and each listener sets it before calling initData.
 */
package com.ralterix.education.jyms.activity.study;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.ralterix.education.jyms.activity.BaseActivity;
import com.ralterix.education.jyms.activity.home.FullScreenActivity;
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

/**
 * 刷新的Recycleview实例
 */
public class ClassPlayBackActivity extends BaseActivity {
    @BindView(R.id.refresh_class_recycleview)
    RecyclerView refreshClassRecycleview;
    @BindView(R.id.refresh_class_loadinglayout)
    LoadingLayout refreshClassLoadinglayout;
    @BindView(R.id.refresh_class_refreshLayout)
    SmartRefreshLayout refreshClassRefreshLayout;
    private AbsReAdapter<JavaBean> adapter;
    /**
     * Backing list shared with the adapter. It is changed in place and followed by
     * notifyDataSetChanged, never replaced, so the adapter keeps seeing the same list.
     */
    private List<JavaBean> datas;
    /**
     * Last page number requested. It starts at 1, is reset to 1 by refresh and retry, and rises by
     * one per load-more.
     */
    private int page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refresh_class_recycleview);
        ButterKnife.bind(this);
        setTitelContent("课程回放");
        initView();
        initData(page);
    }

    private void initView() {
        datas= new ArrayList<>();
        // Five empty beans give the list placeholder rows before the first response; a successful
        // page 1 clears them away.
        for (int i=0;i<5;i++){
            datas.add(new JavaBean());
        }
        refreshClassLoadinglayout.showContent();

        //初始化recycleview  显示垂直列表
        refreshClassRecycleview.setLayoutManager(new LinearLayoutManager(this));
        //提升性能
        refreshClassRecycleview.setHasFixedSize(true);
        adapter = new AbsReAdapter<JavaBean>(refreshClassRecycleview, datas, R.layout.micro_class_item) {

            // Binds one row: name, teacher and time come from the bean's second, third and fifth
            // values. The image URL is a fixed server prefix followed by the fourth value.
            @Override
            public void showData(AbsReAdapter.ViewHolder holder, JavaBean item, int position, boolean isOdd) {
                ImageView itemImgHead = holder.getView(R.id.micro_class_item_img);
                TextView itemTvName = holder.getView(R.id.micro_class_item_tv_name);
                TextView itemTvTeacher = holder.getView(R.id.micro_class_item_tv_teacher);
                TextView itemTvTime = holder.getView(R.id.micro_class_item_tv_time);
                TextView itemTvType = holder.getView(R.id.micro_class_item_tv_type);
                itemTvType.setBackgroundResource(R.drawable.gray_btn);
                itemTvName.setText(item.getJavabean2());
                itemTvTeacher.setText(item.getJavabean3());
                itemTvTime.setText(item.getJavabean5());
                GlidLoad.SetRoundTopImagView(ClassPlayBackActivity.this, "http://203.0.113.1:8585/" + item.getJavabean4(), itemImgHead);
            }
        };
        refreshClassRecycleview.setAdapter(adapter);

        //条目点击事件
        adapter.setOnItemClickListener(new AbsReAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                //播放回放视频
                if (!StringUtil.isNull(datas.get(postion).getJavabean6())) {
                    // Reached only when StringUtil.isNull does not flag the row's video URL. The
                    // URL and the row name go to FullScreenActivity as videoUrl and videoTitle.
                    Intent intent = new Intent(ClassPlayBackActivity.this, FullScreenActivity.class);
                    intent.putExtra("videoUrl", datas.get(postion).getJavabean6());
                    intent.putExtra("videoTitle", datas.get(postion).getJavabean2());
                    startActivity(intent);
                }
            }
        });

        refreshClassRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing before the request empties the visible list at once; the page-1
                // response would also clear it.
                datas.clear();
                adapter.notifyDataSetChanged();
                page=1;
                initData(page);
                // The refresh animation closes 2000 ms from now, whether or not the request has
                // returned by then.
                refreshLayout.finishRefresh(2000);
            }
        });

        refreshClassRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number advances before the request. For example, it goes from 1 to 2,
                // and with 15 rows already shown the page-2 response appends its rows after them,
                // up to 30.
                page++;
                initData(page);
                refreshLayout.finishLoadMore(2000);
            }
        });

        //重试加载
        refreshClassLoadinglayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry restarts from page 1 and shows the loading state until the response sets
                // content, empty or error.
                refreshClassLoadinglayout.showLoading();
                page = 1;
                initData(1);
            }
        });
    }


    /**
     * 已购直播课的课程回放
     */
    private void initData(final int page) {
        // The parameter shadows the page field and is final so the callback can read it. The
        // callback therefore checks the page this request was made for, not the field's value when
        // the reply arrives.
        Map<String, Object> params = new HashMap<>();
        // pageIndex is sent as a string and pageSize as an integer, 15 rows per page. The user id
        // is read from DefaultShared under the key id, with an empty default.
        params.put("pageIndex", String.valueOf(page));
        params.put("pageSize", 15);
        params.put("userInfo.id", DefaultShared.getStringValue(this, "id", ""));
        new OkHttpUtil(this).post("http://203.0.113.1/app/broadcast/listBroadcastVideoInfo", params, new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) throws JSONException {
                Log.e("课程回放", "======" + result);
                JSONObject json = new JSONObject(result);
                // Only errorCode "0" counts as success; any other code shows the error view and
                // leaves the list untouched.
                if ("0".equals(json.getString("errorCode"))) {
                    //第一页到达时去掉占位的空条目
                    if (page == 1) {
                        // Clearing on page 1 drops the placeholders, or the earlier rows, before
                        // the new rows are added.
                        datas.clear();
                    }
                    JSONArray array = json.getJSONArray("result");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject data = array.getJSONObject(i);
                        // Each item supplies six values: its own id, name and classTime, the
                        // video_url nested in broadcastVideoInfo, and the teacher name and photo
                        // from liveBroadcastInfo.
                        JSONObject liveBroadcastInfo = data.getJSONObject("liveBroadcastInfo");
                        JavaBean javaBean = new JavaBean();
                        javaBean.setJavabean1(data.getString("id"));
                        javaBean.setJavabean2(data.getString("name")); //课节名称
                        javaBean.setJavabean3(liveBroadcastInfo.getJSONObject("teacherInfo").getString("name")); //老师
                        javaBean.setJavabean4(liveBroadcastInfo.getString("photo")); //课程图片
                        javaBean.setJavabean5(data.getString("classTime")); //上课时间
                        javaBean.setJavabean6(data.getJSONObject("broadcastVideoInfo").getString("video_url")); //回放视频
                        datas.add(javaBean);
                    }
                    adapter.notifyDataSetChanged();
                    // An empty page 1 shows the empty view. An empty later page, such as page 3
                    // after 30 rows, leaves the current view as it is, so the existing rows stay
                    // visible.
                    if (array.length() == 0) {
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
}
