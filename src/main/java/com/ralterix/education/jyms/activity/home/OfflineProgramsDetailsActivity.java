/*
 * Shows the details of one offline class. On creation it reads the class id from the launching
 * intent and the last stored coordinates. It then starts a single location fix, builds a two-page
 * intro/comment pager with matching tabs, and posts the id and coordinates to the server. The
 * success callback fills the header, organization, distance, teacher and price views, then
 * switches the loading layout to its content. Clicks go through onViewClicked, which passes
 * organizationId and easemobUserName; only that callback sets them, so before the response arrives
 * they hold their empty defaults. A location fix writes new coordinates to shared storage for
 * later requests.
 */
package com.ralterix.education.jyms.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.cpoopc.scrollablelayoutlib.ScrollableLayout;
import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.activity.BaseActivity;
import com.ralterix.education.jyms.adapter.ViewPageAdapter;
import com.ralterix.education.jyms.chat.ui.ChatActivity;
import com.ralterix.education.jyms.fragment.course.OffLineIntroFragment;
import com.ralterix.education.jyms.fragment.course.OfflineCommentFragment;
import com.ralterix.education.jyms.utils.DefaultShared;
import com.ralterix.education.jyms.utils.GlidLoad;
import com.ralterix.education.jyms.utils.LoadingLayout;
import com.ralterix.education.jyms.utils.OkHttpUtil;
import com.ralterix.education.jyms.utils.StringUtil;
import com.ralterix.education.jyms.utils.ToastUtils;
import com.ralterix.education.jyms.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements AMapLocationListener so that the one-shot fix started in initView is delivered to
 * onLocationChanged on this activity.
 */
public class OfflineProgramsDetailsActivity extends BaseActivity implements AMapLocationListener{

    @BindView(R.id.offline_details_title_left)
    LinearLayout offlineDetailsTitleLeft;
    @BindView(R.id.offline_details_top_photo)
    ImageView offlineDetailsTopPhoto;
    @BindView(R.id.offline_details_tv_type)
    TextView offlineDetailsTvType;
    @BindView(R.id.offline_details_tv_name)
    TextView offlineDetailsTvName;
    @BindView(R.id.offline_details_tv_project)
    TextView offlineDetailsTvProject;
    @BindView(R.id.offline_details_tv_num)
    TextView offlineDetailsTvNum;
    @BindView(R.id.offline_details_tv_address)
    TextView offlineDetailsTvAddress;
    @BindView(R.id.offline_details_cir_teacher_photo)
    CircleImageView offlineDetailsCirTeacherPhoto;
    @BindView(R.id.offline_details_tv_teacher_name)
    TextView offlineDetailsTvTeacherName;
    @BindView(R.id.offline_details_tv_teacher_organization)
    TextView offlineDetailsTvTeacherOrganization;
    @BindView(R.id.class_details_tv_organization_details)
    TextView classDetailsTvOrganizationDetails;
    @BindView(R.id.offline_details_ll_organization)
    LinearLayout offlineDetailsLlOrganization;
    @BindView(R.id.offline_details_tv_teacher_content)
    TextView offlineDetailsTvTeacherContent;
    @BindView(R.id.offline_details_ll_teacher)
    LinearLayout offlineDetailsLlTeacher;
    @BindView(R.id.class_details_tablayout)
    TabLayout classDetailsTablayout;
    @BindView(R.id.class_details_viewPage)
    ViewPager classDetailsViewPage;
    @BindView(R.id.offline_details_scrollablelayout)
    ScrollableLayout offlineDetailsScrollablelayout;
    @BindView(R.id.offline_details_tv_price)
    TextView offlineDetailsTvPrice;
    @BindView(R.id.offline_details_tv_yuan_price)
    TextView offlineDetailsTvYuanPrice;
    @BindView(R.id.offline_details_tv_apply)
    TextView offlineDetailsTvApply;
    @BindView(R.id.offline_details_tv_consult)
    TextView offlineDetailsTvConsult;
    @BindView(R.id.offline_details_loadinglayout)
    LoadingLayout offlineDetailsLoadinglayout;
    @BindView(R.id.offline_details_tv_distance)
    TextView offlineDetailsTvDistance;


    /**
     * id comes from the intent extra "id". organizationId is set only when the response carries a
     * teacherMechanismInfo object.
     */
    private String id = "", organizationId = "";
    /**
     * Shared by each click branch of onViewClicked, which builds a new Intent into it before every
     * start.
     */
    private Intent intent;

