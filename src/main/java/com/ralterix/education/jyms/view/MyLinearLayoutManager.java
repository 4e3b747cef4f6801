/*
 * A LinearLayoutManager built with the one-argument constructor, which gives vertical,
 * non-reversed layout and adds no behaviour.
 */
package com.ralterix.education.jyms.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 竖直列表的布局管理器
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context) {
        super(context);
    }
}
