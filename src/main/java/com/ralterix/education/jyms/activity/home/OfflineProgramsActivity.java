/*
 * Shows a paged list of in-person courses near the user, filtered by school and grade chosen in a
 * right-side popup. onCreate binds the views and calls initView, which wires the list, refresh and
 * retry listeners and starts a single location request; that location callback, on success or
 * failure, makes the first page-1 request. initData sends the page, the filters and the
 * coordinates, then appends the parsed rows to datas, which the adapter reads directly. The
 * popup's grids and the request share school, project, schoolId, projectId and selectKm. The popup
 * is set to null when closed by OK, a touch outside or Back, so the next open rebuilds it and
 * reloads grades for the saved school.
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
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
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

//线下课程
public class OfflineProgramsActivity extends BaseActivity implements AMapLocationListener {
    @BindView(R.id.refresh_class_recycleview)
    RecyclerView refreshClassRecycleview;
    @BindView(R.id.refresh_class_refreshLayout)
    SmartRefreshLayout refreshClassRefreshLayout;
    @BindView(R.id.refresh_class_loadinglayout)
    LoadingLayout refreshClassLoadinglayout;
    /**
     * 1-based page index sent as pageIndex; every path that restarts the list sets it back to 1.
     */
    private int page = 1;

    private List<JavaBean> datas;
    private AbsReAdapter<JavaBean> adapter;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Defaults sent until a location fix replaces them in onLocationChanged.
     */
    private String userLat="31.80164", userLng="119.90143";

    private PopupWindow popupWindow;
    private TextView tv_right;
    private View popupWindow_view;
    /**
     * school holds the fixed school options; project holds the grades fetched for one school by
     * initProject. Each Classify carries its own checked flag, which the grids toggle and the OK
     * handler reads.
     */
    private List<Classify> school,project;
    private GridView gridView1, gridView2;
    private GridviewAdapter mydapter, mydapter2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refresh_class_recycleview);
        // Must run before initView, which uses the bound views.
        ButterKnife.bind(this);
        setTitelContent("线下课程");
        initView();
    }

    private void initData(final int page, String school, String grade) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageIndex", String.valueOf(page));
        // The map holds Objects, so the page size goes in as the integer 15 while the other values
        // are strings.
        params.put("pageSize",15);
        params.put("userLat", userLat);
        params.put("userLng", userLng);
        params.put("school", school);
        params.put("grade", grade);
        OkHttpUtil okHttpUtil = new OkHttpUtil(this);
        // Both success and error paths update the LoadingLayout, which moves between loading,
        // content, empty and error views.
        okHttpUtil.post("http://203.0.113.1/app/broadcast/listOfflineClassInfo", params, new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) throws JSONException {
                Log.e("线下课程", "====="+data);
                JSONObject jsonObject=new JSONObject(data);
                // getString and getJSONObject throw JSONException when a key is missing, so a row
                // without, say, teacherInfo ends the loop before notifyDataSetChanged runs.
                String errorCode = jsonObject.getString("errorCode");
                if ("0".equals(errorCode)) {
                    JSONArray result = jsonObject.getJSONArray("result");
                    for (int i = 0; i < result.length(); i++) {
                        JSONObject result2 = result.getJSONObject(i);
                        JavaBean javaBean = new JavaBean();
                        String id = result2.getString("id");
                        javaBean.setJavabean1(id);     //id
                        String className = result2.getString("className");
                        javaBean.setJavabean2(className); //课程名称
                        String photo = result2.getString("photo");
                        javaBean.setJavabean3(photo);     //图标
                        JSONObject teacherInfo = result2.getJSONObject("teacherInfo");
                        String name = teacherInfo.getString("name");
                        javaBean.setJavabean4(name); //主讲老师
                        String price = result2.getString("price");
                        javaBean.setJavabean5(price);    //价格
                        String createTime = result2.getString("createTime");
                        javaBean.setJavabean6(createTime);    //上课时间
                        String distance = result2.getString("distance");
                        javaBean.setJavabean7(distance);    //距离
                        // Rows are appended, not replaced, so page 2 lands below page 1; callers
                        // that restart from page 1 clear datas first.
                        datas.add(javaBean);
                    }
                    adapter.notifyDataSetChanged();
                    // An empty page 1 means no matches and shows the empty view; an empty later
                    // page just means the end of the list, so the current view is kept.
                    if (result.length() == 0){
                        if(page==1){
                            refreshClassLoadinglayout.showEmpty();
                        }
                    }else {
                        refreshClassLoadinglayout.showContent();
                    }
                }else {
                    // Any errorCode other than "0" shows the error view, whose retry listener
                    // reloads page 1.
                    refreshClassLoadinglayout.showError();
                }

            }

            @Override
            public void onError(String data) {
                refreshClassLoadinglayout.showError();
            }
        });
    }

    private void initView() {
        tv_right = findViewById(R.id.title_tv_shaxuan);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 产生背景变暗效果
                getPopupWindow();
                // With the popup's height set to MATCH_PARENT, Gravity.RIGHT makes it a
                // full-height panel on the right edge.
                popupWindow.showAtLocation(v, Gravity.RIGHT, 0, 0);
                // Sets the window to half opacity while the popup shows; the popup's dismiss
                // listener puts it back to 1.
                backgroundAlpha(OfflineProgramsActivity.this, 0.5f);
            }
        });

        mlocationClient = new AMapLocationClient(this);
        mLocationOption = new AMapLocationClientOption();
        mlocationClient.setLocationListener(this);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setInterval(5000);
        // Asks for a single fix, so onLocationChanged runs once and makes the first load.
        mLocationOption.setOnceLocation(true);
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();

        refreshClassRecycleview.setLayoutManager(new LinearLayoutManager(this));
        refreshClassRecycleview.setHasFixedSize(true);

        datas = new ArrayList<>();
        adapter = new AbsReAdapter<JavaBean>(refreshClassRecycleview, datas, R.layout.offline_programs_item) {
            @Override
            public void showData(ViewHolder holder, JavaBean data, int position, boolean isScrolling) {

                ImageView offline_programs_item_img=holder.getView(R.id.offline_programs_item_img);
                TextView offline_programs_tv_name=holder.getView(R.id.offline_programs_tv_name);
                TextView offline_programs_tv_teacher_name=holder.getView(R.id.offline_programs_tv_teacher_name);
                TextView offline_programs_tv_periods=holder.getView(R.id.offline_programs_tv_periods);
                TextView offline_programs_tv_time=holder.getView(R.id.offline_programs_tv_time);
                TextView offline_programs_item_tv_price=holder.getView(R.id.offline_programs_item_tv_price);
                TextView offline_programs_tv_distance=holder.getView(R.id.offline_programs_tv_distance);

                // The photo field is a relative path and is appended to the server base address.
                GlidLoad.SetRoundImagView(OfflineProgramsActivity.this,"http://203.0.113.1:8585/"+data.getJavabean3(),offline_programs_item_img);
                offline_programs_tv_name.setText(data.getJavabean2());
                offline_programs_tv_teacher_name.setText("主讲老师："+data.getJavabean4());
                offline_programs_tv_periods.setVisibility(View.GONE);
                offline_programs_tv_time.setText(data.getJavabean6());
                offline_programs_item_tv_price.setText("¥"+data.getJavabean5());
                // An empty distance hides the label instead of parsing it.
                if (StringUtil.isNull(data.getJavabean7())){
                    offline_programs_tv_distance.setVisibility(View.GONE);
                }else {
                    Double aDouble = Double.valueOf(data.getJavabean7());
                    // Drops the fraction: "850.7" becomes 850 and shows as "距您850m".
                    int x=aDouble.intValue();
                    if (x < 1000){
                        offline_programs_tv_distance.setText("距您"+x+"m");
                    }else {
                        // Integer division truncates: 1999 shows as "距您1km", and 2500 as "距您2km".
                        offline_programs_tv_distance.setText("距您"+x/1000+"km");
                    }
                }

            }
        };
        refreshClassRecycleview.setAdapter(adapter);
        adapter.setOnItemClickListener(new AbsReAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent=new Intent(OfflineProgramsActivity.this,OfflineProgramsDetailsActivity.class);
                // Passes the course id string, the first bean field, to the details screen under
                // the extra key "id".
                intent.putExtra("id",datas.get(position).getJavabean1());
                startActivity(intent);
            }
        });
        refreshClassRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears and notifies before reloading so the list doesn't keep showing rows that
                // are no longer in datas.
                datas.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                initData(page,schoolId,projectId);
                // Ends the spinner after 2000 ms, whether or not the response has arrived.
                refreshLayout.finishRefresh(2000);
            }
        });
        refreshClassRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() { //加载更多
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page advances before the request; the response is appended below the rows
                // already shown.
                page += 1;
                initData(page,schoolId,projectId);
                refreshLayout.finishLoadMore(2000);
            }
        });
        refreshClassLoadinglayout.setRetryListener(new View.OnClickListener() {   //重新加载
            @Override
            public void onClick(View v) {
                // Shows the loading state and asks for page 1 again, in place of the rows listed.
                refreshClassLoadinglayout.showLoading();
                datas.clear();
                page = 1;
                initData(page,schoolId,projectId);
            }
        });

        // Three fixed school options with ids "1" to "3"; the grade list starts empty and is
        // filled by initProject when the popup is built or a school is tapped.
        school=new ArrayList<>();
        school.add(new Classify("1","小学"));
        school.add(new Classify("2","初中"));
        school.add(new Classify("3","高中"));

        project=new ArrayList<>();

    }

    /**
     * Dismisses the popup if one exists; otherwise builds a new one for the caller to show.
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
        popupWindow_view = View.inflate(this, R.layout.popupwindow_right, null);

        // The last argument makes the popup focusable, so it takes touches and key events while
        // shown.
        popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        popupWindow.setAnimationStyle(R.style.AnimationFade);
        // The alpha byte is zero, so this background is fully transparent.
        ColorDrawable cd = new ColorDrawable(0x000000);
        popupWindow.setBackgroundDrawable(cd);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(OfflineProgramsActivity.this, 1f);
            }
        });

        gridView1 = popupWindow_view.findViewById(R.id.gridview1);
        gridView2 = popupWindow_view.findViewById(R.id.gridview2);
        ((TextView) popupWindow_view.findViewById(R.id.popupwindow_right_tv2)).setText("年级");
        Button btn_ok = popupWindow_view.findViewById(R.id.btn_ok);
        Button btn_cancal = popupWindow_view.findViewById(R.id.btn_cancal);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At most one school and one grade are checked, because the grid click handlers
                // uncheck the others. If none is checked, that id is cleared.
                schoolId = "";
                for (int i = 0; i < school.size(); i++) {
                    if (school.get(i).isChecked()) {
                        schoolId = school.get(i).getId();
                    }
                }
                // selectKm records the checked grade's position so that a rebuilt popup can check
                // it again once initProject reloads the grades.
                selectKm = -1;
                projectId = "";
                for (int j = 0; j < project.size(); j++) {
                    if (project.get(j).isChecked()) {
                        selectKm = j;
                        projectId = project.get(j).getId();
                    }
                }
                datas.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                initData(page,schoolId,projectId);
                // Dropping the reference makes the next tap on the filter button inflate a fresh
                // popup.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }
        });
        // Cancel only resets the choices in the grids and the stored filters; it neither reloads
        // the list nor closes the popup.
        btn_cancal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i=0;i<school.size();i++){
                    school.get(i).setChecked(false);
                }
                for (int j=0;j<project.size();j++){
                    project.get(j).setChecked(false);
                }
                // The adapters' saved lists are cleared as well, so the grids show nothing as
                // selected after notifyDataSetChanged.
                mydapter.getSaveList().clear();
                mydapter2.getSaveList().clear();
                mydapter.notifyDataSetChanged();
                mydapter2.notifyDataSetChanged();
                schoolId="";
                projectId="";
                selectKm=-1;
            }
        });
        //校别
        mydapter = new GridviewAdapter(school, this);
        gridView1.setAdapter(mydapter);
        gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("school","====="+school.get(position).getId());
                // The grade list depends on the school, so it is reloaded for the tapped one, or for
                // school "1", shown when none is chosen, when the tap unchecks it.
                initProject(school.get(position).isChecked() ? "1" : school.get(position).getId());
                // Toggles the tapped school and then unchecks every other one, so at most one
                // school stays checked.
                school.get(position).setChecked(!school.get(position).isChecked());
                for (int j=0;j<school.size();j++ ){
                    if(j!=position){
                        school.get(j).setChecked(false);
                    }
                }
                // The grade list is being reloaded for another school, so an old grade position no
                // longer points to the same grade.
                if (-1 != selectKm) {
                    selectKm=-1;
                }
                mydapter.notifyDataSetChanged();
            }
        });
        mydapter2 = new GridviewAdapter(project, this);
        gridView2.setAdapter(mydapter2);
        gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("sss","====="+position);
                // Same single-choice toggle as the school grid: flip the tapped grade, uncheck all
                // others.
                project.get(position).setChecked(!project.get(position).isChecked());
                for (int j=0;j<project.size();j++ ){
                    if(j==position){
                        Log.e("iiiiii","====="+position);
                    }else {
                        project.get(j).setChecked(false);
                    }
                }
                mydapter2.notifyDataSetChanged();

            }
        });

        // A new popup loads grades for the school already applied, or for school "1" when no
        // school filter is set.
        if (StringUtil.isNull(schoolId)){
            initProject("1");
        }else {
            initProject(schoolId);
        }

        // Touches inside the panel are consumed; a touch outside makes inRangeOfView dismiss the
        // popup and release it.
        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (inRangeOfView(popupWindow_view, event)) {
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Compares the event's raw screen coordinates with the view's on-screen rectangle. For a view
     * at x=600 that is 480 wide, rawX 500 is outside; outside touches also dismiss and null the
     * popup.
     */
    private boolean inRangeOfView(View view, MotionEvent ev) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        if (ev.getRawX() < x || ev.getRawX() > (x + view.getWidth()) || ev.getRawY() < y
                || ev.getRawY() > (y + view.getHeight())) {
            if (null != popupWindow && popupWindow.isShowing()) {
                popupWindow.dismiss();
                popupWindow = null;
            }
            return false;
        }
        return true;
    }

    //年级
    private void initProject(String id) {
        project.clear();
        OkHttpUtil okHttpUtil = new OkHttpUtil(this);
        okHttpUtil.get("http://203.0.113.1/app/findGradeBySchool?school=" + id, new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) throws JSONException {
                Log.e("年级", "=====" + data);

                JSONObject jsonObject = new JSONObject(data);
                JSONArray result = jsonObject.getJSONArray("result");
                for (int i = 0; i < result.length(); i++) {
                    JSONObject results = result.getJSONObject(i);
                    Log.e("年级", "=====" + results.getString("name"));
                    project.add(new Classify(results.getString("id"), results.getString("name")));
                }

                if (-1 != selectKm) {
                    // Checks the saved grade again in the freshly loaded list so that a reopened
                    // popup shows the applied grade.
                    project.get(selectKm).setChecked(true);
                }
                mydapter2.notifyDataSetChanged(); // 更新gridview显示
            }

            @Override
            public void onError(String data) {

            }
        });
    }

    /**
     * Sets the activity window's alpha; 0.5 dims the screen behind the popup, and 1 restores it.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    private String schoolId = "";
    private String projectId = "";
    private int selectKm = -1;

    @Override
    public void onBackPressed() {
        // Closes and releases an open popup before the default Back handling runs.
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        super.onBackPressed();
    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                aMapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                aMapLocation.getLatitude();//获取纬度
                aMapLocation.getLongitude();//获取经度
                aMapLocation.getAccuracy();//获取精度信息
                // Stored as strings because they go straight into the request params, and they are
                // also saved to shared preferences under the same keys.
                userLat = String.valueOf(aMapLocation.getLatitude());
                userLng = String.valueOf(aMapLocation.getLongitude());
                Log.e("获取纬度", "=====" + aMapLocation.getLatitude());
                Log.e("获取经度", "=====" + aMapLocation.getLongitude());
                DefaultShared.putStringValue(this, "userLat", userLat);
                DefaultShared.putStringValue(this, "userLng", userLng);
                // A new location changes the distances, so the list restarts from page 1 with the
                // same filters.
                datas.clear();
                page = 1;
                initData(page,schoolId,projectId);
            } else {
                //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                Log.e("线下定位AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
                // On failure the list still loads, using the default coordinates or the values
                // from an earlier fix.
                datas.clear();
                page = 1;
                initData(page,schoolId,projectId);
            }
        }


    }
}
