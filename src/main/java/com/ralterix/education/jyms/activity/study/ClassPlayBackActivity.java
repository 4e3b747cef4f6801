package com.ralterix.education.jyms.activity.study;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.ralterix.education.jyms.adapter.AbsReAdapter;
import com.ralterix.education.jyms.bean.JavaBean;
import com.ralterix.education.jyms.utils.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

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
    private List<JavaBean> datas;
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
        for (int i=0;i<5;i++){
            datas.add(new JavaBean());
        }
        refreshClassLoadinglayout.showContent();

        //初始化recycleview  显示垂直列表
        refreshClassRecycleview.setLayoutManager(new LinearLayoutManager(this));
        //提升性能
        refreshClassRecycleview.setHasFixedSize(true);
        adapter = new AbsReAdapter<JavaBean>(refreshClassRecycleview, datas, R.layout.micro_class_item) {

            @Override
            public void showData(AbsReAdapter.ViewHolder holder, JavaBean item, int position, boolean isOdd) {
                ImageView itemImgHead = (ImageView) holder.getView(R.id.micro_class_item_img);
                TextView itemTvName = (TextView) holder.getView(R.id.micro_class_item_tv_name);
                TextView itemTvTeacher = (TextView) holder.getView(R.id.micro_class_item_tv_teacher);
                TextView itemTvTime = (TextView) holder.getView(R.id.micro_class_item_tv_time);
                TextView itemTvType = (TextView) holder.getView(R.id.micro_class_item_tv_type);
                itemTvType.setBackgroundResource(R.drawable.gray_btn);
            }
        };
        refreshClassRecycleview.setAdapter(adapter);

        //条目点击事件
        adapter.setOnItemClickListener(new AbsReAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
            }
        });

        refreshClassRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                datas.clear();
                page=1;
                initData(page);
                refreshLayout.finishRefresh(2000);
            }
        });

        refreshClassRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                initData(page);
                refreshLayout.finishLoadMore(2000);
            }
        });

        //重试加载
        refreshClassLoadinglayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshClassLoadinglayout.showLoading();
                initData(1);
            }
        });
    }


    private void initData(int page) {
    }
}
