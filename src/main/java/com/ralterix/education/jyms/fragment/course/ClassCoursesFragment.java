/*
 * Lists the lessons of one class and lets the user play a lesson's video only when the server
 * reports the class as bought. initView sets up the RecyclerView, the adapter over datas and the
 * click and retry listeners. onResumeLazy then clears the list and reloads it each time the
 * fragment resumes. One request returns both the isBuy flag and the lesson list. The flag is kept
 * in a field that both the row renderer and the click handler read, so it decides the lock icon
 * and whether playback starts.
 */
package com.ralterix.education.jyms.fragment.course;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.activity.home.FullScreenActivity;
import com.ralterix.education.jyms.adapter.AbsReAdapter;
import com.ralterix.education.jyms.bean.JavaBean;
import com.ralterix.education.jyms.utils.DefaultShared;
import com.ralterix.education.jyms.utils.LazyFragment;
import com.ralterix.education.jyms.utils.LoadingLayout;
import com.ralterix.education.jyms.utils.OkHttpUtil;
import com.ralterix.education.jyms.utils.StringUtil;
import com.ralterix.education.jyms.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassCoursesFragment extends LazyFragment {

    @BindView(R.id.recycleview_recycleview)
    RecyclerView recycleviewRecycleview;
    @BindView(R.id.recycleview_loadinglayout)
    LoadingLayout recycleviewLoadinglayout;
    private AbsReAdapter<JavaBean> adapter;
    private List<JavaBean> datas;
    /**
     * "1" means bought. Any other value, including this empty default before a response arrives,
     * shows rows as locked and blocks playback.
     */
    private String isBuy = "";

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.recycleview);
        ButterKnife.bind(this, getRootView());

        initView();
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Clearing and notifying before the request keeps repeated resumes from appending the same
        // lessons again.
        datas.clear();
        adapter.notifyDataSetChanged();
        initData();
    }

    private void initData() {
        String classId = getArguments().getString("classId");
        Map<String, Object> m = new HashMap<>();
        m.put("id", classId);
        // Sends the stored user id (empty string if none is stored) together with the class id, so
        // isBuy reflects this user.
        m.put("userId", DefaultShared.getStringValue(getActivity(), "id", ""));

        new OkHttpUtil(getActivity())
                .post("http://203.0.113.10/app/broadcast/findLiveBroadcastInfo", m, new OkHttpUtil.HttpCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String result) throws JSONException {
                        Log.e("教学内容", "======" + result);
                        JSONObject jo = new JSONObject(result);
                        JSONObject jr = jo.getJSONObject("result");

                        // isBuy is set before any row is added, so when notifyDataSetChanged runs,
                        // every row renders with the new flag.
                        isBuy = jr.getString("isBuy");
                        Log.e("isBuy", "====" + isBuy);


                        // The lesson list is first read as a string and checked with
                        // StringUtil.isNull. When that reports it null, the empty layout is shown
                        // and no rows are added.
                        if (!StringUtil.isNull(jr.getString("broadcastContentInfoList"))) {
                            JSONArray jsonArray = jr.getJSONArray("broadcastContentInfoList");

                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject j = jsonArray.getJSONObject(i);

                                // Slot 1 holds the id, 2 classNumbers (shown as the serial), 3 the
                                // name (also used as the video title), 4 classTime and 5 the video
                                // URL.
                                JavaBean bean = new JavaBean();
                                bean.setJavabean1(j.getString("id"));
                                bean.setJavabean2(j.getString("classNumbers"));
                                bean.setJavabean3(j.getString("name"));
                                bean.setJavabean4(j.getString("classTime"));
                                // broadcastVideoInfo is optional. Without it slot 5 stays unset,
                                // and clicking that row shows the not-started toast instead of
                                // opening the player.
                                if (!StringUtil.isNull(j.getString("broadcastVideoInfo"))) {
                                    JSONObject jsonObject = j.getJSONObject("broadcastVideoInfo");
                                    bean.setJavabean5(jsonObject.getString("video_url"));
                                }


                                datas.add(bean);
                            }

                            adapter.notifyDataSetChanged();
                            // The content view is shown even when the array is present but has no
                            // items.
                            recycleviewLoadinglayout.showContent();


                        } else {
                            recycleviewLoadinglayout.showEmpty();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        recycleviewLoadinglayout.showError();

                    }
                });
    }

    private void initView() {
        //设置布局管理器
        recycleviewRecycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
        //数据恒定大小
        recycleviewRecycleview.setHasFixedSize(true);

        datas = new ArrayList<>();

        adapter = new AbsReAdapter<JavaBean>(recycleviewRecycleview, datas, R.layout.course_item) {

            @Override
            public void showData(ViewHolder holder, JavaBean data, final int position, boolean isScrolling) {

                TextView num = holder.getView(R.id.course_item_tv_serial);
                TextView name = holder.getView(R.id.course_item_tv_name);
                TextView time = holder.getView(R.id.course_item_tv_time);
                ImageView imgType = holder.getView(R.id.course_item_img_type);

                num.setText(data.getJavabean2());
                name.setText(data.getJavabean3());
                time.setText(data.getJavabean4());

                // Every row gets the same icon, since the icon depends only on the class-wide
                // isBuy flag: a player icon when bought, a lock otherwise.
                if ("1".equals(isBuy)) {
                    imgType.setImageResource(R.mipmap.theme_player);
                } else {
                    imgType.setImageResource(R.mipmap.lock);
                }

            }
        };

        recycleviewRecycleview.setAdapter(adapter);
        //item的点击事件
        adapter.setOnItemClickListener(new AbsReAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                //购买后播放视频
                if ("1".equals(isBuy)) {
                    // There are three outcomes. Bought with a URL opens FullScreenActivity with
                    // the videoUrl and videoTitle extras; bought without a URL shows a toast; not
                    // bought shows a purchase toast.
                    if (!StringUtil.isNull(datas.get(pos).getJavabean5())) {
                        Intent intent = new Intent(getActivity(), FullScreenActivity.class);
                        intent.putExtra("videoUrl", datas.get(pos).getJavabean5());
                        intent.putExtra("videoTitle", datas.get(pos).getJavabean3());
                        startActivity(intent);
                    } else {
                        ToastUtils.show(getActivity(), "课程还未开始直播...");
                    }
                } else {
                    ToastUtils.show(getActivity(), "请先购买课程之后在进行观看");
                }

            }
        });

        recycleviewLoadinglayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Retry re-sends the request and shows the loading view. The callback later
                // replaces that state with content, empty or error.
                initData();
                //重试的时候需要显示加载框
                recycleviewLoadinglayout.showLoading();

            }
        });
    }
}
