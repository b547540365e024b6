/*
 * Shows a news web page inside an embedded WebView whose history is driven by back, refresh and
 * forward buttons. onCreateView caches the buttons and the WebView in fields that
 * onActivityCreated then wires up. It creates the loading dialog, enables JavaScript with caching
 * off, and installs the link and history client plus a back-key handler. It then starts loading
 * the url_link_news_zr string resource and shows the dialog until the client reports the page
 * finished.
 */
package com.galleren.lifestate;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import com.galleren.app.frame.BaseNormalFragment;
import com.galleren.app.frame.IFragmentAndActivityListener;
import com.galleren.lifestate.util.NetUtil;
import com.galleren.lifestate.util.PopUpWebViewDialog;

/**
 * 新闻网页展示界面
 */
public class ZRNewsTabOne extends BaseNormalFragment implements
		IFragmentAndActivityListener, View.OnClickListener {

	private Button iv_back, iv_refresh, iv_forward;

	private WebView wv_othernews;

	/**
	 * Shown once after the first load is requested; onPageFinished dismisses it for every finished
	 * page.
	 */
	private PopUpWebViewDialog mPopupWebView; // WebView等待对话框

	@Override
	public void fragmentAndActivityCallBack(int msg, Object args) {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment machinery adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.activity_zrnewsone, container,
				false);
		iv_back = (Button) view.findViewById(R.id.iv_back);
		iv_refresh = (Button) view.findViewById(R.id.iv_refresh);
		iv_forward = (Button) view.findViewById(R.id.iv_forward);
		wv_othernews = (WebView) view.findViewById(R.id.wv_zrnews);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so each return to this tab repeats the warning; loading is not
		// stopped when the network is missing.
		if (!NetUtil.hasNetwork(getActivity())) {
			Toast.makeText(getActivity(),
					getActivity().getString(R.string.net_error), 1000).show();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		

		mPopupWebView = new PopUpWebViewDialog(getActivity(),
				R.layout.progressdialog, R.style.DialogTheme);

		iv_back.setOnClickListener(this);
		iv_refresh.setOnClickListener(this);
		iv_forward.setOnClickListener(this);

		WebSettings webSettings = wv_othernews.getSettings();
		webSettings.setJavaScriptEnabled(true);// 设置支持脚本解释器引擎
		// 设置缓存模式
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		wv_othernews.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view,
					String url) {
				// Mail, map and phone links are handed to another app through ACTION_VIEW, and
				// every other URL is loaded in this WebView. Returning true tells the WebView the
				// URL has been handled here.
				if (url.startsWith("mailto:")
						|| url.startsWith("geo:")
						|| url.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(url));
					try {
						ZRNewsTabOne.this.startActivity(intent);
					} catch (ActivityNotFoundException e) {
						// 没有能打开该链接的应用，留在本页
					}
				} else {
					view.loadUrl(url);
				}
				return true;
			}

			public void doUpdateVisitedHistory(WebView view,
					String url, boolean isReload) {
				super.doUpdateVisitedHistory(view, url,
						isReload);
				// Runs after each history change, so both buttons are disabled on the first page
				// and following a link there enables back.
				iv_back.setEnabled(view.canGoBack());
				iv_forward.setEnabled(view.canGoForward());
			}

			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				mPopupWebView.dismiss();
			}

		});

		wv_othernews.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only a back-key press with history left is consumed; otherwise false lets the
				// event reach the activity as usual.
				if (event.getAction() == KeyEvent.ACTION_DOWN
						&& keyCode == KeyEvent.KEYCODE_BACK) {
					if (wv_othernews.canGoBack()) {
						wv_othernews.goBack(); // goBack()表示返回WebView的上一页面
						return true;
					}

				}
				return false;
			}
		});

		wv_othernews.loadUrl(this.getActivity().getString(
				R.string.url_link_news_zr));
		mPopupWebView.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			wv_othernews.goBack();
			break;
		case R.id.iv_refresh:
			wv_othernews.reload();
			break;
		case R.id.iv_forward:
			wv_othernews.goForward();
			break;
		}
	}

	protected void setListener() {
		super.setListener();
	}

}
