package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvanex.teldedex.router.app.IAppService;
import com.selvanex.teldedex.router.todoCode.TODOParamModel;

public class EditLessonWebFragment extends Fragment {
    private WebView webView;
    private ImageButton backButton;

    /**
     * Replaced from the arguments whenever arguments exist, and becomes null if the key is
     * missing; a non-empty value overrides the configured base url.
     */
    public String lessonUrl;

    /**
     * Host of the url actually loaded, set just before loadUrl; while it is null, every
     * non-redirect main-frame request is sent outside the WebView.
     */
    private String allowedHost;

    public EditLessonCallback callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.edit_lesson_web_page, container, false);
        webView = (WebView) rootView.findViewById(R.id.webview_container);
        backButton = (ImageButton) rootView.findViewById(R.id.editor_back_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // getFragmentManager is null once the fragment is detached; the hide is then
                // skipped, but the callback below still runs.
                if (EditLessonWebFragment.this.getFragmentManager() != null) {
                    EditLessonWebFragment.this.getFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.activity_slide_in_from_top, R.anim.activity_slide_out_to_top)
                            .hide(EditLessonWebFragment.this)
                            .commit();
                }
                if (EditLessonWebFragment.this.callback != null) {
                    EditLessonWebFragment.this.callback.onClose();
                }
            }
        });

        if (getArguments() != null) {
            lessonUrl = getArguments().getString("edit_lesson_url");
        }

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Uses cached content whenever it is present, even if stale, and goes to the network only
        // on a cache miss.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String host = request.getUrl().getHost();
                // Pages of other sites open outside the app, so they never reach JSCaller.
                // Redirects are the loaded site's own.
                if (request.isForMainFrame() && !request.isRedirect()
                        && (allowedHost == null || !allowedHost.equalsIgnoreCase(host))) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
                    } catch (Exception e) {
                    }
                    // Returning true cancels the load in this WebView even when no activity could
                    // take the intent and the exception was swallowed.
                    return true;
                }
                // Subresources, redirects and pages on the allowed host load normally in the
                // WebView.
                return super.shouldOverrideUrlLoading(view, request);
            }
        });

        webView.setWebChromeClient(new WebChromeClient());

        ClickEventHandler clickHandler = new ClickEventHandler(new TodoClickAdapter() {
            @Override
            public final void onTodoClicked(TODOParamModel todo, boolean implement) {
                if (EditLessonWebFragment.this.getFragmentManager() != null) {
                    EditLessonWebFragment.this.getFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.activity_slide_in_from_top, R.anim.activity_slide_out_to_top)
                            .hide(EditLessonWebFragment.this)
                            .commit();
                }
                if (EditLessonWebFragment.this.callback != null) {
                    EditLessonWebFragment.this.callback.onResult(todo);
                }
            }

            @Override
            public final void onTodoMessage(String msg) {
                DebugLogger.log("onGetHTML ======== " + msg);
            }
        });
        webView.addJavascriptInterface(clickHandler, "JSCaller");

        // base page from the app config; a lesson url from the arguments takes precedence
        String url = ActivityConfig.AppConfigHolder.getConfig().appConfig.webBaseUrl;
        // A null or empty configured url falls back to the built-in lessons address.
        if (TextUtils.isEmpty(url)) {
            url = "https://lessons.example";
        }

        if (!TextUtils.isEmpty(lessonUrl)) {
            url = lessonUrl;
        }

        // When ARouter supplies an IAppService, it rewrites the chosen url for this context;
        // otherwise the url is loaded as is.
        IAppService appService = ARouter.getInstance().navigation(IAppService.class);
        if (appService != null) {
            url = appService.formatVMSUrl(url, getContext());
        }

        // The host is read after the rewrite so it matches the page really loaded; if the rewrite
        // moved the url to another host, reading it earlier would send that site's own links
        // outside.
        allowedHost = Uri.parse(url).getHost();
        webView.loadUrl(url);

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // Child views are removed and the WebView destroyed before super, and the field is
            // cleared so later pause or resume calls skip it.
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            if (webView != null) {
                webView.onPause();
            }
        } else if (webView != null) {
            webView.onResume();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment keeps its page paused when the activity resumes, in line with
        // onHiddenChanged.
        if (webView != null && !isHidden()) {
            webView.onResume();
        }
    }

    public interface EditLessonCallback {
        void onResult(TODOParamModel todo);

        void onClose();
    }
}
