/*
 * Shows the purchase screen for a one-to-many live course and takes payment by account balance,
 * WeChat Pay or Alipay. initData loads the course by the "classId" extra and sets classPrice,
 * which coupon handling in initData and onActivityResult then lowers. On submit, the "type" extra
 * decides whether an order is created first through httpOrder or an order passed in the intent is
 * paid. Balance payment goes through the password keyboard built by getDecorViewDialog and then
 * httpPay, while WeChat and Alipay go through http_pay, which hands the server's order data to the
 * matching SDK. Alipay results return from a worker thread to mHandler on the main thread.
 */
package com.ralterix.education.jyms.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.activity.BaseActivity;
import com.ralterix.education.jyms.activity.my.SettingPayPasswordActivity;
import com.ralterix.education.jyms.alipay.PayResult;
import com.ralterix.education.jyms.paypassword.KeyBoardDialog;
import com.ralterix.education.jyms.paypassword.PayPasswordView;
import com.ralterix.education.jyms.utils.DefaultShared;
import com.ralterix.education.jyms.utils.GlidLoad;
import com.ralterix.education.jyms.utils.OkHttpUtil;
import com.ralterix.education.jyms.utils.StatusBarUtil;
import com.ralterix.education.jyms.utils.StringUtil;
import com.ralterix.education.jyms.utils.ToastUtils;
import com.ralterix.education.jyms.view.SimpleRatingBar;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//一对多课程购买详情
public class ClassBuyDetailsActivity extends BaseActivity{

    @BindView(R.id.buydetails_img_back)
    ImageView buydetailsImgBack;
    @BindView(R.id.buydetails_tv_submit)
    TextView buydetailsTvSubmit;
    @BindView(R.id.buydetails_img)
    ImageView buydetailsImg;
    @BindView(R.id.buydetails_tv_name)
    TextView buydetailsTvName;
    @BindView(R.id.buy_details_ratingbar)
    SimpleRatingBar buyDetailsRatingbar;
    @BindView(R.id.buydetails_tv_periods)
    TextView buydetailsTvPeriods;
    @BindView(R.id.buydetails_tv_form)
    TextView buydetailsTvForm;
    @BindView(R.id.buydetails_tv_teacher)
    TextView buydetailsTvTeacher;
    @BindView(R.id.buydetails_tv_time)
    TextView buydetailsTvTime;
    @BindView(R.id.buydetails_tv_price)
    TextView buydetailsTvPrice;
    @BindView(R.id.buydetails_tv_xianprice)
    TextView buydetailsTvXianprice;
    /**
     * The three payment icons below (balance, WeChat, Alipay) are the only images selectPay
     * switches between the selected and unselected states.
     */
    @BindView(R.id.buydetails_img_yue)
    ImageView buydetailsImgYue;
    @BindView(R.id.buydetails_ll_yue)
    LinearLayout buydetailsLlYue;
    @BindView(R.id.buydetails_img_wx)
    ImageView buydetailsImgWx;
    @BindView(R.id.buydetails_ll_wx)
    LinearLayout buydetailsLlWx;
    @BindView(R.id.buydetails_img_zfb)
    ImageView buydetailsImgZfb;
    @BindView(R.id.buydetails_ll_zfb)
    LinearLayout buydetailsLlZfb;
    @BindView(R.id.buydetails_ll_form)
    LinearLayout buydetailsLlForm;
    @BindView(R.id.buydetails_img_agree)
    ImageView buydetailsImgAgree;
    @BindView(R.id.buydetails_ll_agree)
    LinearLayout buydetailsLlAgree;
    @BindView(R.id.buydetails_ll_coupon)
    LinearLayout buydetailsLlCoupon;
    @BindView(R.id.buydetails_tv_coupon)
    TextView buydetailsTvCoupon;

