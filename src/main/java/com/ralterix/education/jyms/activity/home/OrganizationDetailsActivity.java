/*
 * Shows one organization's profile: it reads the organization id from the launching intent, builds
 * three tab pages that each receive that id, and posts the id to the server to fill the header
 * views. The tab strip and the pager are linked both ways, so moving either one moves the other.
 * The share button in the title bar builds a web link from the id and the stored "id" value, and
 * titles it with the name fetched later. Share outcomes come back through a listener that shows a
 * toast, and activity results are forwarded to the share library.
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cpoopc.scrollablelayoutlib.ScrollableLayout;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.activity.BaseActivity;
import com.ralterix.education.jyms.adapter.ViewPageAdapter;
import com.ralterix.education.jyms.fragment.organzation.OrganizationClassListFragment;
import com.ralterix.education.jyms.fragment.organzation.OrganizationInfoFragment;
import com.ralterix.education.jyms.fragment.organzation.OrganizationTeacherListFragment;
import com.ralterix.education.jyms.utils.DefaultShared;
import com.ralterix.education.jyms.utils.LoadingLayout;
import com.ralterix.education.jyms.utils.OkHttpUtil;
import com.ralterix.education.jyms.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 机构详情
 */

public class OrganizationDetailsActivity extends BaseActivity {
        /**
         * Page order here must match the tab order added in initView, because tab and page indexes
         * are used for each other.
         */
        private List<Fragment> fragments;
    private ViewPageAdapter adapter;
    private OrganizationInfoFragment organizationInfoFragment;
    private OrganizationTeacherListFragment teacherListFragment;
    private OrganizationClassListFragment classListFragment;
    @BindView(R.id.organzation_details_cir)
    CircleImageView organzationDetailsCir;
    @BindView(R.id.organzation_details_tv_name)
    TextView organzationDetailsTvName;
    @BindView(R.id.organzation_details_tv_time)
    TextView organzationDetailsTvTime;
    @BindView(R.id.organzation_details_tv_phone)
    TextView organzationDetailsTvPhone;
    @BindView(R.id.organzation_details_tv_address)
    TextView organzationDetailsTvAddress;
    @BindView(R.id.organzation_details_tablayout)
    TabLayout organzationDetailsTablayout;
    @BindView(R.id.organzation_details_viewPage)
    ViewPager organzationDetailsViewPage;
    @BindView(R.id.organzation_details_scrollablelayout)
    ScrollableLayout organzationDetailsScrollablelayout;
    @BindView(R.id.organzation_details_loadinglayout)
    LoadingLayout organzationDetailsLoadinglayout;
    /**
     * Right-hand title bar image, found by id rather than bound, and reused as the share button.
     */
    private ImageView img_right;
    /**
     * Replaced in initView by the "organizationId" intent extra, then used for the request body,
     * the fragment arguments and the share link.
     */
    private String organizationId="";

