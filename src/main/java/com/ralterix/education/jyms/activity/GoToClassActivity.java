/*
 * Shows a single button that posts orderStatus "4" for the order named in the launching intent.
 * Unless the server answers "-1", it then opens CoachPayActivity for the same order and closes
 * itself.
 */
package com.ralterix.education.jyms.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.activity.coach.CoachPayActivity;
import com.ralterix.education.jyms.utils.OkHttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class GoToClassActivity extends BaseActivity {


    @BindView(R.id.gotoclass_btn)
    Button gotoclassBtn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gotoclass);
        ButterKnife.bind(this);
        setTitelContent("上课");
    }

    @OnClick(R.id.gotoclass_btn)
    public void onViewClicked() {
        // id and teacherInfo.id come from the "orderId" and "teacherId" extras; a missing extra
        // puts null into the map.
        String url = "http://203.0.113.10/app/order/updateTimeOrderInfoStatus";
        Map<String, Object> map = new HashMap<>();
        map.put("orderStatus", "4");
        map.put("id", getIntent().getStringExtra("orderId"));
        map.put("teacherInfo.id", getIntent().getStringExtra("teacherId"));
        new OkHttpUtil(GoToClassActivity.this).post(url, map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) throws JSONException {
                Log.e("修改辅导订单状态4444", "=====" + response);
                // A "-1" body leaves the user here with no message. Any other body counts as
                // success, and the orderId extra is forwarded so CoachPayActivity can load that
                // order.
                if (!"-1".equals(response)) {
                    Intent intent = new Intent(GoToClassActivity.this, CoachPayActivity.class);
                    intent.putExtra("orderId", getIntent().getStringExtra("orderId"));
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onError(String message) {

            }
        });

    }
}
