/*
 * Lists micro-class videos in a paged, pull-to-refresh list and lets the user filter them from a
 * popup on the right side. Each request posts the page index, a page size of 15 and the current
 * school, subject and sort ids. Rows that load are appended to the shared datas list that the
 * RecyclerView adapter draws, and a LoadingLayout switches between content, empty and error views.
 * Refresh, retry and the filter's confirm button reset page to 1 and clear datas before calling
 * initData; load-more only raises page. The popup keeps its check state on Classify objects in
 * three lists; confirming copies the checked ids into the filter fields, and tapping a school
 * reloads the subject list from the server.
 */
package com.ralterix.education.jyms.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.ralterix.education.jyms.adapter.GridviewAdapter;
import com.ralterix.education.jyms.bean.Classify;
import com.ralterix.education.jyms.bean.JavaBean;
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

//微课堂
public class MicroClassActivity extends BaseActivity {

    /**
     * ButterKnife fills these three views during the bind in onCreate; they are null before that.
     */
    @BindView(R.id.refresh_class_recycleview)
    RecyclerView refreshClassRecycleview;
    @BindView(R.id.refresh_class_refreshLayout)
    SmartRefreshLayout refreshClassRefreshLayout;
    @BindView(R.id.refresh_class_loadinglayout)
    LoadingLayout refreshClassLoadinglayout;

    /**
     * The filter trigger in the title bar, found by id in initView rather than bound.
     */
    private TextView tv_right;

    /**
     * A 1-based page index sent as pageIndex; it is reset to 1 on refresh, retry and confirm, and
     * raised by one on load-more.
     */
    private int page = 1;

    /**
     * Built lazily by initPopuptWindow. The confirm button, an outside touch and back set it to
     * null after dismissing, so the next tap builds a fresh popup whose adapters wrap the same
     * lists.
     */
    private PopupWindow popupWindow;
    private GridView gridView1;
    private GridView gridView2;
    private GridView gridView3;
    private View popupWindow_view;
    /**
     * school, project and buySorts back the three grids. Their Classify items hold the check
     * state, so a selection survives the popup being rebuilt.
     */
    private List<Classify> school;
    private GridviewAdapter mydapter;
    private GridviewAdapter mydapter2;
    private GridviewAdapter mydapter3;
    private List<Classify> project;
    private List<Classify> buySorts;
    /**
     * Index into project of the last confirmed subject, or -1. initProject re-checks that index
     * after reloading, so a reopened popup shows the earlier subject.
     */
    private int selectKm = -1;

    /**
     * Shared with the adapter. initData appends to it and the reset paths clear it, so it holds
     * every page loaded since the last reset.
     */
    private List<JavaBean> datas;
    private AbsReAdapter<JavaBean> adapter;

