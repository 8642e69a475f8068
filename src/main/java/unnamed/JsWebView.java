package unnamed;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.selvanex.teldedex.router.todoCode.BizAppTodoActionManager;
import com.selvanex.teldedex.router.todoCode.TODOParamModel;

public final class JsWebView extends WebView {
    /**
     * The context is later cast to Activity, so this view must be created with an Activity
     * context.
     */
    public JsWebView(Context context) {
        super(context);
        getSettings().setCacheMode(2);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // The adapter receives the page's messages through ClickEventHandler; the name given with
        // it is the JavaScript object name the page calls.
        addJavascriptInterface(new ClickEventHandler(new TodoClickAdapter() {
            @Override
            public final void onTodoMessage(String str) {
                // Page messages are only logged.
                DebugLogger.log("onGetHTML : " + str);
            }

            @Override
            public final void onTodoClicked(TODOParamModel tODOParamModel, boolean z) {
                DebugLogger.log("excute : " + tODOParamModel.mJsonParam);
                // The boolean passed with the click is ignored.
                if (!TodoCodeHandler.handleTodo((Activity) JsWebView.this.getContext(), tODOParamModel)) {
                    BizAppTodoActionManager.getInstance().executeTodo((Activity) JsWebView.this.getContext(), tODOParamModel, null);
                }
            }
        }), "JSCaller");
    }
}
