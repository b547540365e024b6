/*
 * Web page screen driven by a serialized portal object from the launching intent. It picks the
 * title and the URL, which is either a string resource or a web address, and shows the optional
 * back, refresh and forward buttons. A wait dialog stays up until a page finishes loading.
 */
package com.galleren.app.frame;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.galleren.app.application.WoApplication;
import com.galleren.lifestate.R;
import com.galleren.lifestate.util.PopUpWebViewDialog;
import com.galleren.lifestate.vo.AppPortalVo;

/**
 * 网页详情：显示 "appPortal" 指定的页面
 */
public class MoreDetailActivity extends BaseNormalActivity {
	private WebView mWebView;
	private Button iv_back, iv_refresh, iv_forward;
	private PopUpWebViewDialog mPopupWebView;
	private AppPortalVo mAppPortal;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WoApplication.getInstance().addActivity(this);
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_webview);
		setHeadLeftVisibility(View.VISIBLE);
		setHomeLogoVisibility(View.GONE);
		// This is read in loadViewLayout because it is the first hook, and the later hooks all
		// dereference mAppPortal.
		mAppPortal = (AppPortalVo) getIntent().getSerializableExtra("appPortal");
		// A nonzero title resource id takes precedence over the plain title text.
		if (mAppPortal.getTitleId() != 0) {
			setTitle(mAppPortal.getTitleId());
		} else {
			setTitle(mAppPortal.getTitle());
		}
		mPopupWebView = new PopUpWebViewDialog(this, R.layout.progressdialog, R.style.DialogTheme);
	}

	@Override
	protected void findViewById() {
		mWebView = (WebView) findViewById(R.id.webview);
		iv_back = (Button) findViewById(R.id.iv_back);
		iv_refresh = (Button) findViewById(R.id.iv_refresh);
		iv_forward = (Button) findViewById(R.id.iv_forward);
		findViewById(R.id.ll_btnlayout).setVisibility(
				mAppPortal.getCanNavigatOther() ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void setListener() {
		iv_back.setOnClickListener(this);
		iv_refresh.setOnClickListener(this);
		iv_forward.setOnClickListener(this);
		WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient() {
			// Loading the URL in the same view and returning true keeps link navigation inside
			// this WebView instead of handing it to another app.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				mPopupWebView.dismiss();
			}
		});
	}

	@Override
	protected void processLogic() {
		// Example: when getIsLocalUrl is true, the address comes from the string resource
		// getUrlId; otherwise getWebUrl is used as is.
		String url = mAppPortal.getIsLocalUrl() ? getString(mAppPortal.getUrlId()) : mAppPortal.getWebUrl();
		mWebView.loadUrl(url);
		mPopupWebView.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			mWebView.goBack();
			break;
		case R.id.iv_refresh:
			mWebView.reload();
			break;
		case R.id.iv_forward:
			mWebView.goForward();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mPopupWebView.dismiss();
	}
}
