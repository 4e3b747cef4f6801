/*
 * Shows one teacher's profile page: it reads a teacherId extra from the launching intent, hands it
 * to two fragments paged under a tab strip, and posts the same id to a server to fill the header
 * views from the JSON reply. onCreate binds the views first, then initView builds the fragments
 * and tabs, then initData sends the request. initData depends on teacherId having been set by
 * initView. Two listeners keep the tab strip and the pager on the same index.
 */
package com.ralterix.education.jyms.activity.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cpoopc.scrollablelayoutlib.ScrollableLayout;
import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.activity.BaseActivity;
import com.ralterix.education.jyms.adapter.ViewPageAdapter;
import com.ralterix.education.jyms.fragment.TeacherClassFragment;
import com.ralterix.education.jyms.fragment.course.OneTeacherInfoFragment;
import com.ralterix.education.jyms.utils.GlidLoad;
import com.ralterix.education.jyms.utils.OkHttpUtil;
import com.ralterix.education.jyms.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TeacherHomeActivity extends BaseActivity implements OneTeacherInfoFragment.GetClassPackIdValue {
    @BindView(R.id.teacher_home_cir)
    CircleImageView teacherHomeCir;
    @BindView(R.id.teacher_home_tv_name)
    TextView teacherHomeTvName;
    @BindView(R.id.teacher_home_tv_content)
    TextView teacherHomeTvContent;
    @BindView(R.id.teacher_home_ll_01)
    LinearLayout teacherHomeLl01;
    @BindView(R.id.teacher_home_tv_age)
    TextView teacherHomeTvAge;
    @BindView(R.id.teacher_home_tv_project)
    TextView teacherHomeTvProject;
    @BindView(R.id.teacher_home_tv_time)
    TextView teacherHomeTvTime;
    @BindView(R.id.teacher_home_tv_organization)
    TextView teacherHomeTvOrganization;
    @BindView(R.id.teacher_home_tablayout)
    TabLayout teacherHomeTablayout;
    @BindView(R.id.teacher_home_viewPage)
    ViewPager teacherHomeViewPage;
    @BindView(R.id.oneonone_details_scrollablelayout)
    ScrollableLayout oneononeDetailsScrollablelayout;
    /**
     * Replaced in initView by the intent extra; getStringExtra returns null when the extra is
     * absent, so this can end up null rather than empty.
     */
    private String teacherId = "";
    private List<Fragment> fragments;
    private ViewPageAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_home);
        // Must follow setContentView, because the binding looks views up in the inflated layout;
        // until it runs, every @BindView field is null.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private OneTeacherInfoFragment oneTeacherInfoFragment;
    private TeacherClassFragment teacherClassFragment;

    private void initView() {
        setTitelContent("教师主页");
        setLineVisibility();
        //获取数据
        teacherId = getIntent().getStringExtra("teacherId");
        //绑定fragment
        oneTeacherInfoFragment = new OneTeacherInfoFragment();
        teacherClassFragment = new TeacherClassFragment();

        // Both fragments get the same arguments, so they see the same teacherId and the same
        // "type" value.
        Bundle bundle=new Bundle();
        bundle.putString("teacherId",teacherId);
        bundle.putString("type", "2");
        oneTeacherInfoFragment.setArguments(bundle);
        teacherClassFragment.setArguments(bundle);

        // List order sets the page index (0 is the info fragment, 1 the class fragment), and it
        // must match the order the tabs are added below.
        fragments = new ArrayList<>();
        fragments.add(oneTeacherInfoFragment);
        fragments.add(teacherClassFragment);

        teacherHomeTablayout.addTab(teacherHomeTablayout.newTab().setText("基本信息"));
        teacherHomeTablayout.addTab(teacherHomeTablayout.newTab().setText("在售课程"));
        adapter = new ViewPageAdapter(getSupportFragmentManager(), fragments);
        teacherHomeViewPage.setAdapter(adapter);
        teacherHomeViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Moves the tab strip to the page the user swiped to; the tab listener below does
                // the reverse, so tapping a tab turns the pager.
                teacherHomeTablayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        teacherHomeTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                teacherHomeViewPage.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initData() {
        // The request body carries a single "id" entry holding the teacher id.
        Map<String, Object> stringStringMap = new HashMap<>();
        stringStringMap.put("id", teacherId);

        OkHttpUtil okHttpUtil = new OkHttpUtil(TeacherHomeActivity.this);
        okHttpUtil.post("http://203.0.113.1/app/broadcast/findTeacherInfo", stringStringMap, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String response) throws JSONException {
                Log.e("教师详情","==="+response);
                // getJSONObject and getString throw JSONException when a key is missing, so a
                // missing field ends this method there and the views after it keep their previous
                // text.
                JSONObject jsonObject=new JSONObject(response);
                JSONObject result = jsonObject.getJSONObject("result");
              teacherHomeTvName.setText(result.getString("name"));
              // The teaching years sit between a prefix and a suffix, so a teachTime of "5"
              // becomes the prefix, then 5, then the suffix.
              teacherHomeTvAge.setText("教龄"+result.getString("teachTime")+"年");
                JSONObject gradeSubjectInfo = result.getJSONObject("gradeSubjectInfo");
                teacherHomeTvProject.setText(gradeSubjectInfo.getString("subject"));

                // The "photo" value is a path that is appended to a fixed server base address, and
                // the result is loaded into the circular avatar.
                GlidLoad.CircleImage(TeacherHomeActivity.this,"http://203.0.113.1:8585/"+result.getString("photo"),teacherHomeCir);
                teacherHomeTvContent.setText(result.getString("title"));
               // The start and end values are joined with a full-width dash, so "09:00" and
               // "18:00" show as "09:00－18:00".
               teacherHomeTvTime.setText(result.getString("startTime")+"－"+result.getString("endTime"));
                JSONObject teacherMechanismInfo = result.getJSONObject("teacherMechanismInfo");
                teacherHomeTvOrganization.setText(teacherMechanismInfo.getString("name"));

            }

            @Override
            public void onStart() {
            }

            @Override
            public void onError(String erroMsg) {

            }
        });
    }

    /**
     * Required by OneTeacherInfoFragment.GetClassPackIdValue; this screen ignores the id, class
     * number and price it receives.
     */
    @Override
    public void SendMessageValue(String id, String classNumber, Double price) {

    }
}
