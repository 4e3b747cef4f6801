/*
 * Shows a paged list of user comments for an offline class, with pull-to-refresh, load-more and
 * retry. initView must run before the first initData, because it reads the class id and creates
 * the list and adapter that each response fills. Each request posts the class id and page number.
 * A successful response appends its rows to the shared datas list and refreshes the adapter. The
 * page field and datas are the state that the refresh, load-more and retry listeners reset or
 * advance before fetching again.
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

/*
 *线下评论
 */
public class OfflineCommentFragment extends LazyFragment {
    //RecyclerView
    @BindView(R.id.refresh_class_recycleview)
    RecyclerView refreshClassRecycleview;
    @BindView(R.id.refresh_class_refreshLayout)
    SmartRefreshLayout refreshClassRefreshLayout;
    @BindView(R.id.refresh_class_loadinglayout)
    LoadingLayout refreshClassLoadinglayout;
    /**
     * Backing list shared with the adapter; responses append to it, and refresh and retry clear
     * it.
     */
    private List<JavaBean> datas;
    private AbsReAdapter<JavaBean> adapter;
    /**
     * Page that was last asked for; it starts at 1 and load-more raises it by one.
     */
    private int page=1;//当前页码
    /**
     * Sent as "commentId"; it is set from the "id" argument in initView.
     */
    private String classId="";//班级id

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.refresh_class_recycleview);
        ButterKnife.bind(this,getRootView());
        initView();
        // Runs after initView, so datas, adapter and classId already exist when the response
        // arrives.
        initData(page);
    }

    //初始化数据
    private void initData(final int page) {
        Map<String,Object> map =new HashMap<>();
        map.put("commentId",classId);
        map.put("pageIndex",page+"");
        // pageIndex is sent as a string but pageSize as the integer 15.
        map.put("pageSize",15);
        new OkHttpUtil(getActivity()).post("http://203.0.113.1/app/broadcast/listUserCommentInfo", map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) throws JSONException {
                Log.e("教师评论","====="+response);
                JSONObject jsonObject=new JSONObject(response);
                // Only errorCode "0" counts as success; any other code shows the error view.
                if ("0".equals(jsonObject.getString("errorCode"))){
                    JSONArray jsonArray=jsonObject.getJSONArray("result");
                    // Rows are appended, not replaced, so loaded pages accumulate. getString and
                    // getJSONObject throw JSONException when a key is missing.
                    for (int i=0;i<jsonArray.length();i++){
                        JSONObject jb=jsonArray.getJSONObject(i);
                        JavaBean javaBean=new JavaBean();
                        javaBean.setJavabean1(jb.getString("id"));//编号
                        JSONObject jb1=jb.getJSONObject("userInfo");
                        javaBean.setJavabean2(jb1.getString("photo"));//头像
                        javaBean.setJavabean3(jb1.getString("nickName"));//昵称
                        javaBean.setJavabean4(jb.getString("createTime"));//评论时间
                        javaBean.setJavabean5(jb.getString("content"));//评论内容
                        datas.add(javaBean);
                    }
                    adapter.notifyDataSetChanged();
                    // An empty first page shows the empty view. An empty later page, such as page
                    // 3 returning 0 rows, leaves the current view as it is.
                    if (jsonArray.length()==0){
                        if (page==1){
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
            public void onError(String errorMsg) {
                refreshClassLoadinglayout.showError();
            }
        });
    }

    private void initView() {
        // Starts on the content view; the first response then switches it to empty or error if
        // needed.
        refreshClassLoadinglayout.showContent();
        classId=getArguments().getString("id");
        refreshClassRecycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshClassRecycleview.setHasFixedSize(true);
        datas=new ArrayList<>();
        adapter=new AbsReAdapter<JavaBean>(refreshClassRecycleview,datas,R.layout.comment_item) {
            @Override
            public void showData(ViewHolder holder, JavaBean item, int pos, boolean isScrolling) {
                CircleImageView circleImageView=holder.getView(R.id.comment_item_cir);//头像
                TextView tvName=holder.getView(R.id.comment_item_tv_name);//名称
                TextView tvTime=holder.getView(R.id.comment_item_tv_time);//时间
                TextView tvContent=holder.getView(R.id.comment_item_tv_content);//内容
                // The stored photo value is a path appended to the image host prefix.
                GlidLoad.CircleImage(getActivity(), "http://203.0.113.1:8585/"+item.getJavabean2(),circleImageView);
                tvName.setText(item.getJavabean3());
                tvTime.setText(item.getJavabean4());
                tvContent.setText(item.getJavabean5());
            }
        };
        refreshClassRecycleview.setAdapter(adapter);

        adapter.setOnItemClickListener(new AbsReAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });

        //刷新
        refreshClassRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the list and resets the page to 1, so the first page is not appended
                // after older rows.
                datas.clear();
                adapter.notifyDataSetChanged();
                page=1;
                initData(page);
                // Closes the refresh indicator after a fixed 2000 ms delay, whether or not the
                // request has finished.
                refreshLayout.finishRefresh(2000);
            }
        });
        //加载更多
        refreshClassRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raises the page before fetching. For example, after the first load page becomes
                // 2, and the response appends to the existing rows.
                page++;
                initData(page);
                refreshLayout.finishLoadMore(2000);
            }
        });

        //重新加载
        refreshClassLoadinglayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the loading view, then starts again from page 1 with an empty list.
                refreshClassLoadinglayout.showLoading();
                datas.clear();
                page=1;
                initData(1);
            }
        });
    }
}
