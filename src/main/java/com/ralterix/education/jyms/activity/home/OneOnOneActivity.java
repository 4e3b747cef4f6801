/*
 * Shows a paged list of one-on-one teachers loaded from a server. A right-side popup filters it by
 * school grade and subject, and a drop-down menu sorts it by one of three keys. Applying the
 * popup, choosing a sort, pull-to-refresh and retry each clear the rows and call initData for page
 * 1, while load-more asks for the next page and appends to the same datas list the adapter
 * renders. Grade and subject choices live as checked flags on Classify items. The ok button turns
 * them into schoolId and projectId, which initData sends along with whichever sort field is
 * non-empty.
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
import com.ralterix.education.jyms.adapter.DropMenuAdapter;
import com.ralterix.education.jyms.adapter.GridviewAdapter;
import com.ralterix.education.jyms.bean.Classify;
import com.ralterix.education.jyms.bean.JavaBean;
import com.ralterix.education.jyms.utils.GlidLoad;
import com.ralterix.education.jyms.utils.LoadingLayout;
import com.ralterix.education.jyms.utils.OkHttpUtil;
import com.ralterix.education.jyms.utils.StringUtil;
import com.ralterix.education.jyms.view.CircleImageView;
import com.ralterix.education.jyms.view.filter.DropDownMenu;
import com.ralterix.education.jyms.view.filter.FilterUrl;
import com.ralterix.education.jyms.view.filter.OnFilterDoneListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OneOnOneActivity extends BaseActivity implements OnFilterDoneListener {
    @BindView(R.id.home_menu_recycleview)
    RecyclerView homeMenuRecycleview;
    @BindView(R.id.home_menu_refreshLayout)
    SmartRefreshLayout homeMenuRefreshLayout;

    @BindView(R.id.home_menu_loadinglayout)
    LoadingLayout homeMenuLoadinglayout;
    @BindView(R.id.home_menu_dropDownMenu)
    DropDownMenu homeMenuDropDownMenu;

    /**
     * Rows shown by adapter; initData appends to it and every reset path clears it first.
     */
    private List<JavaBean> datas;

    private AbsReAdapter<JavaBean> adapter;

    /**
     * One-based page index; load-more increments it and every reset sets it back to 1.
     */
    private int page = 1;

    private TextView tv_right;

    private PopupWindow popupWindow;

    private GridView gridView1;//筛选项1
    /**
     * Grade choices for the first grid, built once in initView with ids "1" to "3".
     */
    private List<Classify> school;
    private GridviewAdapter mydapter;
    private GridView gridView2;//筛选项2
    /**
     * Subject choices for the second grid; initProject clears and refills it from the server for
     * one grade.
     */
    private List<Classify> project;
    private GridviewAdapter mydapter2;

    // 筛选
    private String schoolId = "";
    /**
     * Empty means no filter; initData still sends the key with the empty value.
     */
    private String projectId = "";
    /**
     * At most one of the three sort fields is non-empty, because onFilterDone clears the other
     * two, and initData sends only the non-empty ones.
     */
    private String starSort = "";
    private String buySort = "";
    private String priceSort = "";

    /**
     * Index in project of the subject applied with the ok button, or -1 for none, so initProject
     * can re-check that subject after it reloads the list.
     */
    private int selectKm = -1;

    private View popupWindow_view;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // ButterKnife.bind must run before initView, which uses the bound fields right away.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_menu_recycleview);
        ButterKnife.bind(this);
        setTitelContent("一对一");
        initView();
        initMenu();
        // The first request uses the empty filters and page 1.
        initData(page, schoolId, projectId);
    }


    private void initView() {
        tv_right = findViewById(R.id.title_tv_shaxuan);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the popup if none exists; if one is still held, it is dismissed here and
                // then shown again by the next line.
                getPopupWindow();
                popupWindow.showAtLocation(view, Gravity.RIGHT, 0, 0);
                // Dims the activity window while the popup is open; the dismiss listener set in
                // initPopuptWindow restores full opacity.
                backgroundAlpha(OneOnOneActivity.this, 0.5f);
            }
        });


        school = new ArrayList<>();
        school.add(new Classify("1", "小学"));
        school.add(new Classify("2", "初中"));
        school.add(new Classify("3", "高中"));

        project = new ArrayList<>();

        homeMenuRecycleview.setLayoutManager(new LinearLayoutManager(this));
        homeMenuRecycleview.setHasFixedSize(true);
        datas = new ArrayList<>();
        // Each JavaBean field is filled by initData in a fixed order: 1 id, 2 name, 3 sex code, 4
        // photo path, 5 subject, 6 teaching years, 7 service count, 8 price, 9 status code.
        adapter = new AbsReAdapter<JavaBean>(homeMenuRecycleview, datas, R.layout.oneonone_item) {
            @Override
            public void showData(ViewHolder viewHolder, JavaBean data, int i, boolean isSelectedItem) {
                CircleImageView cirad = viewHolder.getView(R.id.oneonone_item_cir);
                TextView tv_sex = viewHolder.getView(R.id.oneonone_item_tv_sex);
                TextView tv_name = viewHolder.getView(R.id.oneonone_item_tv_name);
                TextView tv_age = viewHolder.getView(R.id.oneonone_item_tv_age);
                TextView tv_project = viewHolder.getView(R.id.oneonone_item_tv_project);
                TextView tv_person_time = viewHolder.getView(R.id.oneonone_item_tv_person_time);
                TextView tv_price = viewHolder.getView(R.id.oneonone_item_tv_price);
                ImageView img_status = viewHolder.getView(R.id.oneonone_img_stauts);

                tv_name.setText(data.getJavabean2());
                // Only codes "1" and "2" set the sex text; any other value sets nothing.
                if ("1".equals(data.getJavabean3())) {
                    tv_sex.setText("男");
                } else if ("2".equals(data.getJavabean3())) {
                    tv_sex.setText("女");
                }
                // The photo path from the server is relative, so it is prefixed with the host
                // before it is loaded as a circular image.
                GlidLoad.CircleImage(OneOnOneActivity.this, "http://203.0.113.10:8585/" + data.getJavabean4(), cirad);
                tv_project.setText(data.getJavabean5());
                tv_age.setText("教龄" + data.getJavabean6() + "年");
                tv_person_time.setText(data.getJavabean7() + "人次");
                tv_price.setText("¥" + data.getJavabean8() + "/元");

                String ziduan = data.getJavabean9();
                // Status codes "0", "1" and "2" each pick one status icon; any other value sets no
                // image.
                if ("0".equals(ziduan)) {

                    img_status.setImageResource(R.mipmap.yixiaxian);
                } else if ("1".equals(ziduan)) {
                    img_status.setImageResource(R.mipmap.zaixianzhong);
                } else if ("2".equals(ziduan)) {
                    img_status.setImageResource(R.mipmap.mangluzhong);
                }

            }
        };
        homeMenuRecycleview.setAdapter(adapter);
        adapter.setOnItemClickListener(new AbsReAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(OneOnOneActivity.this, OneononeDetailsActivity.class);
                // The position indexes datas directly, so the list and the adapter must stay in
                // step; the teacher id is the server id stored in Javabean1.
                intent.putExtra("teacherId", datas.get(position).getJavabean1());
                intent.putExtra("liveType", "xuexi");
                intent.putExtra("type", "1");
                startActivity(intent);
            }
        });


        //下拉刷新上拉加载
        homeMenuRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The rows are cleared and redrawn before the request, so the list is empty until
                // the new page arrives.
                datas.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                initData(page, schoolId, projectId);
                // Ends the refresh animation after a fixed 2000 ms delay rather than when the
                // request completes.
                refreshlayout.finishRefresh(2000);
            }
        });
        homeMenuRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before the request and whatever the result, so after a
                // failed or empty page the next load-more asks for the page after it.
                page = page + 1;
                initData(page, schoolId, projectId);
                refreshlayout.finishLoadMore(2000);
            }
        });

        homeMenuLoadinglayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeMenuLoadinglayout.showLoading();
                // This reloads the first page with the current filters, in place of the rows listed.
                datas.clear();
                page = 1;
                initData(1, schoolId, projectId);
            }
        });
    }


    /**
     * The page, schoolId and projectId parameters shadow the fields of the same names, while the
     * three sort values are read from the fields. The request always carries page size 15,
     * authStatus "1", school and subject id, with the school and subject sent even when empty.
     */
    private void initData(final int page, final String schoolId, String projectId) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageIndex", String.valueOf(page));
        params.put("pageSize", 15);
        params.put("authStatus", "1");//审核通过
        params.put("school", schoolId);
        if (!StringUtil.isNull(priceSort)) {
            params.put("priceSort", priceSort);
        }
        if (!StringUtil.isNull(buySort)) {
            params.put("buySort", buySort);
        }
        if (!StringUtil.isNull(starSort)) {
            params.put("starSort", starSort);
        }
        params.put("gradeSubjectInfo.id", projectId);

        new OkHttpUtil(this).post("http://203.0.113.10/app/broadcast/listTeacherInfoByOnly", params, new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String json) throws JSONException {
                JSONObject object = new JSONObject(json);
                // Any errorCode other than "0" shows the error state, and no rows are added.
                if ("0".equals(object.getString("errorCode"))) {
                    JSONArray array = object.getJSONArray("result");
                    for (int a = 0; a < array.length(); a++) {
                        JSONObject object1 = array.getJSONObject(a);
                        JavaBean star = new JavaBean();
                        star.setJavabean1(object1.getString("id"));
                        star.setJavabean2(object1.getString("name"));
                        star.setJavabean3(object1.getString("sex"));
                        star.setJavabean4(object1.getString("photo"));
                        // The subject comes from a nested gradeSubjectInfo object; a missing key
                        // throws JSONException from the JSON parser.
                        star.setJavabean5(object1.getJSONObject("gradeSubjectInfo").getString("subject"));
                        star.setJavabean6(object1.getString("teachTime"));
                        star.setJavabean7(object1.getString("serviceNumber"));
                        star.setJavabean8(object1.getString("moneyCoach"));
                        star.setJavabean9(object1.getString("status"));
                        datas.add(star);
                    }
                    adapter.notifyDataSetChanged();

                    // An empty result shows the empty state only on page 1. On later pages, for
                    // example page 3 returning no rows, the rows already shown stay visible and
                    // the layout state is left as it is.
                    if (array.length() == 0) {
                        if (page == 1) {
                            homeMenuLoadinglayout.showEmpty();
                        }
                    } else {
                        homeMenuLoadinglayout.showContent();
                    }
                } else {
                    homeMenuLoadinglayout.showError();
                }

            }

            @Override
            public void onError(String json) {
                homeMenuLoadinglayout.showError();
            }
        });
    }

    //筛选
    private void getPopupWindow() {
        // Reuses the existing popup instead of building it again; it becomes null only when it is
        // dismissed through ok, an outside touch or back.
        if (null != popupWindow) {
            popupWindow.dismiss();
            return;
        } else {
            initPopuptWindow();
        }
    }


    public void initPopuptWindow() {
        popupWindow_view = View.inflate(this, R.layout.popupwindow_right, null);
        // The popup takes the focus, is as wide as its content and as tall as the parent; the
        // transparent background lets it be drawn and dismissed as a popup.
        popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationFade);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(OneOnOneActivity.this, 1f);
            }
        });
        gridView1 = popupWindow_view.findViewById(R.id.gridview1);
        gridView2 = popupWindow_view.findViewById(R.id.gridview2);
        Button ok = popupWindow_view.findViewById(R.id.btn_ok);
        Button cancal = popupWindow_view.findViewById(R.id.btn_cancal);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last checked entry wins. If nothing is checked, schoolId is cleared, and the
                // same holds for projectId below.
                schoolId = "";
                for (int a = 0; a < school.size(); a++) {
                    if (school.get(a).isChecked()) {
                        schoolId = school.get(a).getId();
                    }
                }
                // selectKm records the index of the applied subject so that the next popup build,
                // which reloads subjects in initProject, can check it again.
                selectKm = -1;
                projectId = "";
                for (int b = 0; b < project.size(); b++) {
                    if (project.get(b).isChecked()) {
                        Log.e("zzzzz", "=====" + b);
                        selectKm = b;
                        projectId = project.get(b).getId();
                    }
                }

                // An applied filter always restarts from an empty list at page 1.
                datas.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                initData(page, schoolId, projectId);

                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    // The popup is nulled so the next open builds a new one. That build calls
                    // initProject with the applied schoolId, for example grade "2", and re-checks
                    // subject index selectKm in the new list.
                    popupWindow = null;
                }
            }
        });

        cancal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only resets the choices and filter ids and does not reload the list. The
                // cleared ids are used by the next request, such as a refresh, load-more or sort
                // change.
                for (int a = 0; a < school.size(); a++) {
                    school.get(a).setChecked(false);
                }
                for (int b = 0; b < project.size(); b++) {
                    project.get(b).setChecked(false);
                }
                // The grid adapters keep their own saved selection lists, which are cleared as
                // well so the grids redraw unchecked.
                mydapter.getSaveList().clear();
                mydapter2.getSaveList().clear();
                mydapter.notifyDataSetChanged();
                mydapter2.notifyDataSetChanged();
                schoolId = "";
                projectId = "";
                selectKm = -1;
            }
        });
        mydapter = new GridviewAdapter(school, this);
        gridView1.setAdapter(mydapter);
        gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("school", "=====" + school.get(position).getId());
                // Subjects are reloaded before the check is toggled: for the tapped grade, or for
                // grade "1", shown when none is chosen, when the tap unchecks it.
                initProject(school.get(position).isChecked() ? "1" : school.get(position).getId());

                // Toggles the tapped grade, then unchecks all others, so at most one grade is
                // checked.
                school.get(position).setChecked(school.get(position).isChecked()?false:true);

                for (int a = 0; a < school.size(); a++) {
                    if (a == position) {

                    } else {
                        school.get(a).setChecked(false);
                    }
                }

                // A subject index from the earlier grade would point into a different subject
                // list, so the remembered choice is dropped.
                if (-1 != selectKm) { //已经选择了
                    selectKm = -1;
                }
                mydapter.notifyDataSetChanged();
            }
        });


        mydapter2 = new GridviewAdapter(project, this);
        gridView2.setAdapter(mydapter2);
        gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("sss", "=====" + position);
                // Same single-choice toggle as the grade grid: the tapped subject flips and every
                // other one is unchecked.
                project.get(position).setChecked(project.get(position).isChecked()?false:true);
                for (int a = 0; a < project.size(); a++) {
                    if (a == position) {
                        Log.e("iiiiii", "=====" + position);
                    } else {
                        project.get(a).setChecked(false);
                    }
                }
                mydapter2.notifyDataSetChanged();
            }
        });


        // This runs after mydapter2 is created, because the initProject callback calls
        // mydapter2.notifyDataSetChanged. Grade "1" is loaded when no grade has been applied.
        if (StringUtil.isNull(schoolId)) {
            initProject("1");
        } else {
            initProject(schoolId);
        }


        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                // Touches inside the popup content are consumed; inRangeOfView dismisses the popup
                // for touches outside it.
                if (inRangeOfView(popupWindow_view, event)) {
                    return true;
                }
                return false;
            }

        });
    }

    /**
     * Compares the raw screen coordinates of the touch with the view's on-screen rectangle. For a
     * view at x 600 with width 480, a touch at rawX 300 lies outside, so the popup is dismissed
     * and nulled and false is returned; edges count as inside.
     */
    private boolean inRangeOfView(View view, MotionEvent ev) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        if (ev.getRawX() < x || ev.getRawX() > (x + view.getWidth()) || ev.getRawY() < y || ev.getRawY() > (y + view.getHeight())){
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                popupWindow = null;
            }
            return false;
        }
        return true;
    }

    private void initProject(String grade) {
        // The list is emptied at once and refilled only on success; if the request fails, the
        // subject grid stays empty.
        project.clear();
        new OkHttpUtil(this).get("http://203.0.113.10/app/findGradeSubjectInfoByGradeToSchool?grade=" + grade, new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String json) throws JSONException {
                Log.e("科目", "=====" + json);
                JSONObject object = new JSONObject(json);
                JSONArray array = object.getJSONArray("result");
                for (int a = 0; a < array.length(); a++) {
                    JSONObject object1 = array.getJSONObject(a);
                    project.add(new Classify(object1.getString("id"), object1.getString("subject")));
                }

                if (-1 != selectKm) { //已经选择了
                    // Re-checks the subject kept by the ok button. This assumes the reloaded list
                    // has at least selectKm + 1 entries.
                    project.get(selectKm).setChecked(true);
                }

                mydapter2.notifyDataSetChanged();
            }

            @Override
            public void onError(String json) {

            }
        });
    }

    /**
     * Sets the whole window's alpha, for example 0.5 while the popup is open and 1 after it
     * closes, and adds FLAG_DIM_BEHIND on every call.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    @Override
    public void onBackPressed() {
        // The popup is dismissed and nulled before the activity handles back, so one back press
        // both closes it and runs the default back behaviour.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        super.onBackPressed();
    }

    private void initMenu() {
       // The title order sets the menu positions that onFilterDone checks: 0, 1 and 2.
       final String titles[] = new String[]{"星级", "销量", "价格"};
        // This local adapter shadows the list adapter field; the activity is passed as the
        // OnFilterDoneListener.
        DropMenuAdapter adapter = new DropMenuAdapter(this, titles,this);

        homeMenuDropDownMenu.setMenuAdapter(adapter);
    }

    @Override
    public void onFilterDone(int position, String positionTitle, String urlValue) {
        // The choice is read from the shared FilterUrl state rather than from the method
        // parameters. Choosing a key sets its sort value, resets the other two titles and clears
        // their sort values, so only one sort is ever sent.
        if (FilterUrl.instance().position == 0) {
            homeMenuDropDownMenu.setPositionIndicatorText(FilterUrl.instance().position, FilterUrl.instance().positionTitle);
            homeMenuDropDownMenu.close();
            starSort = FilterUrl.instance().singleOnePosition;
            homeMenuDropDownMenu.setPositionIndicatorText(1, "销量");
            homeMenuDropDownMenu.setPositionIndicatorText(2, "价格");
            buySort = "";
            priceSort = "";
        } else if (FilterUrl.instance().position == 1) {
            homeMenuDropDownMenu.setPositionIndicatorText(FilterUrl.instance().position, FilterUrl.instance().positionTitle);
            homeMenuDropDownMenu.close();
            buySort = FilterUrl.instance().singleTwoPosition;
            homeMenuDropDownMenu.setPositionIndicatorText(0, "星级");
            homeMenuDropDownMenu.setPositionIndicatorText(2, "价格");
            starSort = "";
            priceSort = "";
        } else if (FilterUrl.instance().position == 2) {
            homeMenuDropDownMenu.setPositionIndicatorText(FilterUrl.instance().position, FilterUrl.instance().positionTitle);
            homeMenuDropDownMenu.close();
            priceSort = FilterUrl.instance().singleThreePosition;
            homeMenuDropDownMenu.setPositionIndicatorText(0, "星级");
            homeMenuDropDownMenu.setPositionIndicatorText(1, "销量");
            starSort = "";
            buySort = "";
        }
        // Any menu choice, including a position other than 0 to 2 that changes no sort, reloads
        // the list from page 1 with a loading view.
        datas.clear();
        adapter.notifyDataSetChanged();
        homeMenuLoadinglayout.showLoading();
        page = 1;
        initData(page, schoolId, projectId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared FilterUrl selection that onFilterDone reads, so it does not carry over
        // once this activity is gone.
        FilterUrl.instance().clear();
    }
}
