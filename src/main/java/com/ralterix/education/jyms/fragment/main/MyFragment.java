/*
 * Shows the "my" tab: a header with the user's avatar and nickname, and a column of rows that each
 * open another screen. The base class builds the layout on first visibility, and that step also
 * wires every row to this fragment's click handler. Each resume then fetches the profile again
 * using the id kept in local storage and redraws the header.
 */
package com.ralterix.education.jyms.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.activity.my.AddressActivity;
import com.ralterix.education.jyms.activity.my.CouponActvity;
import com.ralterix.education.jyms.activity.my.InviteActivity;
import com.ralterix.education.jyms.activity.my.MessageActivity;
import com.ralterix.education.jyms.activity.my.MoneyActivity;
import com.ralterix.education.jyms.activity.my.MyInfoActivity;
import com.ralterix.education.jyms.activity.my.OrderActivity;
import com.ralterix.education.jyms.activity.my.SettingActivity;
import com.ralterix.education.jyms.utils.DefaultShared;
import com.ralterix.education.jyms.utils.GlidLoad;
import com.ralterix.education.jyms.utils.LazyFragment;
import com.ralterix.education.jyms.utils.OkHttpUtil;
import com.ralterix.education.jyms.view.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的：头像和昵称（点击编辑个人信息），以及各功能入口
 */
public class MyFragment extends LazyFragment implements View.OnClickListener {

    private CircleImageView myCirPhoto;
    private TextView myTvName;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_my);
        // Views are looked up under getRootView because the content is inflated into the base
        // class's frame here, not in onCreateView.
        myCirPhoto = getRootView().findViewById(R.id.my_cir_photo);
        myTvName = getRootView().findViewById(R.id.my_tv_name);
        getRootView().findViewById(R.id.my_ll_info).setOnClickListener(this);
        getRootView().findViewById(R.id.my_ll_order).setOnClickListener(this);
        // These six rows need no per-row setup, so they are registered in a loop; each id also
        // needs a case in onClick, or tapping it does nothing.
        int[] rows = {R.id.my_ll_money, R.id.my_ll_coupon, R.id.my_ll_address, R.id.my_ll_message, R.id.my_ll_invite, R.id.my_ll_setting};
        for (int row : rows) {
            getRootView().findViewById(row).setOnClickListener(this);
        }
    }

    /**
     * 每次回到本页都重新取用户信息，编辑个人信息后显示新的头像和昵称
     */
    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Falls back to an empty id when nothing is stored under "id".
        String id = DefaultShared.getStringValue(getActivity(), "id", "");
        new OkHttpUtil(getActivity()).get("http://203.0.113.1/app/user/refreshUserInfo?id=" + id, new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String response) throws JSONException {
                // OkHttpUtil passes "-1" when the server reported an error, after it has already
                // shown the server's message. The root view is null once the view is destroyed.
                // Both cases skip updating the header.
                if (!"-1".equals(response) && getRootView() != null) {
                    // The profile sits under the "result" object; a missing nickName or photo key
                    // throws JSONException, which this callback declares.
                    JSONObject result = new JSONObject(response).getJSONObject("result");
                    myTvName.setText(result.getString("nickName"));
                    // The photo field is a relative path appended to the image server's base
                    // address.
                    GlidLoad.CircleImage(MyFragment.this, "http://203.0.113.1:8585/" + result.getString("photo"), myCirPhoto);
                }
            }

            @Override
            public void onError(String message) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The "type" extra of "1" is read by MyInfoActivity; its meaning is defined there.
            case R.id.my_ll_info:
                Intent intent = new Intent(getActivity(), MyInfoActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case R.id.my_ll_order:
                startActivity(new Intent(getActivity(), OrderActivity.class));
                break;
            case R.id.my_ll_money:
                startActivity(new Intent(getActivity(), MoneyActivity.class));
                break;
            case R.id.my_ll_coupon:
                startActivity(new Intent(getActivity(), CouponActvity.class));
                break;
            case R.id.my_ll_address:
                startActivity(new Intent(getActivity(), AddressActivity.class));
                break;
            case R.id.my_ll_message:
                startActivity(new Intent(getActivity(), MessageActivity.class));
                break;
            case R.id.my_ll_invite:
                startActivity(new Intent(getActivity(), InviteActivity.class));
                break;
            case R.id.my_ll_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
        }
    }
}
