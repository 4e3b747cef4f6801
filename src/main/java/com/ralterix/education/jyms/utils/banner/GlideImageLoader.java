/*
 * Sits between Banner's pages and GlidLoad.SetImagView, passing each page's context, image path
 * and target view straight through.
 */
package com.ralterix.education.jyms.utils.banner;

import android.content.Context;
import android.widget.ImageView;

import com.ralterix.education.jyms.utils.GlidLoad;

/**
 * 轮播图的图片加载，交给GlidLoad
 */
public class GlideImageLoader {

    public void displayImage(Context context, String path, ImageView imageView) {
        GlidLoad.SetImagView(context, path, imageView);
    }
}
