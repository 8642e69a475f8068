/*
 * Shows one stored push message, whose body is a URL, inside a WebView. onCreate looks the message
 * up by the msc_id extra through FcmNotificationViewModel, marks it read, configures the WebView
 * and loads the body. An empty body or a failed lookup shows the error text instead. A
 * connectivity receiver reloads the page when the network comes back, and onResume reloads it too.
 * The ad view held by BoxMss is moved into this layout, and screens opened from a notification are
 * tracked and lead back to the message center.
 */
package com.bradalio.framework;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvanex.mobile.component.template.R;
import com.bradalio.framework.database.FcmNotificationViewModel;
import com.bradalio.framework.database.Injection;
import com.bradalio.framework.database.Message;

import unnamed.BaseToolbarActivity;
import unnamed.MessageBoxEventTracker;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;


/**
 * @Class FRDetailActivity
 * @Description 详情
 */

public class FRDetailActivity extends BaseToolbarActivity {

    /**
     * Null until the lookup in onCreate succeeds. loadMessageBody depends on it, which is why the
     * receiver that calls it is registered only after it is set.
     */
    Message message;
    private final String tag = "MessageDetailActivity";
    FcmNotificationViewModel viewModel;
    WebView webView;
    ProgressBar progressBar;
    View errorView;
    private View contentContainer;
    private ViewGroup webContainer;
    /**
     * Registered only when a message with a body loads; onDestroy unregisters it when it is
     * non-null.
     */
    ConnectivityReceiver receiver;
    /**
     * Read from the from_noti extra that BoxMss notifications set. It decides the analytics
     * events, back navigation, and whether onResume finishes the screen.
     */
    private boolean fromNotification = false;

    @Override
    public final int getLayoutId() {
        return 2131558893;
    }

