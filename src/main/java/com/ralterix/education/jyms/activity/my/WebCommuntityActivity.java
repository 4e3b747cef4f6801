/*
 * Shows a server page named by the launching intent in a WebView, with a progress bar, in-page
 * back and forward, reload and hand-off to an outside viewer. onCreate inflates the layout, and
 * initWebView reads the URL and title extras, configures the WebView and its clients, then starts
 * the load. The resolved url field is shared by the first load and openWithBrowser. A JavaScript
 * bridge lets the page show toasts.
 */
package com.ralterix.education.jyms.activity.my;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.activity.BaseActivity;
import com.ralterix.education.jyms.utils.OkHttpUtil;

/**
 * 通用Webview显示页面
 */
public class WebCommuntityActivity extends BaseActivity {
    private ProgressBar pbLoad;
    private WebView wvCommon;
    private TextView tvTitle;
    /**
     * Address produced by OkHttpUtil.serverUrl from the intent extra; set once in initWebView and
     * reused by openWithBrowser.
     */
    private String url;

    /**
     * Intent extra keys the launcher must use for the page path and the title text.
     */
    private static final String INTENT_EXTRA_URL = "INTENT_EXTRA_URL";
    private static final String TITLE = "TITLE";

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_communtity);
        initWebView();
    }


    private void initWebView() {
        url = OkHttpUtil.serverUrl(getIntent().getStringExtra(INTENT_EXTRA_URL));
        Log.e("H5URL", "===========" + url);

        pbLoad = findViewById(R.id.communtity_progressbar);
        wvCommon = findViewById(R.id.communtity_webview);
        setTitelContent(getIntent().getStringExtra(TITLE));

        /**
         * 1、设置自适应屏幕、两者合用
         */
        wvCommon.getSettings().setUseWideViewPort(true);
        // Wide viewport plus overview mode together make a page wider than the screen open zoomed
        // out to fit its width.
        wvCommon.getSettings().setLoadWithOverviewMode(true);

        /**
         设置支持Javascript
         */
        wvCommon.getSettings().setJavaScriptEnabled(true);

        /**
         * 下载监听
         */
        wvCommon.setDownloadListener(new MyWebViewDownLoadListener());

        /**
         * 2、设置JS与Android互相调用：将Java对象以"Android"为名注入到网页
         */
        wvCommon.addJavascriptInterface(new WebAppInterface(getApplicationContext()), "Android");

        /**
         * H5在内部出现跳转
         */
        wvCommon.setWebViewClient(new WebViewClient());
        // Any WebViewClient keeps link navigation inside this WebView instead of passing it to a
        // browser. This one also shows the progress bar when a page starts and hides it when
        // loading ends.
        wvCommon.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                pbLoad.setVisibility(View.VISIBLE);
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pbLoad.setVisibility(View.GONE);
            }
        });


        /**
         * 3、实现WebChromeClient 处理进度与JavaScript的对话框
         */
        wvCommon.setWebChromeClient(new WebChromeClient() {

            //webview进度条
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs from 0 to 100 as the page loads.
                pbLoad.setProgress(newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });

        //加载URL.
        wvCommon.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView's own history, and only when none is left does the activity
        // close.
        if (wvCommon.canGoBack()) {
            wvCommon.goBack();
        } else {
            super.onBackPressed();
        }
    }

    public void backOnClick(View view) {
        finish();
    }

    public void moreOnClick(View view) {
        openWithBrowser();
    }

    public void backwardOnClick(View view) {
        if (wvCommon.canGoBack())
            wvCommon.goBack();
    }

    public void forwardOnClick(View view) {
        if (wvCommon.canGoForward())
            wvCommon.goForward();
    }

    public void refreshOnClick(View view) {
        wvCommon.reload();
    }

    /**
     * Hands the same url to whatever app handles ACTION_VIEW. startActivity throws
     * ActivityNotFoundException if no such app is installed.
     */
    private void openWithBrowser() {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    /**
     * webView 下载监听
     */
    private class MyWebViewDownLoadListener implements DownloadListener {

        /**
         * Downloads are not fetched here. The file URL goes to an outside app through ACTION_VIEW,
         * and the user agent, disposition, MIME type and length are ignored.
         */
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }


    /**
     * 供网页中Javascript调用的Android对象
     */
    public static class WebAppInterface {

        /**
         * Page scripts see this object as the global Android, and only methods marked
         * JavascriptInterface are callable. For example, Android.showToast('hi') shows a long
         * toast. The application context is used, so the bridge does not hold the activity.
         */
        private Context mContext;

        public WebAppInterface(Context mContext) {
            this.mContext = mContext;
        }

        /**
         * 显示网页传来的Toast
         */
        @JavascriptInterface
        public void showToast(String toast) {
            Toast.makeText(mContext.getApplicationContext(), toast, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        wvCommon.destroy();
        wvCommon.removeAllViews();
    }
}
