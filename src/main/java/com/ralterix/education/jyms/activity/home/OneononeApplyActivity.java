/*
 * Shows the order-confirmation screen for booking lessons with a teacher, loads the teacher's
 * profile for the header, and pays by Alipay, WeChat or account balance. initView reads the launch
 * Intent (teacher, package, lesson count, price and a type flag) and, when type is "2", fills in a
 * preset start time, schedule and coupon. On submit, type "1" first creates the order through
 * http_apply, whose response supplies the order number and payable amount; other types use the
 * order id or number carried in the Intent. Balance payment opens a password keyboard whose
 * callback calls httpYuePay, Alipay runs PayTask on a worker thread and posts the result to
 * mHandler, and WeChat sends a PayReq through msgApi. The fields payType, classPrice, couponId,
 * nextClassDate and classDate carry the user's choices from pickers, clicks and the coupon result
 * into these requests.
 */
package com.ralterix.education.jyms.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.activity.BaseActivity;
import com.ralterix.education.jyms.activity.my.SettingPayPasswordActivity;
import com.ralterix.education.jyms.alipay.PayResult;
import com.ralterix.education.jyms.bean.JavaBean;
import com.ralterix.education.jyms.paypassword.KeyBoardDialog;
import com.ralterix.education.jyms.paypassword.PayPasswordView;
import com.ralterix.education.jyms.utils.DefaultShared;
import com.ralterix.education.jyms.utils.GlidLoad;
import com.ralterix.education.jyms.utils.LoadingLayout;
import com.ralterix.education.jyms.utils.OkHttpUtil;
import com.ralterix.education.jyms.utils.StringUtil;
import com.ralterix.education.jyms.utils.ToastUtils;
import com.ralterix.education.jyms.view.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * des:一对一报名确认订单
 */
public class OneononeApplyActivity extends BaseActivity {

