/*
 * Shows the introduction of an offline class as a web page. The page is loaded in the bound
 * WebView, using the "id" argument the fragment was created with. The layout is inflated and its
 * views are bound first. initView then sets up the WebView, registers this fragment as a script
 * bridge for the page, and loads the address.
 */
package com.ralterix.education.jyms.fragment.course;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.utils.LazyFragment;
import com.ralterix.education.jyms.utils.OkHttpUtil;

/*
 *线下报名的简介
 */
public class OffLineIntroFragment extends LazyFragment {
    //webview
    @BindView(R.id.introduce_webview)
    WebView introduceWebview;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_introduce);
        ButterKnife.bind(this,getRootView());
        initView();

    }

    /**
     * Sets up the WebView before loading, so the page is laid out with these settings from the
     * first load.
     */
    @SuppressLint("JavascriptInterface")
    private void initView() {
        String id = getArguments().getString("id");
        introduceWebview.getSettings().setUseWideViewPort(true);
        introduceWebview.getSettings().setLoadWithOverviewMode(true);
        introduceWebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        introduceWebview.getSettings().setJavaScriptEnabled(true);//获取JavaScript交互权限
        // Page scripts can reach this fragment under the name "Android".
        introduceWebview.addJavascriptInterface(this, "Android");
        introduceWebview.setWebViewClient(new WebViewClient());
        // The address goes through OkHttpUtil.serverUrl before loading; the "id" argument is
        // appended as the query value.
        introduceWebview.loadUrl(OkHttpUtil.serverUrl("http://203.0.113.1/app/h5/findOfflineClassInfodetail?id="+id));
        Log.e("H5地址","==============http://203.0.113.1/app/h5/findOfflineClassInfodetail?id="+id);
        // A WebView holds one client at a time, so this replaces the client set above. Both
        // overrides only call super.
        introduceWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
    }
}
