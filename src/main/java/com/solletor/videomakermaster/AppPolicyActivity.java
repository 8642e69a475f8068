/*
 * Shows a policy page in a WebView and switches among a loading view, the page, and an error view
 * with a retry button. loadPolicyPage starts a load only when the network is available. The
 * WebViewClient shows the loading view when a page starts and reveals the WebView when it
 * finishes, unless the error view is up. It also hides the page's header and footer with injected
 * JavaScript. A failed main-frame load swaps in a blank page and the error view, and retry reloads
 * once the device is online. Links with http or https schemes open outside this WebView.
 */
package com.solletor.videomakermaster;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bradalio.widgetlib.R;

import unnamed.BaseAct;
import unnamed.AppSystemUtils;

public class AppPolicyActivity extends BaseAct {
    private String policyUrl;
    WebView webView;
    View loadingView;
    View errorView;
    View retryView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The address is set once here; loadPolicyPage reads it on every load, including retries.
        policyUrl = "https://app-policy.example/policy.html";
        setContentView(2131558434);

        findViewById(R.id.iv_back).setOnClickListener(this::onBackClicked);
        webView = findViewById(R.id.webView);
        loadingView = findViewById(R.id.loading);
        retryView = findViewById(R.id.btn_retry);
        errorView = findViewById(R.id.error);

        webView.setInitialScale(63);
        WebSettings webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAppCacheEnabled(false);
        // Network images are blocked, so pictures on the page do not load.
        webSettings.setBlockNetworkImage(true);
        webSettings.setNeedInitialFocus(false);

        // Text zoom is a percentage scaled by the system font scale: a font scale of 1.0 gives 200
        // and 1.5 gives 300, and the int cast drops any fraction.
        int size = (int) (200 * getResources().getConfiguration().fontScale);
        webSettings.setTextZoom(size);

        webSettings.setBuiltInZoomControls(false);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setUseWideViewPort(true);
        // JavaScript must stay on for the javascript: URL in onPageFinished that hides the header
        // and footer.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                loadingView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // The WebView becomes visible only once a page finishes while no error is shown,
                // so the loading view covers the time before that.
                loadingView.setVisibility(View.GONE);
                // The about:blank load from showErrorPage also finishes here. The error view is
                // visible by then, so the WebView stays hidden.
                if (errorView.getVisibility() != View.VISIBLE) {
                    webView.setVisibility(View.VISIBLE);
                }

                // js to hide header and footer
                webView.loadUrl("javascript:(function() { " +
                        "document.getElementById('footer').style.display='none'; " +
                        "document.getElementById('header').style.display='none';})()");
            }

            @TargetApi(Build.VERSION_CODES.M)
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                // Only main-frame failures replace the page; a failing image or script leaves the
                // page on screen.
                if (webResourceRequest.isForMainFrame()) {
                    showErrorPage(webView);
                }
            }

            // This older callback carries no frame information, so every error it reports shows
            // the error page.
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                showErrorPage(webView);
            }

            private void showErrorPage(WebView webView) {
                try {
                    // Loading about:blank clears the failed content before the views switch. If
                    // anything here throws, the screen closes.
                    webView.loadUrl("about:blank");
                    webView.setVisibility(View.GONE);
                    loadingView.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                    finish();
                }
            }

            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // An SSL error cancels the load instead of proceeding, and the main-frame error
                // path then decides what is shown.
                sslErrorHandler.cancel();
            }

            @TargetApi(Build.VERSION_CODES.N)
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                // Passes the request's URL to the String overload, so both callback versions share
                // one scheme rule.
                return shouldOverrideUrlLoading(AppPolicyActivity.this.webView, webResourceRequest.getUrl().toString());
            }

            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                // A scheme other than http or https, such as about:, gets the default handling,
                // which lets the WebView load it itself.
                if (!TextUtils.equals(scheme, "http") && !TextUtils.equals(scheme, "https")) {
                    return super.shouldOverrideUrlLoading(webView, url);
                }

                // An http or https link opens in another activity, and returning true keeps the
                // policy page loaded here. NEW_TASK lets that activity start in its own task.
                startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return true;
            }
        });
        retryView.setOnClickListener(this::onRetryClicked);

        loadPolicyPage();
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    private void onRetryClicked(View v) {
        // When the device is offline, retry keeps the error view and starts nothing. When it is
        // online, the error view is hidden first so that onPageFinished can show the WebView
        // again.
        if (!AppSystemUtils.isNetworkAvailable(this)) {
            errorView.setVisibility(View.VISIBLE);
            return;
        }
        errorView.setVisibility(View.GONE);
        loadPolicyPage();
    }

    private void loadPolicyPage() {
        // Offline, this shows the error view and returns without a load.
        if (!AppSystemUtils.isNetworkAvailable(this)) {
            loadingView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            return;
        }

        // If loadUrl throws, a blank page is loaded in its place.
        try {
            webView.loadUrl(policyUrl);
        } catch (Exception e) {
            webView.loadUrl("about:blank");
            e.printStackTrace();
        }
    }

}
