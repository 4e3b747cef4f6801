/*
 * Lets the signed-in user set a payment password after confirming an SMS code sent to the phone
 * number stored in DefaultShared. onCreate reads that number and shows it. The code button calls
 * http_code, which asks the server to send a message and starts a countdown on the button. The
 * confirm button runs http_ok, which checks the form locally and posts phone, password, code and
 * user id. When the reply is not "-1", initInfoData refreshes the cached isPayPassword flag, shows
 * a success toast and closes the screen.
 */
package com.ralterix.education.jyms.activity.my;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.activity.BaseActivity;
import com.ralterix.education.jyms.utils.DaoJiShiUtils;
import com.ralterix.education.jyms.utils.DefaultShared;
import com.ralterix.education.jyms.utils.OkHttpUtil;
import com.ralterix.education.jyms.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingPayPasswordActivity extends BaseActivity {

    @BindView(R.id.paypassword_et_phone)
    TextView paypasswordEtPhone;
    @BindView(R.id.paypassword_et_code)
    EditText paypasswordEtCode;
    @BindView(R.id.paypassword_tv_code)
    TextView paypasswordTvCode;
    @BindView(R.id.paypassword_et_psd)
    EditText paypasswordEtPsd;
    @BindView(R.id.paypassword_et_again_psd)
    EditText paypasswordEtAgainPsd;
    @BindView(R.id.paypassword_tv_ok)
    TextView paypasswordTvOk;

    private String type = "";
    /**
     * Read once in onCreate and used by both requests, so the code request and the password
     * submission carry the same number; it stays empty when nothing is stored under "phone".
     */
    private String phone = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paypassword);
        // Binding must follow setContentView, because the views are looked up in the layout just
        // set; the phone field is only filled after this.
        ButterKnife.bind(this);
        setTitelContent("设置支付密码");
        phone = DefaultShared.getStringValue(this, "phone", "");
        paypasswordEtPhone.setText(phone);
    }

    /**
     * Both buttons share this handler, and the clicked view's id picks the request.
     */
    @OnClick({R.id.paypassword_tv_code, R.id.paypassword_tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.paypassword_tv_code:
                http_code();
                break;
            case R.id.paypassword_tv_ok:
                http_ok();
                break;
        }
    }

    /**
     * Checks run in a fixed order (code, password, repeat, then equality), and the first failure
     * shows a toast and returns before any request; e.g. code "1234", password "abc" and repeat
     * "abd" pass the empty checks but fail equality, so only the mismatch toast appears.
     */
    private void http_ok() {
        String code = paypasswordEtCode.getText().toString();
        String psd = paypasswordEtPsd.getText().toString();
        String apsd = paypasswordEtAgainPsd.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(this, "验证码不能为空");
            return;
        }
        if (TextUtils.isEmpty(psd)) {
            ToastUtils.show(this, "密码不能为空");
            return;
        }
        if (TextUtils.isEmpty(apsd)) {
            ToastUtils.show(this, "密码不能为空");
            return;
        }
        if (!psd.equals(apsd)) {
            ToastUtils.show(this, "两次密码不一致");
            return;
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("phone", phone);
        params.put("payPassword", psd);
        params.put("codeRandom", code);
        // The user id falls back to an empty string when none is stored.
        params.put("id", DefaultShared.getStringValue(this, "id", ""));

        new OkHttpUtil(this).post("http://203.0.113.1/app/user/resetPayPassword", params, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String result) throws JSONException {
                Log.e("修改密码", "=======" + result);
                // Only a body exactly equal to "-1" counts as failure, and it does nothing; any
                // other body goes on to the profile refresh.
                if ("-1".equals(result)) {
                } else {
                    initInfoData();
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
     * The phone number is appended to the query string as it is, so an empty stored number sends
     * an empty phone parameter.
     */
    private void http_code() {
        new OkHttpUtil(this).get("http://203.0.113.1/app/user/sendMsg?phone=" + phone, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String result) throws JSONException {
                // Only a reply other than "-1" starts the countdown, so a failed send leaves the
                // button ready for another try.
                if ("-1".equals(result)) {
                } else {
                    ToastUtils.show(SettingPayPasswordActivity.this, "获取成功");
                    // The arguments are a span of 60000 ms and a step of 1000 ms, applied to the
                    // code button.
                    DaoJiShiUtils util = new DaoJiShiUtils(60000L, 1000L, paypasswordTvCode);
                    util.start();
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

    private void initInfoData() {
        // The server copy of the user record is re-read by id, so the local isPayPassword flag
        // matches what the server now holds.
        String url = "refreshUserInfo?id=" + DefaultShared.getStringValue(this, "id", "");
        new OkHttpUtil(this).get("http://203.0.113.1/app/user/" + url, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String result) throws JSONException {
                JSONObject object = new JSONObject(result);
                // getJSONObject and getString throw JSONException when "result" or "isPayPassword"
                // is missing, which stops before the toast and finish(), so the screen stays open.
                JSONObject result1 = object.getJSONObject("result");
                DefaultShared.putStringValue(SettingPayPasswordActivity.this, "isPayPassword", result1.getString("isPayPassword"));
                // The pay password itself is not kept on the device: each balance payment asks for it.
                DefaultShared.putStringValue(SettingPayPasswordActivity.this, "payPassword", "");
                ToastUtils.show(SettingPayPasswordActivity.this, "设置成功");
                finish();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError(String result) {

            }
        });
    }
}
