/*
 * Shows one teacher's detail page and the action that fits how it was opened. initView reads the
 * launch extras, picks and styles the apply or go-to-class button, and builds the info and comment
 * tabs from one shared argument bundle. initData then posts teacherId and fills the header from
 * the reply. The info tab's selected class pack reaches this activity through SendMessageValue and
 * is later forwarded by the apply button. For "fudao" the go-to-class button first creates a time
 * order through httpGotoClass; otherwise it opens InClassActivity directly.
 */
package com.ralterix.education.jyms.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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
import com.ralterix.education.jyms.activity.GoToClassActivity;
import com.ralterix.education.jyms.adapter.ViewPageAdapter;
import com.ralterix.education.jyms.chat.ui.ChatActivity;
import com.ralterix.education.jyms.fragment.course.OneTeacherCommentFragment;
import com.ralterix.education.jyms.fragment.course.OneTeacherInfoFragment;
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
 * The SendMessageValue callback stores the class pack the user picked, so apply can only proceed
 * after it has been called with a non-empty id.
 */
public class OneononeDetailsActivity extends BaseActivity implements OneTeacherInfoFragment.GetClassPackIdValue {


    /**
     * ButterKnife.bind in onCreate assigns these fields through
     * OneononeDetailsActivity_ViewBinding, and its unbind sets them back to null, so they can only
     * be used between those two calls.
     */
    @BindView(R.id.oneonone_details_cir)
    CircleImageView oneononeDetailsCir;
    @BindView(R.id.oneonone_details_tv_name)
    TextView oneononeDetailsTvName;
    @BindView(R.id.oneonone_details_tv_content)
    TextView oneononeDetailsTvContent;
    @BindView(R.id.oneonone_details_tv_age)
    TextView oneononeDetailsTvAge;
    @BindView(R.id.oneonone_details_tv_project)
    TextView oneononeDetailsTvProject;
    @BindView(R.id.oneonone_details_tv_time)
    TextView oneononeDetailsTvTime;
    @BindView(R.id.oneonone_details_tv_price)
    TextView oneononeDetailsTvPrice;
    @BindView(R.id.oneonone_details_tv_consult)
    TextView oneononeDetailsTvConsult;
    @BindView(R.id.oneonone_details_tablayout)
    TabLayout oneononeDetailsTablayout;
    @BindView(R.id.oneonone_details_scrollablelayout)
    ScrollableLayout oneononeDetailsScrollablelayout;
    @BindView(R.id.oneonone_details_viewPage)
    ViewPager oneononeDetailsViewPage;
    @BindView(R.id.oneonone_details_tv_apply)
    TextView oneononeDetailsTvApply;
    @BindView(R.id.oneonone_details_loadinglayout)
    LoadingLayout oneononeDetailsLoadinglayout;
    @BindView(R.id.oneonone_details_tv_gotoclass)
    TextView oneononeDetailsTvGotoclass;

