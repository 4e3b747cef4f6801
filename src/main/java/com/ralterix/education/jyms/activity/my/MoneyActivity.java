/*
 * Shows the stored user's balance and a paged history of money orders, with pull-to-refresh,
 * load-more, retry, back and a top-up button. onCreate binds the views and calls initView, which
 * reads the user id and wires the list and its listeners. Each onResume, including the return from
 * TopUpActivity, clears the list, reloads page 1 and refetches the balance through initInfo.
 * Replies append rows to the datas list that the adapter renders, and the page field is the shared
 * cursor that each reply checks for staleness.
 */
package com.ralterix.education.jyms.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.activity.BaseActivity;
import com.ralterix.education.jyms.adapter.AbsReAdapter;
import com.ralterix.education.jyms.bean.JavaBean;
import com.ralterix.education.jyms.utils.DefaultShared;
import com.ralterix.education.jyms.utils.LoadingLayout;
import com.ralterix.education.jyms.utils.OkHttpUtil;
import com.ralterix.education.jyms.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoneyActivity extends BaseActivity {

    @BindView(R.id.money_img_back)
    ImageView moneyImgBack;
    @BindView(R.id.money_tv_number)
    TextView moneyTvNumber;
    @BindView(R.id.money_recycleview)
    RecyclerView moneyRecycleview;
    @BindView(R.id.money_refreshLayout)
    SmartRefreshLayout moneyRefreshLayout;
    @BindView(R.id.money_loadinglayout)
    LoadingLayout moneyLoadinglayout;
    @BindView(R.id.money_tv_topup)
    TextView moneyTvTopup;
    /**
     * The same list instance is handed to the adapter, so adding or clearing here and then calling
     * notifyDataSetChanged is how rows change.
     */
    private List<JavaBean> datas;
    private AbsReAdapter<JavaBean> adapter;
    /**
     * Read once in initView; both the balance request and the history request send it, so it is
     * empty only if no id is stored.
     */
    private String userId = "";
    /**
     * Highest page requested; reset by onResume, refresh and retry, and advanced by load-more.
     */
    private int page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money);
        ButterKnife.bind(this);

        setTitleVisibility();
        setLineVisibility();
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        StatusBarUtil.setLightMode(MoneyActivity.this);

        // onResume runs after onCreate and uses datas and adapter, so initView must create them
        // here.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing here removes the six placeholder rows and any earlier pages before page 1 is
        // requested again.
        datas.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        initData(page);

        // The balance request runs alongside the history request, and neither waits for the other.
        initInfo();
    }

    private void initInfo() {
        // The id is appended directly to the query string. A failure is ignored, so the last
        // balance shown stays on screen.
        new OkHttpUtil(this).get("http://203.0.113.1/app/user/refreshUserInfo?id=" + userId, new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) throws JSONException {
                Log.e("刷新金额", "======" + response);
                JSONObject jsonObject = new JSONObject(response);
                JSONObject result = jsonObject.getJSONObject("result");
                // The money string from the result object is shown exactly as received, with no
                // formatting.
                moneyTvNumber.setText(result.getString("money"));
            }

            @Override
            public void onError(String msg) {

            }
        });

    }

    /**
     * Sends the same paging parameters as the notice list: pageIndex as a string, pageSize 15 and
     * the stored user id.
     */
    private void initData(final int page) {

        Map<String, Object> params = new HashMap<>();
        params.put("pageIndex", String.valueOf(page));
        params.put("pageSize", 15);
        params.put("userInfo.id", userId);


        new OkHttpUtil(this).post("http://203.0.113.1/app/user/listMoneyOrderInfo", params, new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {

            }

            // Example: load-more asks for page 2, then onResume resets the field to 1, so the
            // page-2 reply finds 2 > 1 and is dropped.
            @Override
            public void onSuccess(String response) throws JSONException {
                Log.e("收入明细", "=====" + response);
                // A later page that lands after a refresh has restarted the list is dropped.
                if (page > MoneyActivity.this.page) {
                    return;
                }
                JSONObject jsonObject = new JSONObject(response);
                if ("0".equals(jsonObject.getString("errorCode"))) {
                    JSONArray array = jsonObject.getJSONArray("result");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject temp = array.getJSONObject(i);
                        JavaBean javaBean = new JavaBean();
                        javaBean.setJavabean1(temp.getString("id"));
                        // orderType, money and createTime fill Javabean2, 3 and 4, which showData
                        // reads back.
                        javaBean.setJavabean2(temp.getString("orderType"));
                        javaBean.setJavabean3(temp.getString("money"));
                        javaBean.setJavabean4(temp.getString("createTime"));
                        datas.add(javaBean);
                    }
                    adapter.notifyDataSetChanged();
                    // An empty page 1 shows the empty view, while an empty later page leaves the
                    // list as it was.
                    if (array.length() == 0) {
                        if (page == 1) {
                            moneyLoadinglayout.showEmpty();
                        }
                    } else {
                        moneyLoadinglayout.showContent();
                    }
                } else {
                    moneyLoadinglayout.showError();
                }
            }

            @Override
            public void onError(String msg) {
                moneyLoadinglayout.showError();
            }
        });
    }

    private void initView() {
        userId = DefaultShared.getStringValue(this, "id", "");


        moneyRecycleview.setLayoutManager(new LinearLayoutManager(this));
        moneyRecycleview.setHasFixedSize(true);

        datas = new ArrayList<>();
        // Six empty placeholder rows fill the list until onResume clears them.
        for (int i = 0; i < 6; i++) {
            datas.add(new JavaBean());
        }

        adapter = new AbsReAdapter<JavaBean>(moneyRecycleview, datas, R.layout.money_item) {
            @Override
            public void showData(ViewHolder holder, JavaBean javaBean, int position, boolean isScrolling) {
                TextView tvType = holder.getView(R.id.money_item_tv_type);
                TextView tvTime = holder.getView(R.id.money_item_tv_time);
                TextView tvMoney = holder.getView(R.id.money_item_tv_money);
                String orderType = javaBean.getJavabean2();
                if ("1".equals(orderType)) {
                    tvType.setText("消费");
                    tvMoney.setText("-" + javaBean.getJavabean3());
                    tvMoney.setTextColor(ContextCompat.getColor(MoneyActivity.this, R.color.colorRed));
                } else if ("2".equals(orderType)) {
                    tvType.setText("充值");
                    tvMoney.setText("+" + javaBean.getJavabean3());
                    tvMoney.setTextColor(ContextCompat.getColor(MoneyActivity.this, R.color.colorGreen));
                }

                tvTime.setText(javaBean.getJavabean4());

            }
        };
        moneyRecycleview.setAdapter(adapter);

        moneyRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                datas.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                initData(page);
                // The refresh spinner stops after a fixed 2000 ms delay, whether or not the reply
                // has arrived.
                refreshlayout.finishRefresh(2000);
            }
        });

        moneyRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The field is advanced before the request, so the staleness check in the callback
                // sees the new value.
                page++;
                initData(page);
                refreshlayout.finishLoadMore(2000);
            }
        });
        moneyLoadinglayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moneyLoadinglayout.showLoading();
                datas.clear();
                page = 1;
                // The literal 1 equals the page just reset, so the check in the callback passes.
                initData(1);
            }
        });
    }


    @OnClick({R.id.money_img_back, R.id.money_tv_topup})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.money_img_back:
                finish();
                break;
            case R.id.money_tv_topup:
                // Coming back from TopUpActivity triggers onResume, which reloads the balance and
                // the history.
                startActivity(new Intent(MoneyActivity.this, TopUpActivity.class));
                break;
            default:
                break;
        }
    }
}