    /**
     * Set only when the detail request succeeds; until then a share is titled with the "【家有名师】"
     * prefix alone.
     */
    private String title="";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organization_details);
        // Binding must run before initView and initData, since both touch the annotated view
        // fields.
        ButterKnife.bind(this);

        // initView reads organizationId first, so initData, which sends it to the server, has to
        // run after it.
        initView();
        initData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        setTitelContent("机构详情");
        organizationId=getIntent().getStringExtra("organizationId");


        img_right = findViewById(R.id.title_img_right);
        img_right.setVisibility(View.VISIBLE);
        img_right.setImageResource(R.mipmap.share);
        // 分享
        img_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // The link carries the organization id and, as "from", the value stored under
                    // key "id" in DefaultShared, or an empty string if none is stored.
                    UMWeb web = new UMWeb("http://wap.edu-app.example/#/home/homeMechanismDetails?id=" + organizationId+"&from="+DefaultShared.getStringValue(OrganizationDetailsActivity.this,"id",""));
                    web.setTitle("【家有名师】"+title);//标题
                    web.setDescription("直播课程来啦，快和我一起上名师课吧~");//描述

                    // Opens a picker limited to four share targets; the outcome is reported to
                    // shareListener.
                    new ShareAction(OrganizationDetailsActivity.this).withMedia(web)
                            .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN,
                                    SHARE_MEDIA.QZONE,  SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setCallback(shareListener).open();
            }
        });
        setLineVisibility();

        organizationInfoFragment=new OrganizationInfoFragment();
        teacherListFragment=new OrganizationTeacherListFragment();
        classListFragment=new OrganizationClassListFragment();
        // One Bundle holding the id is handed to all three fragments, so each can load data for
        // the same organization.
        Bundle bundle=new Bundle();
        bundle.putString("organizationId",organizationId);
        organizationInfoFragment.setArguments(bundle);
        teacherListFragment.setArguments(bundle);
        classListFragment.setArguments(bundle);

        fragments=new ArrayList<Fragment>();
        fragments.add(organizationInfoFragment);
        fragments.add(teacherListFragment);
        fragments.add(classListFragment);
        // Tab labels follow the same order as the fragments list: basic info, teacher list,
        // offline courses.
        organzationDetailsTablayout.addTab(organzationDetailsTablayout.newTab().setText("基本信息"));
        organzationDetailsTablayout.addTab(organzationDetailsTablayout.newTab().setText("教师列表"));
        organzationDetailsTablayout.addTab(organzationDetailsTablayout.newTab().setText("线下课程"));
        // The adapter gets the same list, so page index n shows fragments.get(n).
        adapter=new ViewPageAdapter(getSupportFragmentManager(),fragments);
        organzationDetailsViewPage.setAdapter(adapter);
        organzationDetailsViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping to a page selects the tab at the same index; selecting a tab that is
                // already selected does not fire onTabSelected again, so the two listeners do not
                // loop.
                organzationDetailsTablayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        organzationDetailsTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tapping a tab moves the pager to the page with that index, the reverse of the
                // page listener above.
                organzationDetailsViewPage.setCurrentItem(tab.getPosition());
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
     * 联网获取数据
     */
    private void initData() {
        // The request body holds a single "id" entry with the organization id.
        Map<String, Object> map = new HashMap<>();
        map.put("id", organizationId);
        new OkHttpUtil(this).post("http://203.0.113.10/app/mechanism/findTeacherMechanismInfo", map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) throws JSONException {
                Log.e("机构详情","==="+response);
                // Fields are read from the "result" object; getString throws JSONException if any
                // of name, phone, createYears or address is absent.
                JSONObject jsonObject = new JSONObject(response).getJSONObject("result");
                // Stored so the share title can use it.
                title=jsonObject.getString("name");
                organzationDetailsTvName.setText(jsonObject.getString("name"));
                organzationDetailsTvPhone.setText("联系电话："+jsonObject.getString("phone"));
                // For example, createYears "5" displays as "办学时长：5年".
                organzationDetailsTvTime.setText("办学时长："+jsonObject.getString("createYears")+"年");
                organzationDetailsTvAddress.setText(jsonObject.getString("address"));

                // The loading layout switches to content only after every field has been filled
                // in.
                organzationDetailsLoadinglayout.showContent();
            }

            @Override
            public void onError(String msg) {
                // On a request failure the loading layout shows its error state, and the header
                // views keep their layout defaults.
                organzationDetailsLoadinglayout.showError();
            }
        });
    }
    /**
     * Share callbacks; each outcome except start shows a long toast, and failures and cancels are
     * also logged.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(OrganizationDetailsActivity.this,"分享成功",Toast.LENGTH_LONG).show();

        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(OrganizationDetailsActivity.this,"分享失败",Toast.LENGTH_LONG).show();
            Log.e("分享失败******","==="+t.getMessage());

        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Log.e("分享取消的回调","===============");
            Toast.makeText(OrganizationDetailsActivity.this,"分享取消",Toast.LENGTH_LONG).show();

        }
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the base class handles the result, every result is also passed to the share
        // library.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
