/*
 * Callback that Banner invokes when a page image is tapped, if one is registered.
 */
package com.ralterix.education.jyms.utils.banner;

/**
 * 轮播图点击回调，position是图片的序号
 */
public interface OnBannerListener {

    void OnBannerClick(int position);
}
