/*
 * Runs the sign-in screen, which supports phone and password, WeChat or QQ sign-in. initView sends
 * a user who already has a stored id straight on without showing the form. Each route ends on a
 * server login post that carries the device token read in initView. A successful response stores
 * the user's fields through DefaultShared, and the stored updateStatus then picks MyInfoActivity
 * or MainActivity. Social sign-in first authorizes through UMShareAPI, whose result comes back via
 * onActivityResult to authListener or qqAuthListener, and only then calls the server. The dialog
 * field is the one loading indicator that the click handler, the requests and the listeners create
 * and dismiss between them.
 */
package com.ralterix.education.jyms.activity.login;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ralterix.education.jyms.JymsApplication;
import com.ralterix.education.jyms.MainActivity;
import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.activity.BaseActivity;
import com.ralterix.education.jyms.activity.my.MyInfoActivity;
import com.ralterix.education.jyms.chat.DemoHelper;
import com.ralterix.education.jyms.utils.DefaultShared;
import com.ralterix.education.jyms.utils.LoadingUtils;
import com.ralterix.education.jyms.utils.OkHttpUtil;
import com.ralterix.education.jyms.utils.StringUtil;
import com.ralterix.education.jyms.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述:登录页面
 */
public class LoginActivity extends BaseActivity {
    /**
     * Phone number input, read by the login branch of onViewClicked, which checks in turn that it
     * is non-empty, at least 11 characters long and accepted by StringUtil.isMobile.
     */
    @BindView(R.id.login_et_name)
    EditText loginEtName;
    @BindView(R.id.login_et_psd)
    EditText loginEtPsd;
    @BindView(R.id.login_tv_login)
    TextView loginTvLogin;
    @BindView(R.id.login_tv_forgetpsd)
    TextView loginTvForgetpsd;
    @BindView(R.id.login_tv_regist)
    TextView loginTvRegist;
    @BindView(R.id.login_ll_wx)
    LinearLayout loginLlWx;
    @BindView(R.id.login_ll_qq)
    LinearLayout loginLlQq;
    @BindView(R.id.login_ll_zfb)
    LinearLayout loginLlZfb;

