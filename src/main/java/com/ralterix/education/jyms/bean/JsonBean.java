/*
 * Gson model of province.json: each entry has a name, which is also the picker's display text, and
 * a list of cities, each with its own name and list of area names.
 */
package com.ralterix.education.jyms.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * 省市区数据（assets/province.json）
 */
public class JsonBean implements IPickerViewData {

    private String name;
    private List<CityBean> city;

    @Override
    public String getPickerViewText() {
        return name;
    }

    public List<CityBean> getCityList() {
        return city;
    }

    /**
     * Either list is null when its key is missing from the JSON; AddAddressActivity replaces a
     * null or empty area list with one blank entry.
     */
    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
