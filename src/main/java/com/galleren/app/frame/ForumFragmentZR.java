/*
 * Shows a forum page in an embedded WebView, loaded from the url_link_bbs_zr string, with back,
 * refresh and forward buttons and a loading popup. onCreateView finds the views, and
 * onActivityCreated sets up the popup, the buttons, the WebView settings, the client and the
 * back-key listener before starting the load. The client routes mailto, geo and tel links to other
 * apps, keeps other links in place, tracks history for the arrow buttons and dismisses the popup
 * when a page finishes. Apart from the layout, the WebView id and the URL resource, it works like
 * ForumFragmentHD.
 */
package com.galleren.app.frame;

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

import com.galleren.lifestate.R;
import com.galleren.lifestate.util.NetUtil;
import com.galleren.lifestate.util.PopUpWebViewDialog;

//真人论坛
public class ForumFragmentZR extends BaseNormalFragment implements IFragmentAndActivityListener, View.OnClickListener {
    private Button iv_back, iv_refresh, iv_forward;
    private WebView wv_zrforum;
    private PopUpWebViewDialog mPopupWebView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_zrforum, container, false);
        iv_back = (Button) view.findViewById(R.id.iv_back);
        iv_refresh = (Button) view.findViewById(R.id.iv_refresh);
        iv_forward = (Button) view.findViewById(R.id.iv_forward);
        wv_zrforum = (WebView) view.findViewById(R.id.wv_zrforum);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a toast warning; the page load still goes ahead as usual.
        if (!NetUtil.hasNetwork(getActivity())) {
            //弹出toast提示
            Toast.makeText(getActivity(), getActivity().getString(R.string.net_error), 1000).show();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //初始化弹窗
        mPopupWebView = new PopUpWebViewDialog(getActivity(), R.layout.progressdialog, R.style.DialogTheme);
        iv_back.setOnClickListener(this);
        iv_refresh.setOnClickListener(this);
        iv_forward.setOnClickListener(this);

        WebSettings webSettings = wv_zrforum.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Caching is off, so every page and reload is fetched from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        wv_zrforum.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only these three schemes leave the app, through ACTION_VIEW; everything else
                // loads in place, and returning true stops the WebView from also handling the URL
                // itself.
                if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // 没有能打开该链接的应用，留在本页
                    }
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
            
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                // Enables or disables the arrow buttons from the WebView's own history after every
                // navigation, including the first page.
                iv_back.setEnabled(view.canGoBack());
                iv_forward.setEnabled(view.canGoForward());
            }

            ;

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 页面加载完之前界面可能已销毁
                if (mPopupWebView == null) {
                    return;
                }
                // Only the initial load shows the popup, so for later pages this dismissal finds
                // it already closed.
                mPopupWebView.dismiss();
            }
        });
        //监听后退键
        wv_zrforum.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean isHandled = false;
                // Reacting only to ACTION_DOWN avoids handling one back press twice through its
                // down and up events.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && wv_zrforum.canGoBack()) {
                        wv_zrforum.goBack();
                        isHandled = true;
                    }
                }
                // Returns false when there is nothing to go back to, so the activity gets the back
                // key as usual.
                return isHandled;
            }

        });
        //加载url，显示弹窗
        wv_zrforum.loadUrl(getActivity().getString(R.string.url_link_bbs_zr));
        // The popup goes up after the load has started and stays until onPageFinished fires for
        // that page.
        mPopupWebView.show();
    }

    @Override
    public void fragmentAndActivityCallBack(int msg, Object args) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Reached only while the button is enabled, which doUpdateVisitedHistory allows
                // only when back history exists.
                wv_zrforum.goBack();
                break;

            case R.id.iv_refresh:
                wv_zrforum.reload();
                break;

            case R.id.iv_forward:
                wv_zrforum.goForward();
                break;

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPopupWebView.dismiss();
        // Set to null so a page finishing after destruction returns early in onPageFinished.
        mPopupWebView = null;
    }
}
