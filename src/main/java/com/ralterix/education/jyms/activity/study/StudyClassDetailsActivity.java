/*
 * Builds a course detail screen: a read-only rating bar and a header above a tab strip whose three
 * tabs page through three fragments in a ViewPager. onCreate inflates and binds the layout, sets
 * the title and calls initView. initView fills the fragment list and the tabs in the same order
 * and links the pager and the tab strip in both directions. ButterKnife routes clicks on the video
 * frame, the attend text and the background image to onViewClicked.
 */
package com.ralterix.education.jyms.activity.study;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cpoopc.scrollablelayoutlib.ScrollableLayout;
import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.activity.BaseActivity;
import com.ralterix.education.jyms.adapter.ViewPageAdapter;
import com.ralterix.education.jyms.fragment.course.ClassCoursesFragment;
import com.ralterix.education.jyms.fragment.course.ClassInfoFragment;
import com.ralterix.education.jyms.fragment.course.ClassIntroFragment;
import com.ralterix.education.jyms.view.CircleImageView;
import com.ralterix.education.jyms.view.SimpleRatingBar;

import java.util.ArrayList;
import java.util.List;

public class StudyClassDetailsActivity extends BaseActivity {
    @BindView(R.id.study_details_tv_name)
    TextView studyDetailsTvName;
    @BindView(R.id.study_details_tv_time)
    TextView studyDetailsTvTime;
    @BindView(R.id.study_details_tv_type)
    TextView studyDetailsTvType;
    @BindView(R.id.study_details_tv_project)
    TextView studyDetailsTvProject;
    @BindView(R.id.study_details_cir_teacher_photo)
    CircleImageView studyDetailsCirTeacherPhoto;
    @BindView(R.id.study_details_tv_teacher_name)
    TextView studyDetailsTvTeacherName;
    @BindView(R.id.study_details_tv_teacher_content)
    TextView studyDetailsTvTeacherContent;
    @BindView(R.id.study_details_ratingbar)
    SimpleRatingBar studyDetailsRatingbar;
    @BindView(R.id.study_details_scrollablelayout)
    ScrollableLayout studyDetailsScrollablelayout;
    @BindView(R.id.study_details_tablayout)
    TabLayout studyDetailsTablayout;
    @BindView(R.id.study_details_viewPage)
    ViewPager studyDetailsViewPage;
    @BindView(R.id.study_details_img_bg)
    ImageView studyDetailsImgBg;
    @BindView(R.id.study_details_ll_question)
    LinearLayout studyDetailsLlQuestion;
    @BindView(R.id.class_details_tv_attend_class)
    TextView classDetailsTvAttendClass;
    @BindView(R.id.study_details_fl_video)
    FrameLayout studyDetailsFlVideo;
    /**
     * Pages for the pager. Index i must match tab i, because the two listeners pass positions
     * straight from one to the other.
     */
    private List<Fragment> fragments;
    private ViewPageAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_classdetails);
        ButterKnife.bind(this);
        setTitelContent("课程详情");
        setLineVisibility();
        initView();
    }

    private void initView() {
        // The rating is fixed at 4.0. The touch listener below returns true, so every touch is
        // consumed and the user cannot change it.
        studyDetailsRatingbar.setRating(4.0F);
        // 评分只做展示，拦截触摸
        studyDetailsRatingbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Fragment order here, info then intro then courses, must stay in step with the order of
        // the three tabs added next.
        fragments= new ArrayList<>();
        fragments.add(new ClassInfoFragment());
        fragments.add(new ClassIntroFragment());
        fragments.add(new ClassCoursesFragment());

        studyDetailsTablayout.addTab(studyDetailsTablayout.newTab().setText("上课信息"));
        studyDetailsTablayout.addTab(studyDetailsTablayout.newTab().setText("课程简介"));
        studyDetailsTablayout.addTab(studyDetailsTablayout.newTab().setText("教学内容"));

        adapter = new ViewPageAdapter(getSupportFragmentManager(),fragments);
        studyDetailsViewPage.setAdapter(adapter);

        // Swiping the pager selects the tab at the same position. The tab count must be at least
        // the page count, or getTabAt returns null.
        studyDetailsViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
             @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            studyDetailsTablayout.getTabAt(position).select();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
        });

        // Tapping a tab moves the pager, and the pager then selects the same tab again. TabLayout
        // reports that as a reselect, which is left empty, so the two listeners do not call each
        // other in a loop.
        studyDetailsTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                studyDetailsViewPage.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @OnClick({R.id.study_details_fl_video, R.id.class_details_tv_attend_class, R.id.study_details_img_bg})
    public void onViewClicked(View view) {
        // The switch tells apart, by id, the three views listed in the OnClick annotation.
        switch (view.getId()) {
            case R.id.study_details_img_bg:
                break;
            case R.id.class_details_tv_attend_class:
                break;
            case R.id.study_details_fl_video:
                break;
        }
    }
}