    private List<Fragment> fragments;
    private ViewPageAdapter adapter;

    /**
     * content receives the response's intro text. easemobUserName is sent as the "userId" extra
     * when the consult button opens the chat.
     */
    private String content = "",easemobUserName="";

    //声明AMapLocationClient类对象
    private AMapLocationClient mlocationClient;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption mLocationOption;
    /**
     * Coordinates kept as strings because they go straight into the request parameters and shared
     * storage. onCreate and onLocationChanged both overwrite them.
     */
    private String userLat="",userLng="";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offlinedetails);

        // Binding has to follow setContentView because it looks up views in the inflated layout.
        // Every later use of the bound fields depends on this order.
        ButterKnife.bind(this);
        setLineVisibility();
        setTitleVisibility();

        // getStringExtra returns null when the extra is absent, which replaces the "" default.
        // That null then goes into the request parameters and the fragment bundle.
        id = getIntent().getStringExtra("id");

        // Reads the last fix stored by onLocationChanged. Until a fix has been stored, the fixed
        // fallback values are used.
        userLat = DefaultShared.getStringValue(OfflineProgramsDetailsActivity.this,"userLat","31.80164");
        userLng = DefaultShared.getStringValue(OfflineProgramsDetailsActivity.this, "userLng","119.90143");

        // initView starts the location client, but its result arrives through a callback, so the
        // request in initData still sends the stored coordinates read above and not this fix.
        initView();
        initData();
    }

    private void initData() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("userLat", userLat);
        params.put("userLng", userLng);
        OkHttpUtil okHttpUtil = new OkHttpUtil(OfflineProgramsDetailsActivity.this);
        okHttpUtil.post("http://203.0.113.1/app/broadcast/findOfflineClassInfo", params, new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) throws JSONException {
                Log.e("线下课程详情", "===" + result);
                // Every value is read from the "result" object. Each getJSONObject or getString
                // throws JSONException on a missing key, which stops the fill at that point,
                // before showContent is reached.
                JSONObject jsonObject = new JSONObject(result).getJSONObject("result");
                // The photo field holds a path, which is appended to the image server base.
                GlidLoad.SetImagView(OfflineProgramsDetailsActivity.this, "http://203.0.113.1:8585/" + jsonObject.getString("photo"), offlineDetailsTopPhoto);
                offlineDetailsTvName.setText(jsonObject.getString("className"));
                //教学科目
                JSONObject gradeSubjectInfo = jsonObject.getJSONObject("gradeSubjectInfo");
                offlineDetailsTvProject.setText("教学科目："+gradeSubjectInfo.getString("subject"));
                // The same subject string fills both the labelled line and the type tag.
                offlineDetailsTvType.setText(gradeSubjectInfo.getString("subject"));
                //上课地点
                JSONObject teacherMechanismInfo = jsonObject.optJSONObject("teacherMechanismInfo");
                offlineDetailsTvAddress.setText("上课地点："+(teacherMechanismInfo == null ? "" : teacherMechanismInfo.getString("address")));
                //所属机构为空时，不显示
                if (teacherMechanismInfo != null) {
                    offlineDetailsLlOrganization.setVisibility(View.VISIBLE);
                    offlineDetailsTvTeacherOrganization.setText("所属机构："+teacherMechanismInfo.getString("name"));
                    organizationId = teacherMechanismInfo.getString("id");
                }else {
                    offlineDetailsLlOrganization.setVisibility(View.GONE);
                }
                // Distance arrives as a string of metres. intValue truncates it, values under 1000
                // show as metres, and larger ones are divided with integer division into whole
                // kilometres: 999.7 shows 999m, and 2750 shows 2km.
                if (StringUtil.isNull(jsonObject.getString("distance"))) {
                    offlineDetailsTvDistance.setVisibility(View.GONE);
                }else {
                    Double aDouble = Double.valueOf(jsonObject.getString("distance"));
                    int value=aDouble.intValue();
                    if (value<1000) {
                        offlineDetailsTvDistance.setText("距您" + value + "m");
                    }else {
                        offlineDetailsTvDistance.setText("距您" + value/1000 + "km");
                    }
                }
                //简介
                content = jsonObject.getString("content");
                //教师信息
                JSONObject teacherInfo = jsonObject.getJSONObject("teacherInfo");
                GlidLoad.CircleImage(OfflineProgramsDetailsActivity.this, "http://203.0.113.1:8585/" + teacherInfo.getString("photo"), offlineDetailsCirTeacherPhoto);
                offlineDetailsTvTeacherName.setText(teacherInfo.getString("name"));
                offlineDetailsTvTeacherContent.setText(teacherInfo.getString("teacherIntroduction"));
                // Kept for the consult click. It stays "" if the response has not arrived yet.
                easemobUserName = teacherInfo.getString("easemobUserName");
                //单价
                offlineDetailsTvPrice.setText("¥"+jsonObject.getString("price"));
                // Content is shown only after every field above has been set, so a parse failure
                // leaves the loading state in place.
                offlineDetailsLoadinglayout.showContent();
            }

            @Override
            public void onError(String error) {
            }
        });

    }

    /**
     * Configures and starts a single high-accuracy location fix, then builds the pager and its
     * tabs.
     */
    private void initView() {

        //初始化定位
        mlocationClient = new AMapLocationClient(this);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(5000);
        //设置只定位一次
        mLocationOption.setOnceLocation(true);

        //给定位客户端对象设置定位参数
        mlocationClient.setLocationOption(mLocationOption);

        //启动定位
        mlocationClient.startLocation();


        // Fragment order must match the tab order added below, because a tab position and a page
        // index are used as the same number. Both fragments receive the class id.
        fragments = new ArrayList<>();
        OffLineIntroFragment introFragment = new OffLineIntroFragment();
        OfflineCommentFragment commentFragment = new OfflineCommentFragment();
        // One Bundle instance is shared by both fragments. Each reads the same "id".
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        introFragment.setArguments(bundle);
        commentFragment.setArguments(bundle);

        fragments.add(introFragment);
        fragments.add(commentFragment);

        classDetailsTablayout.addTab(classDetailsTablayout.newTab().setText("简介"));
        classDetailsTablayout.addTab(classDetailsTablayout.newTab().setText("课程评价"));

        // The adapter's page order is the list order: intro at 0, comments at 1.
        adapter = new ViewPageAdapter(getSupportFragmentManager(), fragments);
        classDetailsViewPage.setAdapter(adapter);

        classDetailsViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the tab strip in step with swipes. Calling select() on the tab that is
                // already selected dispatches a reselection, not onTabSelected, so the two
                // listeners do not echo each other endlessly.
                classDetailsTablayout.getTabAt(i).select();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        classDetailsTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab tap moves the pager to the page with the same index.
                classDetailsViewPage.setCurrentItem(tab.getPosition());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }


    /**
     * Wired by the binding class for exactly these four ids.
     */
    @OnClick({R.id.offline_details_title_left, R.id.class_details_tv_organization_details, R.id.offline_details_tv_apply, R.id.offline_details_tv_consult})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.offline_details_title_left:
                finish();
                break;
            case R.id.class_details_tv_organization_details:
                // organizationId is "" when the response had no organization or has not arrived
                // yet.
                intent = new Intent(this, OrganizationDetailsActivity.class);
                intent.putExtra("organizationId", organizationId);
                startActivity(intent);
                break;
            case R.id.offline_details_tv_apply:
                // The apply button only shows a toast.
                ToastUtils.show(this, "正在开发中");
                break;
            case R.id.offline_details_tv_consult:
                Log.e("环信Id","===="+easemobUserName);
                // Opens a chat with the teacher: chatType 1 and the teacher's easemobUserName as
                // "userId".
                intent = new Intent(this, ChatActivity.class);
                intent.putExtra("chatType", 1);
                intent.putExtra("userId", easemobUserName);
                startActivity(intent);
                break;
        }
    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // The callback may deliver null, so it is checked first. An error code of 0 marks a
        // successful fix, and any other code is only logged.
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                //定位成功回调信息
                aMapLocation.getLocationType();//获取当前定位结果来源
                aMapLocation.getLatitude();//获取纬度
                aMapLocation.getLongitude();//获取经度
                aMapLocation.getAccuracy();//获取精度信息

                // Saves the fix in the fields and in shared storage. The request for this page has
                // already been sent, so the new values take effect when onCreate next reads them.
                userLat = String.valueOf(aMapLocation.getLatitude());
                userLng = String.valueOf(aMapLocation.getLongitude());
                DefaultShared.putStringValue(OfflineProgramsDetailsActivity.this,"userLat", userLat);
                DefaultShared.putStringValue(OfflineProgramsDetailsActivity.this,"userLng", userLng);
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息
                Log.e("线下定位AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }


}
