/*
 * Holds the sort selection in public mutable fields. instance() returns one shared object created
 * when the class loads, and clear() puts every field back to its starting value.
 */
package com.ralterix.education.jyms.view.filter;

/**
 * 当前选中的排序条件，各菜单共用一个实例
 */
public class FilterUrl {

    private static final FilterUrl instance = new FilterUrl();

    public String singleOnePosition = "";
    public String singleTwoPosition = "";
    public String singleThreePosition = "";
    public int position;
    public String positionTitle = "";

    public static FilterUrl instance() {
        return instance;
    }

    public void clear() {
        singleOnePosition = "";
        singleTwoPosition = "";
        singleThreePosition = "";
        position = 0;
        positionTitle = "";
    }
}
