/*
 * Recharges the user's account balance. onCreate runs initView, which sets up a grid of amounts,
 * and then initData, which fills the grid with the server's recharge options. The user picks an
 * amount, ticks the agreement and chooses Alipay or WeChat. The confirm button then chains
 * getPayId, which creates a recharge order, and http_pay, which fetches the payment parameters for
 * that order. Alipay runs on a worker thread in pay and reports back through mHandler on the main
 * thread, which opens PaySuccessActivity on success. The WeChat path fills a PayReq from the reply
 * and sends it through msgApi.
 */
package com.ralterix.education.jyms.activity.my;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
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
import com.ralterix.education.jyms.adapter.TopupSelectionAdapter;
import com.ralterix.education.jyms.alipay.PayResult;
import com.ralterix.education.jyms.bean.JavaBean;
import com.ralterix.education.jyms.utils.DefaultShared;
import com.ralterix.education.jyms.utils.OkHttpUtil;
import com.ralterix.education.jyms.utils.StringUtil;
import com.ralterix.education.jyms.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopUpActivity extends BaseActivity {
    @BindView(R.id.topup_gridview)
    GridView topupGridview;
    @BindView(R.id.topup_tv_czxy)
    TextView topupTvCzxy;
    @BindView(R.id.topup_img_isagree)
    ImageView topupImgIsagree;
    @BindView(R.id.topup_ll_isagree)
    LinearLayout topupLlIsagree;
    @BindView(R.id.topup_img_zfb)
    ImageView topupImgZfb;
    @BindView(R.id.topup_ll_zfb)
    LinearLayout topupLlZfb;
    @BindView(R.id.topup_img_wx)
    ImageView topupImgWx;
    @BindView(R.id.topup_ll_wx)
    LinearLayout topupLlWx;
    @BindView(R.id.topup_tv_ok)
    TextView topupTvOk;
    private TopupSelectionAdapter adapter;
    /**
     * The same list is given to the adapter, filled by initData and read by the grid click
     * listener; each item holds the option id in javabean1 and the amount in javabean2.
     */
    private List<JavaBean> datas;
    /**
     * WeChat is the default method, and only the two method rows change it.
     */
    private String type = "2";//2微信1支付宝
    /**
     * money and moneyId stay empty until an amount is tapped, and an empty money blocks the
     * confirm button.
     */
    private String money = "";
    private String moneyId = "";
    /**
     * Toggled between "0" and "1" by the agreement row; payment needs "1".
     */
    private String isArgee = "0";//未选中

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topup);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initData() {
        Map<String, Object> params = new HashMap<String, Object>();
        // Only one page of up to 99 options is requested, so the grid shows at most 99 amounts.
        params.put("pageIndex", "1");
        params.put("pageSize", "99");

        new OkHttpUtil(this).post("http://203.0.113.1/app/order/listRechargeGiveInfo", params, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String result) throws JSONException {
                Log.e("充值", "======" + result);
                JSONObject object = new JSONObject(result);
                JSONArray result1 = object.getJSONArray("result");
                // Items are appended to datas; initData is called once, from onCreate.
                for (int i = 0; i < result1.length(); i++) {
                    JSONObject object1 = result1.getJSONObject(i);
                    JavaBean javaBean = new JavaBean();
                    javaBean.setJavabean1(object1.getString("id"));
                    javaBean.setJavabean2(object1.getString("rechargeMoney"));
                    datas.add(javaBean);
                }
                // Redraws the grid once all options have been added.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError(String result) {

            }
        });
    }

    private void initView() {
        setTitelContent("充值");
        datas = new ArrayList<>();
        adapter = new TopupSelectionAdapter(this, datas);
        topupGridview.setAdapter(adapter);
        // The initial position -1 matches no grid item, so no amount is marked until the user taps
        // one.
        adapter.setSelect(-1);
        topupGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The id is stored for creating the order and the amount for the confirm check,
                // and then the highlight moves to the tapped item.
                moneyId = datas.get(position).getJavabean1();
                money = datas.get(position).getJavabean2();
                adapter.setSelect(position);
                adapter.notifyDataSetChanged();
            }
        });
    }


    @OnClick({R.id.topup_tv_czxy, R.id.topup_ll_isagree, R.id.topup_ll_zfb, R.id.topup_ll_wx, R.id.topup_tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.topup_tv_czxy:
                // Opens the recharge agreement in a web screen, passing the page URL and title as
                // extras.
                Intent web = new Intent(this, WebCommuntityActivity.class);
                web.putExtra("INTENT_EXTRA_URL", "http://203.0.113.1/app/h5/findUserAgreementInfodetail?id=2c9ac36d6d4263cd016d47783cc20011");
                web.putExtra("TITLE", "充值协议");
                web.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(web);
                break;
            case R.id.topup_ll_isagree:
                // Each tap on the row flips the flag and swaps the checkbox image to match.
                if ("0".equals(isArgee)) {
                    topupImgIsagree.setImageResource(R.mipmap.stauts_xz);
                    isArgee = "1";
                } else {
                    topupImgIsagree.setImageResource(R.mipmap.stauts_wxz);
                    isArgee = "0";
                }
                break;
            case R.id.topup_ll_zfb:
                // Choosing one method resets the other's image, so only one shows as selected.
                type = "1";
                topupImgWx.setImageResource(R.mipmap.topup_wxz);
                topupImgZfb.setImageResource(R.mipmap.topup_xz);
                break;
            case R.id.topup_ll_wx:
                type = "2";
                topupImgWx.setImageResource(R.mipmap.topup_xz);
                topupImgZfb.setImageResource(R.mipmap.topup_wxz);
                break;
            case R.id.topup_tv_ok:
                // The amount is checked before the agreement, and both must pass before any
                // request is made.
                if (StringUtil.isNull(money)) {
                    ToastUtils.show(this, "请先选择金额");
                    return;
                }
                if ("0".equals(isArgee)) {
                    ToastUtils.show(TopUpActivity.this, "请先阅读并同意家有名师充值协议");
                    return;
                }
                // The method is passed by value, so changing the selection while requests are
                // running does not alter this payment.
                getPayId(type);
                break;

        }
    }

    private void getPayId(String paytype) {
        Map<String, Object> params = new HashMap<String, Object>();
        // The chosen option id and the user id create the order; the reply's result.id is the new
        // order id that goes to http_pay.
        params.put("rechargeGiveInfo.id", moneyId);
        params.put("userInfo.id", DefaultShared.getStringValue(this, "id", ""));

        new OkHttpUtil(this).post("http://203.0.113.1/app/order/addRechargeOrderInfo", params, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String result) throws JSONException {
                JSONObject object = new JSONObject(result);
                JSONObject ret = object.getJSONObject("result");
                String id = ret.getString("id");
                http_pay(id, paytype);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError(String result) {

            }
        });
    }

    private void http_pay(String id, String paytype) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", id);
        params.put("type", "1");
        // The order id, a fixed type of "1" and the chosen method are posted to fetch the payment
        // data for that order.
        params.put("Paytype", paytype);//1支付宝2微信
        new OkHttpUtil(this).post("http://203.0.113.1/payment/getOrderStr", params, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String result) throws JSONException {
                Log.e("调取支付返回", "==========" + result);
                // For Alipay the reply's "result" is a string handed to pay; for WeChat "result"
                // is an object whose fields are copied into a PayReq.
                if (paytype.equals("1")) {
                    JSONObject object = new JSONObject(result);
                    pay(object.getString("result"));
                } else {
                    IWXAPI api = WXAPIFactory.createWXAPI(TopUpActivity.this, "YOUR_WECHAT_APP_ID", false);
                    // The install check comes before any parsing, so without the WeChat client
                    // only a toast is shown and the reply is not used.
                    if (api.isWXAppInstalled()) {
                        req = new PayReq();
                        JSONObject object = new JSONObject(result);
                        JSONObject ret = object.getJSONObject("result");
                        String appId = ret.getString("appId");
                        String timestamp = ret.getString("timeStamp");
                        String pakage = ret.getString("packageValue");
                        String sign = ret.getString("sign");
                        String noncestr = ret.getString("nonceStr");
                        String partnerId = ret.getString("partnerId");
                        String prepayId = ret.getString("prepayId");
                        req.appId = appId;
                        req.partnerId = partnerId;
                        req.prepayId = prepayId;
                        req.packageValue = pakage;
                        req.nonceStr = noncestr;
                        req.timeStamp = timestamp;
                        req.sign = sign;
                        msgApi.sendReq(req);
                    } else {
                        ToastUtils.show(TopUpActivity.this, "请先下载微信客户端");
                    }
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError(String result) {

            }
        });
    }

    /**
     * Replaced with a new PayReq on each WeChat payment.
     */
    PayReq req;
    /**
     * Created in a field initializer, so it already exists before onCreate runs.
     */
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(TopUpActivity.this, "YOUR_WECHAT_APP_ID");

    /**
     * Marks Alipay result messages, so handleMessage can tell them apart; any other what value
     * reaches default and is ignored.
     */
    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {

                    // PayResult splits the raw string from PayTask into its parts; on status 9000
                    // this screen is replaced by PaySuccessActivity, and any other status keeps
                    // the user here with a toast.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Intent intent = new Intent(TopUpActivity.this, PaySuccessActivity.class);
                        startActivity(intent);
                        finish();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // 判断resultStatus 为8000，则代表支付结果确认中
                        Toast.makeText(TopUpActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                        Toast.makeText(TopUpActivity.this, "交易已取消", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    /**
     * 支付宝支付业务
     */
    public void pay(final String orderInfo) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread; true asks the
        // SDK to show its loading view, and the raw result goes back to the main thread as a
        // SDK_PAY_FLAG message.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(TopUpActivity.this);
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

    @OnClick()
    public void onViewClicked() {
    }
}
