/*
 * Shows a privacy policy page in a WebView and, when not in setting mode, asks the user to agree
 * or disagree once a page has finished loading. The WebView callbacks share the loadError and
 * pageLoadOk flags and send numbered messages to the handler. Message 2 loads the bundled asset
 * page, 3 reveals the choice buttons and 4 comes from a timeout. Failed loads (HTTP 404 or 500,
 * request errors, error-looking titles before API 23, or no finish within 3000 ms) fall back to
 * the bundled policy page. Setting mode, read from the launching intent, decides whether the user
 * may simply leave or must choose.
 */
package com.selvanex.teldedex.community.gdpr;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.xyui.RoundedTextView;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.BaseActivity;
import unnamed.MessageHandler;
import unnamed.NetworkUtils;
import unnamed.PrivacyHelper;
import com.selvanex.teldedex.R;

public class GdprPrivacyActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    WebView webView;
    /**
     * Defaults to true when the launching intent has no extras. In setting mode the back button is
     * shown, back presses may close the screen, and the agree and disagree buttons stay hidden.
     */
    boolean settingMode = true;
    boolean pageLoadOk = false;
    /**
     * Set by any error callback during a load, then consumed and reset in onPageFinished.
     * pageLoadOk records whether the last finished load saw no error.
     */
    boolean loadError = false;
    Timer timer;
    RoundedTextView agreeButton;
    TextView disagreeButton;
    /**
     * Milliseconds a page may take after onPageStarted before the timeout task asks the handler to
     * fall back to the bundled page.
     */
    int timeoutMillis = 3000;
    private String url;
    MessageHandler handler = new MessageHandler();

    @Override
    public void onClick(View view) {
        if (view.equals(backButton)) {
            reportAction("back");
            finish();
        }
        else if (view.equals(agreeButton)) {
            reportAction("agree");
            PrivacyHelper.setPrivacyAccepted(true);
            PrivacyHelper.markAgreed();
            // RESULT_OK (-1) tells the caller the user agreed, while the disagree path returns
            // RESULT_CANCELED (0) instead.
            setResult(-1);
            finish();
        }
        else if (view.equals(disagreeButton)) {
            reportAction("disagree");
            PrivacyHelper.setPrivacyAccepted(true);
            PrivacyHelper.markDisagreed();
            setResult(0);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.comm_act_gdpr_privacy);
        backButton = (ImageView) findViewById(R.id.gdpr_privacy_back);
        webView = (WebView) findViewById(R.id.gdpr_webview);
        agreeButton = findViewById(R.id.gdpr_privacy_agree);
        disagreeButton = (TextView) findViewById(R.id.gdpr_privacy_disagree);
        if (!(getIntent() == null || getIntent().getExtras() == null)) {
            settingMode = getIntent().getBooleanExtra("intent_key_setting_mode", true);
        }
        if (settingMode) {
            backButton.setVisibility(View.VISIBLE);
        }
        else {
            backButton.setVisibility(View.GONE);
        }
        // Both choice buttons start hidden and are only shown by message 3 after a page finishes,
        // so the user cannot answer before the policy is displayed.
        agreeButton.setVisibility(View.GONE);
        disagreeButton.setVisibility(View.GONE);
        try {
            WebView webView2 = webView;
            webView2.clearHistory();
            webView.clearFormData();
            webView.clearCache(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Mode 2 is LOAD_NO_CACHE, so together with the cache clearing above the policy is fetched
        // fresh on every load.
        webView.getSettings().setCacheMode(2);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public final void onReceivedTitle(WebView webView, String str) {
                super.onReceivedTitle(webView, str);
                // Before API 23 the WebView has no HTTP error callback, so an error-looking page
                // title is treated as a failed load instead.
                if (Build.VERSION.SDK_INT < 23 && (str.contains("404") || str.contains("500") || str.contains("Error"))) {
                    loadError = true;
                    pageLoadOk = false;
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
                // Loads every navigated link in this same WebView, and returning true tells the
                // WebView the navigation was handled here.
                webView.loadUrl(str);
                return true;
            }

            @Override
            public final void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                int statusCode = webResourceResponse.getStatusCode();
                if (404 == statusCode || 500 == statusCode) {
                    loadError = true;
                    pageLoadOk = false;
                }
            }

            @Override
            public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                loadError = true;
                pageLoadOk = false;
            }

            @Override
            public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
                super.onPageStarted(webView, str, bitmap);
                // A new Timer is created for each page start. Its task runs on the timer's own
                // thread, so it posts message 4 to the handler rather than touching the WebView
                // directly.
                timer = new Timer();
                // Fires if the page has not finished loading within the timeout
                TimerTask timeoutTask = new TimerTask() {
                    @Override
                    public final void run() {
                        handler.sendEmptyMessage(4);
                        timer.cancel();
                        timer.purge();
                    }
                };
                timer.schedule(timeoutTask, timeoutMillis);
            }

            @Override
            public final void onPageFinished(WebView webView, String str) {
                super.onPageFinished(webView, str);
                if (timer != null) {
                    timer.cancel();
                    timer.purge();
                }
                // A load counts as successful only if no error callback fired since the last
                // finish; otherwise message 2 swaps in the bundled page. loadError is then reset
                // so the next load starts clean.
                if (!loadError) {
                    pageLoadOk = true;
                }
                else {
                    handler.sendEmptyMessage(2);
                }
                loadError = false;
                handler.sendEmptyMessage(3);
            }
        });
        backButton.setOnClickListener(this);
        disagreeButton.setOnClickListener(this);
        agreeButton.setOnClickListener(this);
        handler.callback = new MessageHandler.HandlerCallback() {
            @Override
            public final void handleMessage(Message message) {
                // Message 2 is the fallback path shared by failed loads and timeouts and loads the
                // bundled asset page.
                if (message.what == 2) {
                    webView.loadUrl(getPrivacyUrl());
                }
                else if (message.what == 3) {
                    if (!settingMode) {
                        agreeButton.setVisibility(View.VISIBLE);
                        disagreeButton.setVisibility(View.VISIBLE);
                    }
                }
                else if (message.what == 4 && webView.getProgress() < 100) {
                    handler.sendEmptyMessage(2);
                }
            }
        };
        String privacyUrl;
        // When offline, the remote page is skipped and the bundled asset is loaded directly.
        if (NetworkUtils.isNetworkAvailable(this, false)) {
            AppStateModel.getInstance().isInChina();
            privacyUrl = "https://privacy.example/index.html";
        }
        else {
            privacyUrl = getPrivacyUrl();
        }
        url = privacyUrl;
        webView.loadUrl(url);
    }

    private static void reportAction(String result) {
        HashMap hashMap = new HashMap();
        hashMap.put("result", result);
    }

    /**
     * Picks the bundled policy asset by the region flag from AppStateModel.
     */
    static String getPrivacyUrl() {
        if (AppStateModel.getInstance().isInChina()) {
            return "file:///android_asset/GDPR_CN.html";
        }
        return "file:///android_asset/GDPR.html";
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView history. With no history left it closes the screen
        // only in setting mode, so in consent mode the user has to pick agree or disagree.
        if (webView == null || !webView.canGoBack()) {
            if (settingMode) {
                super.onBackPressed();
            }
        }
        else {
            webView.goBack();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops a pending timeout so it cannot trigger a fallback reload while the screen is
        // paused.
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