    /**
     * Filter ids sent with every list request; an empty string leaves that field unfiltered. Only
     * the popup's confirm and cancel buttons change them.
     */
    private String schoolId = "";
    private String projectId = "";
    private String buySort = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refresh_class_recycleview);
        // The bind must follow setContentView because it looks the views up in the inflated
        // layout, and initView must follow the bind because it uses those views.
        ButterKnife.bind(this);
        setTitelContent("微课堂");
        initView();
        // The first load asks for page 1 with all three filters empty.
        initData(page, schoolId, projectId, buySort);
    }

    /**
     * Fetches one page and appends its rows to datas without clearing anything, so callers that
     * restart from page 1 clear datas first. The page parameter shadows the field, so the
     * callbacks see the page this request was made for.
     */
    private void initData(final int page, String schoolId,
                          String subject, String buySort) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("pageIndex", String.valueOf(page));
        maps.put("pageSize", 15);
        maps.put("school", schoolId);
        maps.put("subject", subject);
        maps.put("buySort", buySort);
        new OkHttpUtil(this).post("http://203.0.113.1/app/broadcast/listClassVideoInfo", maps,
                new OkHttpUtil.HttpCallback() {
                    @Override
                    public void onSuccess(String result) throws JSONException {
                        JSONObject json = new JSONObject(result);
                        // On a non-"0" errorCode the error view is shown and the rows already
                        // loaded are kept in datas.
                        if ("0".equals(json.getString("errorCode"))) {
                            JSONArray resultJson = json.getJSONArray("result");
                            for (int i = 0; i < resultJson.length(); i++) {
                                JSONObject data = resultJson.getJSONObject(i);
                                // Each row maps id, name, teacher, photo, updateTime, isCharge and
                                // money to javabean1 through javabean7 in that order; showData and
                                // the row click handler read them back by the same numbers.
                                JavaBean javaBean = new JavaBean();
                                javaBean.setJavabean1(data.getString("id"));
                                javaBean.setJavabean2(data.getString("name"));
                                javaBean.setJavabean3(data.getString("teacher"));
                                javaBean.setJavabean4(data.getString("photo"));
                                javaBean.setJavabean5(data.getString("updateTime"));
                                javaBean.setJavabean6(data.getString("isCharge"));
                                javaBean.setJavabean7(data.getString("money"));
                                datas.add(javaBean);
                            }
                            adapter.notifyDataSetChanged();
                            // An empty page shows the empty view only on page 1. For example, if
                            // page 1 returned 15 rows and page 2 returns [], the screen stays as
                            // it was.
                            if (resultJson.length() == 0) {
                                //没有更多
                                if (page == 1) {
                                    refreshClassLoadinglayout.showEmpty();
                                }
                            } else {
                                //显示内容
                                refreshClassLoadinglayout.showContent();
                            }
                        } else {
                            //数据加载失败
                            refreshClassLoadinglayout.showError();
                        }
                    }

                    @Override
                    public void onError(String code) {
                        // A failed request shows the error view whatever the page; its retry
                        // listener restarts from page 1.
                        refreshClassLoadinglayout.showError();
                    }

                    @Override
                    public void onStart() {

                    }
                });
    }

    private void initView() {
        tv_right = findViewById(R.id.title_tv_shaxuan);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is shown at the right edge and the window behind it is dimmed to 0.5
                // alpha; the dismiss listener set in initPopuptWindow brings it back to 1.
                getPopupWindow();
                popupWindow.showAtLocation(v, Gravity.RIGHT, 0, 0);
                backgroundAlpha(MicroClassActivity.this, 0.5f);
            }
        });

        // Three fixed school levels with ids "1" to "3" and two sort choices with ids "0" and "1".
        // Subjects start empty and are filled by initProject.
        school = new ArrayList<>();
        school.add(new Classify("1", "小学"));
        school.add(new Classify("2", "初中"));
        school.add(new Classify("3", "高中"));
        project = new ArrayList<>();
        buySorts = new ArrayList<>();
        buySorts.add(new Classify("0", "由低到高"));
        buySorts.add(new Classify("1", "由高到低"));

        datas = new ArrayList<>();
        refreshClassRecycleview.setLayoutManager(new LinearLayoutManager(this));
        refreshClassRecycleview.setHasFixedSize(true);
        // The adapter is given datas itself, so the list on screen changes by editing datas and
        // then calling notifyDataSetChanged.
        adapter = new AbsReAdapter<JavaBean>(refreshClassRecycleview, datas, R.layout.micro_class_item) {
            @Override
            public void showData(ViewHolder viewHolder, JavaBean bean, int position, boolean isOpen) {
                ImageView img = viewHolder.getView(R.id.micro_class_item_img);
                TextView name = viewHolder.getView(R.id.micro_class_item_tv_name);
                TextView teacher = viewHolder.getView(R.id.micro_class_item_tv_teacher);
                TextView time = viewHolder.getView(R.id.micro_class_item_tv_time);
                TextView type = viewHolder.getView(R.id.micro_class_item_tv_type);

                name.setText(bean.getJavabean2());
                teacher.setText(bean.getJavabean3());
                time.setText(bean.getJavabean5());

                // photo holds a path that is appended to a fixed host-and-port prefix to form the
                // image URL.
                GlidLoad.SetRoundTopImagView(MicroClassActivity.this, "http://203.0.113.1:8585/" + bean.getJavabean4(), img);
                Log.e("微课堂list图片", "=====http://203.0.113.1:8585/" + bean.getJavabean4());

                // isCharge "0" shows as free; any other value, empty included, shows as paid.
                if ("0".equals(bean.getJavabean6())) {
                    type.setText("免费");
                } else {
                    type.setText("收费");
                }
            }
        };
        refreshClassRecycleview.setAdapter(adapter);
        adapter.setOnItemClickListener(new AbsReAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //条目点击回调 从 0 开始的
                Intent intent = new Intent(MicroClassActivity.this, MicroDetailsActivity.class);
                // position indexes datas, so the tapped row's id from javabean1 is passed to the
                // detail screen as the "id" extra.
                intent.putExtra("id", datas.get(position).getJavabean1());
                startActivity(intent);
            }
        });

        //刷新的监听 finishRefresh finishLoadMore 是刷新布局的结束回调
        refreshClassRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing first makes page 1's rows replace the old list instead of being
                // appended to it.
                datas.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                initData(page, schoolId, projectId, buySort);
                // The spinner stops after a fixed two-second delay, not when the request returns.
                refreshLayout.finishRefresh(2000);
            }
        });
        refreshClassRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page goes up before the request, and the new rows are appended after the ones
                // already shown.
                page += 1;
                initData(page, schoolId, projectId, buySort);
                refreshLayout.finishLoadMore(2000);
            }
        });
        refreshClassLoadinglayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading view covers the error view until initData's callback switches to
                // content, empty or error.
                refreshClassLoadinglayout.showLoading();
                // Retry always asks for page 1 with the current filters, in place of the rows listed.
                datas.clear();
                page = 1;
                initData(1, schoolId, projectId, buySort);
            }
        });
    }

    /**
     * If a popup object already exists it is dismissed, which restores the background through its
     * listener, and it is kept; otherwise initPopuptWindow builds one.
     */
    private void getPopupWindow() {
        if (null != popupWindow) {
            popupWindow.dismiss();
            return;
        } else {
            initPopuptWindow();
        }
    }

    public void initPopuptWindow() {
        // Builds the popup's view, its three grids and its two buttons; the grid adapters wrap the
        // activity's lists, so the check state set by taps is what confirm reads.
        popupWindow_view = View.inflate(MicroClassActivity.this, R.layout.popupwindow_right, null);
        // Content-wide and full-height, and focusable so it takes input while it is shown.
        popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationFade); //设置动画
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);

        // Every dismissal, whichever path causes it, puts the background alpha back to 1.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(MicroClassActivity.this, 1f);
            }
        });

        gridView1 = popupWindow_view.findViewById(R.id.gridview1);
        gridView2 = popupWindow_view.findViewById(R.id.gridview2);
        gridView3 = popupWindow_view.findViewById(R.id.gridview3);
        // The third grid lays out the two sort choices in two columns; its section is made visible
        // and given its label here.
        gridView3.setNumColumns(2);
        LinearLayout buySortLayout = popupWindow_view.findViewById(R.id.popupwindow_right_ll3);
        buySortLayout.setVisibility(View.VISIBLE);
        TextView buyText = popupWindow_view.findViewById(R.id.popupwindow_right_tv3);
        buyText.setText("热度");

        Button btn_ok = popupWindow_view.findViewById(R.id.btn_ok);
        Button btn_cancal = popupWindow_view.findViewById(R.id.btn_cancal);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            // The loops keep the last checked item. With the single-select grids this is the only
            // checked one. If no school or subject is checked, that filter is cleared; if no sort
            // is checked, the sort keeps its earlier value.
            @Override
            public void onClick(View v) {
                // For example, if school "2" is checked then schoolId becomes "2"; if none is
                // checked it stays "".
                schoolId = "";
                for (int i = 0; i < school.size(); i++) {
                    if (school.get(i).isChecked()) {
                        schoolId = school.get(i).getId();
                    }
                }
                // selectKm records the checked subject's index so initProject can check it again
                // the next time the popup is built.
                selectKm = -1;
                projectId = "";
                for (int i = 0; i < project.size(); i++) {
                    if (project.get(i).isChecked()) {
                        selectKm = i;
                        projectId = project.get(i).getId();
                    }
                }
                for (int i = 0; i < buySorts.size(); i++) {
                    if (buySorts.get(i).isChecked()) {
                        buySort = buySorts.get(i).getId();
                    }
                }
                // Reload from page 1 with the new filters, then close the popup and drop it so the
                // next tap builds a new one.
                refreshClassLoadinglayout.showLoading();
                datas.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                initData(page, schoolId, projectId, buySort);
                if (null != popupWindow && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }
        });
        // Cancel clears every check and every filter id but does not reload the list or close the
        // popup; the list changes only when confirm is tapped.
        btn_cancal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < school.size(); i++) {
                    school.get(i).setChecked(false);
                }
                for (int i = 0; i < project.size(); i++) {
                    project.get(i).setChecked(false);
                }
                for (int i = 0; i < buySorts.size(); i++) {
                    buySorts.get(i).setChecked(false);
                }
                // Each GridviewAdapter keeps its own save list, which is cleared along with the
                // Classify flags so the grids redraw with nothing selected.
                mydapter.getSaveList().clear();
                mydapter2.getSaveList().clear();
                mydapter3.getSaveList().clear();
                mydapter.notifyDataSetChanged();
                mydapter2.notifyDataSetChanged();
                mydapter3.notifyDataSetChanged();

                schoolId = "";
                projectId = "";
                buySort = "";
                selectKm = -1;//供重选科目时判断该科目是否点击过
            }
        });

        //学段分类
        mydapter = new GridviewAdapter(school, this);
        gridView1.setAdapter(mydapter);
        gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The subjects for the tapped school are requested before the check state changes;
                // a tap that unchecks it requests those of school "1", shown when none is chosen.
                // Clearing selectKm stops the old subject index from being re-checked in the new
                // school's list.
                initProject(school.get(position).isChecked() ? "1" : school.get(position).getId());
                // Toggle the tapped school and uncheck all others, so at most one school is
                // checked.
                school.get(position).setChecked(!school.get(position).isChecked());
                for (int i = 0; i < school.size(); i++) {
                    if (i != position) {
                        school.get(i).setChecked(false);
                    }
                }
                if (-1 != selectKm) {
                    selectKm = -1;
                }
                mydapter.notifyDataSetChanged();
            }
        });

        // This adapter wraps project, which initProject refills in place, so notifying it is
        // enough to show the new subjects.
        mydapter2 = new GridviewAdapter(project, this);
        gridView2.setAdapter(mydapter2);
        gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same single-select toggle as the schools: tapping the checked subject unchecks
                // it and leaves none checked.
                project.get(position).setChecked(!project.get(position).isChecked());
                for (int i = 0; i < project.size(); i++) {
                    if (i != position) {
                        project.get(i).setChecked(false);
                    }
                }
                mydapter2.notifyDataSetChanged();
            }
        });
        mydapter3 = new GridviewAdapter(buySorts, this);
        gridView3.setAdapter(mydapter3);
        gridView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same single-select toggle for the two sort choices.
                buySorts.get(position).setChecked(!buySorts.get(position).isChecked());
                for (int i = 0; i < buySorts.size(); i++) {
                    if (i != position) {
                        buySorts.get(i).setChecked(false);
                    }
                }
                mydapter3.notifyDataSetChanged();
            }
        });
        // While the popup is being built, subjects are loaded for the confirmed school, or for
        // school "1" when none has been set.
        if (StringUtil.isNull(schoolId)) {
            initProject("1");
        } else {
            initProject(schoolId);
        }
        // Touches inside the popup's bounds are consumed; a touch outside them dismisses the popup
        // through inRangeOfView.
        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (inRangeOfView(popupWindow_view, event)) {
                    return true;
                }
                return false;
            }
        });
    }

    //网络获取
    private void initProject(String schoolId) {
        // The list is cleared at once, before the request returns. onError does nothing, so after
        // a failed request the subject grid stays empty.
        project.clear();
        // The school id is sent as the grade query parameter.
        String url = "http://203.0.113.1/app/findGradeSubjectInfoByGradeToSchool?grade=" + schoolId;
        new OkHttpUtil(this).get(url,
                new OkHttpUtil.HttpCallback() {
                    @Override
                    public void onSuccess(String result) throws JSONException {
                        Log.e("科目", "=====" + result);
                        JSONObject json = new JSONObject(result);
                        // There is no errorCode check here; each entry under "result" becomes a
                        // Classify built from its id and subject.
                        JSONArray array = json.getJSONArray("result");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject json2 = array.getJSONObject(i);
                            String _id = json2.getString("id");
                            String _sub = json2.getString("subject");
                            project.add(new Classify(_id, _sub));
                        }
                        //上一次点击过
                        if (-1 != selectKm) {
                            // For example, if selectKm is 2 and five subjects come back, the third
                            // subject is checked.
                            project.get(selectKm).setChecked(true);
                        }
                        mydapter2.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String code) {

                    }

                    @Override
                    public void onStart() {

                    }
                });
    }

    /**
     * 判断触摸区域是否在指定view的范围内
     */
    private boolean inRangeOfView(View view, MotionEvent event) {
        // Compares the raw screen coordinates of the touch with the view's on-screen rectangle,
        // edges included. For a view at x 100 and 300 wide, rawX 100 to 400 counts as inside and
        // 401 as outside. An outside touch also dismisses the popup and sets it to null.
        boolean b = true;
        //在屏幕中的绝对位置
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        if (event.getRawX() < x || event.getRawX() > (x + view.getWidth()) || event.getRawY() < y
                || event.getRawY() > (y + view.getHeight())) {
            b = false;
            if (null != popupWindow && popupWindow.isShowing()) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        }
        return b;
    }

    /**
     * Sets the activity window's alpha: 0.5 when the popup opens and 1 when it is dismissed.
     * FLAG_DIM_BEHIND is added on every call.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    //关闭PopupWindow之后，点击返回按钮 直接关闭Activity
    @Override
    public void onBackPressed() {
        // super.onBackPressed still runs after the popup is closed, so one back press both
        // dismisses the popup and leaves the activity.
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        super.onBackPressed();
    }
}
