/*
 * Shows an organization's detail page in a WebView and separately requests the organization's
 * info. onCreateViewLazy binds the view and reads organizationId from the arguments into id. It
 * then configures and loads the page in initView before posting the info request in initData. Both
 * the page address and the request carry that id, so it must be set before either runs.
 */
package com.ralterix.education.jyms.fragment.organzation;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.utils.LazyFragment;
import com.ralterix.education.jyms.utils.OkHttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
机构详情webView
 */
public class OrganizationInfoFragment extends LazyFragment {
	@BindView(R.id.organization_info_webview)
	WebView organizationInfoWebview;
	/**
	 * Organization id taken from the arguments; it stays empty until onCreateViewLazy reads it.
	 */
	private String id = "";

	@Override
	protected void onCreateViewLazy(Bundle savedInstanceState) {
		super.onCreateViewLazy(savedInstanceState);
		setContentView(R.layout.fragment_organization_info);
		ButterKnife.bind(this, getRootView());
		id = getArguments().getString("organizationId");
		initView();
		initData();
	}

	@SuppressLint("JavascriptInterface")
	private void initView() {
		// A wide viewport with overview mode scales the page to the screen width, and
		// SINGLE_COLUMN lays the content out in one column.
		organizationInfoWebview.getSettings().setUseWideViewPort(true);
		organizationInfoWebview.getSettings().setLoadWithOverviewMode(true);
		organizationInfoWebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		organizationInfoWebview.getSettings().setJavaScriptEnabled(true);
		//设置WebView支持JavaScript的接口
		organizationInfoWebview.addJavascriptInterface(this, "Android");
		organizationInfoWebview.setWebViewClient(new MyWebViewClient());
		// The id is appended to the page address, which passes through OkHttpUtil.serverUrl before
		// loading.
		organizationInfoWebview.loadUrl(OkHttpUtil.serverUrl("http://203.0.113.10/app/h5/findTeacherMechanismDetail?id=" + id));
		//设置WebViewClient类
		organizationInfoWebview.setWebViewClient(new MyWebViewClient() {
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
	 * Logs every resource load error the WebView reports. The three-argument onReceivedError it
	 * overrides is called only on API 23 and later.
	 */
	class MyWebViewClient extends WebViewClient {
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			super.onReceivedError(view, request, error);
			Log.e("error", "=====" + error.toString());
		}
	}

	private void initData() {
		Map<String, Object> maps = new HashMap<>();
		// The info request sends only the organization id.
		maps.put("id", id);
		new OkHttpUtil(getActivity()).post("http://203.0.113.10/app/mechanism/findTeacherMechanismInfo", maps, new OkHttpUtil.HttpCallback() {
			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(String s) throws JSONException {
				Log.e("机构详情", "===" + s);
				JSONObject object = new JSONObject(s);
				JSONObject object1 = object.getJSONObject("result");
			}

			@Override
			public void onError(String s) {

			}
		});
	}
}
