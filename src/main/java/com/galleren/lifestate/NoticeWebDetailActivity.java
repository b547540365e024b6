/*
 * Shows one notice as a web page in a WebView, with a progress dialog while it loads.
 * loadViewLayout creates the dialog, findViewById binds the WebView, enables JavaScript and
 * installs a client whose onPageFinished dismisses the dialog, and processLogic builds the URL and
 * starts loading. processLogic relies on mWebView and mPopupWebView already being set by those two
 * methods.
 */
package com.galleren.lifestate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.galleren.app.application.WoApplication;
import com.galleren.app.frame.BaseNormalActivity;
import com.galleren.lifestate.util.PopUpWebViewDialog;

public class NoticeWebDetailActivity extends BaseNormalActivity {
	private static final String TAG = "NoticeWebDetailActivity";
	private WebView mWebView;
	private Intent intent;
	private PopUpWebViewDialog mPopupWebView;
	private String mNoticeID;

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WoApplication.getInstance().addActivity(this);
	}

	@Override
	protected void findViewById() {
		mWebView = (WebView) findViewById(R.id.webview);
		// Hides the shared layout's button row, which this screen does not use.
		findViewById(R.id.ll_btnlayout).setVisibility(View.GONE);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// 页面加载完之前界面可能已关闭
				if (mPopupWebView != null) {
					mPopupWebView.dismiss();
				}
			}
		});
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_webview);

		setHeadLeftVisibility(View.VISIBLE);

		setTitle(R.string.appTitle1);

		// Created here because processLogic shows it and onPageFinished dismisses it.
		mPopupWebView = new PopUpWebViewDialog(this, R.layout.progressdialog,
				R.style.DialogTheme);

	}

	@Override
	protected void processLogic() {
		intent = getIntent();
		try {
			mNoticeID = intent.getStringExtra("NoticeID");
		} catch (Exception e1) {
			e1.printStackTrace();
			Toast.makeText(context, getString(R.string.undesignnotice), Toast.LENGTH_SHORT)
					.show();
			return;
		}
		try {
			String defaultUrl = getString(R.string.app_host)
					+ getString(R.string.url_noticeWeb);
			// The ID is appended with no separator or encoding; an ID of 42 loads app_host +
			// url_noticeWeb + 42.
			defaultUrl += mNoticeID;
			mWebView.loadUrl(defaultUrl);
			// Shown after loadUrl is started; it stays up until onPageFinished dismisses it.
			mPopupWebView.show();
		} catch (Exception e) {
			// A failure here shows notloadnotice and leaves the dialog unshown.
			Toast.makeText(context, getString(R.string.notloadnotice), Toast.LENGTH_SHORT)
					.show();
			e.printStackTrace();
		}
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Nulling the dialog lets a late onPageFinished skip dismiss through its null check.
		mPopupWebView = null;
	}
}
