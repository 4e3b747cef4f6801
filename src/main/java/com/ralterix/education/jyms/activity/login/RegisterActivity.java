/*
 * One screen handles both account registration and password reset, chosen by the "type" intent
 * extra. Types "1", "3" and "4" register, and "2" resets the password and hides the invitation
 * field and its divider line. The code button checks the phone number and requests an SMS code
 * with a GET. The submit button checks the form and POSTs it. Any reply other than the exact
 * string "-1" counts as success. Failures are silent, because onError and onStart are empty.
 */
package com.ralterix.education.jyms.activity.login;

import android.net.Uri;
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

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.register_et_phone)
    EditText registerEtPhone;
    @BindView(R.id.register_et_code)
    EditText registerEtCode;
    @BindView(R.id.register_tv_code)
    TextView registerTvCode;
    @BindView(R.id.register_et_psd)
    EditText registerEtPsd;
    @BindView(R.id.register_et_again_psd)
    EditText registerEtAgainPsd;
    @BindView(R.id.register_et_invitation_code)
    EditText registerEtInvitationCode;
    @BindView(R.id.register_tv_ok)
    TextView registerTvOk;
    @BindView(R.id.register_line)
    View registerLine;
    /**
     * Set in initView from the intent. If the extra is absent it becomes null, and then no title
     * branch and no submit branch runs, so the submit button does nothing.
     */
    private String type = "";
    /**
     * Written only when the code button passes its checks, and read by http_code. The submit
     * methods read the phone EditText again into their own local.
     */
    private String phone = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // bind must come after setContentView so the views exist before initView touches
        // registerTvOk and the others.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        type = getIntent().getStringExtra("type");
        // Types "3" and "4" show the same title and button text as "1". They differ only in the
        // extra fields that http_regist sends.
        if ("1".equals(type)) {
            setTitelContent("注册");
            registerTvOk.setText("立即注册");
        } else if ("2".equals(type)) {
            setTitelContent("修改密码");
            registerTvOk.setText("确认修改");
            // The divider and the invitation field are hidden only for a reset. The reset request
            // never sends an invitation code.
            registerLine.setVisibility(View.GONE);
            registerEtInvitationCode.setVisibility(View.GONE);
        } else if ("3".equals(type)) {
            setTitelContent("注册");
            registerTvOk.setText("立即注册");
        } else if ("4".equals(type)) {
            setTitelContent("注册");
            registerTvOk.setText("立即注册");
        }
    }

    @OnClick({R.id.register_tv_code, R.id.register_tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.register_tv_code:
                phone = registerEtPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show(RegisterActivity.this, "手机号不能为空");
                    return;
                }
                // length() counts the characters in the field, so "1380013" (7 characters) is
                // rejected. Longer input and non-digit characters still pass this check.
                if (registerEtPhone.length() < 11) {
                    ToastUtils.show(RegisterActivity.this, "请输入正确的手机号码");
                    return;
                }
                http_code();
                break;
            case R.id.register_tv_ok:
                // The same type values pick the submit path. An unknown or null type makes this
                // click a no-op.
                if ("1".equals(type)) {
                    http_regist();
                } else if ("2".equals(type)) {
                    http_alter();
                } else if ("3".equals(type)) {
                    http_regist();
                } else if ("4".equals(type)) {
                    http_regist();
                }
                break;
        }
    }

    private void http_alter() {
        // This local shadows the phone field, so a reset uses the current text even if the code
        // button was never pressed.
        String phone = registerEtPhone.getText().toString();
        String code = registerEtCode.getText().toString();
        String password = registerEtPsd.getText().toString();
        String againPassword = registerEtAgainPsd.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(RegisterActivity.this, "手机号不能为空");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(RegisterActivity.this, "验证码不能为空");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show(RegisterActivity.this, "密码不能为空");
            return;
        }
        // An empty confirmation shows the same message as an empty password. The match check runs
        // only after both fields are non-empty.
        if (TextUtils.isEmpty(againPassword)) {
            ToastUtils.show(RegisterActivity.this, "密码不能为空");
            return;
        }
        if (!password.equals(againPassword)) {
            ToastUtils.show(RegisterActivity.this, "两次密码不一致");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", password);
        // The SMS code goes to the server under the key "codeRandom".
        map.put("codeRandom", code);
        OkHttpUtil http = new OkHttpUtil(RegisterActivity.this);
        String url = "http://203.0.113.10/app/user/resetPassword";
        http.post(url, map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onSuccess(String result) throws JSONException {
                // The raw reply is logged at error level whether or not it signals success.
                Log.e("修改密码", "=======" + result);
                // Only the exact body "-1" counts as failure. Any other reply, an empty one
                // included, shows the toast and closes the screen.
                if (!"-1".equals(result)) {
                    ToastUtils.show(RegisterActivity.this, "修改成功");
                    finish();
                }

            }
        });

    }

    private void http_regist() {
        String phone = registerEtPhone.getText().toString();
        String code = registerEtCode.getText().toString();
        String password = registerEtPsd.getText().toString();
        String againPassword = registerEtAgainPsd.getText().toString();
        // The invitation code is sent under the key "userId". An empty field sends an empty
        // string.
        String invitationCode = registerEtInvitationCode.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(RegisterActivity.this, "手机号不能为空");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(RegisterActivity.this, "验证码不能为空");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show(RegisterActivity.this, "密码不能为空");
            return;
        }
        if (TextUtils.isEmpty(againPassword)) {
            ToastUtils.show(RegisterActivity.this, "密码不能为空");
            return;
        }
        if (!password.equals(againPassword)) {
            ToastUtils.show(RegisterActivity.this, "两次密码不一致");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", password);
        map.put("codeRandom", code);
        map.put("userId", invitationCode);
        // The device token comes from shared preferences and falls back to "" when it was never
        // stored. deviceType is always "1".
        map.put("deviceToken", DefaultShared.getStringValue(RegisterActivity.this, "deviceToken", ""));
        map.put("deviceType", "1");
        // For type "3" the openId, unionid, screen_name and iconurl extras are forwarded, and
        // screen_name fills both wxNickName and nickName. A missing extra puts a null value in the
        // map.
        if ("3".equals(type)) {
            map.put("openId", getIntent().getStringExtra("openId"));
            map.put("unionid", getIntent().getStringExtra("unionid"));
            map.put("wxNickName", getIntent().getStringExtra("screen_name"));
            map.put("nickName", getIntent().getStringExtra("screen_name"));
            map.put("photo", getIntent().getStringExtra("iconurl"));
        } else if ("4".equals(type)) {
            map.put("qqOpenId", getIntent().getStringExtra("openId"));
            map.put("qqNickName", getIntent().getStringExtra("screen_name"));
            map.put("nickName", getIntent().getStringExtra("screen_name"));
            map.put("photo", getIntent().getStringExtra("iconurl"));
        }

        OkHttpUtil http = new OkHttpUtil(RegisterActivity.this);
        String url = "http://203.0.113.10/app/user/register";
        http.post(url, map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onSuccess(String result) throws JSONException {
                Log.e("注册成功", "=======" + result);
                // Same success rule as the reset: anything but "-1" closes the screen.
                if (!"-1".equals(result)) {
                    ToastUtils.show(RegisterActivity.this, "注册成功");
                    finish();
                }
            }
        });

    }

    private void http_code() {
        OkHttpUtil http = new OkHttpUtil(RegisterActivity.this);
        // Uri.encode escapes the phone text, so characters such as "+" or spaces cannot break the
        // query string.
        String url = "http://203.0.113.10/app/user/sendMsg?phone=" + Uri.encode(phone);
        http.get(url, new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onSuccess(String result) throws JSONException {
                if (!"-1".equals(result)) {
                    ToastUtils.show(RegisterActivity.this, "获取成功");
                    // A DaoJiShiUtils object is created and started on registerTvCode only after a
                    // reply that is not "-1", so a failed send leaves the button as it was.
                    new DaoJiShiUtils(60000, 1000, registerTvCode).start();
                }
            }
        });

    }
}
