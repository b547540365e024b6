/*
 * Runs the same browsing pattern as the first news tab, but for the other-news page. onCreateView
 * inflates activity_zrnewstwo and keeps the buttons and the wv_othernews WebView.
 * onActivityCreated needs those fields: it builds the loading dialog, configures JavaScript with
 * no caching, and installs the URL and history client and a back-key handler. It then loads the
 * url_link_news_qt resource and shows the dialog until onPageFinished closes it.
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
 * 其他新闻展示界面
 */
public class ZRNewsTabTwo extends BaseNormalFragment implements
		IFragmentAndActivityListener, View.OnClickListener {

	private Button iv_back, iv_refresh, iv_forward;

	private WebView wv_othernews;

	/**
	 * Created in onActivityCreated, where getActivity() supplies the context; its dismiss runs on
	 * each finished page.
	 */
	private PopUpWebViewDialog mPopupWebView; // WebView等待对话框

	@Override
	public void fragmentAndActivityCallBack(int msg, Object args) {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_zrnewstwo, container,
				false);
		iv_back = (Button) view.findViewById(R.id.iv_back);
		iv_refresh = (Button) view.findViewById(R.id.iv_refresh);
		iv_forward = (Button) view.findViewById(R.id.iv_forward);
		wv_othernews = (WebView) view.findViewById(R.id.wv_othernews);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Checked on each resume; without a network only a toast appears and the WebView still
		// tries to load.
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

		// LOAD_NO_CACHE makes every load, including a reload from the refresh button, fetch from
		// the network.
		WebSettings webSettings = wv_othernews.getSettings();
		webSettings.setJavaScriptEnabled(true);// 设置支持脚本解释器引擎
		// 设置缓存模式
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		wv_othernews.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view,
					String url) {
				// mailto, geo and tel schemes open in an external app, and if none is installed
				// the exception is swallowed and the page stays. Any other URL is loaded into this
				// WebView.
				if (url.startsWith("mailto:")
						|| url.startsWith("geo:")
						|| url.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(url));
					try {
						ZRNewsTabTwo.this.startActivity(intent);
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
				// Re-evaluated on each history update, keeping each button enabled exactly when
				// the WebView can move that way.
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
				if (event.getAction() == KeyEvent.ACTION_DOWN
						&& keyCode == KeyEvent.KEYCODE_BACK) {
					// Back steps through page history first; with none left the key is not
					// consumed and the host handles it.
					if (wv_othernews.canGoBack()) {
						wv_othernews.goBack(); // goBack()表示返回WebView的上一页面
						return true;
					}

				}
				return false;
			}
		});

		wv_othernews.loadUrl(this.getActivity().getString(
				R.string.url_link_news_qt));
		mPopupWebView.show();
	}

	@Override
	public void onClick(View v) {
		// Buttons are told apart by view id; all three share this fragment as listener.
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

}
