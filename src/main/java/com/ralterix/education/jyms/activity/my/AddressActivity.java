/*
 * Lists the signed-in user's saved addresses and lets each one be set as default, edited or
 * deleted, with a button to add a new one. onCreate binds the views and builds the empty list and
 * adapter. onResume then clears the list and fetches it again, so returning from the add or edit
 * screen shows fresh data. The adapter and the network callbacks share one datas list: initData
 * fills it and tells the adapter, and the row buttons call http_operation, which clears the list
 * and calls initData again. The LoadingLayout switches between loading, content, empty and error
 * states around each fetch.
 */
package com.ralterix.education.jyms.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.activity.BaseActivity;
import com.ralterix.education.jyms.adapter.AbsReAdapter;
import com.ralterix.education.jyms.bean.JavaBean;
import com.ralterix.education.jyms.utils.DefaultShared;
import com.ralterix.education.jyms.utils.LoadingLayout;
import com.ralterix.education.jyms.utils.OkHttpUtil;
import com.ralterix.education.jyms.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressActivity extends BaseActivity {

    @BindView(R.id.address_recycleview)
    RecyclerView addressRecycleview;
    @BindView(R.id.address_loadinglayout)
    LoadingLayout addressLoadinglayout;
    @BindView(R.id.address_tv_add)
    TextView addressTvAdd;
    /**
     * Backing list shared by the adapter, initData and http_operation. It is created in initView,
     * so onResume relies on onCreate having run first.
     */
    private List<JavaBean> datas;
    private AbsReAdapter<JavaBean> adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume shows the spinner and empties the list before refetching, so rows are never
        // appended twice.
        addressLoadinglayout.showLoading();
        datas.clear();
        initData();
    }

    private void initData() {
        // Requests the first page, with a page size of 99, for the stored user id; an empty string
        // is sent if no id is stored.
        Map<String, Object> data = new HashMap<>();
        data.put("userInfo.id", DefaultShared.getStringValue(this, "id", ""));
        data.put("pageIndex", "1");
        data.put("pageSize", "99");

        new OkHttpUtil(this).post("http://203.0.113.1/app/user/listUserAddressInfo", data, new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                String errCode = jsonObject.getString("errorCode");
                // Only errorCode "0" counts as success. Any other code shows the error state and
                // leaves the list as the caller cleared it.
                if ("0".equals(errCode)) {//成功
                    JSONArray array = jsonObject.getJSONArray("result");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        // Each address goes into the generic bean in a fixed slot order: 1 id, 2
                        // name, 3 phone, 4 province, 5 city, 6 area, 7 street address, 8 default
                        // flag. The row binder and the edit intent read the same slots, and
                        // getString throws JSONException if a key is missing.
                        JavaBean addressBean = new JavaBean();
                        addressBean.setJavabean1(object.getString("id"));
                        addressBean.setJavabean2(object.getString("name"));
                        addressBean.setJavabean3(object.getString("phone"));
                        addressBean.setJavabean4(object.getString("province"));
                        addressBean.setJavabean5(object.getString("city"));
                        addressBean.setJavabean6(object.getString("area"));
                        addressBean.setJavabean7(object.getString("address"));
                        addressBean.setJavabean8(object.getString("isDefault"));
                        datas.add(addressBean);
                    }
                    // The adapter is notified before the state is chosen, so an empty result
                    // leaves an empty list behind the empty view rather than stale rows.
                    adapter.notifyDataSetChanged();
                    if (array.length() == 0) {
                        addressLoadinglayout.showEmpty();
                    } else {
                        addressLoadinglayout.showContent();
                    }
                } else {//失败
                    addressLoadinglayout.showError();
                }
            }

            @Override
            public void onError(String error) {
                // A network failure shows the error state, whose retry listener repeats the fetch.
                addressLoadinglayout.showError();

            }
        });
    }

    private void initView() {
        setTitelContent("收获地址");
        // Created here, before onResume's first datas.clear(), which would otherwise hit a null
        // list.
        datas = new ArrayList<>();
        addressRecycleview.setLayoutManager(new LinearLayoutManager(this));
        addressRecycleview.setHasFixedSize(true);
        adapter = new AbsReAdapter<JavaBean>(addressRecycleview, datas, R.layout.address_item) {
            @Override
            public void showData(ViewHolder holder, JavaBean data, int position, boolean isScrollState) {
                TextView addressItemTvUsername = holder.getView(R.id.address_item_tv_username);
                TextView addressItemTvPhone = holder.getView(R.id.address_item_tv_phone);
                TextView addressItemTvLocation = holder.getView(R.id.address_item_tv_location);
                ImageView addressItemImgStatus = holder.getView(R.id.address_item_img_status);
                TextView addressItemTvDefault = holder.getView(R.id.address_item_tv_default);
                LinearLayout llDefault = holder.getView(R.id.address_item_ll_default);
                RelativeLayout addressItemRlEdit = holder.getView(R.id.address_item_rl_edit);
                RelativeLayout addressitemRlDelete = holder.getView(R.id.address_item_rl_delete);

                addressItemTvUsername.setText(data.getJavabean2());
                addressItemTvPhone.setText(data.getJavabean3());
                // The parts are joined with no separator, e.g. province "A", city "B", area "C"
                // and address "D" give "ABCD".
                addressItemTvLocation.setText(data.getJavabean4() + data.getJavabean5() + data.getJavabean6() + data.getJavabean7());
                // An isDefault of "0" shows the unselected status image; any other value shows the
                // selected one.
                if ("0".equals(data.getJavabean8())) {
                    addressItemImgStatus.setImageResource(R.mipmap.stauts_wxz);
                    addressItemTvDefault.setTextColor(ContextCompat.getColor(AddressActivity.this, R.color.colorTextNorm));
                } else {
                    addressItemImgStatus.setImageResource(R.mipmap.stauts_xz);
                    addressItemTvDefault.setTextColor(ContextCompat.getColor(AddressActivity.this, R.color.colorTextNorm));
                }
                llDefault.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends this row's id to the set-default endpoint, and the reply triggers
                        // a full reload that redraws every row's status.
                        http_operation(data.getJavabean1(), "user/updateUserAddressInfoDefault", "设置成功");
                    }
                });
                addressItemRlEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type "1" opens the form in edit mode with the row's current values; the
                        // area slot is passed under the key "county".
                        Intent intent = new Intent(AddressActivity.this, AddAddressActivity.class);
                        intent.putExtra("type", "1");
                        intent.putExtra("id", data.getJavabean1());
                        intent.putExtra("name", data.getJavabean2());
                        intent.putExtra("phone", data.getJavabean3());
                        intent.putExtra("province", data.getJavabean4());
                        intent.putExtra("city", data.getJavabean5());
                        intent.putExtra("county", data.getJavabean6());
                        intent.putExtra("addressDetails", data.getJavabean7());
                        startActivity(intent);
                    }
                });
                addressitemRlDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Delete posts only the id, and the row disappears when the reload brings
                        // back the shorter list.
                        http_operation(data.getJavabean1(), "user/deleteUserAddressInfo", "删除成功");
                    }
                });

            }
        };
        addressRecycleview.setAdapter(adapter);
        adapter.setOnItemClickListener(new AbsReAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {

            }
        });
        // Retry repeats the onResume sequence: show loading, clear, fetch.
        addressLoadinglayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addressLoadinglayout.showLoading();
                datas.clear();
                initData();
            }
        });
    }

    @OnClick(R.id.address_tv_add)
    public void onViewClicked() {
        // Type "0" opens the same form for a new address, and onResume reloads the list on return.
        Intent intent = new Intent(this, AddAddressActivity.class);
        intent.putExtra("type", "0");
        startActivity(intent);
    }

    /**
     * Posts only the address id to the given path under the app base URL. A reply that is not
     * refused shows the given message; every reply reloads the list.
     */
    private void http_operation(String id, String url, String operation) {
        Map map = new HashMap();
        map.put("id", id);
        new OkHttpUtil(this).post("http://203.0.113.1/app/" + url, map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) throws JSONException {
                // A body of exactly "-1" skips the toast, but the list is still cleared and
                // reloaded.
                if (!"-1".equals(response)) {
                    ToastUtils.show(AddressActivity.this, operation);
                }
                // Clearing and notifying first empties the screen, so rows are not shown with
                // stale data while initData runs.
                datas.clear();
                adapter.notifyDataSetChanged();
                initData();
            }

            @Override
            public void onError(String error) {

            }
        });
    }
}
