/*
 * Shows an HTML string passed in the intent inside a WebView, under a single-line header that
 * takes its text from the intent's title and ellipsizes it at the end. Links tapped in the page
 * are never opened in this WebView. Each non-empty one is sent as a local broadcast with action
 * SHOW_URL instead.
 */
package com.selvanex.teldedex.component.feedback.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import unnamed.BaseActivity2;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import unnamed.R;

public class FeedbackDetailNewActivity extends BaseActivity2 {
    private WebView webView;
    private TextView titleTip;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_detail_new);
        String title = getIntent().getStringExtra("title");
        String webViewData = getIntent().getStringExtra("webViewData");
        webView = (WebView) findViewById(R.id.feedback_detail_webView);
        titleTip = (TextView) findViewById(R.id.feedback_title);
        titleTip.setSingleLine();
        titleTip.setEllipsize(TextUtils.TruncateAt.END);
        titleTip.setText(title);
        findViewById(R.id.feedback_left_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        WebSettings webSettings = webView.getSettings();
        //设置webview模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置js和dom模式
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Scripts in the loaded markup may open windows without a user gesture.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String pageTitle) {
                super.onReceivedTitle(webView, pageTitle);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true cancels every navigation in this WebView. A non-empty URL is
                // first broadcast through LocalBroadcastManager with the URL in the 'url' extra,
                // and an empty one is dropped.
                if(view != null &&  !TextUtils.isEmpty(url))
                {
                    Intent intent=new Intent("com.selvanex.teldedex.SHOW_URL");
                    intent.putExtra("url", url);
                    LocalBroadcastManager.getInstance(FeedbackDetailNewActivity.this).sendBroadcast(intent);
                }
                return true;
            }
        });
        // The markup is loaded as UTF-8 HTML with a null base URL; a missing 'webViewData' extra
        // passes null as the data.
        webView.loadDataWithBaseURL(null, webViewData, "text/html", "utf-8", null);

    }

}