    /**
     * Reused by most navigation in this class; the "-1" branches of the QQ and WeChat requests
     * declare a local Intent of the same name instead.
     */
    private Intent intent;
    /**
     * Filled from easemobUserName and password in the latest successful login response;
     * loginEaseUi takes parameters with the same names, which shadow these fields inside it.
     */
    private String easeName="";
    private String easePsd="";
    /**
     * Routing flag: "0" sends the user to MyInfoActivity with type "2", and any other value,
     * including the empty default, sends them to MainActivity.
     */
    private String updateStatus="";
    /**
     * Device token loaded in initView from the "jymsToken" preferences under "deviceToken"; it
     * stays "" when nothing was stored and is sent as deviceToken by all three login requests.
     */
    private String token="";
    /**
     * Time of the last accepted back press in milliseconds; starting at 0 puts the first press
     * well outside the 2000 ms window, so it only shows the hint.
     */
    private long exitTime = 0;
    private boolean autoLogin = false;
    private boolean progressShow;
    /**
     * Loading dialog shared by every login flow: the social branches of onViewClicked or
     * http_login create it, and the callbacks dismiss it; starting another login replaces the
     * reference.
     */
    private Dialog dialog=null;
    /**
     * Rebuilt on each social click with isNeedAuthOnGetUserInfo(true), so fetching the platform
     * profile goes through authorization first.
     */
    private UMShareConfig config;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        setTitleVisibility();
        setLineVisibility();
        initView();
    }

    private void initView() {
        // The token is only read here, once per creation, so a token stored later is picked up the
        // next time the screen is created.
        SharedPreferences preferences=getSharedPreferences("jymsToken", MODE_PRIVATE);
        token=preferences.getString("deviceToken","");
        //设备获取的token
        final String id= DefaultShared.getStringValue(this,"id","");
        updateStatus = DefaultShared.getStringValue(LoginActivity.this, "updateStatus", "");
        Log.e("initView", "=====" + updateStatus);
        if(!StringUtil.isNull(id)){
            // Same rule as after a fresh login: "0" opens MyInfoActivity with type "2", anything
            // else opens MainActivity.
            if (updateStatus.equals("0")) {
                intent = new Intent(LoginActivity.this, MyInfoActivity.class);
                intent.putExtra("type", "2");
                startActivity(intent);
                // finish takes the login screen off the back stack, so pressing back on the next
                // screen does not return here.
                finish();
            }else{
                intent=new Intent(this,MainActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }


    /**
     * One handler for all six clickable views, bound by ButterKnife; each case either starts a
     * flow or shows a toast.
     */
    @OnClick({R.id.login_ll_wx, R.id.login_ll_qq, R.id.login_ll_zfb, R.id.login_tv_regist, R.id.login_tv_forgetpsd, R.id.login_tv_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_ll_wx://微信
                dialog = LoadingUtils.createLoadingDialog(this, "正在登录...");
                dialog.show();
                // Each tap builds a fresh config and applies it before asking for platform info,
                // so the setting holds for this request.
                config = new UMShareConfig();
                config.isNeedAuthOnGetUserInfo(true);
                UMShareAPI.get(this).setShareConfig(config);
                // The result reaches authListener only after onActivityResult forwards it to
                // UMShareAPI; the dialog shown above stays up until that listener runs.
                UMShareAPI.get(this).getPlatformInfo(this,SHARE_MEDIA.WEIXIN,authListener);

                break;
            case R.id.login_ll_qq://QQ
                dialog = LoadingUtils.createLoadingDialog(this, "正在登录...");
                dialog.show();
                config = new UMShareConfig();
                config.isNeedAuthOnGetUserInfo(true);
                UMShareAPI.get(this).setShareConfig(config);
                UMShareAPI.get(this).getPlatformInfo(this,SHARE_MEDIA.QQ,qqAuthListener);
                break;
            case R.id.login_ll_zfb://支付宝
                // This button only shows an in-development toast and starts no login.
                ToastUtils.show(this,"正在开发中，敬请期待");
                break;
            case R.id.login_tv_regist://注册
                // Register and forgotten password both open RegisterActivity; the "type" extra,
                // "1" here and "2" below, tells it which case it is.
                intent = new Intent(this, RegisterActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case R.id.login_tv_forgetpsd://忘记密码
                intent = new Intent(this, RegisterActivity.class);
                intent.putExtra("type", "2");
                startActivity(intent);
                break;
            case R.id.login_tv_login://登录
                final String name = loginEtName.getText().toString();
                final String psd = loginEtPsd.getText().toString();
                // Checks run in this order and stop at the first failure with a toast; for example
                // "1380013" passes the empty check but fails the next one, since 7 < 11.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.show(this,"手机号不能为空");
                    return;
                }
                // loginEtName.length() is the length of the same text held in name, so this is a
                // plain character count.
                if(loginEtName.length()<11){
                    ToastUtils.show(this,"请输入正确的手机号码");
                    return;
                }
                if (!StringUtil.isMobile(name)) {
                    ToastUtils.show(this,"手机号格式不正确");
                    return;
                }
                if (TextUtils.isEmpty(psd)) {
                    ToastUtils.show(this,"密码不能为空");
                    return;
                }
                // The network check comes last, so no loading dialog or request is started while
                // offline.
                if (!EaseCommonUtils.isNetWorkConnected(this)) {
                    Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
                    return;
                }
                //登录
                http_login(name,psd);
                break;
        }
    }

    /**
     * qq登录
     */
    private void http_qqLogin(final String openid, final String screen_name, final String iconurl) {
        // QQ sign-in posts the QQ openid with the device token and deviceType "1"; screen_name and
        // iconurl are not sent and are kept only for the register fallback.
        Map<String, Object> params = new HashMap<>();
        params.put("qqOpenId", openid);
        params.put("deviceToken", token);
        params.put("deviceType", "1");
        new OkHttpUtil(this).post("http://203.0.113.1/app/user/qqLogin", params, new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) throws JSONException {
                Log.e("qq登录", "======");
                // A body of exactly "-1" takes the else branch; any other body must be JSON
                // holding a "result" object, or the parsing below throws.
                if(!"-1".equals(result)){
                    JSONObject obj = new JSONObject(result);
                    // getString throws JSONException when a key is absent, and onSuccess passes it
                    // on, so any stores and navigation after that point are skipped.
                    JSONObject data = obj.getJSONObject("result");
                    DefaultShared.putStringValue(LoginActivity.this, "id", data.getString("id"));
                    DefaultShared.putStringValue(LoginActivity.this, "easeId", data.getString("easemobUserName"));
                    DefaultShared.putStringValue(LoginActivity.this, "userSig", data.getString("userSig"));
                    DefaultShared.putStringValue(LoginActivity.this, "txUserToken", data.getString("password"));
                    DefaultShared.putStringValue(LoginActivity.this, "photo", data.getString("photo"));
                    DefaultShared.putStringValue(LoginActivity.this, "nickName", data.getString("nickName"));
                    //我的钱包的密码
                    DefaultShared.putStringValue(LoginActivity.this, "isPayPassword", data.getString("isPayPassword"));
                    // The pay password itself is not kept on the device: each balance payment asks for it.
                    DefaultShared.putStringValue(LoginActivity.this, "payPassword", "");
                    DefaultShared.putStringValue(LoginActivity.this, "userSig", data.getString("userSig"));
                    DefaultShared.putStringValue(LoginActivity.this, "phone", data.getString("phone"));
                    DefaultShared.putStringValue(LoginActivity.this, "updateStatus", data.getString("updateStatus"));
                    //推荐人id
                    DefaultShared.putStringValue(LoginActivity.this, "refereeNumber", data.getString("refereeNumber"));
                    //openId
                    DefaultShared.putStringValue(LoginActivity.this, "wxOpenId", data.getString("openId"));
                    //qqOpenId
                    DefaultShared.putStringValue(LoginActivity.this, "qqOpenId", data.getString("qqOpenId"));
                    easeName = data.getString("easemobUserName");
                    easePsd = data.getString("password");
                    // Reading updateStatus back just after it was written means the routing uses
                    // the value from this response.
                    updateStatus = DefaultShared.getStringValue(LoginActivity.this, "updateStatus", "");
                    if (updateStatus.equals("0")) {
                        intent = new Intent(LoginActivity.this, MyInfoActivity.class);
                        intent.putExtra("type", "2");
                        startActivity(intent);
                        finish();
                    }else{
                        intent=new Intent(LoginActivity.this,MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    // The dialog is dismissed after startActivity and finish have been called on
                    // this screen.
                    dialog.dismiss();
                }else{
                    // The "-1" case opens RegisterActivity with type "4" and the QQ openid, avatar
                    // and nickname, so registration can start from the platform profile.
                    Intent intent=new Intent(LoginActivity.this,RegisterActivity.class);
                    intent.putExtra("type","4");
                    intent.putExtra("openId",openid);
                    intent.putExtra("iconurl",iconurl);
                    intent.putExtra("screen_name",screen_name);
                    startActivity(intent);
                    dialog.dismiss();
                }
            }

            @Override
            public void onError(String error) {
                // The null check covers an error arriving when no dialog was ever created.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 微信登录
     */
    private void http_wxLogin(final String openid, final String screen_name, final String unionid, final String iconurl) {
        // Same request shape as the QQ login, plus the unionid returned by WeChat authorization.
        Map<String, Object> params = new HashMap<>();
        params.put("openId", openid);
        params.put("deviceToken", token);
        params.put("unionid",unionid);
        params.put("deviceType", "1");
        new OkHttpUtil(this).post("http://203.0.113.1/app/user/weixinLogin", params, new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) throws JSONException {
                Log.e("微信登录", "======");
                // Same parsing, storing and routing as the QQ login, except that txUserToken is
                // not written in this flow.
                if(!"-1".equals(result)){
                    JSONObject obj = new JSONObject(result);
                    JSONObject data = obj.getJSONObject("result");
                    DefaultShared.putStringValue(LoginActivity.this, "id", data.getString("id"));
                    DefaultShared.putStringValue(LoginActivity.this, "easeId", data.getString("easemobUserName"));
                    DefaultShared.putStringValue(LoginActivity.this, "photo", data.getString("photo"));
                    DefaultShared.putStringValue(LoginActivity.this, "nickName", data.getString("nickName"));
                    //我的钱包的密码
                    DefaultShared.putStringValue(LoginActivity.this, "isPayPassword", data.getString("isPayPassword"));
                    // The pay password itself is not kept on the device: each balance payment asks for it.
                    DefaultShared.putStringValue(LoginActivity.this, "payPassword", "");
                    DefaultShared.putStringValue(LoginActivity.this, "userSig", data.getString("userSig"));
                    DefaultShared.putStringValue(LoginActivity.this, "phone", data.getString("phone"));
                    DefaultShared.putStringValue(LoginActivity.this, "updateStatus", data.getString("updateStatus"));
                    //推荐人id
                    DefaultShared.putStringValue(LoginActivity.this, "refereeNumber", data.getString("refereeNumber"));
                    //openId
                    DefaultShared.putStringValue(LoginActivity.this, "wxOpenId", data.getString("openId"));
                    //qqOpenId
                    DefaultShared.putStringValue(LoginActivity.this, "qqOpenId", data.getString("qqOpenId"));
                    easeName = data.getString("easemobUserName");
                    easePsd = data.getString("password");
                    updateStatus = DefaultShared.getStringValue(LoginActivity.this, "updateStatus", "");
                    if (updateStatus.equals("0")) {
                        intent = new Intent(LoginActivity.this, MyInfoActivity.class);
                        intent.putExtra("type", "2");
                        startActivity(intent);
                        finish();
                    }else{
                        intent=new Intent(LoginActivity.this,MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    dialog.dismiss();
                }else{
                    // The WeChat fallback uses type "3" and also passes unionid, unlike the QQ
                    // fallback.
                    Intent intent=new Intent(LoginActivity.this,RegisterActivity.class);
                    intent.putExtra("type","3");
                    intent.putExtra("openId",openid);
                    intent.putExtra("unionid",unionid);
                    intent.putExtra("iconurl",iconurl);
                    intent.putExtra("screen_name",screen_name);
                    startActivity(intent);
                    dialog.dismiss();
                }
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * 登录
     */
    private void http_login(String name, String psd) {
        // Phone login creates its own dialog here, where the social flows create theirs in the
        // click handler.
        dialog= LoadingUtils.createLoadingDialog(this,"正在登录...");
        dialog.show();
        Map<String,Object> params=new HashMap<>();
        params.put("phone",name);
        params.put("password",psd);
        params.put("deviceToken",token);
        params.put("deviceType","1");
        new OkHttpUtil(this).post("http://203.0.113.1/app/user/login", params, new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) throws JSONException {
                Log.e("data","=======");
                // A "-1" body only closes the dialog, leaving the user on the form with their
                // input intact.
                if(!"-1".equals(result)){
                    JSONObject obj=new JSONObject(result);
                    JSONObject data=obj.getJSONObject("result");
                    DefaultShared.putStringValue(LoginActivity.this,"id",data.getString("id"));
                    DefaultShared.putStringValue(LoginActivity.this,"easeId",data.getString("easemobUserName"));
                    DefaultShared.putStringValue(LoginActivity.this,"userSig",data.getString("userSig"));
                    // txUserToken gets the returned password field, as in the QQ flow.
                    DefaultShared.putStringValue(LoginActivity.this,"txUserToken",data.getString("password"));
                    DefaultShared.putStringValue(LoginActivity.this,"photo",data.getString("photo"));
                    DefaultShared.putStringValue(LoginActivity.this,"nickName",data.getString("nickName"));
                    //我的钱包的密码
                    DefaultShared.putStringValue(LoginActivity.this,"isPayPassword",data.getString("isPayPassword"));
                    // The pay password itself is not kept on the device: each balance payment asks for it.
                    DefaultShared.putStringValue(LoginActivity.this,"payPassword","");
                    DefaultShared.putStringValue(LoginActivity.this,"userSig",data.getString("userSig"));
                    DefaultShared.putStringValue(LoginActivity.this,"phone",data.getString("phone"));
                    DefaultShared.putStringValue(LoginActivity.this, "updateStatus", data.getString("updateStatus"));
                    //推荐人id
                    DefaultShared.putStringValue(LoginActivity.this, "refereeNumber", data.getString("refereeNumber"));
                    //openId
                    DefaultShared.putStringValue(LoginActivity.this, "wxOpenId", data.getString("openId"));
                    //qqOpenId
                    DefaultShared.putStringValue(LoginActivity.this, "qqOpenId", data.getString("qqOpenId"));
                    easeName = data.getString("easemobUserName");
                    easePsd = data.getString("password");
                    updateStatus = DefaultShared.getStringValue(LoginActivity.this, "updateStatus", "");
                    if (updateStatus.equals("0")) {
                        intent = new Intent(LoginActivity.this, MyInfoActivity.class);
                        intent.putExtra("type", "2");
                        startActivity(intent);
                        finish();
                    }else{
                        intent=new Intent(LoginActivity.this,MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    dialog.dismiss();
                }else{
                    dialog.dismiss();
                }
            }

            @Override
            public void onError(String error) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 登录环信
     */
    private void loginEaseUi(String easeName, String easePsd) {
        // Signs in to the Hyphenate chat client with the given account, then syncs the profile and
        // routes the same way the login requests do.
        EMClient.getInstance().login(easeName, easePsd, new EMCallBack() {
            @Override
            public void onSuccess() {
                Log.e("环信登录成功","====");
                String nike=DefaultShared.getStringValue(LoginActivity.this,"nickName","");
                String photo=DefaultShared.getStringValue(LoginActivity.this,"photo","");
                // The avatar URL is the server base shown here followed by the stored photo path,
                // so a path such as a.jpg becomes that base plus a.jpg.
                Log.e("头像","====="+"http://203.0.113.1:8585/"+photo);
                DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo(nike, "http://203.0.113.1:8585/"+photo);
                // 加载所有会话到内存
                EMClient.getInstance().chatManager().loadAllConversations();
                //更新当前用户的推送nickname
                boolean updatenick = EMClient.getInstance().pushManager().updatePushNickname(JymsApplication.currentUserNick.trim());
                // A failed push nickname update is only logged; routing below still runs.
                if (!updatenick) {
                    Log.e("LoginActivity", "update current user nick fail");
                }
                updateStatus = DefaultShared.getStringValue(LoginActivity.this, "updateStatus", "");
                if (updateStatus.equals("0")) {
                    intent = new Intent(LoginActivity.this, MyInfoActivity.class);
                    intent.putExtra("type", "2");
                    startActivity(intent);
                    finish();
                }else{
                    intent=new Intent(LoginActivity.this,MainActivity.class);
                    startActivity(intent);
                    finish();
                }
                dialog.dismiss();
            }

            @Override
            public void onError(int code, String error) {
                // On a chat login error only the code is logged and the dialog closed, so the user
                // stays on this screen.
                Log.e("环信失败code","======"+code);
                dialog.dismiss();
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {// 再点一次再次退出
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a first press at time t shows the hint and sets exitTime to t; a press at
            // t+1500 finishes, but one at t+2500 shows the hint again and resets exitTime.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Returning true consumes the back event, so the default back behaviour never runs for
            // it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Receives QQ authorization results and forwards the profile to http_qqLogin, leaving the
     * loading dialog open until that request answers.
     */
    private UMAuthListener qqAuthListener=new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            Toast.makeText(LoginActivity.this, "授权成功", Toast.LENGTH_LONG).show();
            Log.e("qq","======"+map.keySet());
            // Keys missing from the map give null, which is passed on unchanged as the openid and
            // as the register extras.
            http_qqLogin(map.get("openid"),map.get("screen_name"),map.get("iconurl"));
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // Failure and cancel both close the dialog and show a toast, ending the flow on this
            // screen.
            dialog.dismiss();
            Toast.makeText(LoginActivity.this, "授权失败", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            dialog.dismiss();
            Toast.makeText(LoginActivity.this, "取消授权", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Receives WeChat authorization results and forwards openid, nickname, unionid and avatar to
     * http_wxLogin.
     */
    private UMAuthListener authListener=new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            Toast.makeText(LoginActivity.this, "授权成功", Toast.LENGTH_LONG).show();
            // The dialog is closed here, before the server request starts, so the WeChat server
            // call runs without it showing.
            dialog.dismiss();
            Log.e("授权成功","=========="+map.keySet());
            http_wxLogin(map.get("openid"),map.get("screen_name"),map.get("unionid"),map.get("iconurl"));
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            dialog.dismiss();
            Toast.makeText(LoginActivity.this, "授权失败", Toast.LENGTH_LONG).show();
            Log.e("授权失败","=========="+throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            dialog.dismiss();
            Toast.makeText(LoginActivity.this, "取消授权", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI needs the activity result forwarded here to complete authorization and call
        // authListener or qqAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
