/*
 * Shows a translucent dialog whose WebView loads the Instagram authorization URL and watches for
 * the redirect. onCreate sizes the window from the screen, inflates the layout and starts loading.
 * AuthWebViewClient catches any URL starting with LoginHelper.redirectUri and reports through the
 * AuthCallback given to the constructor. It then closes the dialog while its activity is alive.
 * Load errors go to onError, and backing out of an empty history goes to onCancel.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

final class InstagramDialog extends Dialog {
    private FrameLayout container;
    /**
     * Static, so the manifest lookup in onCreate runs once per process and is shared by all
     * dialogs; a missing key stores the empty string, which is not null and so also ends further
     * lookups.
     */
    private static String dialogTitle;
    private String url;
    private AuthCallback listener;
    private WebView webView;

    /**
     * Layout the Dialog
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.container = new FrameLayout(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT
        );
        this.container.setLayoutParams(params);
        // The shorter screen side drives the width and the longer side the height; each is shrunk
        // by computeScale against its own dp thresholds and then capped at the real pixel width or
        // height, which keeps the window inside the screen in landscape.
        Display display = ((WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int widthSmall = (metrics.widthPixels < metrics.heightPixels) ? metrics.widthPixels : metrics.heightPixels;
        int heightSmall = (metrics.widthPixels < metrics.heightPixels) ? metrics.heightPixels : metrics.widthPixels;
        int width = Math.min(computeScale(widthSmall, metrics.density, 480, 800), metrics.widthPixels);
        int height = Math.min(computeScale(heightSmall, metrics.density, 800, 1280), metrics.heightPixels);
        this.getWindow().setLayout(width, height);
        this.getWindow().setGravity(Gravity.CENTER);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        try {
            LayoutInflater layoutInflater = LayoutInflater.from(this.getContext());
            View view = layoutInflater.inflate(R.layout.instagram_dialog_layout, null);
            this.webView = (WebView) view.findViewById(R.id.instagram_webview);
            this.webView.setVerticalScrollBarEnabled(false);
            this.webView.setHorizontalScrollBarEnabled(false);
            // The client is set before loadUrl, so the redirect check covers every navigation from
            // the first one; the login page runs with JavaScript and DOM storage on.
            this.webView.setWebViewClient(new AuthWebViewClient());
            this.webView.getSettings().setJavaScriptEnabled(true);
            this.webView.getSettings().setDomStorageEnabled(true);

            this.webView.loadUrl(url);
            this.webView.setBackgroundColor(Color.WHITE);
            ImageView backBtn = (ImageView) view.findViewById(R.id.instagram_back);
            // The layout's back arrow takes the same path as the back key: WebView history first,
            // then cancel.
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            if (dialogTitle == null) {
                dialogTitle = getMetaDataString(getContext(), "instagram_dialog_title", "");
            }
            TextView textView = (TextView) view.findViewById(R.id.title);
            // A digits-only title is passed as an int, so setText reads it as a string resource
            // id; digits too large for an int throw NumberFormatException, which lands in the
            // catch below.
            if (!TextUtils.isEmpty(dialogTitle)) {
                if (TextUtils.isDigitsOnly(dialogTitle)) {
                    textView.setText(Integer.valueOf(dialogTitle));
                } else {
                    textView.setText(dialogTitle);
                }
            }

            this.container.addView(view);

        } catch (Exception e) {
            // Any failure while building the view ends here; the dialog is dismissed if it is
            // showing, and the method returns before setContentView. The toast appears only when
            // the message contains lower-case "webview".
            try {
                String errMsg = e.getMessage();
                if (errMsg != null && errMsg.contains("webview")) {
                    Toast.makeText(this.getContext(), "create webview fail, please check Chrome installed", Toast.LENGTH_SHORT).show();
                }

                if (this.isShowing()) {
                    this.dismiss();
                }
            } catch (Exception ignored) {
            }

            return;
        }
        // Cookies are wiped once the content is set, so each dialog starts the login without a
        // stored web session; CookieSyncManager is created first, as older Android versions
        // require before CookieManager is used.
        this.setContentView(this.container);
        CookieSyncManager.createInstance(this.getContext());
        CookieManager.getInstance().removeAllCookie();
    }

    public InstagramDialog(Context context, String authUrl, AuthCallback authCallback) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.url = authUrl;
        this.listener = authCallback;
    }

    /**
     * Works in dp: sizes up to stdSmall keep factor 1, sizes from stdLarge up get 0.5, and in
     * between the factor falls linearly. Example: 1080 px at density 2.0 is 540 dp, so factor =
     * 0.5 + (800 - 540) / (800 - 480) * 0.5 = 0.90625, giving (int) 978.75 = 978 px.
     */
    private static int computeScale(int size, float density, int stdSmall, int stdLarge) {
        int rawSize = (int) (size / density);
        double scaleFactor = 0.5;
        if (rawSize <= stdSmall) {
            scaleFactor = 1;
        } else if (rawSize < stdLarge) {
            scaleFactor = 0.5 + ((double) (stdLarge - rawSize)) / ((double) (stdLarge - stdSmall)) * 0.5;
        }
        return (int) (size * scaleFactor);
    }


    final class AuthWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("Instagram-WebView", "Redirecting URL " + url);
            // Prefix match on the redirect URI. A redirect carrying an "error" parameter (the
            // user denied access) goes to onError. Otherwise only the text between the first and
            // second "=" is passed on, so a code containing "=" is cut short. A URL without "="
            // dismisses without calling onComplete. Returning true keeps the WebView from loading
            // the redirect.
            if (url.startsWith(LoginHelper.redirectUri)) {
                String[] urls = url.split("=");
                if (Uri.parse(url).getQueryParameter("error") != null) {
                    InstagramDialog.this.listener.onError();
                } else if (urls.length > 1) {
                    InstagramDialog.this.listener.onComplete(urls[1]);
                }
                // only dismiss while the hosting activity is still alive
                try {
                    if (InstagramDialog.this.isShowing()) {
                        // isDestroyed exists only from API 17, hence the version check; if the
                        // dialog's context is not a ContextWrapper the cast throws, the catch
                        // swallows it and the dialog stays open.
                        Context baseContext = ((ContextWrapper) InstagramDialog.this.getContext()).getBaseContext();
                        if (baseContext instanceof Activity && !((Activity) baseContext).isFinishing()
                                && (Build.VERSION.SDK_INT < 17 || !((Activity) baseContext).isDestroyed())) {
                            InstagramDialog.this.dismiss();
                        }
                    }
                } catch (Exception ignored) {
                }
                return true;
            }
            // Every other URL, including the authorization page's own links, loads in the WebView.
            return false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.d("Instagram-WebView", "Page error: " + description);
            super.onReceivedError(view, errorCode, description, failingUrl);

            // Any reported load error ends the login: onError fires first, then the dialog closes
            // under the same activity check as the redirect path, so the callback runs even if the
            // dialog stays open.
            InstagramDialog.this.listener.onError();
            try {
                if (InstagramDialog.this.isShowing()) {
                    Context baseContext = ((ContextWrapper) InstagramDialog.this.getContext()).getBaseContext();
                    if (baseContext instanceof Activity && !((Activity) baseContext).isFinishing()
                            && (Build.VERSION.SDK_INT < 17 || !((Activity) baseContext).isDestroyed())) {
                        InstagramDialog.this.dismiss();
                    }
                }
            } catch (Exception ignored) {
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.d("Instagram-WebView", "Loading URL: " + url);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.d("Instagram-WebView", "onPageFinished URL: " + url);
        }

    }

    /**
     * Reads manifest meta-data of any type as text via String.valueOf, so an integer entry arrives
     * as digits; a missing key, absent metadata or any lookup exception yields defValue.
     */
    private static String getMetaDataString(Context context, String key, String defValue) {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo ai;
        try {
            ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object resObj = null;
            if (ai != null && ai.metaData != null) {
                resObj = ai.metaData.get(key);
            }
            if (resObj != null) {
                return String.valueOf(resObj);
            }
        } catch (Exception ignored) {
        }

        return defValue;
    }

    @Override
    public void dismiss() {
        // Loading stops before the window closes, so dismissals from the WebView callbacks also
        // halt any page still in progress.
        if (webView != null) {
            webView.stopLoading();
        }
        super.dismiss();
    }

	@Override
	public void onBackPressed() {
		// Only when the WebView has no history left does the back press reach the dialog and
		// onCancel fire, after super has handled it.
		if (this.webView != null && this. webView.canGoBack()) {
			this.webView.goBack();
		} else {
			super.onBackPressed();
			this.listener.onCancel();
		}
	}
}