    private ImageView img_right;
    private Intent intent;
    private List<Fragment> fragments;
    private OneTeacherInfoFragment oneTeacherInfoFragment;
    private OneTeacherCommentFragment oneTeacherCommentFragment;
    private ViewPageAdapter adapter;
    /**
     * teacherId is replaced by the "teacherId" extra in initView, so it becomes null when the
     * extra is missing. Both the share link and both requests use it.
     */
    private String teacherId = "";
    private String teacherName = "";
    /**
     * classPackId, couponNumber and price keep their defaults until SendMessageValue runs, and the
     * apply click tests classPackId before it forwards them.
     */
    private String classPackId = "";
    private String couponNumber = "";
    /**
     * "1" shows the apply button and "2" shows the go-to-class button. Any other value leaves both
     * buttons as the layout sets them and adds no "type" to the tab arguments.
     */
    private String type = "";
    private String orderId = "";
    /**
     * classStatus and txclassId are read only for liveType "xuexi", and orderId only for "fudao",
     * so the other path's values stay "".
     */
    private String classStatus = "";
    /**
     * easeId is filled from easemobUserName when the profile request succeeds, and the consult
     * button passes it to ChatActivity. Until then it is "".
     */
    private String easeId = "";
    private String txclassId = "";
    //辅导老师还是学习老师
    private String liveType = "";
    private Double price = 0.00;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The order matters. The layout must be set before bind, bind must run before initView
        // touches bound views, and initData must follow initView because it posts the teacherId
        // read there.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oneonone_details);
        ButterKnife.bind(this);
        setTitelContent("教师详情");
        setLineVisibility();
        initView();
        initData();
    }

    /**
     * 分享到第三方
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(OneononeDetailsActivity.this, "分享成功", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(OneononeDetailsActivity.this, "分享失败", Toast.LENGTH_LONG).show();
            Log.e("分享失败******", "=====" + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Log.e("分享取消的回调", "===============");
            Toast.makeText(OneononeDetailsActivity.this, "分享取消", Toast.LENGTH_LONG).show();
        }
    };

    private void initView() {
        // type is read first because every button branch below depends on it.
        type = getIntent().getStringExtra("type");

        img_right = findViewById(R.id.title_img_right);
        img_right.setVisibility(View.VISIBLE);
        img_right.setImageResource(R.mipmap.share);
        img_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is built at click time, so it carries the teacherId read in initView
                // and the stored user "id" as the from parameter. The title uses teacherName,
                // which is "" until the profile loads.
                UMWeb web = new UMWeb("http://wap.edu-app.example/#/home/homeTeacherDetails?id=" + teacherId + "&from=" + DefaultShared.getStringValue(OneononeDetailsActivity.this, "id", ""));
                web.setTitle("【家有名师】" + teacherName);
                web.setDescription("直播课程来啦，快和我一起上名师课吧~");
                new ShareAction(OneononeDetailsActivity.this).withMedia(web)
                        .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(shareListener).open();
            }
        });

        teacherId = getIntent().getStringExtra("teacherId");
        liveType = getIntent().getStringExtra("liveType");
        oneTeacherInfoFragment = new OneTeacherInfoFragment();
        oneTeacherCommentFragment = new OneTeacherCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("teacherId", teacherId);
        // The type-"1" path shows only apply and tells the tabs type "1".
        if ("1".equals(type)) {
            oneononeDetailsTvApply.setVisibility(View.VISIBLE);
            oneononeDetailsTvGotoclass.setVisibility(View.GONE);
            bundle.putString("type", "1");
        } else if ("2".equals(type)) {
            if ("xuexi".equals(liveType)) {
                oneononeDetailsTvApply.setVisibility(View.GONE);
                classStatus = getIntent().getStringExtra("classStatus");
                oneononeDetailsTvGotoclass.setVisibility(View.VISIBLE);
                txclassId = getIntent().getStringExtra("txclassId");
                // Status "1" gives a gray, disabled "not started" button and "2" a red, enabled
                // "class" button. Any other value, including null, gives a gray, disabled "ended"
                // button.
                if ("1".equals(classStatus)) {
                    oneononeDetailsTvGotoclass.setBackgroundResource(R.drawable.gray_bg_05);
                    oneononeDetailsTvGotoclass.setTextColor(ContextCompat.getColor(this, R.color.colorTextNorm));
                    oneononeDetailsTvGotoclass.setText("未开课");
                    oneononeDetailsTvGotoclass.setEnabled(false);
                } else if ("2".equals(classStatus)) {
                    oneononeDetailsTvGotoclass.setBackgroundResource(R.drawable.red_bg_05);
                    oneononeDetailsTvGotoclass.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
                    oneononeDetailsTvGotoclass.setText("上课");
                    oneononeDetailsTvGotoclass.setEnabled(true);
                } else {
                    oneononeDetailsTvGotoclass.setBackgroundResource(R.drawable.gray_bg_05);
                    oneononeDetailsTvGotoclass.setTextColor(ContextCompat.getColor(this, R.color.colorTextNorm));
                    oneononeDetailsTvGotoclass.setText("已结课");
                    oneononeDetailsTvGotoclass.setEnabled(false);
                }
            } else if ("fudao".equals(liveType)) {
                orderId = getIntent().getStringExtra("orderId");
                oneononeDetailsTvGotoclass.setBackgroundResource(R.drawable.red_bg_05);
                oneononeDetailsTvGotoclass.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
                oneononeDetailsTvGotoclass.setText("上课");
                oneononeDetailsTvGotoclass.setEnabled(true);
            }
            bundle.putString("type", "2");
        }
        // Both fragments get the same Bundle instance, so both see the same teacherId and type.
        oneTeacherInfoFragment.setArguments(bundle);
        oneTeacherCommentFragment.setArguments(bundle);
        fragments = new ArrayList<>();
        fragments.add(oneTeacherInfoFragment);
        fragments.add(oneTeacherCommentFragment);
        // The tabs are added in the same order as the fragments list, so a tab position and a page
        // index refer to the same page.
        oneononeDetailsTablayout.addTab(oneononeDetailsTablayout.newTab().setText("基本信息"));
        oneononeDetailsTablayout.addTab(oneononeDetailsTablayout.newTab().setText("评论"));
        adapter = new ViewPageAdapter(getSupportFragmentManager(), fragments);
        oneononeDetailsViewPage.setAdapter(adapter);
        // This listener and the tab listener below keep the tabs and the pager in step. Selecting
        // the tab that is already selected goes to onTabReselected, which does nothing, so the two
        // listeners do not loop.
        oneononeDetailsViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                oneononeDetailsTablayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        oneononeDetailsTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                oneononeDetailsViewPage.setCurrentItem(tab.getPosition());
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
        Map<String, Object> map = new HashMap<>();
        map.put("id", teacherId);
        // On success the header is filled and the content is shown. On error the loading layout
        // switches to its error state. The reply is expected as {"result": {...}} with the keys
        // read below.
        new OkHttpUtil(this).post("http://203.0.113.10/app/broadcast/findTeacherInfo", map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) throws JSONException {
                Log.e("教师详情", "===" + result);
                JSONObject jsonObject = new JSONObject(result).getJSONObject("result");
                teacherName = jsonObject.getString("name");
                oneononeDetailsTvName.setText(jsonObject.getString("name"));
                easeId = jsonObject.getString("easemobUserName");
                // A teachTime of "5" is shown as "教龄5年".
                oneononeDetailsTvAge.setText("教龄" + jsonObject.getString("teachTime") + "年");
                JSONObject gradeSubjectInfo = jsonObject.getJSONObject("gradeSubjectInfo");
                oneononeDetailsTvProject.setText(gradeSubjectInfo.getString("subject"));
                // photo holds a path relative to the image host, so it is appended after the host
                // and port.
                GlidLoad.CircleImage(OneononeDetailsActivity.this, "http://203.0.113.10:8585/" + jsonObject.getString("photo"), oneononeDetailsCir);
                oneononeDetailsTvContent.setText(jsonObject.getString("title"));
                // A moneyCoach of "200" is shown as "¥200/元".
                oneononeDetailsTvPrice.setText("¥" + jsonObject.getString("moneyCoach") + "/元");
                // The start and end times are joined with a full-width dash, for example
                // "09:00－18:00".
                oneononeDetailsTvTime.setText(jsonObject.getString("startTime") + "－" + jsonObject.getString("endTime"));
                // The content is shown only after every field has been set. A missing key throws
                // JSONException before this line, so the content is not shown.
                oneononeDetailsLoadinglayout.showContent();
            }

            @Override
            public void onError(String error) {
                oneononeDetailsLoadinglayout.showError();
            }
        });
    }

    /**
     * One handler serves all three buttons and chooses the action by view id.
     */
    @OnClick({R.id.oneonone_details_tv_consult, R.id.oneonone_details_tv_apply, R.id.oneonone_details_tv_gotoclass})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.oneonone_details_tv_consult:
                intent = new Intent(this, ChatActivity.class);
                // chatType 1 is sent together with the teacher's easemob name. If the profile has
                // not loaded, that name is "".
                intent.putExtra("chatType", 1);
                intent.putExtra("userId", easeId);
                startActivity(intent);
                break;
            case R.id.oneonone_details_tv_apply:
                // The apply click stops with a toast until SendMessageValue has supplied a class
                // pack.
                if (StringUtil.isNull(classPackId)) {
                    ToastUtils.show(this, "请先选择课程包");
                    return;
                }
                intent = new Intent(this, OneononeApplyActivity.class);
                intent.putExtra("teacherId", teacherId);
                intent.putExtra("teacherPackageInfoId", classPackId);
                intent.putExtra("couponNumber", couponNumber);
                intent.putExtra("classPrice", price);
                // Apply always sends type "1", whatever type opened this page.
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case R.id.oneonone_details_tv_gotoclass:
                // "fudao" must create an order on the server before entering. Any other liveType
                // enters using txclassId, which must be a decimal integer string for
                // Integer.valueOf to parse.
                if ("fudao".equals(liveType)) {
                    httpGotoClass();
                } else {
                    Intent intent = new Intent(OneononeDetailsActivity.this, InClassActivity.class);
                    // The classroom is started with NEW_TASK and SINGLE_TOP added.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    Bundle args = new Bundle();
                    args.putInt("company_id", 160209);
                    args.putInt("class_id", Integer.valueOf(txclassId));
                    // user_id is the logged-in user's stored easeId from DefaultShared, not the
                    // teacher's easeId field.
                    args.putString("user_id", DefaultShared.getStringValue(this, "easeId", ""));
                    args.putString("user_token", "YOUR_USER_TOKEN");
                    args.putString("user_sig", DefaultShared.getStringValue(this, "userSig", ""));
                    intent.putExtras(args);
                    startActivity(intent);
                }

                break;
        }
    }

    /**
     * 添加辅导老师订单
     */
    private void httpGotoClass() {
        // The request sends the stored user id, the orderId from the launch extras and teacherId.
        Map<String, Object> params = new HashMap<>();
        params.put("userInfo.id", DefaultShared.getStringValue(OneononeDetailsActivity.this, "id", ""));
        params.put("pushTimeOrderInfo.id", orderId);
        params.put("teacherInfo.id", teacherId);
        new OkHttpUtil(this).post("http://203.0.113.10/app/order/addTimeOrderInfo", params, new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) throws JSONException {
                Log.e("添加辅导订单", "=====" + result);
                // A bare "-1" reply means nothing is opened. Because onError is empty, a failed
                // request also leaves the page unchanged.
                if (!"-1".equals(result)) {
                    JSONObject jsonObject = new JSONObject(result).getJSONObject("result");
                    Intent intent = new Intent(OneononeDetailsActivity.this, InClassActivity.class);
                    Bundle args = new Bundle();
                    args.putInt("company_id", 160209);
                    // classId arrives as a string and is parsed to the int that InClassActivity
                    // expects. The reply's "id" goes to GoToClassActivity as orderId.
                    args.putInt("class_id", Integer.valueOf(jsonObject.getString("classId")));
                    args.putString("user_id", DefaultShared.getStringValue(OneononeDetailsActivity.this, "easeId", ""));
                    args.putString("user_token", "YOUR_USER_TOKEN");
                    args.putString("user_sig", DefaultShared.getStringValue(OneononeDetailsActivity.this, "userSig", ""));
                    intent.putExtras(args);
                    // 课堂下面是上课页，退出课堂后在那里下课结算
                    Intent goToClass = new Intent(OneononeDetailsActivity.this, GoToClassActivity.class);
                    goToClass.putExtra("orderId", jsonObject.getString("id"));
                    goToClass.putExtra("teacherId", teacherId);
                    // In startActivities the last intent ends up on top, so this array order puts
                    // the classroom above GoToClassActivity. Reversing the order would show
                    // GoToClassActivity first.
                    startActivities(new Intent[]{goToClass, intent});
                }
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * 回调获取课程包ID值
     */
    @Override
    public void SendMessageValue(String v, String number, Double price) {
        // Each call overwrites all three values, so the most recent selection is the one the apply
        // click forwards.
        classPackId = v;
        couponNumber = number;
        this.price = price;
    }

    /**
     * 分享回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on to UMShareAPI so that shares which return through an activity
        // result still reach shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