    /**
     * Teacher photo, loaded as a circle image by initTeacherInfo once the profile arrives.
     */
    @BindView(R.id.one_apply_tv_cir)
    CircleImageView oneApplyTvCir;
    @BindView(R.id.one_apply_tv_tv_name)
    TextView oneApplyTvTvName;
    @BindView(R.id.one_apply_tv_tv_age)
    TextView oneApplyTvTvAge;
    @BindView(R.id.one_apply_tv_price)
    TextView oneApplyTvPrice;
    @BindView(R.id.one_apply_tv_time)
    TextView oneApplyTvTime;
    @BindView(R.id.one_apply_tv_content)
    TextView oneApplyTvContent;
    @BindView(R.id.oneonone_ll_01)
    LinearLayout oneononeLl01;
    @BindView(R.id.one_apply_tv_classtime)
    TextView oneApplyTvClasstime;
    /**
     * Price before any coupon; it keeps the Intent's classPrice even after a coupon lowers
     * oneApplyTvXianprice.
     */
    @BindView(R.id.one_apply_tv_yuanprice)
    TextView oneApplyTvYuanprice;
    @BindView(R.id.one_apply_ll_begintime)
    LinearLayout oneApplyLlBegintime;
    @BindView(R.id.one_apply_ll_form)
    LinearLayout oneApplyLlForm;
    @BindView(R.id.one_apply_ll_coupon)
    LinearLayout oneApplyLlCoupon;
    @BindView(R.id.one_apply_ll_zfb)
    LinearLayout oneApplyLlZfb;
    @BindView(R.id.one_apply_ll_wx)
    LinearLayout oneApplyLlWx;
    @BindView(R.id.one_apply_ll_yue)
    LinearLayout oneApplyLlYue;
    @BindView(R.id.one_apply_img_zfb)
    ImageView oneApplyImgZfb;
    @BindView(R.id.one_apply_img_wx)
    ImageView oneApplyImgWx;
    @BindView(R.id.one_apply_img_yue)
    ImageView oneApplyImgYue;
    @BindView(R.id.one_apply_tv_apply)
    TextView oneApplyTvApply;
    @BindView(R.id.one_apply_tv_begintime)
    TextView oneApplyTvBegintime;
    @BindView(R.id.one_apply_tv_form)
    TextView oneApplyTvForm;
    @BindView(R.id.one_apply_tv_coupon)
    TextView oneApplyTvCoupon;
    @BindView(R.id.one_apply_loadinglayout)
    LoadingLayout oneApplyLoadinglayout;
    /**
     * Amount payable after the coupon is subtracted; refreshed by initView and onActivityResult.
     */
    @BindView(R.id.one_apply_tv_xianprice)
    TextView oneApplyTvXianprice;
    @BindView(R.id.oone_apply_tv_project)
    TextView ooneApplyTvProject;
    //上课方式
    private List<JavaBean> selectLists;
    //老师Id
    private String teacherId = "";
    //专辑信息Id
    private String teacherPackageInfoId = "";
    //课时长度
    private String couponNumber = "";
    //上课形式
    private String classDate = "";
    //开始上课时间
    private String nextClassDate = "";
    //用户Id
    private String userId = "";
    /**
     * Reused for each screen launched from this one; not read back after startActivity.
     */
    private Intent intent;
    //支付方式
    private String payType = "3";
    //订单编号
    private String orderNum = "";
    //支付密码
    private String payPassword = "";
    //创建订单
    private String type = "";
    /**
     * Password dialog; built fresh before each balance payment and set to null when the user
     * confirms or cancels.
     */
    private KeyBoardDialog keyboard;
    //优惠券Id
    private String couponId = "";
    //订单金额
    private Double classPrice = 0d;
    /**
     * What-code for the message that carries the Alipay result string from the payment thread to
     * mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * The WeChat request built in http_pay from the server's signed fields.
     */
    PayReq req;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_oneonone_apply);
        // Binding must come after setContentView so every @BindView field finds its view; the two
        // init calls below write to those views.
        ButterKnife.bind(this);


        setTitelContent("报名");

        setLineVisibility();

        // initView runs first because it fills teacherId from the Intent, which initTeacherInfo
        // sends as the request id.
        initView();
        initTeacherInfo();
    }

    /**
     * 获取老师信息
     */
    private void initTeacherInfo() {
        // Only the teacher id is sent; the layout stays in its loading state until the callback
        // shows content or error.
        Map<String, Object> map = new HashMap<>();
        map.put("id", teacherId);

        OkHttpUtil okHttpUtil = new OkHttpUtil(this);
        okHttpUtil.post("http://203.0.113.10/app/broadcast/findTeacherInfo", map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) throws JSONException {
                Log.e("一对一报名详情", "===" + data);
                // getJSONObject and getString throw JSONException on any missing key, so a short
                // response stops filling fields part way and showContent below is not reached.
                JSONObject jb = new JSONObject(data);
                JSONObject js = jb.getJSONObject("result");
                oneApplyTvTvName.setText(js.getString("name"));
                oneApplyTvTvAge.setText("教龄" + js.getString("teachTime") + "年");

                JSONObject js_2 = js.getJSONObject("gradeSubjectInfo");
                ooneApplyTvProject.setText(js_2.getString("subject"));


                // The photo value is a relative path, joined to the image host before loading.
                GlidLoad.CircleImage(OneononeApplyActivity.this, "http://203.0.113.10:8585/" + js.getString("photo"), oneApplyTvCir);
                oneApplyTvPrice.setText("¥" + js.getString("moneyCoach") + "/元");

                oneApplyTvContent.setText(js.getString("title"));
                // Start and end times are joined with a fullwidth hyphen.
                oneApplyTvTime.setText(js.getString("startTime") + "\uff0d" + js.getString("endTime"));

                // Content is shown only after every field above has been filled.
                oneApplyLoadinglayout.showContent();

            }

            @Override
            public void onError(String e) {
                // Any request error replaces the screen with the error view of the loading layout.
                oneApplyLoadinglayout.showError();
            }


        });


    }

    private void initView() {
        // The logged-in user's id from preferences, or an empty string when none is stored.
        userId = DefaultShared.getStringValue(this, "id", "");

        // These extras are null when the caller did not pass them.
        teacherId = getIntent().getStringExtra("teacherId");
        teacherPackageInfoId = getIntent().getStringExtra("teacherPackageInfoId");
        couponNumber = getIntent().getStringExtra("couponNumber");
        // Price defaults to 0 when absent, which later blocks third-party payment as a free
        // package.
        classPrice = getIntent().getDoubleExtra("classPrice", 0d);

        //判断是一对一还是课程报名
        type = getIntent().getStringExtra("type");

        // Lesson count is shown as sent, followed by the lesson unit.
        oneApplyTvClasstime.setText(couponNumber + "课时");
        // Rounds to two decimals: 199.996 gives Math.round(19999.6) = 20000, then 200.0, so the
        // text reads ¥200.0.
        oneApplyTvYuanprice.setText("¥" + Math.round(classPrice * 100) / 100.0);
        // Both prices start equal; only a coupon makes the payable price differ.
        oneApplyTvXianprice.setText("¥" + Math.round(classPrice * 100) / 100.0);

        // Course registration arrives with its start time, schedule and coupon already chosen, so
        // they are only displayed here.
        if ("2".equals(type)) {
            //课程报名
            oneApplyTvBegintime.setText(getIntent().getStringExtra("nextClassDate"));

            String br = getIntent().getStringExtra("classDate");
            // Schedule codes 1, 2 and 3 match the labels used by selectFrom; any other value
            // leaves the layout's default text.
            if ("1".equals(br)) {
                oneApplyTvForm.setText("每天");
            } else if ("2".equals(br)) {
                oneApplyTvForm.setText("一三五");
            } else if ("3".equals(br)) {
                oneApplyTvForm.setText("二四六");
            }

            //优惠券信息
            if (StringUtil.isNull(getIntent().getStringExtra("couponId"))) {
                oneApplyTvCoupon.setText("暂无优惠券");
            } else {
                // The preset coupon id is kept so http_apply can send it.
                couponId = getIntent().getStringExtra("couponId");
                Double couMoney = getIntent().getDoubleExtra("couponMoney", 0d);
                // Coupon amount is rounded like the prices; e.g. 49.999 shows -¥50.0.
                oneApplyTvCoupon.setText("-¥" + Math.round(couMoney * 100) / 100.0);
                oneApplyTvCoupon.setTextColor(Color.parseColor("#EB4A4A"));
                // Subtracted once from the Intent price; e.g. 300 minus a 50 coupon gives a
                // payable 250.0.
                classPrice = classPrice - couMoney;
                oneApplyTvXianprice.setText("¥" + Math.round(classPrice * 100) / 100.0);

            }

        }
    }


    /**
     * One handler serves the submit button, the three payment rows, and the time, schedule and
     * coupon pickers.
     */
    @OnClick({R.id.one_apply_ll_zfb, R.id.one_apply_ll_begintime, R.id.one_apply_ll_yue,
            R.id.one_apply_ll_form, R.id.one_apply_ll_coupon, R.id.one_apply_tv_apply, R.id.one_apply_ll_wx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Submission branches first on type, then on payType; balance payment needs a saved
            // password before anything is sent.
            case R.id.one_apply_tv_apply:
                //提交报名
                //1.判断是一对一还是课程报名
                //2.判断当前支付方式，如果为3（余额支付）则需要输入支付密码
                if ("1".equals(type)) {
                    //判断支付类型
                    if ("3".equals(payType)) {
                        //判断当前会否已经设置支付密码
                        payPassword = DefaultShared.getStringValue(this, "payPassword", "");
                        // The isPayPassword flag in preferences; empty or "0" means no password is
                        // set.
                        String isPayPassword = DefaultShared.getStringValue(this, "isPayPassword", "");
                        // Without a password the user is sent to set one, and this click submits
                        // nothing; they must tap submit again afterwards.
                        if (StringUtil.isNull(isPayPassword) || "0".equals(isPayPassword)) {
                            //无支付密码
                            intent = new Intent(OneononeApplyActivity.this, SettingPayPasswordActivity.class);
                            startActivity(intent);
                        } else {
                            //存在支付密码
                            http_apply();

                        }
                    } else {
                        //第三方支付
                        if (classPrice != 0) {
                            // For type "1" the order does not exist yet, so http_apply creates it
                            // and continues to payment from its callback.
                            http_apply();
                        } else {
                            // A zero price can only be paid from the balance, so third-party
                            // payment is refused here.
                            ToastUtils.show(this, "免费课时包请选择余额进行支付");
                        }
                    }
                } else {

                    //判断支付类型
                    if ("3".equals(payType)) {
                        //判断当前会否已经设置支付密码
                        payPassword = DefaultShared.getStringValue(this, "payPassword", "");
                        String isPayPassword = DefaultShared.getStringValue(this, "isPayPassword", "");
                        if (StringUtil.isNull(isPayPassword) || "0".equals(isPayPassword)) {
                            //无支付密码
                            intent = new Intent(OneononeApplyActivity.this, SettingPayPasswordActivity.class);
                            startActivity(intent);
                        } else {
                            //存在支付密码
                            keyboard = new KeyBoardDialog(OneononeApplyActivity.this, getDecorViewDialog());
                            // The order already exists for this type, so the password keyboard
                            // opens at once and onSurePay pays the Intent's orderNumber.
                            keyboard.show();
                        }
                    } else {
                        //第三方支付
                        if (classPrice != 0) {
                            // Pays the order whose id came in the Intent, with the current
                            // payType.
                            http_pay(getIntent().getStringExtra("orderId"), payType);
                        } else {
                            ToastUtils.show(this, "免费课时包请选择余额进行支付");
                        }

                    }

                }


                break;
            case R.id.one_apply_ll_zfb:
                // payType codes: "1" Alipay, "2" WeChat, "3" balance, which is the default when no
                // row is tapped.
                payType = "1";
                selectPay(oneApplyImgZfb);
                break;
            case R.id.one_apply_ll_wx:
                payType = "2";
                selectPay(oneApplyImgWx);
                break;
            case R.id.one_apply_ll_yue:
                payType = "3";
                selectPay(oneApplyImgYue);
                break;
            case R.id.one_apply_ll_begintime:
                //选择时间
                selectTime();
                break;
            case R.id.one_apply_ll_form:
                //上课形式
                selectFrom();
                break;
            case R.id.one_apply_ll_coupon:
                //优惠卷
                intent = new Intent(OneononeApplyActivity.this, SelectCouponActivity.class);
                // Request code 1001 is matched in onActivityResult together with result code 2.
                startActivityForResult(intent, 1001);
                break;
        }
    }

    /**
     * Resets all three icons to unselected, then marks the given one, so exactly one payment row
     * appears selected.
     */
    private void selectPay(ImageView img) {
        oneApplyImgYue.setImageResource(R.mipmap.topup_wxz);
        oneApplyImgWx.setImageResource(R.mipmap.topup_wxz);
        oneApplyImgZfb.setImageResource(R.mipmap.topup_wxz);

        img.setImageResource(R.mipmap.topup_xz);
    }

    /**
     * 生成一对一课程包订单
     */
    private void http_apply() {

        // nextClassDate and classDate stay empty strings unless the time and schedule pickers were
        // used.
        Map<String, Object> map = new HashMap<>();
        map.put("userInfo.id", userId);
        map.put("teacherPackageInfo.id", teacherPackageInfoId);
        map.put("couponNumber", couponNumber);
        map.put("nextClassDate", nextClassDate);
        map.put("classDate", classDate);

        // The coupon key is left out entirely when no coupon was chosen.
        if (!StringUtil.isNull(couponId)) {
            map.put("userCouponInfo.id", couponId);
        }

        OkHttpUtil okHttpUtil = new OkHttpUtil(this);
        okHttpUtil.post("http://203.0.113.10/app/order/addTimeOrderCouponInfo", map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) throws JSONException {
                Log.e("一对一课时包订单", "======" + data);
                // A body of exactly "-1" means the order was not created, and nothing further
                // happens.
                if (!"-1".equals(data)) {
                    JSONObject jb = new JSONObject(data);
                    JSONObject js = jb.getJSONObject("result");

                    orderNum = js.getString("orderNumber");
                    // The server's payable amount replaces the local price, so the password dialog
                    // and the zero check below use the server's figure.
                    classPrice = js.getDouble("paymentMoney");


                    // For balance payment, the keyboard's onSurePay later pays orderNum, set just
                    // above.
                    if ("3".equals(payType)) {
                        //余额支付
                        keyboard = new KeyBoardDialog(OneononeApplyActivity.this, getDecorViewDialog());
                        keyboard.show();
                    } else {
                        // Third-party payment needs the order's id rather than its number.
                        String orderId = js.getString("id");
                        //其他支付方式
                        if (classPrice != 0) {
                            http_pay(orderId, payType);
                        } else {
                            ToastUtils.show(OneononeApplyActivity.this, "免费课时包请选择余额进行支付");
                        }
                    }
                }
            }

            @Override
            public void onError(String e) {

            }


        });

    }

    /**
     * Builds the password entry view showing the current price rounded to two decimals, e.g.
     * 250.0; its listener decides which order number to pay.
     */
    protected View getDecorViewDialog() {
        return PayPasswordView.getInstance(Math.round(classPrice * 100) / 100.0 + "", OneononeApplyActivity.this, new PayPasswordView.OnPayListener() {
            @Override
            public void onSurePay(String password) {
                // Stored in the field because httpYuePay reads payPassword rather than taking it
                // as an argument.
                payPassword = password;
                // Dismissed and cleared so the next submit builds a new dialog with the current
                // price.
                keyboard.dismiss();
                keyboard = null;
                //输入密码之后进行余额支付
                if ("1".equals(type)) {
                    // Type "1" pays the order number returned by http_apply; other types pay the
                    // number passed in the Intent.
                    httpYuePay(orderNum);
                } else {
                    httpYuePay(getIntent().getStringExtra("orderNumber"));
                }

            }

            @Override
            public void onCancelPay() {
                // Cancelling discards the dialog; the order, if created, stays unpaid.
                keyboard.dismiss();
                keyboard = null;
                ToastUtils.show(OneononeApplyActivity.this, "交易已取消");
            }
        }).getView();
    }

    /**
     * 余额支付
     *
     * @param data 订单编号
     */
    private void httpYuePay(String data) {
        // Pays the given order from the account balance using the password entered in the
        // keyboard.
        Map<String, Object> map = new HashMap<>();
        map.put("orderNumber", data);
        map.put("payPassword", payPassword);
        OkHttpUtil okHttpUtil = new OkHttpUtil(this);
        okHttpUtil.post("http://203.0.113.10/app/order/updateTimeOrderCouponInfoPaymentStatusYe", map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) throws JSONException {
                Log.e("一对一余额支付", "=====" + data);
                // Any body other than "-1" counts as paid; unlike the Alipay path, this screen is
                // not finished and stays on the back stack.
                if (!"-1".equals(data)) {
                    startActivity(new Intent(OneononeApplyActivity.this, PaySuccessActivity.class));
                }


            }

            @Override
            public void onError(String e) {

            }
        });
    }

    /**
     * 选择上课形式
     */
    private void selectFrom() {
        // The list is rebuilt on each open; Javabean1 holds the code sent as classDate and
        // Javabean2 the label shown.
        selectLists = new ArrayList<>();

        JavaBean b1 = new JavaBean();
        b1.setJavabean1("1");
        b1.setJavabean2("每天");

        JavaBean b2 = new JavaBean();
        b2.setJavabean1("2");
        b2.setJavabean2("一三五");

        JavaBean b3 = new JavaBean();
        b3.setJavabean1("3");
        b3.setJavabean2("二四六");

        selectLists.add(b1);
        selectLists.add(b2);
        selectLists.add(b3);

        List<String> list = new ArrayList<>();

        // The picker shows labels only, in the same order as selectLists, so the selected index
        // maps straight back.
        for (int i = 0; i < selectLists.size(); i++) {
            list.add(selectLists.get(i).getJavabean2());
        }

        OptionsPickerView pvOptions = new OptionsPickerBuilder(OneononeApplyActivity.this, new OnOptionsSelectListener() {
            //返回的分别是三个级别的选中位置
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes selectLists directly; the other two levels are unused because
                // the picker has a single column.
                String tx = selectLists.get(options1).getJavabean2();
                oneApplyTvForm.setText(tx);
                // The code, not the label, is what http_apply sends.
                classDate = selectLists.get(options1).getJavabean1();
                Log.e("classDate", "====" + classDate);
            }
        })
                .setTitleText("上课形式")
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("完成")//确认按钮文字
                .setDecorView((RelativeLayout) findViewById(R.id.one_apply_relativelayout))
                .setDividerColor(ContextCompat.getColor(OneononeApplyActivity.this, R.color.colorTheme))
                .setTextColorCenter(ContextCompat.getColor(OneononeApplyActivity.this, R.color.colorTheme))
                .setTitleColor(Color.BLACK)
                .setSubmitColor(ContextCompat.getColor(OneononeApplyActivity.this, R.color.colorTheme))
                .setCancelColor(ContextCompat.getColor(OneononeApplyActivity.this, R.color.colorTheme))
                .setContentTextSize(16)
                .build();
        // Sets a single-level picker from the label list.
        pvOptions.setPicker(list);//一级选择器

        pvOptions.show();
    }

    /**
     * 选择时间
     */
    private void selectTime() {
        // Lets the user pick a start date and time down to the minute; seconds are hidden by
        // setType.
        TimePickerView pvTime = new TimePickerBuilder(OneononeApplyActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The chosen value is formatted to minutes, matching the picker, and kept as text.
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String t1 = sdf1.format(date);
                // Stored for http_apply and shown in the start-time row.
                nextClassDate = t1;
                oneApplyTvBegintime.setText(t1);
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})// 不显示秒
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确认")//确认按钮文字
                .setTitleText("时间选择")//标题文字
                .setContentTextSize(16)
                .setTitleSize(20)//标题文字大小
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .setDecorView((RelativeLayout) findViewById(R.id.one_apply_relativelayout))
                .setDividerColor(ContextCompat.getColor(OneononeApplyActivity.this, R.color.colorTheme))
                .setTextColorCenter(ContextCompat.getColor(OneononeApplyActivity.this, R.color.colorTheme))
                .setTitleColor(Color.BLACK)
                .setDate(Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00")))
                .setSubmitColor(ContextCompat.getColor(OneononeApplyActivity.this, R.color.colorTheme))
                .setCancelColor(ContextCompat.getColor(OneononeApplyActivity.this, R.color.colorTheme))
                .build();

        pvTime.show();
    }

    /**
     * 支付接口
     */
    private void http_pay(String orderId, String payType) {
        // Requests a payment string for the order; type is always sent as "3" and Paytype carries
        // the user's choice.
        Map<String, Object> parms = new HashMap<>();
        parms.put("id", orderId);
        parms.put("type", "3");
        parms.put("Paytype", payType);
        OkHttpUtil okHttpUtil = new OkHttpUtil(OneononeApplyActivity.this);
        okHttpUtil.post("http://203.0.113.10/payment/getOrderStr", parms, new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) throws JSONException {
                Log.e("调取支付返回", "==========" + data);
                // http_pay is only reached when payType is not "3", so the else branch is WeChat;
                // Alipay's result is a plain order string.
                if (payType.equals("1")) {
                    JSONObject jsonObject = new JSONObject(data);
                    pay(jsonObject.getString("result"));
                } else {
                    // This instance is used only for the install check; the request itself is sent
                    // through the msgApi field.
                    IWXAPI api = WXAPIFactory.createWXAPI(OneononeApplyActivity.this, "WECHAT_APP_ID", false);
                    //判断是否安装微信客户端
                    if (!api.isWXAppInstalled()) {
                        ToastUtils.show(OneononeApplyActivity.this, "请先下载微信客户端");
                    } else {

                        req = new PayReq();

                        JSONObject jsonObject = new JSONObject(data);
                        // WeChat expects the server's signed fields copied unchanged into the
                        // PayReq.
                        JSONObject js = jsonObject.getJSONObject("result");
                        String appId = js.getString("appId");
                        String timeStamp = js.getString("timeStamp");
                        String packageValue = js.getString("packageValue");
                        String sign = js.getString("sign");
                        String nonceStr = js.getString("nonceStr");
                        String partnerId = js.getString("partnerId");
                        String prepayId = js.getString("prepayId");
                        req.appId = appId;
                        req.partnerId = partnerId;
                        req.prepayId = prepayId;
                        req.packageValue = packageValue;
                        req.nonceStr = nonceStr;
                        req.timeStamp = timeStamp;
                        req.sign = sign;
                        // Sends the request to the WeChat client; the payment outcome is not
                        // handled in this class.
                        msgApi.sendReq(req);
                    }

                }


            }

            @Override
            public void onError(String e) {


            }

        });
    }

    /**
     * Created when the activity object is constructed and reused for every WeChat request.
     */
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID");

    /**
     * 支付宝支付
     *
     * @param data 订单信息
     */
    public void pay(final String data) {
        // The order string is final so the payment thread can capture it.
        final String orderInfo = data;   // 订单信息

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // PayTask.pay blocks until the user finishes in the Alipay screen, so it must run
                // off the main thread; true asks it to show a loading view.
                PayTask alipay = new PayTask(OneononeApplyActivity.this);
                String result = alipay.pay(orderInfo, true);

                // The result string is handed back through mHandler because views may only be
                // touched on the main thread.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调起支付
        Thread payThread = new Thread(payRunnable);
        // A new thread is started for each payment attempt.
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult parses the raw result string into fields such as resultStatus.
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success the payment-success screen opens and this one finishes, so
                        // back does not return to the paid order.
                        Intent intent = new Intent(OneononeApplyActivity.this, PaySuccessActivity.class);
                        startActivity(intent);
                        finish();

                    } else {
                        // "8000"代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // A pending result is only reported; the screen stays open and no
                            // success screen is shown.
                            Toast.makeText(OneononeApplyActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值视为支付失败或取消
                            Toast.makeText(OneononeApplyActivity.this, "交易已取消", Toast.LENGTH_SHORT).show();

                        }
                    }

                    break;
                }

                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 2 is what this screen expects from the coupon picker; other results,
        // including a back press, change nothing.
        if (resultCode == 2 && requestCode == 1001) {
            //返回的选择优惠券信息
            int couponMoney = data.getIntExtra("couponMoney", 0);
            // Compared with the Intent price, not the current classPrice, so a coupon larger than
            // the original order is refused.
            if (getIntent().getDoubleExtra("classPrice", 0d) < couponMoney) {
                ToastUtils.show(this, "优惠券金额不能大于订单金额");
            } else {
                // A newly chosen coupon replaces any earlier one, as only one id is kept.
                couponId = data.getStringExtra("couponId");
                Log.e("一对一优惠券返回", "=====" + couponId);
                // Shown without rounding since the amount is an int, e.g. -¥50.
                oneApplyTvCoupon.setText("-¥" + couponMoney);
                oneApplyTvCoupon.setTextColor(Color.parseColor("#EB4A4A"));

                // Computed from the Intent price so coupons replace rather than stack: price 300,
                // coupon 50 gives 250, then choosing an 80 coupon gives 300 - 80 = 220.
                classPrice = getIntent().getDoubleExtra("classPrice", 0d) - couponMoney;
                oneApplyTvXianprice.setText("¥" + Math.round(classPrice * 100) / 100.0);
            }

        }

    }


}
