/*
 * Shows the details of one order, fetched from the server by the id and order type passed in the
 * launching intent. onCreate binds the views and reads both extras. It then picks one of three
 * loaders by type: "1" for a broadcast course, "2" for one-to-one and "3" for coaching. Each
 * loader first shows and hides sections of one shared layout, then posts the id to its own
 * endpoint. On success it parses the JSON "result" object into the views and swaps the loading
 * layout for content. Types 2 and 3 both fill the teacher card views.
 */
package com.ralterix.education.jyms.activity.my;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.activity.BaseActivity;
import com.ralterix.education.jyms.utils.GlidLoad;
import com.ralterix.education.jyms.utils.LoadingLayout;
import com.ralterix.education.jyms.utils.OkHttpUtil;
import com.ralterix.education.jyms.utils.StatusBarUtil;
import com.ralterix.education.jyms.utils.StringUtil;
import com.ralterix.education.jyms.view.CircleImageView;
import com.ralterix.education.jyms.view.SimpleRatingBar;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailsActivity extends BaseActivity {

    @BindView(R.id.orderdetails_img_back)
    ImageView orderdetailsImgBack;
    @BindView(R.id.orderdetails_tv_type)
    TextView orderdetailsTvType;
    @BindView(R.id.orderdetails_tv_ordertime)
    TextView orderdetailsTvOrdertime;
    @BindView(R.id.orderdetails_tv_number)
    TextView orderdetailsTvNumber;
    @BindView(R.id.orderdetails_tv_paytype)
    TextView orderdetailsTvPaytype;
    @BindView(R.id.orderdetails_tv_price)
    TextView orderdetailsTvPrice;
    @BindView(R.id.orderdetails_tv_xianprice)
    TextView orderdetailsTvXianprice;
    @BindView(R.id.orderdetails_tv_coupon)
    TextView orderdetailsTvCoupon;
    /**
     * The teacher card views from here to orderdetailsOneLlInfo are filled by both initOneOrder
     * and initCoachOrder.
     */
    @BindView(R.id.orderdetails_one_cir)
    CircleImageView orderdetailsOneCir;
    @BindView(R.id.orderdetails_one_tv_name)
    TextView orderdetailsOneTvName;
    @BindView(R.id.orderdetails_one_tv_age)
    TextView orderdetailsOneTvAge;
    @BindView(R.id.orderdetails_one_tv_content)
    TextView orderdetailsOneTvContent;
    @BindView(R.id.orderdetails_one_tv_project)
    TextView orderdetailsOneTvProject;
    @BindView(R.id.orderdetails_one_ll)
    LinearLayout orderdetailsOneLl;
    @BindView(R.id.orderdetails_one_info_tvnum)
    TextView orderdetailsOneInfoTvnum;
    @BindView(R.id.orderdetails_one_info_tvform)
    TextView orderdetailsOneInfoTvform;
    @BindView(R.id.orderdetails_one_info_tvtime)
    TextView orderdetailsOneInfoTvtime;
    @BindView(R.id.orderdetails_one_ll_info)
    LinearLayout orderdetailsOneLlInfo;
    /**
     * The views from here to orderdetailsMoreInfoTvname are made visible and filled only by
     * initMoreOrder.
     */
    @BindView(R.id.orderdetails_more_ll)
    LinearLayout orderdetailsMoreLl;
    @BindView(R.id.orderdetails_more_img)
    ImageView orderdetailsMoreImg;
    @BindView(R.id.orderdetails_more_tv_name)
    TextView orderdetailsMoreTvName;
    @BindView(R.id.orderdetails_more_ratingbar)
    SimpleRatingBar orderdetailsMoreRatingbar;
    @BindView(R.id.orderdetails_more_tv_project)
    TextView orderdetailsMoreTvProject;
    @BindView(R.id.orderdetails_more_ll_info)
    LinearLayout orderdetailsMoreLlInfo;
    @BindView(R.id.orderdetails_more_info_tvperiods)
    TextView orderdetailsMoreInfoTvperiods;
    @BindView(R.id.orderdetails_more_info_tvtime)
    TextView orderdetailsMoreInfoTvtime;
    @BindView(R.id.orderdetails_more_info_tvform)
    TextView orderdetailsMoreInfoTvform;
    @BindView(R.id.orderdetails_more_info_tvname)
    TextView orderdetailsMoreInfoTvname;
    @BindView(R.id.orderdetails_loadinglayout)
    LoadingLayout orderdetailsLoadinglayout;
    /**
     * Pay-type row shared by types 1 and 2; initCoachOrder uses coachLlpay and tvPaytype instead.
     */
    @BindView(R.id.orderdetails_ll_paytype)
    LinearLayout llPaytype;
    @BindView(R.id.orderdetails_coach_info_tvpaytype)
    TextView tvPaytype;
    @BindView(R.id.orderdetails_coach_info_llpay)
    LinearLayout coachLlpay;
    @BindView(R.id.orderdetails_coach_info_tvschool)
    TextView tvSchool;
    @BindView(R.id.orderdetails_coach_info_tvquestion)
    TextView tvQuestion;
    @BindView(R.id.orderdetails_coach_info_tvproject)
    TextView tvProject;
    @BindView(R.id.orderdetails_coach__info_tvprice)
    TextView tvPrice;
    @BindView(R.id.orderdetails_coach_info_tvduration)
    TextView tvDuration;
    /**
     * Coaching-only block, made visible only in initCoachOrder, which also hides llPay.
     */
    @BindView(R.id.orderdetails_coach_ll_info)
    LinearLayout llCoach;
    @BindView(R.id.orderdetails_ll_pay)
    LinearLayout llPay;

    /**
     * The "" default is overwritten in onCreate by getStringExtra, which yields null when the
     * extra is absent; the value is sent unchanged as the "id" parameter.
     */
    private String orderId="";
    /**
     * Compared only with constant-first equals, so a null or unknown value matches no branch and
     * no request is made.
     */
    private String orderType="";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        // Must follow setContentView so the bound ids exist in the inflated layout; every
        // @BindView field is null until this call.
        ButterKnife.bind(this);
        setTitleVisibility();
        setLineVisibility();
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        StatusBarUtil.setLightMode(this);
        orderId = getIntent().getStringExtra("orderId");
        orderType = getIntent().getStringExtra("orderType");
        Log.e("orderType", "=======" + orderType);
        // Runs before any loader so the rating bar already ignores touches when initMoreOrder sets
        // its value.
        initView();
        // "1" loads a broadcast course order, "2" a one-to-one order and "3" a coaching order; any
        // other type leaves the loading layout as it is.
        if("1".equals(orderType)){
            initMoreOrder(orderId);
        }else if("2".equals(orderType)){
            initOneOrder(orderId);
        }else if("3".equals(orderType)){
            initCoachOrder(orderId);
        }
    }

    private void initView() {
        // the rating bar is display-only
        orderdetailsMoreRatingbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Hides the one-to-one sections, shows the course sections and posts {"id": id} to the
     * broadcast order endpoint; every view is filled in onSuccess.
     */
    private void initMoreOrder(String id) {
        orderdetailsOneLl.setVisibility(View.GONE);
        orderdetailsOneLlInfo.setVisibility(View.GONE);
        orderdetailsMoreLl.setVisibility(View.VISIBLE);
        orderdetailsMoreLlInfo.setVisibility(View.VISIBLE);
        Map<String, Object> map = new HashMap();
        map.put("id", id);
        new OkHttpUtil(this).post("http://203.0.113.1/app/order/findBroadcastOrderInfo", map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String response) throws JSONException {
                Log.e("一对多订单详情", "====" + response);
                JSONObject jsonObject = new JSONObject(response);
                // getJSONObject throws JSONException if "result" is missing or is not an object,
                // which ends onSuccess before any view is set.
                JSONObject result = jsonObject.getJSONObject("result");
                orderdetailsTvType.setText("订单类型：课程订单");
                orderdetailsTvNumber.setText(result.getString("orderNumber"));
                orderdetailsTvOrdertime.setText(result.getString("orderTime"));
                // needMoney goes into the price view and paymentMoney into the xianprice view,
                // each prefixed with ¥; for example "99.00" is shown as ¥99.00.
                orderdetailsTvPrice.setText("¥" + result.getString("needMoney"));
                orderdetailsTvXianprice.setText("¥" + result.getString("paymentMoney"));
                // Status "0" hides the pay-type row. Any other status shows it and maps payType 1,
                // 2 and 3 to balance, WeChat and Alipay labels. Another payType leaves the label's
                // earlier text.
                if ("0".equals(result.getString("paymentStatus"))) {
                    llPaytype.setVisibility(View.GONE);
                } else {
                    llPaytype.setVisibility(View.VISIBLE);
                    String payType = result.getString("payType");
                    if ("1".equals(payType)){
                        orderdetailsTvPaytype.setText("余额支付");
                    }else if ("2".equals(payType)){
                        orderdetailsTvPaytype.setText("微信");
                    }else if ("3".equals(payType)){
                        orderdetailsTvPaytype.setText("支付宝");
                    }
                }
                JSONObject broadcastInfo = result.getJSONObject("liveBroadcastInfo");
                orderdetailsMoreInfoTvperiods.setText(broadcastInfo.getString("classNumber") + "期");
                // The stored photo path is appended to the image host base URL before Glide
                // loading.
                GlidLoad.SetImagView(OrderDetailsActivity.this, "http://203.0.113.1:8585/" + broadcastInfo.getString("photo"), orderdetailsMoreImg);
                orderdetailsMoreTvName.setText(broadcastInfo.getString("name"));
                // The difficulty string is parsed with Float.valueOf, for example "3" becomes
                // 3.0f. A non-numeric value throws NumberFormatException rather than
                // JSONException.
                orderdetailsMoreRatingbar.setRating(Float.valueOf(broadcastInfo.getString("difficult")));
                JSONObject teacherInfo = broadcastInfo.getJSONObject("teacherInfo");
                orderdetailsMoreInfoTvname.setText(teacherInfo.getString("name"));

                // classType 1 gives the every-day label, 2 the Mon/Wed/Fri label and 3 the
                // Tue/Thu/Sat label; any other value leaves week empty, so it drops out of the
                // schedule text.
                String week = "";
                String classType = broadcastInfo.getString("classType");
                if ("1".equals(classType)) {
                    week = "每天";
                } else if ("2".equals(classType)) {
                    week = "一三五";
                } else if ("3".equals(classType)) {
                    week = "二四六";
                }
                // The coupon is shown only when StringUtil.isNull rejects the string form of
                // userCouponInfo. The nested couponInfo.money then appears as a red negative
                // amount, for example "10" gives -¥10. Otherwise the no-coupon label keeps the
                // view's default color.
                if(!StringUtil.isNull(result.getString("userCouponInfo"))) {
                    String money = result.getJSONObject("userCouponInfo").getJSONObject("couponInfo").getString("money");
                    orderdetailsTvCoupon.setText("-¥" + money);
                    orderdetailsTvCoupon.setTextColor(Color.parseColor("#EB4A4A"));
                }else{
                    orderdetailsTvCoupon.setText("暂无优惠券");
                }
                // Builds start至end, a space, the week label, then liveStart－liveEnd; with start S,
                // end E, classType 2 and live times 19:00 and 20:00 this reads "S至E
                // 一三五19:00－20:00".
                orderdetailsMoreInfoTvtime.setText(broadcastInfo.getString("startTime") + "至" + broadcastInfo.getString("endTime") + " " + week + broadcastInfo.getString("liveStartTime") + "－" + broadcastInfo.getString("liveEndTime"));
                orderdetailsMoreInfoTvform.setText(week);
                JSONObject gradeSubjectInfo = broadcastInfo.getJSONObject("gradeSubjectInfo");
                orderdetailsMoreTvProject.setText("科目：" + gradeSubjectInfo.getString("subject"));
                // Called last, so content appears only after every field above parsed without an
                // exception.
                orderdetailsLoadinglayout.showContent();
            }

            // Both callbacks are empty, so a failed or starting request changes nothing on screen.
            @Override
            public void onError(String error) {

            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Mirror of initMoreOrder's visibility: shows the teacher card and its info block, hides the
     * course sections and posts the id to the one-to-one endpoint.
     */
    private void initOneOrder(String id) {
        orderdetailsOneLl.setVisibility(View.VISIBLE);
        orderdetailsOneLlInfo.setVisibility(View.VISIBLE);
        orderdetailsMoreLl.setVisibility(View.GONE);
        orderdetailsMoreLlInfo.setVisibility(View.GONE);
        Map<String, Object> map = new HashMap();
        map.put("id", id);
        new OkHttpUtil(this).post("http://203.0.113.1/app/order/findTimeOrderCouponInfo", map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String response) throws JSONException {
                Log.e("一对一订单详情", "====" + response);
                JSONObject jsonObject = new JSONObject(response);
                JSONObject result = jsonObject.getJSONObject("result");
                orderdetailsTvType.setText("订单类型：一对一订单");
                orderdetailsTvNumber.setText(result.getString("orderNumber"));
                orderdetailsTvOrdertime.setText(result.getString("orderTime"));
                // liveTime is read straight from result and shown as is.
                orderdetailsOneInfoTvtime.setText(result.getString("liveTime"));
                orderdetailsTvPrice.setText("¥" + result.getString("needMoney"));
                orderdetailsTvXianprice.setText("¥" + result.getString("paymentMoney"));
                if ("0".equals(result.getString("paymentStatus"))) {
                    llPaytype.setVisibility(View.GONE);
                } else {
                    llPaytype.setVisibility(View.VISIBLE);
                    String payType = result.getString("payType");
                    if ("1".equals(payType)){
                        orderdetailsTvPaytype.setText("余额支付");
                    }else if ("2".equals(payType)){
                        orderdetailsTvPaytype.setText("微信");
                    }else if ("3".equals(payType)){
                        orderdetailsTvPaytype.setText("支付宝");
                    }
                }
                if(!StringUtil.isNull(result.getString("userCouponInfo"))) {
                    String money = result.getJSONObject("userCouponInfo").getJSONObject("couponInfo").getString("money");
                    orderdetailsTvCoupon.setText("-¥" + money);
                    orderdetailsTvCoupon.setTextColor(Color.parseColor("#EB4A4A"));
                }else{
                    orderdetailsTvCoupon.setText("暂无优惠券");
                }
                // classNumbers and teacherInfo both sit inside teacherPackageInfo; a missing
                // package object throws before the teacher card is filled.
                JSONObject teacherPackageInfo = result.getJSONObject("teacherPackageInfo");

                // Class count gets the 课时 suffix, for example "10" becomes "10课时".
                orderdetailsOneInfoTvnum.setText(teacherPackageInfo.getString("classNumbers") + "课时");
                String week = "";
                // classDate uses the same 1/2/3 day-pattern mapping as classType in the course
                // loader.
                String type = result.getString("classDate");
                if ("1".equals(type)) {
                    week = "每天";
                } else if ("2".equals(type)) {
                    week = "一三五";
                } else if ("3".equals(type)) {
                    week = "二四六";
                }
                orderdetailsOneInfoTvform.setText(week);
                JSONObject teacherInfo = teacherPackageInfo.getJSONObject("teacherInfo");
                // Uses the circular loader into the CircleImageView, unlike the plain loader used
                // for the course image.
                GlidLoad.CircleImage(OrderDetailsActivity.this, "http://203.0.113.1:8585/" + teacherInfo.getString("photo"), orderdetailsOneCir);
                orderdetailsOneTvName.setText(teacherInfo.getString("name"));
                orderdetailsOneTvAge.setText("教龄" + teacherInfo.getString("teachTime") + "年");
                orderdetailsOneTvContent.setText(teacherInfo.getString("title"));
                JSONObject gradeSubject = teacherInfo.getJSONObject("gradeSubjectInfo");
                orderdetailsOneTvProject.setText(gradeSubject.getString("subject"));
                orderdetailsLoadinglayout.showContent();
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Shows the teacher card without its one-to-one info, hides llPay and the course sections and
     * shows llCoach; the price, discount and coupon views are never set on this path.
     */
    private void initCoachOrder(String id) {
        orderdetailsOneLl.setVisibility(View.VISIBLE);
        orderdetailsOneLlInfo.setVisibility(View.GONE);
        orderdetailsMoreLl.setVisibility(View.GONE);
        orderdetailsMoreLlInfo.setVisibility(View.GONE);
        llPay.setVisibility(View.GONE);
        llCoach.setVisibility(View.VISIBLE);
        Map<String, Object> map = new HashMap();
        map.put("id", id);
        new OkHttpUtil(this).post("http://203.0.113.1/app/order/findTimeOrderInfo", map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String response) throws JSONException {
                Log.e("辅导订单详情", "====" + response);
                JSONObject jsonObject = new JSONObject(response);
                JSONObject result = jsonObject.getJSONObject("result");
                orderdetailsTvType.setText("订单类型：辅导订单");
                orderdetailsTvOrdertime.setText(result.getString("orderTime"));
                orderdetailsTvNumber.setText(result.getString("orderNumber"));

                // Same paymentStatus rule as the other loaders, but it toggles the coaching pay
                // row instead of llPaytype.
                if ("0".equals(result.getString("paymentStatus"))) {
                    coachLlpay.setVisibility(View.GONE);
                } else {
                    coachLlpay.setVisibility(View.VISIBLE);
                    // 1.余额，2.微信3.支付宝
                    String type = result.getString("payType");
                    if ("1".equals(type)){
                       tvPaytype.setText("余额支付");
                    }else if("2".equals(type)){
                        tvPaytype.setText("微信");
                    }else if("3".equals(type)){
                        tvPaytype.setText("支付宝");
                    }
                }
                // school 1, 2 and 3 map to primary, junior high and senior high labels; other
                // values leave tvSchool unchanged.
                String school = result.getString("school");
                if ("1".equals(school)){
                    tvSchool.setText("小学");
                }else if("2".equals(school)){
                    tvSchool.setText("初中");
                }else if("3".equals(school)){
                    tvSchool.setText("高中");
                }
                tvQuestion.setText(result.getString("problemDescription"));
                JSONObject gradeSubjectInfo = result.getJSONObject("gradeSubjectInfo");
                tvProject.setText(gradeSubjectInfo.getString("subject"));
                // Only paymentMoney is shown here. Duration gets the 分 suffix, for example "30"
                // becomes "30分".
                tvPrice.setText("¥"+result.getString("paymentMoney"));
                tvDuration.setText(result.getString("minuteTimes") + "分");

                // In this response teacherInfo sits directly under result, not inside a teacher
                // package as in the one-to-one response.
                JSONObject teacherInfo = result.getJSONObject("teacherInfo");
                GlidLoad.CircleImage(OrderDetailsActivity.this, "http://203.0.113.1:8585/" + teacherInfo.getString("photo"), orderdetailsOneCir);
                orderdetailsOneTvName.setText(teacherInfo.getString("name"));
                orderdetailsOneTvAge.setText("教龄" + teacherInfo.getString("teachTime") + "年");
                orderdetailsOneTvContent.setText(teacherInfo.getString("title"));
                JSONObject gradeSubject = teacherInfo.getJSONObject("gradeSubjectInfo");
                orderdetailsOneTvProject.setText(gradeSubject.getString("subject"));
                orderdetailsLoadinglayout.showContent();
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Back arrow closes the activity; no result is returned to the caller.
     */
    @OnClick({R.id.orderdetails_img_back})
    public void onViewClicked() {
        finish();
    }

}
