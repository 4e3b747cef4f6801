/*
 * Checkout for a tutoring order. onCreate reads the orderId extra, and initPaymentOrder fills the
 * teacher and order views and stores teacherId, price and orderNumber. Tapping a payment row sets
 * payType and highlights its icon. The apply button then either opens the pay-password keyboard
 * for payType "3" or calls http_pay for "1" and "2". http_pay fetches a payment order and either
 * passes it to Alipay's PayTask on a background thread, whose result returns through mHandler, or
 * sends a WeChat PayReq. The password path ends in httpPay, which posts orderNumber with the typed
 * password and opens CommentActivity on success.
 */
package com.ralterix.education.jyms.activity.coach;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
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
import com.ralterix.education.jyms.activity.home.PaySuccessActivity;
import com.ralterix.education.jyms.activity.my.CommentActivity;
import com.ralterix.education.jyms.activity.my.SettingPayPasswordActivity;
import com.ralterix.education.jyms.alipay.PayResult;
import com.ralterix.education.jyms.paypassword.KeyBoardDialog;
import com.ralterix.education.jyms.paypassword.PayPasswordView;
import com.ralterix.education.jyms.utils.DefaultShared;
import com.ralterix.education.jyms.utils.GlidLoad;
import com.ralterix.education.jyms.utils.LoadingLayout;
import com.ralterix.education.jyms.utils.OkHttpUtil;
import com.ralterix.education.jyms.utils.StringUtil;
import com.ralterix.education.jyms.utils.ToastUtils;
import com.ralterix.education.jyms.view.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CoachPayActivity extends BaseActivity {


    @BindView(R.id.coach_pay_cir)
    CircleImageView coachPayCir;
    @BindView(R.id.coach_pay_tv_name)
    TextView coachPayTvName;
    @BindView(R.id.coach_pay_tv_content)
    TextView coachPayTvContent;
    @BindView(R.id.coach_pay_tv_age)
    TextView coachPayTvAge;
    @BindView(R.id.coach_pay_tv_coachprice)
    TextView coachPayTvCoachprice;
    @BindView(R.id.coach_pay_tv_time)
    TextView coachPayTvTime;
    @BindView(R.id.coach_pay_tv_project)
    TextView coachPayTvProject;
    @BindView(R.id.coach_pay_tv_starttime)
    TextView coachPayTvStarttime;
    @BindView(R.id.coach_pay_tv_endtime)
    TextView coachPayTvEndtime;
    @BindView(R.id.coach_pay_tv_duration)
    TextView coachPayTvDuration;
    @BindView(R.id.coach_pay_tv_price)
    TextView coachPayTvPrice;
    @BindView(R.id.coach_pay_ll_yue)
    LinearLayout coachPayLlYue;
    @BindView(R.id.coach_pay_ll_wx)
    LinearLayout coachPayLlWx;
    @BindView(R.id.coach_pay_ll_zfb)
    LinearLayout coachPayLlZfb;
    @BindView(R.id.coach_pay_img_yue)
    ImageView coachPayImgYue;
    @BindView(R.id.coach_pay_img_wx)
    ImageView coachPayImgWx;
    @BindView(R.id.coach_pay_img_zfb)
    ImageView coachPayImgZfb;
    @BindView(R.id.coach_pay_tv_apply)
    TextView coachPayTvApply;
    @BindView(R.id.one_apply_ll_begintime)
    LinearLayout oneApplyLlBegintime;
    @BindView(R.id.oneonone_ll_01)
    LinearLayout oneononeLl01;
    @BindView(R.id.one_apply_loadinglayout)
    LoadingLayout oneApplyLoadinglayout;
    /**
     * Selected method: "1" goes to Alipay, "2" to WeChat and "3" to the password path; it starts
     * as "3", so pressing apply without tapping a row takes the password path.
     */
    private String payType = "3";
    /**
     * msg.what value that marks a PayTask result sent to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Rebuilt for each WeChat payment in http_pay.
     */
    PayReq req;
    /**
     * Filled by the order query; until that returns, this, price and teacherId are still "".
     */
    private String orderNumber = "";
    /**
     * Read from preferences when apply is pressed, then replaced by the digits typed into the
     * keyboard before httpPay sends it.
     */
    private String payPassword = "";
    /**
     * Set only while the password dialog is open; both dialog callbacks dismiss it and set it back
     * to null.
     */
    private KeyBoardDialog keyboard;
    private String price = "";
    /**
     * Comes from the launching intent; initPaymentOrder and http_pay send it, and httpPay forwards
     * it to CommentActivity.
     */
    private String orderId = "";
    private String teacherId = "";

    /**
     * Client that sends the WeChat PayReq; http_pay creates a separate instance only to check that
     * WeChat is installed.
     */
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(CoachPayActivity.this, "YOUR_WECHAT_APP_ID");

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            // mHandler is created on the main thread, so PayTask results posted from payThread are
            // handled here on the UI thread, where starting activities and showing toasts is
            // allowed.
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Intent intent1 = new Intent(CoachPayActivity.this, PaySuccessActivity.class);
                        startActivity(intent1);
                        finish();
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(CoachPayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(CoachPayActivity.this, "交易已取消", Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }

            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coach_pay);
        ButterKnife.bind(this);
        setTitelContent("辅导订单结算");
        // Null when the extra is missing.
        orderId = getIntent().getStringExtra("orderId");
        //获取订单信息
        initPaymentOrder();


    }

    private void initPaymentOrder() {
        String url = "http://203.0.113.10/app/order/findTimeOrderInfo";
        Map<String, Object> map = new HashMap<>();
        map.put("id", orderId);
        new OkHttpUtil(CoachPayActivity.this).post(url, map, new OkHttpUtil.HttpCallback() {

            @Override
            public void onSuccess(String response) throws JSONException {
                Log.e("查询有无未支付的订单", "========" + response);
                // On "-1" the loading layout keeps its loading state and every field stays empty.
                if (!"-1".equals(response)) {

                    JSONObject json = new JSONObject(response);
                    oneApplyLoadinglayout.showContent();
                    // getJSONObject and getString throw JSONException when a key is absent, and
                    // onSuccess passes that on to OkHttpUtil.
                    JSONObject result = json.getJSONObject("result");
                    JSONObject jsonObject = result.getJSONObject("teacherInfo");

                    // photo holds a path that is appended to a fixed server base URL before
                    // loading.
                    GlidLoad.CircleImage(CoachPayActivity.this, "http://203.0.113.10:8585/" + jsonObject.getString("photo"), coachPayCir);
                    coachPayTvName.setText(jsonObject.getString("name"));
                    coachPayTvContent.setText(jsonObject.getString("title"));
                    teacherId = jsonObject.getString("id");
                    coachPayTvAge.setText("教龄" + jsonObject.getString("teachTime") + "年");
                    // For a moneyCoach of "80" this shows "¥80/元".
                    coachPayTvCoachprice.setText("¥" + jsonObject.getString("moneyCoach") + "/" + "元");
                    coachPayTvTime.setText(jsonObject.getString("startTime") + "－" + jsonObject.getString("endTime"));
                    JSONObject jsonObject1 = jsonObject.getJSONObject("gradeSubjectInfo");
                    coachPayTvProject.setText(jsonObject1.getString("subject"));

                    coachPayTvStarttime.setText(result.getString("startTime"));
                    coachPayTvEndtime.setText(result.getString("endTime"));
                    // A minuteTimes of "90" shows "90分".
                    coachPayTvDuration.setText(result.getString("minuteTimes") + "分");
                    // Kept as a string and passed to PayPasswordView when the keyboard opens.
                    price = result.getString("paymentMoney");
                    coachPayTvPrice.setText("¥" + price);

                    // The only order key httpPay sends, so paying by password relies on this query
                    // having succeeded.
                    orderNumber = result.getString("orderNumber");


                }
            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onStart() {

            }
        });

    }

    @OnClick({R.id.coach_pay_ll_wx, R.id.coach_pay_ll_zfb, R.id.coach_pay_ll_yue, R.id.coach_pay_tv_apply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.coach_pay_ll_wx:
                payType = "2";
                selectPay(coachPayImgWx);
                break;
            case R.id.coach_pay_ll_zfb:
                payType = "1";
                selectPay(coachPayImgZfb);
                break;
            case R.id.coach_pay_ll_yue:
                payType = "3";
                selectPay(coachPayImgYue);
                break;
            case R.id.coach_pay_tv_apply:
                // Only the password path checks local flags; for "1" and "2" the server call
                // starts at once.
                if ("3".equals(payType)) {
                    payPassword = DefaultShared.getStringValue(this, "payPassword", "");
                    String isPayPassword = DefaultShared.getStringValue(this, "isPayPassword", "");
                    // A missing flag or "0" opens the screen for setting a pay password and stops;
                    // the keyboard opens only when the flag holds some other value.
                    if (StringUtil.isNull(isPayPassword) || "0".equals(isPayPassword)) {
                        Intent intent = new Intent(CoachPayActivity.this, SettingPayPasswordActivity.class);
                        startActivity(intent);
                        return;
                    }
                    // getDecorViewDialog runs before keyboard is assigned; its callbacks read
                    // keyboard only later, after show.
                    keyboard = new KeyBoardDialog(CoachPayActivity.this, getDecorViewDialog());
                    keyboard.show();
                } else {
                    http_pay(orderId, payType);
                }

                break;
        }
    }

    private void http_pay(String orderId, final String paytype) {
        String url = "http://203.0.113.10/payment/getOrderStr";
        Map<String, Object> map = new HashMap<>();
        map.put("id", orderId);
        // The same "4" is sent for every call from this screen, alongside the chosen method as
        // Paytype.
        map.put("type", "4");
        map.put("Paytype", paytype);
        new OkHttpUtil(CoachPayActivity.this).post(url, map, new OkHttpUtil.HttpCallback() {

            @Override
            public void onSuccess(String response) throws JSONException {
                Log.e("调取支付返回", "==========" + response);
                // The Alipay path reads "result" as a single order string, while the WeChat branch
                // reads it as an object. Only "1" and "2" reach http_pay, so the else branch is
                // always WeChat.
                if (paytype.equals("1")) {
                    JSONObject json = new JSONObject(response);
                    pay(json.getString("result"));
                } else {
                    IWXAPI msgApi = WXAPIFactory.createWXAPI(CoachPayActivity.this, "YOUR_WECHAT_APP_ID", false);
                    // When WeChat is not installed, only a toast is shown and no request goes out.
                    if (!msgApi.isWXAppInstalled()) {
                        ToastUtils.show(CoachPayActivity.this, "请先下载微信客户端");
                    }else{
                        req = new PayReq();
                        JSONObject json = new JSONObject(response);
                        JSONObject jsonObject = json.getJSONObject("result");
                        String appid = jsonObject.getString("appId");
                        String timeStamp = jsonObject.getString("timeStamp");
                        String packageValue = jsonObject.getString("packageValue");
                        String sign = jsonObject.getString("sign");
                        String nonceStr = jsonObject.getString("nonceStr");
                        String partnerid = jsonObject.getString("partnerId");
                        String prepayid = jsonObject.getString("prepayId");

                        req.appId = appid;
                        req.partnerId = partnerid;
                        req.prepayId = prepayid;
                        req.packageValue = packageValue;
                        req.nonceStr = nonceStr;
                        req.timeStamp = timeStamp;
                        req.sign = sign;
                        // Sent through the field client, not the local one used for the install
                        // check.
                        CoachPayActivity.this.msgApi.sendReq(req);
                    }

                }
            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onStart() {

            }
        });

    }

    public void pay(final String payInfo) {

        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(CoachPayActivity.this);

                // Blocks until the Alipay flow ends, which is why it runs on payThread; the raw
                // result string goes to mHandler as msg.obj for PayResult to parse.
                String result = alipay.pay(payInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    private void selectPay(ImageView view) {
        // Resets all three icons to the unselected image first, so exactly one shows topup_xz
        // afterward.
        coachPayImgYue.setImageResource(R.mipmap.topup_wxz);
        coachPayImgWx.setImageResource(R.mipmap.topup_wxz);
        coachPayImgZfb.setImageResource(R.mipmap.topup_wxz);
        view.setImageResource(R.mipmap.topup_xz);

    }

    /**
     * 得到自定义的dialog
     *
     * @return
     */
    protected View getDecorViewDialog() {
        // PayPasswordView gets price as it is right now, so opening the dialog before the order
        // loads passes "".
        return PayPasswordView.getInstance(price, CoachPayActivity.this, new PayPasswordView.OnPayListener() {

            @Override
            public void onSurePay(String password) {
                // The typed password replaces the stored one, and the dialog is closed before
                // httpPay posts it.
                payPassword = password;
                keyboard.dismiss();
                keyboard = null;
                httpPay();
            }

            @Override
            public void onCancelPay() {
                keyboard.dismiss();
                keyboard = null;
                ToastUtils.show(CoachPayActivity.this, "交易已取消");
            }
        }).getView();
    }

    private void httpPay() {
        String url = "http://203.0.113.10/app/order/updateTimeOrderInfoPaymentStatusYe";
        Map<String, Object> map = new HashMap<>();
        map.put("orderNumber", orderNumber);
        map.put("payPassword", payPassword);
        new OkHttpUtil(CoachPayActivity.this).post(url, map, new OkHttpUtil.HttpCallback() {

            @Override
            public void onSuccess(String response) throws JSONException {
                Log.e("辅导余额支付", "=====" + response);

                // "-1" leaves the screen open with no message. Otherwise CommentActivity receives
                // teacherId as commentId, the orderId, and the fixed type and orderType values.
                if (!"-1".equals(response)) {
                    Intent intent = new Intent(CoachPayActivity.this, CommentActivity.class);
                    intent.putExtra("type", "2");
                    intent.putExtra("commentId", teacherId);
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("orderType", "3");
                    startActivity(intent);
                    finish();
                }

            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onStart() {

            }
        });
    }


}
