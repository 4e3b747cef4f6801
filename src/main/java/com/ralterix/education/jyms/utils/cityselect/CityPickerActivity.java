/*
 * Reads the province data text from assets and parses it with Gson into provinces with their city
 * lists. It then flattens every city name into one list shown in a ListView. Tapping a row hands
 * that name back to the caller and closes the screen.
 */
package com.ralterix.education.jyms.utils.cityselect;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.activity.BaseActivity;
import com.ralterix.education.jyms.bean.JsonBean;
import com.ralterix.education.jyms.utils.GetJsonDataUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市选择：列出assets/province.json里的城市，选中的城市名以picked_city返回
 */
public class CityPickerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_picker);
        setTitelContent("选择城市");

        String json = new GetJsonDataUtil().getJson(this, "province.json");
        // The TypeToken carries the generic List<JsonBean> type, which Gson cannot recover from a
        // plain class literal.
        List<JsonBean> provinces = new Gson().fromJson(json, new TypeToken<List<JsonBean>>() {
        }.getType());
        final List<String> cities = new ArrayList<>();
        // Cities keep file order, province by province, so a row position indexes straight into
        // this list.
        for (JsonBean province : provinces) {
            for (JsonBean.CityBean city : province.getCityList()) {
                cities.add(city.getName());
            }
        }

        ListView listView = findViewById(R.id.city_picker_list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, cities));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a tap produces a result. Leaving with Back sets none, so the caller gets
                // RESULT_CANCELED.
                Intent data = new Intent();
                data.putExtra("picked_city", cities.get(position));
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
