/*
 * Generic web-page screen. It reads "link" and an optional "title" from the arguments, and the
 * title falls back to "直播" when absent. The link goes through CommonLemonRequest.realUrl before
 * loading. Subclasses can override load or reuse mWebView and mTvTitle.
 */
package com.melderia.doctorxy.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.melderia.doctorxy.R;
import com.melderia.doctorxy.base.BaseFragment;
import com.melderia.doctorxy.http.CommonLemonRequest;

/**
 * 网页：参数 link（地址）和可选的 title；直播、病例/说说预览、用户主页共用
 */
public class LiveActivityFragment extends BaseFragment {
    protected WebView mWebView;
    protected TextView mTvTitle;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_layout_web, container, false);
    }

    @Override
    public void initNewView() {
        mTvTitle = initTitle("");
        mWebView = view.findViewById(R.id.webview);
        // JavaScript is enabled because the loaded pages may run scripts.
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to an external browser.
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        // Arguments must be set; only "title" may be missing.
        String title = getArguments().getString("title");
        mTvTitle.setText(title == null ? "直播" : title);
        load(getArguments().getString("link"));
    }

    protected void load(String url) {
        mWebView.loadUrl(CommonLemonRequest.realUrl(url));
    }

    @Override
    public void onClick(View v) {
    }
}