    /**
     * Course id from the "classId" extra; sent as "id" when loading details and as
     * "liveBroadcastInfo.id" when creating an order.
     */
    private String classId = "";
    private String liveName = "";
    /**
     * Payment method code: "3" balance (the default, matching no icon tap), "2" WeChat, "1"
     * Alipay; http_pay treats every value other than "1" as WeChat.
     */
    private String payType = "3";
    /**
     * Filled only by httpOrder's response; used for balance payment when type is "1".
     */
    private String orderNum = "";
    /**
     * First read from shared preferences on submit, then replaced by the password typed into the
     * keyboard dialog before httpPay sends it.
     */
    private String payPassword = "";
    /**
     * "1" means a new order is created here; any other value means the intent already carries
     * "orderId" and "orderNumber" for an existing order.
     */
    private String type = "";
    /**
     * Comes from the "couponId" extra (type "2") or from the coupon picker result; httpOrder sends
     * it only when non-empty.
     */
    private String couponId = "";
    /**
     * Amount still to pay after any coupon; later replaced by the server's needMoney once
     * httpOrder succeeds, and shown in the password dialog.
     */
    private Double classPrice = 0.0;
    /**
     * Course price as loaded from the server, kept unchanged so that a newly picked coupon is
     * subtracted from it rather than from an already discounted price.
     */
    private Double discountPrice = 0.0;

    private Intent intent;
    /**
     * Created each time the password dialog is needed; both dialog callbacks dismiss it and set it
     * back to null.
     */
    private KeyBoardDialog keyboard;

    /**
     * Sends the WeChat PayReq built in http_pay.
     */
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");// 初始化微信api

    PayReq req;

    /**
     * initView runs before initData so that type is already set when the details response decides
     * whether to apply a coupon from the intent.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classbuydetails);
        // Binding must come before initView, which attaches a listener to the bound rating bar.
        ButterKnife.bind(this);
        setTitleVisibility();
        setLineVisibility();
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        StatusBarUtil.setLightMode(this);
        initView();
        initData();
    }

    /**
     * Fetches course details and fills the views; nothing is shown if the request fails, because
     * onError is empty.
     */
    private void initData() {
        classId = getIntent().getStringExtra("classId");
        Map<String, Object> map = new HashMap<>();
        map.put("id",classId);
        new OkHttpUtil(this).post("http://203.0.113.1/app/broadcast/findLiveBroadcastInfo", map, new OkHttpUtil.HttpCallback() {

            @Override
            public void onSuccess(String result) throws JSONException {
                Log.e("购买详情设置数据","======"+result);
                JSONObject object = new JSONObject(result);
                JSONObject result1 = object.getJSONObject("result");
                buydetailsTvName.setText(result1.getString("name"));
                String difficult = result1.getString("difficult");
                // The "difficult" string is parsed as a float and shown as the rating.
                buyDetailsRatingbar.setRating(Float.valueOf(difficult));
                buydetailsTvPeriods.setText(result1.getString("classNumber")+"期");

                // Maps the schedule code to a weekday label; any other code leaves liveName
                // unchanged, which is an empty string on first load.
                String classType = result1.getString("classType");
                if ("1".equals(classType)){
                    liveName = "每天";
                }else if ("2".equals(classType)){
                    liveName = "一三五";
                }else if ("3".equals(classType)){
                    liveName = "二四六";
                }
                buydetailsTvForm.setText(liveName);

                JSONObject teacherInfo = result1.getJSONObject("teacherInfo");
                teacherInfo.getString("id");
                buydetailsTvTeacher.setText(teacherInfo.getString("name"));

                // For example, start "2020-01-01", end "2020-02-01", classType "2" and live times
                // "19:00"/"20:00" give "2020-01-01至2020-02-01 一三五19:00－20:00".
                buydetailsTvTime.setText(result1.getString("startTime") + "至" + result1.getString("endTime") + " " + liveName + result1.getString("liveStartTime") + "－" + result1.getString("liveEndTime"));

                GlidLoad.SetImagView(ClassBuyDetailsActivity.this, "http://203.0.113.1:8585/" + result1.getString("photo"), buydetailsImg);

                // The server's discountPrice becomes both the base price and the amount to pay
                // until a coupon is applied.
                classPrice = result1.getDouble("discountPrice");
                discountPrice = classPrice;
                // Rounds to two decimals, for example 79.499999 becomes 7949.9999, rounds to 7950
                // and shows as "¥79.5"; the original and current price start out equal.
                buydetailsTvPrice.setText("¥"+Math.round(classPrice*100)/100.0);
                buydetailsTvXianprice.setText("¥"+Math.round(classPrice*100)/100.0);

                // For an existing order the coupon arrives with the intent, so the current price
                // is reduced here instead of through the coupon picker.
                if ("2".equals(type)) {
                    if (StringUtil.isNull(getIntent().getStringExtra("couponId"))) {
                        buydetailsTvCoupon.setText("暂无优惠券");
                    } else {
                        couponId = getIntent().getStringExtra("couponId");
                        Double couponMoney = getIntent().getDoubleExtra("couponMoney", 0);
                        buydetailsTvCoupon.setText("-¥" + couponMoney);
                        buydetailsTvCoupon.setTextColor(Color.parseColor("#EB4A4A"));
                        classPrice = classPrice - couponMoney;
                        buydetailsTvXianprice.setText("¥" + Math.round(classPrice*100)/100.0);
                    }
                }
            }

            @Override
            public void onError(String exception) {

            }

            @Override
            public void onStart() {

            }
        });
    }

