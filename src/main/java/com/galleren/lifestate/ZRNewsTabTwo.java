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

	private Button imageView1, imageView2, imageView3;

	private WebView wv_othernews;

	private PopUpWebViewDialog mPopupWebView; // WebView等待对话框

	@Override
	public void fragmentAndActivityCallBack(int paramInt, Object paramObject) {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Same layout as the first tab apart from the layout file, the WebView id and the start
		// URL.
		View view = inflater.inflate(R.layout.activity_zrnewstwo, container,
				false);
		imageView1 = (Button) view.findViewById(R.id.iv_back);
		imageView2 = (Button) view.findViewById(R.id.iv_refresh);
		imageView3 = (Button) view.findViewById(R.id.iv_forward);
		wv_othernews = (WebView) view.findViewById(R.id.wv_othernews);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only a notice; loading goes ahead either way.
		if (!NetUtil.hasNetwork(getActivity())) {
			Toast.makeText(getActivity(),
					getActivity().getString(R.string.net_error), 1000).show();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Built with the activity as context, so it is created here rather than in onCreateView;
		// shown after the first loadUrl.
		mPopupWebView = new PopUpWebViewDialog(getActivity(),
				R.layout.progressdialog, R.style.DialogTheme);

		imageView1.setOnClickListener(this);
		imageView2.setOnClickListener(this);
		imageView3.setOnClickListener(this);

		WebSettings localWebSettings = wv_othernews.getSettings();
		localWebSettings.setJavaScriptEnabled(true);// 设置支持脚本解释器引擎
		// 设置缓存模式
		localWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		wv_othernews.setWebViewClient(new WebViewClient() {
			// mailto:, geo: and tel: links open in another app through a VIEW intent; every other
			// URL stays in this WebView. Returning true marks the load as handled here.
			public boolean shouldOverrideUrlLoading(WebView paramWebView,
					String paramString) {
				if (paramString.startsWith("mailto:")
						|| paramString.startsWith("geo:")
						|| paramString.startsWith("tel:")) {
					Intent localIntent1 = new Intent("android.intent.action.VIEW",
							Uri.parse(paramString));
					try {
						ZRNewsTabTwo.this.startActivity(localIntent1);
					} catch (ActivityNotFoundException e) {
						// 没有能打开该链接的应用，留在本页
					}
				} else {
					paramWebView.loadUrl(paramString);
				}
				return true;
			}

			// Keeps the back and forward buttons in step with the WebView history after each
			// navigation.
			public void doUpdateVisitedHistory(WebView paramWebView,
					String paramString, boolean paramBoolean) {
				super.doUpdateVisitedHistory(paramWebView, paramString,
						paramBoolean);
				imageView1.setEnabled(paramWebView.canGoBack());
				imageView3.setEnabled(paramWebView.canGoForward());
			}

			// Every finished page dismisses the waiting dialog, not only the first one.
			public void onPageFinished(WebView paramWebView, String paramString) {
				super.onPageFinished(paramWebView, paramString);
				mPopupWebView.dismiss();
			}

		});

		wv_othernews.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Acting on ACTION_DOWN alone keeps a single back press to one page step.
				if (event.getAction() == KeyEvent.ACTION_DOWN
						&& keyCode == KeyEvent.KEYCODE_BACK) {
					if (wv_othernews.canGoBack()) {
						wv_othernews.goBack(); // goBack()表示返回WebView的上一页面
						return true;
					}

				}
				// False hands the back key to the activity once the WebView has no earlier page.
				return false;
			}
		});

		// This tab starts from url_link_news_qt.
		wv_othernews.loadUrl(this.getActivity().getString(
				R.string.url_link_news_qt));
		mPopupWebView.show();
	}

	/**
	 * The buttons are told apart by view id; unknown ids are ignored.
	 */
	@Override
	public void onClick(View paramView) {
		switch (paramView.getId()) {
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
