/*
 * Shows the details of one class video picked by the "id" intent extra. onCreate binds the views
 * and loads an HTML detail page into the WebView. initData posts a query whose JSON result fills
 * the title, teacher, subject, time and cover image, and stores the video path in url. initNumber
 * sends a GET that raises the view count. Tapping the play image hides the cover layout and plays
 * url in the VideoView. The lifecycle methods pause the player in onPause, release it in onDestroy
 * and let it handle back presses first.
 */
package com.ralterix.education.jyms.activity.home;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.player.VideoView;
import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.activity.BaseActivity;
import com.ralterix.education.jyms.utils.GlidLoad;
import com.ralterix.education.jyms.utils.LoadingLayout;
import com.ralterix.education.jyms.utils.OkHttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MicroDetailsActivity extends BaseActivity {

    @BindView(R.id.micro_details_videoplayerview)
    VideoView microDetailsVideoplayerview;
    @BindView(R.id.micro_details_tv_title)
    TextView microDetailsTvTitle;
    @BindView(R.id.micro_details_tv_name)
    TextView microDetailsTvName;
    @BindView(R.id.micro_details_tv_project)
    TextView microDetailsTvProject;
    @BindView(R.id.micro_details_tv_time)
    TextView microDetailsTvTime;
    @BindView(R.id.micro_details_webview)
    WebView microDetailsWebview;
    @BindView(R.id.micro_details_img)
    ImageView microDetailsImg;
    @BindView(R.id.micro_details_img_player)
    ImageView microDetailsImgPlayer;
    @BindView(R.id.micro_details_rl)
    RelativeLayout microDetailsRl;
    @BindView(R.id.micro_details_loadinglayout)
    LoadingLayout microDetailsLoadinglayout;
    /**
     * url stays empty until initData's success callback sets it, so onViewClicked depends on that
     * callback having already run.
     */
    private String url = "";
    /**
     * Filled from the "id" extra in onCreate and shared by both requests; getStringExtra gives
     * null when the extra is missing, and concatenation in initNumber would then send the text
     * null.
     */
    private String id = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_microdetails);
        // Binding must follow setContentView because the generated binding looks the views up in
        // the decor view, and initView and initData use those fields at once.
        ButterKnife.bind(this);
        setTitelContent("微课堂详情");
        // id must be set before initData and initNumber, which both put it in their requests;
        // initView reads the extra again on its own.
        id = getIntent().getStringExtra("id");
        initView();
        initData();
        initNumber();
    }

    /**
     * 增加浏览微课数量
     */
    private void initNumber() {
        // The response is only logged and onError does nothing, so this count update never changes
        // what the screen shows.
        new OkHttpUtil(this).get("http://203.0.113.1/app/broadcast/addAppClassVideoInfoBrowseNumber?id=" + id, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String json) throws JSONException {
                Log.e("添加浏览微课数量", "===" + json);
            }

            @Override
            public void onError(String e) {

            }

            @Override
            public void onStart() {

            }
        });
    }

    @SuppressLint("JavascriptInterface")
    private void initView() {
        //增加以下三句话，网页可自适应屏幕
        microDetailsWebview.getSettings().setUseWideViewPort(true);
        microDetailsWebview.getSettings().setLoadWithOverviewMode(true);
        WebSettings settings = microDetailsWebview.getSettings();
        // SINGLE_COLUMN reflows the page into one column that fits the width set up by the two
        // lines above.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        microDetailsWebview.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // The activity is exposed to page scripts as "Android" only from API 17 on, where
            // scripts can call only methods marked @JavascriptInterface.
            microDetailsWebview.addJavascriptInterface(MicroDetailsActivity.this, "Android");
        }
        // A plain WebViewClient keeps link navigation inside this WebView; the client set a few
        // lines below replaces this one.
        microDetailsWebview.setWebViewClient(new WebViewClient());
        // The page address is passed through OkHttpUtil.serverUrl, while the log line below prints
        // the raw address, not the serverUrl result.
        microDetailsWebview.loadUrl(OkHttpUtil.serverUrl("http://203.0.113.1/app/h5/findClassVideoInfoDetail?id=" + getIntent().getStringExtra("id")));
        Log.e("H5地址", "==============http://203.0.113.1/app/h5/findClassVideoInfoDetail?id=" + getIntent().getStringExtra("id"));
        microDetailsWebview.setWebViewClient(new WebViewClient() {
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

    /**
     * 初始化数据
     */
    private void initData() {
        final Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        new OkHttpUtil(this).post("http://203.0.113.1/app/broadcast/findClassVideoInfo", map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String json) throws JSONException {
                Log.e("微课堂单个查询", "====" + json);
                // Every field is read with getJSONObject or getString, so a missing key throws
                // JSONException out of onSuccess before showContent is reached.
                JSONObject jsonObject = new JSONObject(json).getJSONObject("result");
                microDetailsTvTitle.setText(jsonObject.getString("name"));
                microDetailsTvName.setText("授课教师：" + jsonObject.getString("teacher"));
                JSONObject gradeSubjectInfo = jsonObject.getJSONObject("gradeSubjectInfo");
                microDetailsTvProject.setText("授课科目：" + gradeSubjectInfo.getString("subject"));
                microDetailsTvTime.setText(jsonObject.getString("createTime"));
                // The video and cover paths arrive relative and get the media server base as a
                // prefix; url is kept for onViewClicked.
                url = "http://203.0.113.1:8585/" + jsonObject.getString("videoUrl");
                GlidLoad.SetImagView(MicroDetailsActivity.this, "http://203.0.113.1:8585/" + jsonObject.getString("photo"), microDetailsImg);
                // A new controller is attached on each success, but playback does not start until
                // the play image is tapped.
                StandardVideoController videoController = new StandardVideoController(MicroDetailsActivity.this);
                microDetailsVideoplayerview.setVideoController(videoController);
                // showContent comes last, so the content appears only after every field has been
                // parsed; a failed request shows the error state instead.
                microDetailsLoadinglayout.showContent();
            }

            @Override
            public void onError(String e) {
                microDetailsLoadinglayout.showError();
            }

            @Override
            public void onStart() {

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Pausing here stops playback while the activity is out of the foreground.
        microDetailsVideoplayerview.pause();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player's resources when the activity is destroyed.
        microDetailsVideoplayerview.release();
    }
    @Override
    public void onBackPressed() {
        // The player gets the back press first, and the activity handles it only when
        // onBackPressed returns false.
        if (!microDetailsVideoplayerview.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.micro_details_img_player)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.micro_details_img_player:
                // Hiding the cover layout reveals the VideoView beneath it.
                microDetailsRl.setVisibility(View.GONE);
                // Releasing before setUrl resets any earlier playback, so another tap starts again
                // from a fresh player state.
                microDetailsVideoplayerview.release();
                microDetailsVideoplayerview.setUrl(OkHttpUtil.serverUrl(url));

                microDetailsVideoplayerview.start();

                break;
        }
    }
}
