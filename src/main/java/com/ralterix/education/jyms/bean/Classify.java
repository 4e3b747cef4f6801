/*
 * Selectable item with a fixed id and label and a checked flag that is false at construction and
 * changed only through setChecked.
 */
package com.ralterix.education.jyms.bean;

/**
 * 筛选项：编号、显示文字和是否选中（默认未选中）
 */
public class Classify {

    private String id;
    private String str;
    private boolean checked;

    public Classify(String id, String str) {
        this.id = id;
        this.str = str;
    }

    public String getId() {
        return id;
    }

    public String getStr() {
        return str;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
