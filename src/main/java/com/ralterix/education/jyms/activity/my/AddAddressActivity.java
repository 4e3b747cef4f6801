/*
 * Form that creates or edits a delivery address. onCreate reads the "type" extra, fills the fields
 * from extras when editing, and loads the province, city and county lists from assets. Tapping the
 * area row opens a three-level picker that writes province, city and county. save checks the
 * inputs and posts them to the add or the update endpoint. The three option lists are parallel:
 * index i of the second and third lists belongs to province i of the first.
 */
package com.ralterix.education.jyms.activity.my;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.activity.BaseActivity;
import com.ralterix.education.jyms.bean.JsonBean;
import com.ralterix.education.jyms.utils.DefaultShared;
import com.ralterix.education.jyms.utils.GetJsonDataUtil;
import com.ralterix.education.jyms.utils.OkHttpUtil;
import com.ralterix.education.jyms.utils.StringUtil;
import com.ralterix.education.jyms.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 新增/编辑收货地址：type为"0"时新增，为"1"时编辑传入的地址；保存成功后关闭，地址列表回来时重新加载
 */
public class AddAddressActivity extends BaseActivity implements View.OnClickListener {

    private EditText etName;
    private EditText etPhone;
    private EditText etAddress;
    private TextView tvArea;
    /**
     * "1" means edit; any other value, including a missing extra, means add.
     */
    private String type;
    /**
     * Starts empty so that save refuses an address with no area picked. In edit mode it is
     * replaced by the extras.
     */
    private String province = "";
    private String city = "";
    private String county = "";
    /**
     * Provinces parsed from JSON; options2Items and options3Items are indexed by the same province
     * position.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        type = getIntent().getStringExtra("type");
        setTitelContent("1".equals(type) ? "编辑收货地址" : "新增收货地址");
        etName = findViewById(R.id.addaddress_et_name);
        etPhone = findViewById(R.id.addaddress_et_phone);
        etAddress = findViewById(R.id.addaddress_et_address);
        tvArea = findViewById(R.id.addaddress_tv_area);
        findViewById(R.id.addaddress_ll_area).setOnClickListener(this);
        findViewById(R.id.addaddress_tv_save).setOnClickListener(this);
        if ("1".equals(type)) {
            etName.setText(getIntent().getStringExtra("name"));
            etPhone.setText(getIntent().getStringExtra("phone"));
            etAddress.setText(getIntent().getStringExtra("addressDetails"));
            province = getIntent().getStringExtra("province");
            city = getIntent().getStringExtra("city");
            county = getIntent().getStringExtra("county");
            // The three names are joined with no separator, and an absent extra appears here as
            // "null".
            tvArea.setText(province + city + county);
        }
        // Parsed during onCreate, so the lists are filled before any tap can open the picker.
        initJsonData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addaddress_ll_area:
                showPickerView();
                break;
            case R.id.addaddress_tv_save:
                save();
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast: name not empty, phone
     * accepted by StringUtil.isMobile, a province picked, detailed address not empty.
     */
    private void save() {
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String address = etAddress.getText().toString().trim();
        if (StringUtil.isNull(name)) {
            ToastUtils.show(this, "请输入收货人姓名");
            return;
        }
        if (!StringUtil.isMobile(phone)) {
            ToastUtils.show(this, "请输入正确的手机号");
            return;
        }
        if (StringUtil.isNull(province)) {
            ToastUtils.show(this, "请选择所在地区");
            return;
        }
        if (StringUtil.isNull(address)) {
            ToastUtils.show(this, "请输入详细地址");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        params.put("phone", phone);
        params.put("province", province);
        params.put("city", city);
        // The server field for the county is named "area".
        params.put("area", county);
        params.put("address", address);
        String url;
        // Editing sends the address id from the extras to the update endpoint. Adding sends the
        // user id stored in DefaultShared under "id" to the add endpoint.
        if ("1".equals(type)) {
            params.put("id", getIntent().getStringExtra("id"));
            url = "http://203.0.113.1/app/user/updateUserAddressInfo";
        } else {
            params.put("userInfo.id", DefaultShared.getStringValue(this, "id", ""));
            url = "http://203.0.113.1/app/user/addUserAddressInfo";
        }
        new OkHttpUtil(this).post(url, params, new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String response) throws JSONException {
                // A body of exactly "-1" leaves the page open with no message; any other body
                // shows a toast and closes the page.
                if (!"-1".equals(response)) {
                    ToastUtils.show(AddAddressActivity.this, "保存成功");
                    finish();
                }
            }

            @Override
            public void onError(String message) {
            }
        });
    }

    /**
     * 省市区选择器（与个人信息页相同的数据）
     */
    private void showPickerView() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The three picker indices select from the parallel lists; for example, (2, 0, 3)
                // means province 2, its first city, and that city's fourth area.
                province = options1Items.get(options1).getPickerViewText();
                city = options2Items.get(options1).get(options2);
                county = options3Items.get(options1).get(options2).get(options3);
                tvArea.setText(province + city + county);
            }
        })
                .setTitleText("城市选择")
                .setCancelText("取消")
                .setSubmitText("完成")
                .build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    /**
     * 读取assets/province.json，拆成省、市、区三级列表
     */
    private void initJsonData() {
        String json = new GetJsonDataUtil().getJson(this, "province.json");
        options1Items = new Gson().fromJson(json, new TypeToken<ArrayList<JsonBean>>() {
        }.getType());
        // For each province, this builds its list of city names and a matching list of area lists,
        // one per city, so options3Items.get(p).get(c) lines up with options2Items.get(p).get(c).
        for (JsonBean item : options1Items) {
            ArrayList<String> cities = new ArrayList<>();
            ArrayList<ArrayList<String>> areas = new ArrayList<>();
            for (JsonBean.CityBean cityBean : item.getCityList()) {
                cities.add(cityBean.getName());
                // 没有区县时放一个空字符串，三级列表的长度保持一致
                areas.add(cityBean.getArea() == null || cityBean.getArea().isEmpty()
                        ? new ArrayList<>(Collections.singletonList("")) : new ArrayList<>(cityBean.getArea()));
            }
            options2Items.add(cities);
            options3Items.add(areas);
        }
    }
}
