/*
 * Shows the details of one gold item in a WebView, with an exchange button that opens the payment
 * screen. initNewView reads the arguments first because they supply the id appended to the page
 * address and the name, price and size passed to PayActivity. It then sets up the title bar and
 * loads the page behind a loading indicator, which the web client dismisses.
 */
package com.melderia.doctorxy.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melderia.doctorxy.R;
import com.melderia.doctorxy.activity.PayActivity;
import com.melderia.doctorxy.base.BaseFragment;
import com.melderia.doctorxy.http.CommonLemonRequest;
import com.melderia.doctorxy.view.LoadingView;

public class GoldDetailFragment extends BaseFragment {
    private TextView mTvTitle;
    private View mTitleView;
    private LinearLayout mLlBack;
    private TextView mTvChange;
    private WebView webView;
    private int gold_id;
    private int price;
    private int goldsize;
    private String name = "";
    /**
     * The base address ends in the goldid parameter, and initBundle appends the id to it.
     */
    private String url = "http://203.0.113.1:8080/doctorxy/gold/api/goldinfo.do?goldid=";
    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_layout_golddetail, null);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initNewView() {
        initBundle();
        initTitleView();
        initWebView();
    }
    private void initBundle(){
        Bundle bundle = getArguments();
        if(bundle != null){
            // Missing int keys default to 0. getString returns null for a missing name, which
            // replaces the empty default.
            gold_id = bundle.getInt("gold_id", 0);
            price = bundle.getInt("price", 0);
            goldsize = bundle.getInt("goldsize", 0);
            name = bundle.getString("name");
            // Without arguments the id is never appended, so the page is requested with an empty
            // goldid.
            url = url+gold_id;
        }
    }
    private void initTitleView() {
        mTitleView = view.findViewById(R.id.view_title);
        mTvTitle = mTitleView.findViewById(R.id.text_title);
        mTvTitle.setText(R.string.pay_gold);
        mLlBack = mTitleView.findViewById(R.id.ll_back);
        mLlBack.setVisibility(View.VISIBLE);
        mLlBack.setOnClickListener(this);
        mTvChange = view.findViewById(R.id.tv_exchange);
        mTvChange.setOnClickListener(this);
    }
    private void initWebView(){
        webView = view.findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        //在原来UA基础上加上yzx
        String ua = settings.getUserAgentString();
        webView.getSettings().setUserAgentString(ua+"yzx");
        LoadingView.show(context);
        // The address is passed through CommonLemonRequest.realUrl before loading. The indicator
        // shown just above is closed in onPageFinished.
        webView.loadUrl(CommonLemonRequest.realUrl(url));
        settings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new CustomWebViewClient());
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_exchange:
                // Passes the values read in initBundle, which are 0, or null for the name, when
                // the arguments lacked them.
                Intent intent = new Intent(context, PayActivity.class);
                intent.putExtra("name",name);
                intent.putExtra("price",price);
                intent.putExtra("goldsize",goldsize);
                startActivity(intent);
                break;
            case R.id.ll_back:
                getActivity().finish();
                break;
        }
    }
    /**
     * Keeps all navigation inside the loaded page and closes the loading indicator when a page
     * finishes.
     */
    public class CustomWebViewClient extends WebViewClient {
        // Blocks navigation away from the loaded page
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Called for each finished page load, which closes the indicator shown before loadUrl.
            LoadingView.dismisss();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
    }
}
