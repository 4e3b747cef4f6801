/*
 * Builds a course-browsing screen with a city label, a search box, a row of shortcut entries, an
 * image banner and two course lists fed by the same broadcast-list endpoint. onCreateViewLazy
 * inflates the layout, binds views through ButterKnife and sets up both adapters. It then starts
 * three requests whose callbacks append parsed JavaBean rows to datas or datas_hot and switch the
 * shared LoadingLayout to content or error. The banner keeps parallel urls and bannerIds lists, so
 * a slide click can open ClassDetailsActivity for its course. The retry handler clears both course
 * lists before running all three requests again, and the picked city comes back through
 * onActivityResult under request code 1.
 */
package com.ralterix.education.jyms.fragment.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.activity.home.ClassDetailsActivity;
import com.ralterix.education.jyms.activity.home.MicroClassActivity;
import com.ralterix.education.jyms.activity.home.OfflineProgramsActivity;
import com.ralterix.education.jyms.activity.home.OneOnManyActivity;
import com.ralterix.education.jyms.activity.home.OneOnOneActivity;
import com.ralterix.education.jyms.activity.home.SearchActivity;
import com.ralterix.education.jyms.adapter.AbsAdapter;
import com.ralterix.education.jyms.bean.JavaBean;
import com.ralterix.education.jyms.utils.GlidLoad;
import com.ralterix.education.jyms.utils.LazyFragment;
import com.ralterix.education.jyms.utils.LoadingLayout;
import com.ralterix.education.jyms.utils.OkHttpUtil;
import com.ralterix.education.jyms.utils.StringUtil;
import com.ralterix.education.jyms.utils.banner.Banner;
import com.ralterix.education.jyms.utils.banner.GlideImageLoader;
import com.ralterix.education.jyms.utils.banner.OnBannerListener;
import com.ralterix.education.jyms.utils.cityselect.CityPickerActivity;
import com.ralterix.education.jyms.view.InnerListview;
import com.ralterix.education.jyms.view.SimpleRatingBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends LazyFragment, whose onCreateViewLazy hook is where this class builds its view.
 */
public class HomeFragment extends LazyFragment {

