/*
 * Shows the detail page of one live class: it reads the class id and an entry mode from the
 * launching Intent, builds the tab and pager UI, then posts one request whose JSON result fills
 * the header, teacher, organization, price and banner views. onCreate runs initView before
 * initData because initView fixes the bottom button from the Intent extras and creates the three
 * content fragments, while initData only fills views once the response arrives. Fields such as
 * teacherId, easeId, organizationId and className are written by the response callback and later
 * read by the click handler and the share action, so taps made before loading finishes send the
 * empty defaults. The share result returns through onActivityResult to the share SDK.
 */
package com.ralterix.education.jyms.activity.home;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cpoopc.scrollablelayoutlib.ScrollableLayout;
import com.tencent.ticsaas.activities.InClassActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.activity.BaseActivity;
import com.ralterix.education.jyms.adapter.ViewPageAdapter;
import com.ralterix.education.jyms.chat.ui.ChatActivity;
import com.ralterix.education.jyms.fragment.course.ClassCommentFragment;
import com.ralterix.education.jyms.fragment.course.ClassCoursesFragment;
import com.ralterix.education.jyms.fragment.course.ClassIntroFragment;
import com.ralterix.education.jyms.utils.DefaultShared;
import com.ralterix.education.jyms.utils.GlidLoad;
import com.ralterix.education.jyms.utils.LoadingLayout;
import com.ralterix.education.jyms.utils.OkHttpUtil;
import com.ralterix.education.jyms.utils.StringUtil;
import com.ralterix.education.jyms.utils.banner.Banner;
import com.ralterix.education.jyms.utils.banner.GlideImageLoader;
import com.ralterix.education.jyms.view.CircleImageView;
import com.ralterix.education.jyms.view.SimpleRatingBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassDetailsActivity extends BaseActivity {


    @BindView(R.id.live_details_banner)
    Banner liveDetailsBanner;
    @BindView(R.id.class_details_tv_name)
    TextView classDetailsTvName;
    @BindView(R.id.class_details_tv_type)
    TextView classDetailsTvType;
    @BindView(R.id.class_details_tv_project)
    TextView classDetailsTvProject;
    @BindView(R.id.class_details_tv_periods)
    TextView classDetailsTvPeriods;
    @BindView(R.id.class_details_tv_time)
    TextView classDetailsTvTime;
    @BindView(R.id.class_details_cir_teacher_photo)
    CircleImageView classDetailsCirTeacherPhoto;
    @BindView(R.id.class_details_tv_teacher_name)
    TextView classDetailsTvTeacherName;
    @BindView(R.id.class_details_tv_teacher_content)
    TextView classDetailsTvTeacherContent;
    @BindView(R.id.class_details_tv_teacher_organization)
    TextView classDetailsTvTeacherOrganization;
    @BindView(R.id.class_details_tv_organization_details)
    TextView classDetailsTvOrganizationDetails;
    @BindView(R.id.class_details_tv_price)
    TextView classDetailsTvPrice;
    @BindView(R.id.class_details_tv_yuan_price)
    TextView classDetailsTvYuanPrice;
    @BindView(R.id.class_details_tv_consult)
    TextView classDetailsTvConsult;
    @BindView(R.id.class_details_tv_apply)
    TextView classDetailsTvApply;

    @BindView(R.id.live_details_scrollablelayout)
    ScrollableLayout liveDetailsScrollablelayout;
    @BindView(R.id.class_details_tablayout)
    TabLayout classDetailsTablayout;
    @BindView(R.id.class_details_viewPage)
    ViewPager classDetailsViewPage;
    @BindView(R.id.class_details_title_left)
    LinearLayout classDetailsTitleLeft;
    @BindView(R.id.class_details_title_right)
    ImageView classDetailsTitleRight;
    @BindView(R.id.class_details_ratingbar)
    SimpleRatingBar classDetailsRatingbar;
    @BindView(R.id.class_details_ll_teacher)
    LinearLayout classDetailsLlTeacher;
    @BindView(R.id.class_details_ll_organization)
    LinearLayout classDetailsLlOrganization;
    @BindView(R.id.class_details_loadinglayout)
    LoadingLayout classDetailsLoadinglayout;
    /**
     * Holds the pager pages in tab order: index 0 is the intro, 1 the courses, 2 the comments,
     * matching the three tabs added in initView.
     */
    private List<Fragment> fragments;
    private ViewPageAdapter adapter;

    /**
     * Reused by every branch of onViewClicked; each branch replaces it before starting an
     * activity.
     */
    private Intent intent;
    /**
     * Start as empty strings so click handlers never pass null for values the request has not yet
     * filled; liveName stays empty if classType is not "1", "2" or "3".
     */
    private String classId = "",liveName = "";
    private String teacherId = "",easeId = "";
    /**
     * Entry mode from the Intent: "1" shows a sign-up button leading to purchase, "2" shows a
     * class-status button that can open the live classroom; any other value leaves the button as
     * the layout defines it.
     */
    private String type = "";
    /**
     * Read only in mode "2" and parsed with Integer.valueOf when the class is entered.
     */
    private String txclassId = "";
    private String classStatus = "";
    /**
     * Set only when the teacher has an organization object in the response.
     */
    private String organizationId = "";
    private String className = "";
    /**
     * 课程轮播图
     */
    private List<String> bannerUrl = new ArrayList<>();
    @BindView(R.id.class_details_top_photo)
    ImageView classDetailsTopPhoto;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classdetails);
        // Binding must follow setContentView so the @BindView fields find their views, and must
        // precede initView, which uses them at once.
        ButterKnife.bind(this);

        setTitleVisibility();
        setLineVisibility();

        // The same id is sent in the request, passed to all three fragments, to the purchase
        // screen and placed in the share link.
        classId = getIntent().getStringExtra("classId");
        type = getIntent().getStringExtra("type");

        // initView needs type from the line above; initData comes last so its callback finds the
        // fragments and listeners already in place.
        initView();

        initData();
    }

    /**
     * Posts the class id and the stored user id, then fills the page in the success callback; the
     * loading layout switches to content only after every field is set, and to its error view when
     * the request fails.
     */
    private void initData() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", classId);
        params.put("userId", DefaultShared.getStringValue(this, "id", ""));
        OkHttpUtil okHttpUtil = new OkHttpUtil(ClassDetailsActivity.this);
        okHttpUtil.post("http://203.0.113.1/app/broadcast/findLiveBroadcastInfo", params, new OkHttpUtil.HttpCallback() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) throws JSONException {
                Log.e("课程详情", "======" + response);
                JSONObject object = new JSONObject(response);
                JSONObject jsonObject = object.getJSONObject("result");

                // Kept in a field because the share title built in onViewClicked uses it.
                className = jsonObject.getString("name");
                classDetailsTvName.setText(jsonObject.getString("name"));
                JSONObject gradeSubjectInfo = jsonObject.getJSONObject("gradeSubjectInfo");
                classDetailsTvType.setText(gradeSubjectInfo.getString("subject"));
                classDetailsTvProject.setText("教学科目：" + gradeSubjectInfo.getString("subject"));
                String rating = jsonObject.getString("difficult");
                // The difficulty arrives as a string, for example "3" becomes 3.0f stars; the bar
                // is made read-only in initView.
                classDetailsRatingbar.setRating(Float.valueOf(rating));
                classDetailsTvPeriods.setText("课程期数：" + jsonObject.getString("classNumber") + "期");

                // Maps the schedule code to a weekday label: "1" every day, "2"
                // Monday/Wednesday/Friday, "3" Tuesday/Thursday/Saturday.
                String strType = jsonObject.getString("classType");
                if ("1".equals(strType)) {
                    liveName = "每天";
                } else if ("2".equals(strType)) {
                    liveName = "一三五";
                } else if ("3".equals(strType)) {
                    liveName = "二四六";
                }

                // Example: startTime S, endTime E, classType "2", liveStartTime 19:00, liveEndTime
                // 20:00 gives "上课时间：S至E 一三五19:00~20:00".
                classDetailsTvTime.setText("上课时间：" + jsonObject.getString("startTime") + "至" + jsonObject.getString("endTime") + " " + liveName + jsonObject.getString("liveStartTime") + "~" + jsonObject.getString("liveEndTime"));

                JSONObject userObject = jsonObject.getJSONObject("teacherInfo");
                // Passed to TeacherHomeActivity when the teacher row is tapped.
                teacherId = userObject.getString("id");
                classDetailsTvTeacherName.setText(userObject.getString("name"));

                // Used as the chat partner id when the consult button opens ChatActivity.
                easeId = userObject.getString("easemobUserName");

                classDetailsTvTeacherContent.setText(userObject.getString("teacherIntroduction"));
                GlidLoad.CircleImage(ClassDetailsActivity.this, "http://203.0.113.1:8585/" + userObject.getString("photo"), classDetailsCirTeacherPhoto);

                // The organization row is shown only when teacherMechanismInfo is non-empty by
                // StringUtil.isNull; otherwise it is hidden and organizationId keeps its previous
                // value.
                if (!StringUtil.isNull(userObject.getString("teacherMechanismInfo"))) {
                    classDetailsLlOrganization.setVisibility(View.VISIBLE);
                    JSONObject organizationObject = userObject.getJSONObject("teacherMechanismInfo");
                    classDetailsTvTeacherOrganization.setText("所属机构：" + organizationObject.getString("name"));
                    organizationId = organizationObject.getString("id");
                } else {
                    classDetailsLlOrganization.setVisibility(View.GONE);
                }

                classDetailsTvPrice.setText("会员价：¥" + jsonObject.getString("discountPrice"));
                classDetailsTvYuanPrice.setText("原价：" + jsonObject.getString("price"));

                // An empty bannerPhoto falls back to the single top photo; otherwise the field is
                // a JSON array string of relative paths shown as a carousel.
                if (StringUtil.isNull(jsonObject.getString("bannerPhoto"))) {
                    liveDetailsBanner.setVisibility(View.GONE);
                    classDetailsTopPhoto.setVisibility(View.VISIBLE);
                    GlidLoad.SetImagView(ClassDetailsActivity.this, "http://203.0.113.1:8585/" + jsonObject.getString("photo"), classDetailsTopPhoto);
                } else {
                    liveDetailsBanner.setVisibility(View.VISIBLE);
                    classDetailsTopPhoto.setVisibility(View.GONE);
                    JSONArray array = new JSONArray(jsonObject.getString("bannerPhoto"));
                    for (int i = 0; i < array.length(); i++) {
                        // Each relative path is prefixed with the image host, so ["a.jpg","b.jpg"]
                        // yields two full URLs ending in a.jpg and b.jpg.
                        bannerUrl.add("http://203.0.113.1:8585/" + array.get(i));
                    }

                    // Style 1, a Glide-based loader and start() must be set after the image list
                    // for the carousel to begin.
                    liveDetailsBanner.setImages(bannerUrl).setBannerStyle(1).setImageLoader(new GlideImageLoader()).start();
                }

                classDetailsLoadinglayout.showContent();

            }

            @Override
            public void onError(String e) {
                classDetailsLoadinglayout.showError();
            }
        });

    }

    /**
     * Configures the bottom button from the entry mode and class status, makes the rating bar
     * display-only, strikes through the original price, and wires the three fragments to the tabs
     * and pager so that either one drives the other.
     */
    private void initView() {

        if ("1".equals(type)) {
            classDetailsTvApply.setText("立即报名");
        } else if ("2".equals(type)) {
            // Status and Tencent class id are only read in mode "2", the only mode that enters a
            // classroom.
            classStatus = getIntent().getStringExtra("classStatus");
            txclassId = getIntent().getStringExtra("txclassId");
            classDetailsTvApply.setVisibility(View.VISIBLE);

            // Status "1" gives a disabled not-yet-started button, "2" a red enabled "上课" button,
            // and any other value a disabled finished-class button.
            if ("1".equals(classStatus)) {
                classDetailsTvApply.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBg));
                classDetailsTvApply.setTextColor(ContextCompat.getColor(this, R.color.colorTextNorm));
                classDetailsTvApply.setText("未开课");
                classDetailsTvApply.setEnabled(false);
            } else if ("2".equals(classStatus)) {
                classDetailsTvApply.setBackgroundColor(ContextCompat.getColor(this, R.color.colorRed));
                classDetailsTvApply.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
                classDetailsTvApply.setText("上课");
                classDetailsTvApply.setEnabled(true);
            } else {
                classDetailsTvApply.setBackgroundResource(R.drawable.gray_bg_05);
                classDetailsTvApply.setTextColor(ContextCompat.getColor(this, R.color.colorTextNorm));
                classDetailsTvApply.setText("已结课");
                classDetailsTvApply.setEnabled(false);
            }
        }

        // Returning true consumes every touch, so the rating bar only shows the server's
        // difficulty and cannot be changed by the user.
        classDetailsRatingbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Draws a line through the original price so it reads as replaced by the member price
        // above it.
        classDetailsTvYuanPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线

        fragments = new ArrayList<>();
        Fragment classIntroFragment = new ClassIntroFragment();
        Fragment classCoursesFragment = new ClassCoursesFragment();
        Fragment classCommentFragment = new ClassCommentFragment();

        // One Bundle carrying classId serves as the arguments of all three fragments, each of
        // which reads the same key.
        Bundle introBundle = new Bundle();
        introBundle.putString("classId", classId);
        classIntroFragment.setArguments(introBundle);
        classCoursesFragment.setArguments(introBundle);
        classCommentFragment.setArguments(introBundle);

        fragments.add(classIntroFragment);
        fragments.add(classCoursesFragment);
        fragments.add(classCommentFragment);

        // Tabs are added in the same order as the fragments list so tab position equals page
        // index.
        classDetailsTablayout.addTab(classDetailsTablayout.newTab().setText("课程简介"));
        classDetailsTablayout.addTab(classDetailsTablayout.newTab().setText("教学内容"));
        classDetailsTablayout.addTab(classDetailsTablayout.newTab().setText("课程评价"));

        adapter = new ViewPageAdapter(getSupportFragmentManager(), fragments);
        classDetailsViewPage.setAdapter(adapter);


        // Swipes move the tab indicator: the selected page index selects the tab at that position.
        classDetailsViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                classDetailsTablayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Tab taps move the pager; together with the page listener this keeps both in step, and
        // each round trip ends because the target position is already current on the other side.
        classDetailsTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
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
     * One handler serves six views and dispatches on the view id.
     */
    @OnClick({R.id.class_details_ll_teacher, R.id.class_details_title_left, R.id.class_details_tv_apply,
            R.id.class_details_tv_consult, R.id.class_details_title_right, R.id.class_details_tv_organization_details})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.class_details_title_left:
                finish();
                break;
            case R.id.class_details_ll_teacher:
                // Opens the teacher profile with the id from the response, empty if loading has
                // not finished.
                intent = new Intent(ClassDetailsActivity.this, TeacherHomeActivity.class);
                intent.putExtra("teacherId", teacherId);
                startActivity(intent);
                break;
            case R.id.class_details_tv_consult:
                // Chat type 1 with the teacher's easemobUserName opens a one-to-one chat with the
                // teacher.
                intent = new Intent(ClassDetailsActivity.this, ChatActivity.class);
                intent.putExtra("chatType", 1);
                intent.putExtra("userId", easeId);
                startActivity(intent);
                break;
            case R.id.class_details_tv_organization_details:
                intent = new Intent(ClassDetailsActivity.this, OrganizationDetailsActivity.class);
                intent.putExtra("organizationId", organizationId);
                startActivity(intent);
                break;
            case R.id.class_details_tv_apply:

                // Mode "1" opens the purchase screen for this class; mode "2" enters the live
                // classroom. The button is disabled unless the status was "2", so clicks arrive
                // here only in those states.
                if ("1".equals(type)) {
                    intent = new Intent(ClassDetailsActivity.this, ClassBuyDetailsActivity.class);
                    intent.putExtra("classId", classId);
                    intent.putExtra("type", "1");
                    startActivity(intent);
                } else if ("2".equals(type)) {
                    // Builds the classroom launch bundle from the fixed company id, the Tencent
                    // class id from the Intent, and the user id and signature saved in
                    // DefaultShared.
                    Intent intent = new Intent(ClassDetailsActivity.this, InClassActivity.class);
                    // NEW_TASK with SINGLE_TOP reuses an InClassActivity already at the top
                    // instead of stacking a second one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    Bundle bundle = new Bundle();
                    bundle.putInt("company_id", 160209);
                    bundle.putInt("class_id", Integer.valueOf(txclassId));
                    bundle.putString("user_id", DefaultShared.getStringValue(this, "easeId", ""));//用户id
                    bundle.putString("user_token", "YOUR_USER_TOKEN");//用户token
                    bundle.putString("user_sig", DefaultShared.getStringValue(this, "userSig", ""));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.class_details_title_right:
                // The shared web link carries the class id and the current user's id as the from
                // parameter; the title uses className filled by the request.
                UMWeb web = new UMWeb("http://wap.school.example/#/home/homeDetails?id="+classId+"&from="+DefaultShared.getStringValue(this, "id", ""));
                web.setTitle("【优学课堂】" + className);//标题
                web.setDescription("直播课程来啦，快和我一起上名师课吧~");//描述
                new ShareAction(ClassDetailsActivity.this)
                        .withMedia(web)
                        .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(shareListener)
                        .open();
                break;
        }
    }

    /**
     * Receives the share outcome and tells the user with a long toast; errors and cancellations
     * are also logged.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         *  分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(ClassDetailsActivity.this, "分享成功", Toast.LENGTH_LONG).show();
        }

        /**
         * 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ClassDetailsActivity.this, "分享失败", Toast.LENGTH_LONG).show();
            Log.e("分享失败******","======"+t.getMessage());
        }

        /**
         * 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Log.e("分享取消的回调","===============");
            Toast.makeText(ClassDetailsActivity.this, "分享取消", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to UMShareAPI so the share SDK can finish the platform callback and
        // invoke shareListener after the user returns from the sharing app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