    @Override
    public final String getToolbarTitle() {
        // Comes from the msc_title extra put by the notification; it is null when the extra is
        // absent.
        return getIntent().getStringExtra("msc_title");
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = Injection.provideViewModelFactory(this).create(FcmNotificationViewModel.class);

        Intent intent = getIntent();
        if (intent != null) {
            fromNotification = intent.getBooleanExtra("from_noti", false);
            BoxMss instance = BoxMss.getInstance(this);
            MessageBoxEventTracker tracker = instance.analytics;
            // Only notification opens fire these two events, and only when a tracker is set.
            if (fromNotification && tracker != null) {
                tracker.onDismissed("FCM_NOTI_OPENED");
                tracker.onFirstOpened("FCM_FIRST_OPENED");
            }
        }

        //初始化组件
        webView = findViewById(R.id.wb_detail);
        progressBar = findViewById(R.id.pb_detail);
        errorView = findViewById(R.id.collapseActionView);
        contentContainer = findViewById(R.id.middle_layout);
        webContainer = findViewById(R.id.llAdContainer);

        //取消息
        long msgId = getIntent().getLongExtra("msc_id", 0);

        // Only the first emission is taken, so later database changes do not rerun this setup. The
        // subscription is kept in the inherited disposables container.
        viewModel.getMessageById(msgId).firstOrError().subscribe(new SingleObserver<Message>() {

            @Override
            public void onSubscribe(Disposable d) {

                disposables.add(d);
            }

            @Override
            public void onSuccess(Message value) {

                Message msg = value;
                message = msg;

                // With an empty body there is nothing to load: the WebView stays unconfigured and
                // no receiver is registered.
                if (TextUtils.isEmpty(message.getBody())) {
                    errorView.setVisibility(View.VISIBLE);
                    TextView tvError = findViewById(R.id.tv_error);
                    tvError.setText(getString(2131886251));
                } else {
                    // Read state is written back before loading, so it is saved even if the page
                    // later fails.
                    message.setRead(true);
                    viewModel.updateStatusRead(message);
                    webView.setInitialScale(63);
                    WebSettings settings = webView.getSettings();
                    settings.setCacheMode(WebSettings.LOAD_DEFAULT);
                    settings.setAppCacheEnabled(false);
                    settings.setNeedInitialFocus(false);
                    float fontRatio = getResources().getConfiguration().fontScale;
                    // Text zoom follows the system font scale: fontScale 1.0 gives 140%, and 1.3
                    // gives (int) 182.0 = 182%.
                    int fontSize = (int) (140.0f * fontRatio);
                    settings.setTextZoom(fontSize);
                    settings.setBuiltInZoomControls(true);
                    settings.setDisplayZoomControls(false);
                    settings.setDefaultTextEncodingName("UTF-8");
                    settings.setUseWideViewPort(true);
                    settings.setJavaScriptEnabled(true);
                    settings.setDomStorageEnabled(true);
                    settings.setAppCacheEnabled(true);
                    settings.setLoadsImagesAutomatically(true);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                    }
                    settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                    webView.setWebViewClient(new WebViewClient() {

                        @Override
                        public void onPageStarted(WebView view, String url, Bitmap favicon) {
                            super.onPageStarted(view, url, favicon);
                            progressBar.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                            // After each page finishes, the progress bar hides and a script hides
                            // the elements with ids footer and header. Making the view visible
                            // undoes the hiding that showError applies.
                            progressBar.setVisibility(View.GONE);
                            view.loadUrl("javascript:(function() { " +
                                    "document.getElementById('footer').style.display='none'; " +
                                    "document.getElementById('header').style.display='none';" +
                                    "})()");

                            view.setVisibility(View.VISIBLE);
                            view.loadUrl("javascript:(function() { " +
                                    "document.getElementById('footer').style.display='none'; " +
                                    "document.getElementById('header').style.display='none';" +
                                    "})()");
                        }

                        @Override
                        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                            Log.i(tag, "onReceivedError: [1] " + error.getErrorCode() + ", " + error.getDescription());
                            // This newer callback reacts only to main-frame failures, so a broken
                            // image or script leaves the page shown. The older signature below
                            // shows the error for every call it receives.
                            if (request.isForMainFrame()) {
                                showError(view);
                            }
                        }

                        @Override
                        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                            super.onReceivedError(view, errorCode, description, failingUrl);
                            Log.i(tag, "onReceivedError: [2]");
                            showError(view);
                        }

                        // Blanks the view so the failed page does not stay behind the error view,
                        // and hides the progress bar. If any step throws, the activity closes.
                        private void showError(WebView view) {
                            try {
                                view.loadUrl("about:blank");
                                view.setVisibility(View.GONE);
                                progressBar.setVisibility(View.GONE);
                                errorView.setVisibility(View.VISIBLE);
                            } catch (Exception ee) {
                                ee.printStackTrace();
                                finish();
                            }
                        }

                        @Override
                        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                            super.onReceivedSslError(view, handler, error);
                        }

                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                            String url = request.getUrl().toString();
                            // Delegates to the string overload so both callback versions apply the
                            // same rule.
                            return shouldOverrideUrlLoading(webView, url);
                        }

                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            // Every http or https link is handed to an external viewer with a new
                            // task and not loaded here. Other schemes get the default handling.
                            Uri uri = Uri.parse(url);
                            String scheme = uri.getScheme();

                            if (TextUtils.equals(scheme, "http") ||
                                    TextUtils.equals(scheme, "https")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                return true;
                            }
                            return super.shouldOverrideUrlLoading(view, url);
                        }
                    });

                    loadMessageBody();

                    // Registered only after the first load is started. A registration failure is
                    // printed, and the page still shows.
                    try {
                        receiver = new ConnectivityReceiver();
                        registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                errorView.setVisibility(View.VISIBLE);
                TextView tvError = findViewById(R.id.tv_error);
                tvError.setText(getString(2131886251));
            }
        });

        // Moves the BoxMss ad view into this screen. A view can have only one parent, so the old
        // parent's children are cleared first; then the view is added and the container shown.
        try {
            BoxMss instance = BoxMss.getInstance(this);
            ViewGroup vp = instance.adContainer;
            if (vp != null) {
                ViewParent vpp = vp.getParent();
                if (vpp != null) {
                    ViewGroup vpg = (ViewGroup) vpp;
                    vpg.removeAllViews();
                }
                webContainer.addView(vp);
                contentContainer.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including the first one after onCreate. webView is null only
        // when the layout lacks that view; a notification-opened screen then simply closes.
        if (webView != null) {
            webView.reload();
        } else {
            if (fromNotification) {
                super.finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the receiver from calling loadMessageBody on a destroyed WebView.
        try {
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The WebView is emptied and detached from its parent before destroy. Any failure is
            // printed.
            if (webView == null) {
                return;
            }
            webView.removeAllViews();
            ((ViewManager) webView.getParent()).removeView(webView);
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        BoxMss instance = BoxMss.getInstance(this);
        // When opened from a notification, back opens the message center with CLEAR_TOP and
        // from_noti, then finishes this screen. Otherwise it is a normal back.
        if (fromNotification) {
            Intent intent = new Intent(this, FrameActivity.class);
            intent.putExtra("from_noti", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * True when an active network is connected or connecting. An exception yields false.
     */
    final boolean isNetworkAvailable() {
        boolean ok = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            ok = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ok;
    }

    /**
     * Each connectivity broadcast either hides the error view and reloads the body, or shows the
     * error view when no network is available.
     */
    final class ConnectivityReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (isNetworkAvailable()) {
                errorView.setVisibility(View.GONE);
                loadMessageBody();
            } else {
                errorView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Requires message to be set. An exception here, for instance from a null message, finishes
     * the activity.
     */
    final void loadMessageBody() {
        try {
            webView.loadUrl(message.getBody());
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

}