    @BindView(R.id.fg_home_tv_city)
    TextView fgHomeTvCity;
    @BindView(R.id.fg_home_ll_city)
    LinearLayout fgHomeLlCity;
    @BindView(R.id.fg_home_fl_search)
    FrameLayout fgHomeFlSearch;
    @BindView(R.id.fg_home_banner)
    Banner fgHomeBanner;
    @BindView(R.id.fg_home_ll_ydy)
    LinearLayout fgHomeLlYdy;
    @BindView(R.id.fg_home_ll_zbk)
    LinearLayout fgHomeLlZbk;
    @BindView(R.id.fg_home_ll_xbk)
    LinearLayout fgHomeLlXbk;
    @BindView(R.id.fg_home_ll_wkt)
    LinearLayout fgHomeLlWkt;
    @BindView(R.id.fg_home_loadinglayout)
    LoadingLayout fgHomeLoadinglayout;
    @BindView(R.id.fg_home_innerlistview)
    InnerListview fgHomeInnerlistview;
    @BindView(R.id.fg_home_ll_xxkc)
    LinearLayout fgHomeLlXxkc;
    /**
     * Scratch slot reused by every branch of onViewClicked; the list and banner click handlers
     * declare their own local Intent instead.
     */
    private Intent intent;
    /**
     * Adapter and backing list for fgHomeInnerlistview, filled by initData; both are created once
     * in initView and the list is changed in place, so the adapter always sees the same list
     * object.
     */
    private AbsAdapter<JavaBean> adapter;
    private List<JavaBean> datas;
    /**
     * Same pair for fgHotInnerlistview, filled by initHotData; keeping the two lists apart lets
     * the retry handler clear each one before its request refills it.
     */
    private AbsAdapter<JavaBean> adapter_hot;
    private List<JavaBean> datas_hot;
    @BindView(R.id.fg_hot_innerlistview)
    InnerListview fgHotInnerlistview;
    /**
     * Both stay null until initBanner's first successful response assigns them; bannerIds holds
     * each slide's raw liveBroadcastInfo text, which is parsed only when that slide is clicked.
     */
    private List<String> urls;//banner轮播
    private List<String> bannerIds;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_home);
        ButterKnife.bind(this, getRootView());
        initView();
        initBanner();
        initData();
        initHotData();
    }

    /**
     * Posts to the same endpoint as initData, but with authStatus and buySort set to "1" in place
     * of isRecommend, and appends each returned entry to datas_hot. Rows are only ever added, so
     * calling this twice without clearing datas_hot would list every entry twice; the retry
     * handler clears the list first.
     */
    private void initHotData() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("pageIndex", "1");
        params.put("pageSize", "10");
        params.put("authStatus", "1");
        params.put("buySort", "1");

        new OkHttpUtil(getActivity()).post("http://203.0.113.1/app/broadcast/listLiveBroadcastInfo", params, new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String json) throws JSONException {
                JSONObject jsonObject = new JSONObject(json);
                // Only an errorCode of "0" counts as success, and a numeric 0 also passes because
                // getString turns it into "0". Any other code shows the error view and leaves
                // datas_hot untouched.
                if ("0".equals(jsonObject.getString("errorCode"))) {
                    JSONArray array = jsonObject.getJSONArray("result");
                    for (int i = 0; i < array.length(); i++) {
                        // Each entry maps onto JavaBean by position: 1 id, 2 name, 3 photo path, 4
                        // difficult, 5 classNumber, 6 createTime, 7 broadcastType, 8 price. A
                        // missing key makes getString throw JSONException out of onSuccess before
                        // the adapter is notified, and rows already added in this loop stay in the
                        // list.
                        JSONObject object = array.getJSONObject(i);
                        JavaBean bean = new JavaBean();
                        bean.setJavabean1(object.getString("id"));
                        bean.setJavabean2(object.getString("name"));
                        bean.setJavabean3(object.getString("photo"));
                        bean.setJavabean4(object.getString("difficult"));
                        bean.setJavabean5(object.getString("classNumber"));
                        bean.setJavabean6(object.getString("createTime"));
                        bean.setJavabean7(object.getString("broadcastType"));
                        bean.setJavabean8(object.getString("price"));
                        datas_hot.add(bean);
                    }
                    // fgHomeLoadinglayout is shared with initData, so whichever of the two
                    // requests reports back last decides whether content or error is shown.
                    adapter_hot.notifyDataSetChanged();
                    fgHomeLoadinglayout.showContent();
                } else {
                    fgHomeLoadinglayout.showError();
                }

            }

            @Override
            public void onError(String error) {
                // A network failure shows the same error view as a non-zero errorCode; the retry
                // listener set in initView then reruns all three requests.
                fgHomeLoadinglayout.showError();
            }
        });

    }

    /**
     * Asks for page 1 with page size 10 and isRecommend set to "1", then appends the results to
     * datas, parsing every entry field for field as initHotData does.
     */
    private void initData() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("pageIndex", "1");
        params.put("pageSize", "10");
        params.put("isRecommend", "1");

        new OkHttpUtil(getActivity()).post("http://203.0.113.1/app/broadcast/listLiveBroadcastInfo", params,
                new OkHttpUtil.HttpCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String json) throws JSONException {
                        JSONObject jsonObject = new JSONObject(json);
                        // Same string test as in initHotData; the error branch leaves datas
                        // unchanged.
                        if ("0".equals(jsonObject.getString("errorCode"))) {
                            JSONArray array = jsonObject.getJSONArray("result");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                JavaBean bean = new JavaBean();
                                bean.setJavabean1(object.getString("id"));
                                bean.setJavabean2(object.getString("name"));
                                bean.setJavabean3(object.getString("photo"));
                                bean.setJavabean4(object.getString("difficult"));
                                bean.setJavabean5(object.getString("classNumber"));
                                bean.setJavabean6(object.getString("createTime"));
                                bean.setJavabean7(object.getString("broadcastType"));
                                bean.setJavabean8(object.getString("price"));
                                datas.add(bean);
                            }
                            adapter.notifyDataSetChanged();
                            fgHomeLoadinglayout.showContent();
                        } else {
                            fgHomeLoadinglayout.showError();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        fgHomeLoadinglayout.showError();
                    }
                });
    }

    /**
     * Fills urls and bannerIds in the same loop, so index i in both refers to the same banner
     * slide. OnBannerClick relies on that pairing. The lists are replaced only when the new slides
     * arrive, so a slide still shown while the banner reloads keeps its id.
     */
    private void initBanner() {
        // Uses get with no parameters, unlike the two list requests. The banner never touches
        // fgHomeLoadinglayout, and its onError does nothing, so a failed load keeps whatever
        // slides were set last.
        new OkHttpUtil(getActivity()).get("http://203.0.113.1/app/findAllBanner", new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String json) throws JSONException {
                Log.e("轮播图", "===========" + json);
                JSONObject jsonObject = new JSONObject(json);
                // A response without a result array throws JSONException here, before urls and
                // bannerIds are reassigned, so the earlier slides and ids remain.
                JSONArray jsonArray = jsonObject.getJSONArray("result");
                urls = new ArrayList<>();
                bannerIds = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    // Photo paths are relative; for example a photo of "upload/a.jpg" becomes the
                    // image-host prefix followed by "upload/a.jpg".
                    urls.add("http://203.0.113.1:8585/" + object.getString("photo"));
                    // When the value is itself a JSON object, getString returns its JSON text,
                    // which OnBannerClick later parses back to read the id.
                    bannerIds.add(object.getString("liveBroadcastInfo"));
                }
                // Runs on every successful load, so each reload hands the banner the newly built
                // urls list and reapplies style 1 and the Glide loader.
                fgHomeBanner.setImages(urls)
                        .setBannerStyle(1)
                        .setImageLoader(new GlideImageLoader())
                        .start();
            }

            @Override
            public void onError(String error) {

            }
        });
    }


    /**
     * Creates both lists and both adapters before any request can fill them, and installs the
     * retry and banner click handlers; it is called once, from onCreateViewLazy.
     */
    private void initView() {

        datas = new ArrayList<JavaBean>();
        adapter = new AbsAdapter<JavaBean>(getActivity(), datas, R.layout.oneonmany_item) {

            @Override
            public void showData(ViewHolder holder, JavaBean bean, int position) {
                // Both adapters render the oneonmany_item layout with identical code, so a change
                // to the row format has to be made in both.
                ImageView iv_img = holder.getView(R.id.oneomany_item_img);
                ImageView iv_status = holder.getView(R.id.oneonmany_img_stauts);
                TextView tv_name = holder.getView(R.id.oneonmany_item_tv_name);//标题
                TextView tv_periods = holder.getView(R.id.oneonmany_item_tv_periods);//周期
                TextView tv_time = holder.getView(R.id.oneonmany_item_tv_time);
                TextView tv_price = holder.getView(R.id.oneonmany_item_tv_price);//价钱
                tv_name.setText(bean.getJavabean2());
                // Display strings are built from raw fields; for example classNumber "12" gives
                // "课程期数：12期" and price "99" gives "¥99".
                tv_periods.setText("课程期数：" + bean.getJavabean5() + "期");
                tv_time.setText(bean.getJavabean6());
                tv_price.setText("¥" + bean.getJavabean8());
                // Row images use the same host prefix as the banner, followed by the photo path
                // stored in javabean3.
                GlidLoad.SetRoundImagView(getActivity(), "http://203.0.113.1:8585/" + bean.getJavabean3(), iv_img);

                SimpleRatingBar oneonmeny_ratingbar = holder.getView(R.id.oneonmany_item_ratingbar);
                // The difficult field becomes the rating, so "3.5" gives 3.5; Float.valueOf throws
                // NumberFormatException on text that is not a number.
                oneonmeny_ratingbar.setRating(Float.valueOf(bean.getJavabean4()));
                // Returning true consumes every touch, so the bar's own touch handling never runs
                // and it stays display-only; a fresh listener is set each time the row is bound.
                oneonmeny_ratingbar.setOnTouchListener(new View.OnTouchListener() {//防止乱滑动
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
                iv_status.setVisibility(View.VISIBLE);
                String broadcastType = bean.getJavabean7();//0报名中，1直播中，2已结束
                // Putting the constant first means a null broadcastType falls through to the else
                // branch; for example "1" shows zhibozhong, while "3" or null hides the icon.
                if ("0".equals(broadcastType)) {
                    iv_status.setVisibility(View.VISIBLE);
                    iv_status.setImageResource(R.mipmap.baomingzhong);
                } else if ("1".equals(broadcastType)) {
                    iv_status.setVisibility(View.VISIBLE);
                    iv_status.setImageResource(R.mipmap.zhibozhong);
                } else if ("2".equals(broadcastType)) {
                    iv_status.setVisibility(View.VISIBLE);
                    iv_status.setImageResource(R.mipmap.yijiesu);
                } else {
                    iv_status.setVisibility(View.GONE);
                }
            }
        };
        fgHomeInnerlistview.setAdapter(adapter);
        fgHomeInnerlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes datas directly, and the detail screen receives that entry's
                // id as classId along with type "1".
                Intent intent = new Intent(getActivity(), ClassDetailsActivity.class);
                intent.putExtra("classId", datas.get(position).getJavabean1());
                intent.putExtra("type", "1");
                startActivity(intent);
            }
        });

        datas_hot = new ArrayList<JavaBean>();
        // Same row rendering as the first adapter, but over datas_hot.
        adapter_hot = new AbsAdapter<JavaBean>(getActivity(), datas_hot, R.layout.oneonmany_item) {

            @Override
            public void showData(ViewHolder holder, JavaBean bean, int position) {
                ImageView iv_img = holder.getView(R.id.oneomany_item_img);
                ImageView iv_status = holder.getView(R.id.oneonmany_img_stauts);
                TextView tv_name = holder.getView(R.id.oneonmany_item_tv_name);//标题
                TextView tv_periods = holder.getView(R.id.oneonmany_item_tv_periods);//周期
                TextView tv_time = holder.getView(R.id.oneonmany_item_tv_time);
                TextView tv_price = holder.getView(R.id.oneonmany_item_tv_price);//价钱
                tv_name.setText(bean.getJavabean2());
                tv_periods.setText("课程期数：" + bean.getJavabean5() + "期");
                tv_time.setText(bean.getJavabean6());
                tv_price.setText("¥" + bean.getJavabean8());
                GlidLoad.SetRoundImagView(getActivity(), "http://203.0.113.1:8585/" + bean.getJavabean3(), iv_img);

                SimpleRatingBar oneonmeny_ratingbar = holder.getView(R.id.oneonmany_item_ratingbar);
                // Same parsing as the first adapter, so a difficult of "4" becomes a rating of
                // 4.0.
                oneonmeny_ratingbar.setRating(Float.valueOf(bean.getJavabean4()));
                oneonmeny_ratingbar.setOnTouchListener(new View.OnTouchListener() {//防止乱滑动
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
                iv_status.setVisibility(View.VISIBLE);
                String broadcastType = bean.getJavabean7();//0报名中，1直播中，2已结束
                if ("0".equals(broadcastType)) {
                    iv_status.setVisibility(View.VISIBLE);
                    iv_status.setImageResource(R.mipmap.baomingzhong);
                } else if ("1".equals(broadcastType)) {
                    iv_status.setVisibility(View.VISIBLE);
                    iv_status.setImageResource(R.mipmap.zhibozhong);
                } else if ("2".equals(broadcastType)) {
                    iv_status.setVisibility(View.VISIBLE);
                    iv_status.setImageResource(R.mipmap.yijiesu);
                } else {
                    iv_status.setVisibility(View.GONE);
                }
            }
        };
        fgHotInnerlistview.setAdapter(adapter_hot);
        fgHotInnerlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ClassDetailsActivity.class);
                // Reads from datas_hot rather than datas, so a click in the second list opens that
                // list's own entry.
                intent.putExtra("classId", datas_hot.get(position).getJavabean1());
                intent.putExtra("type", "1");
                startActivity(intent);
            }
        });


        // Both success callbacks append rows, so the two lists are cleared first; without that,
        // every retry would duplicate rows. The banner lists need no clearing because initBanner
        // replaces them.
        fgHomeLoadinglayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the loading state first; the list requests then switch it to content or
                // error.
                fgHomeLoadinglayout.showLoading();
                datas.clear();
                datas_hot.clear();
                initData();
                initHotData();
                initBanner();
            }
        });

        //点击轮播图跳转详情
        fgHomeBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The position comes from the banner and indexes bannerIds, which initBanner built
                // in step with urls; a slide whose stored value StringUtil.isNull flags does
                // nothing when clicked.
                if (!StringUtil.isNull(bannerIds.get(position))) {
                    try {
                        // The stored text is parsed as JSON and its id becomes classId; malformed
                        // text or a missing id goes to the catch, which only prints the trace, so
                        // the click is ignored.
                        JSONObject object = new JSONObject(bannerIds.get(position));
                        Intent intent = new Intent(getActivity(), ClassDetailsActivity.class);
                        intent.putExtra("classId", object.getString("id"));
                        intent.putExtra("type", "1");
                        startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * ButterKnife routes each of the seven ids in the annotation here, and each one has a case
     * below; only the city case expects a result back.
     */
    @OnClick({R.id.fg_home_ll_xxkc, R.id.fg_home_ll_city, R.id.fg_home_fl_search, R.id.fg_home_ll_ydy, R.id.fg_home_ll_zbk,
            R.id.fg_home_ll_xbk, R.id.fg_home_ll_wkt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fg_home_ll_city://点击选择城市
                intent = new Intent(getActivity(), CityPickerActivity.class);
                // Request code 1 is the value onActivityResult checks before it reads the picked
                // city.
                startActivityForResult(intent, 1);
                break;
            case R.id.fg_home_fl_search://点击搜索
                intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.fg_home_ll_ydy://1对1
                intent = new Intent(getActivity(), OneOnOneActivity.class);
                startActivity(intent);
                break;
            case R.id.fg_home_ll_xbk://小班课
                intent = new Intent(getActivity(), OneOnManyActivity.class);
                // OneOnManyActivity serves two entries, told apart by type "2" here and "1" in the
                // fg_home_ll_zbk case, each with its own title.
                intent.putExtra("type", "2");
                intent.putExtra("title", "小班课");
                startActivity(intent);
                break;
            case R.id.fg_home_ll_zbk://直播课
                intent = new Intent(getActivity(), OneOnManyActivity.class);
                intent.putExtra("type", "1");
                intent.putExtra("title", "直播课");
                startActivity(intent);
                break;
            case R.id.fg_home_ll_wkt://微课堂
                intent = new Intent(getActivity(), MicroClassActivity.class);
                startActivity(intent);
                break;
            case R.id.fg_home_ll_xxkc://线下课程
                intent = new Intent(getActivity(), OfflineProgramsActivity.class);
                startActivity(intent);
                break;
        }
    }


    /**
     * Set from the city picker's result; it stays 0 until a result arrives and becomes -1 when the
     * result lacks that extra.
     */
    private int classTag;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, or a picker closed without RESULT_OK, goes straight to super.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            String city = data.getStringExtra("picked_city");
            classTag = data.getIntExtra("CityPickerActivity", -1);
            // An empty or missing city leaves the current label in place.
            if (!TextUtils.isEmpty(city)) {
                fgHomeTvCity.setText(city);
            }
        }
        // super runs for every result, after this class's own handling.
        super.onActivityResult(requestCode, resultCode, data);
    }


}