    private void initView() {
        type = getIntent().getStringExtra("type");
        buyDetailsRatingbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch, so the rating bar only displays the
                // difficulty and cannot be changed by the user.
                return true;
            }
        });


    }

    /**
     * buydetails_ll_form and buydetails_ll_agree are registered here but have no case in the
     * switch, so taps on them do nothing.
     */
    @OnClick({R.id.buydetails_img_back, R.id.buydetails_ll_form, R.id.buydetails_ll_agree, R.id.buydetails_tv_submit, R.id.buydetails_ll_coupon, R.id.buydetails_ll_yue, R.id.buydetails_ll_wx, R.id.buydetails_ll_zfb})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.buydetails_img_back:
                finish();
                break;
            case R.id.buydetails_tv_submit:

                // New order: balance payment first checks that a pay password has been set;
                // otherwise the order is created and paid through a third party.
                if ("1".equals(type)) {
                    if ("3".equals(payType)) {
                        payPassword = DefaultShared.getStringValue(this, "payPassword", "");
                        String isPayPassword = DefaultShared.getStringValue(this, "isPayPassword", "");
                        // An empty or "0" isPayPassword flag sends the user to set a pay password,
                        // and no order is created.
                        if (StringUtil.isNull(isPayPassword) || "0".equals(isPayPassword)) {
                            startActivity(new Intent(this, SettingPayPasswordActivity.class));
                        } else {
                            httpOrder();
                        }
                    } else {
                        // A zero price cannot be paid through WeChat or Alipay, so the user is
                        // told to pick balance instead.
                        if (classPrice != 0.0) {
                            httpOrder();
                        } else {
                            ToastUtils.show(this, "免费课程请选择余额进行支付");
                        }
                    }
                } else {
                    // Existing order: no order is created; balance opens the password dialog
                    // directly, and other methods pay the intent's "orderId".
                    if ("3".equals(payType)) {
                        payPassword = DefaultShared.getStringValue(this, "payPassword", "");
                        String isPayPassword = DefaultShared.getStringValue(this, "isPayPassword", "");
                        if (StringUtil.isNull(isPayPassword) || "0".equals(isPayPassword)) {
                            startActivity(new Intent(this, SettingPayPasswordActivity.class));
                        } else {
                            // getDecorViewDialog runs before keyboard is assigned, but its
                            // listener reads keyboard only when a button is pressed, by which time
                            // it is set.
                            keyboard = new KeyBoardDialog(this, getDecorViewDialog());
                            keyboard.show();
                        }
                    } else {
                        if (classPrice != 0.0) {
                            http_pay(getIntent().getStringExtra("orderId"), payType);
                        } else {
                            ToastUtils.show(this, "免费课程请选择余额进行支付");
                        }
                    }
                }
                break;
            case R.id.buydetails_ll_yue:
                payType = "3";
                selectPay(buydetailsImgYue);
                break;
            case R.id.buydetails_ll_wx:
                payType = "2";
                selectPay(buydetailsImgWx);
                break;
            case R.id.buydetails_ll_zfb:
                payType = "1";
                selectPay(buydetailsImgZfb);
                break;
            case R.id.buydetails_ll_coupon:
                // Request code 1001 is matched in onActivityResult when the coupon picker returns.
                intent = new Intent(this, SelectCouponActivity.class);
                startActivityForResult(intent, 1001);
                break;
        }
    }

    /**
     * Creates an order for the current user and course, then pays it by the selected method once
     * the response arrives.
     */
    private void httpOrder() {
        Map<String, Object> map = new HashMap<>();
        map.put("userInfo.id", DefaultShared.getStringValue(this, "id", ""));
        map.put("liveBroadcastInfo.id", classId);
        if (!StringUtil.isNull(couponId)) {
            map.put("userCouponInfo.id", couponId);
        }

        new OkHttpUtil(this).post("http://203.0.113.1/app/order/addBroadcastOrderInfo", map, new OkHttpUtil.HttpCallback() {

            @Override
            public void onSuccess(String result) throws JSONException {
                Log.e("一对多提交订单", "=====" + result);
                // A body of "-1" is treated as failure and nothing further happens.
                if (!"-1".equals(result)) {
                    JSONObject object = new JSONObject(result);
                    JSONObject result1 = object.getJSONObject("result");
                    orderNum = result1.getString("orderNumber");
                    // needMoney replaces the local price, so the dialog and the zero check below
                    // use the amount the server computed.
                    classPrice = result1.getDouble("needMoney");
                    if ("3".equals(payType)) {
                        keyboard = new KeyBoardDialog(ClassBuyDetailsActivity.this, getDecorViewDialog());
                        keyboard.show();
                    } else {
                        // Third-party payment is keyed by the order id, while balance payment uses
                        // the order number.
                        String id = result1.getString("id");
                        if (classPrice != 0.0) {
                            http_pay(id, payType);
                        } else {
                            ToastUtils.show(ClassBuyDetailsActivity.this, "免费课程请选择余额进行支付");
                        }
                    }
                }
            }

            @Override
            public void onError(String exception) {

            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Pays by balance with the entered password; a response other than "-1" opens the success
     * screen, without finishing this activity.
     */
    private void httpPay(String orderNum) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderNumber", orderNum);
        map.put("payPassword", payPassword);

        new OkHttpUtil(this).post("http://203.0.113.1/app/order/updateBroadcastOrderInfoPaymentStatusYe", map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String result) throws JSONException {
                Log.e("一对多余额支付", "=====" + result);
                if (!"-1".equals(result)) {
                    Intent intent = new Intent(ClassBuyDetailsActivity.this, PaySuccessActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onError(String exception) {

            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * 支付框弹框
     */
    protected View getDecorViewDialog() {
        // The dialog shows classPrice as the amount; confirming pays either the order just created
        // (type "1") or the intent's "orderNumber".
        return PayPasswordView.getInstance(String.valueOf(classPrice), this, new PayPasswordView.OnPayListener() {

            @Override
            public void onSurePay(String password) {
                payPassword = password;
                keyboard.dismiss();
                keyboard = null;
                if ("1".equals(type)) {
                    httpPay(orderNum);
                } else {
                    httpPay(getIntent().getStringExtra("orderNumber"));
                }
            }

            @Override
            public void onCancelPay() {
                keyboard.dismiss();
                keyboard = null;
                ToastUtils.show(ClassBuyDetailsActivity.this, "交易已取消");
            }
        }).getView();

    }

    /**
     * 支付方式选择
     *
     * @param img
     */
    private void selectPay(ImageView img) {
        buydetailsImgYue.setImageResource(R.mipmap.topup_wxz);
        buydetailsImgWx.setImageResource(R.mipmap.topup_wxz);
        buydetailsImgZfb.setImageResource(R.mipmap.topup_wxz);
        img.setImageResource(R.mipmap.topup_xz);
    }

    /**
     * 选择支付方式  支付宝 微信
     * 调取支付接口
     */
    private void http_pay(String orderId, String paytype) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", orderId);
        map.put("type", "2");
        map.put("Paytype", paytype);

        new OkHttpUtil(this).post("http://203.0.113.1/payment/getOrderStr", map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String result) throws JSONException {
                Log.e("调取支付返回", "==========" + result);
                if (paytype.equals("1")) {
                    JSONObject object = new JSONObject(result);
                    pay(object.getString("result"));
                } else {
                    // A separate API instance only checks that WeChat is installed; the request
                    // itself is sent through the msgApi field.
                    IWXAPI msgApi = WXAPIFactory.createWXAPI(ClassBuyDetailsActivity.this, "WX_APP_ID_PLACEHOLDER", false);
                    if (!msgApi.isWXAppInstalled()) {
                        ToastUtils.show(ClassBuyDetailsActivity.this, "请先下载微信客户端");
                    } else {
                        req = new PayReq();

                        JSONObject object = new JSONObject(result);
                        JSONObject resultObj = object.getJSONObject("result");

                        String appid = resultObj.getString("appId");
                        String timeStamp = resultObj.getString("timeStamp");
                        String packageX = resultObj.getString("packageValue");
                        String sign = resultObj.getString("sign");
                        String nonceStr = resultObj.getString("nonceStr");
                        String partnerid = resultObj.getString("partnerId");
                        String prepayid = resultObj.getString("prepayId");


                        // Each PayReq field is copied one-to-one from the server response.
                        req.appId = appid;
                        req.partnerId = partnerid;
                        req.prepayId = prepayid;
                        req.packageValue = packageX;
                        req.nonceStr = nonceStr;
                        req.timeStamp = timeStamp;
                        req.sign = sign;

                        ClassBuyDetailsActivity.this.msgApi.sendReq(req);
                    }
                }
            }

            @Override
            public void onError(String exception) {

            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Marks Alipay result messages so that mHandler can tell them apart.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * 调用支付宝支付
     *
     * @param orderInfo
     */
    public void pay(final String orderInfo) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread and posts its
        // raw result string to mHandler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(ClassBuyDetailsActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created on the main thread, so handleMessage runs there and can start activities and show
     * toasts.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success the success screen opens and this activity closes.
                        Intent intent = new Intent(ClassBuyDetailsActivity.this, PaySuccessActivity.class);
                        startActivity(intent);
                        finish();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // A "8000" status means the result is still being confirmed, so the user
                        // is only told to wait.
                        Toast.makeText(ClassBuyDetailsActivity.this,
                                "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        // Every other status is reported as a cancelled transaction.
                        Toast.makeText(ClassBuyDetailsActivity.this,
                                "交易已取消", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }

        ;
    };

    /**
     * Handles the coupon picker's result; only resultCode 2 for request 1001 is processed, and
     * other results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 2 && requestCode == 1001) {
            // The coupon amount is read as an int, with 0 when the extra is absent.
            int couponMoney = data.getIntExtra("couponMoney", 0);
            // For example, with a base price of 50.0 a 60 coupon is rejected and the previous
            // coupon and price are kept.
            if (discountPrice < couponMoney) {
                ToastUtils.show(this, "优惠券金额不能大于订单金额");
            } else {
                couponId = data.getStringExtra("couponId");
                Log.e("一对一优惠券返回", "=====" + couponId);
                buydetailsTvCoupon.setText("-¥" + couponMoney);
                buydetailsTvCoupon.setTextColor(Color.parseColor("#EB4A4A"));
                // Subtracting from the base price means picking another coupon replaces the
                // earlier discount instead of stacking it, for example 99.5 - 20 shows "¥79.5".
                classPrice = discountPrice - couponMoney;
                buydetailsTvXianprice.setText("¥" + Math.round(classPrice*100)/100.0);
            }
        }
    }
}
