/*
 * Confirms a completed payment; its only action leads to the order list and closes this screen.
 */
package com.ralterix.education.jyms.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.activity.BaseActivity;
import com.ralterix.education.jyms.activity.my.OrderActivity;

/**
 * 支付成功
 */

public class PaySuccessActivity extends BaseActivity {

    @BindView(R.id.paysuccess_tv_order)
    TextView paysuccessTvOrder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paysuccess);
        ButterKnife.bind(this);
        setTitelContent("支付成功");


    }

    @OnClick(R.id.paysuccess_tv_order)
    public void onViewClicked() {
        // Opens the order list and finishes this screen, so going back from the orders does not
        // return to the confirmation.
        startActivity(new Intent(PaySuccessActivity.this, OrderActivity.class));
        finish();
    }
}
