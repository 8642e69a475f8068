/*
 * Intercepts the "closeWebview" and "popTo" calls before handle, which never claims any call. When
 * params are present, closeWebview dismisses the dialog if it is showing and both actions count as
 * handled; without params, neither is consumed.
 */
package unnamed;

import org.json.JSONObject;

@H5Plugin(actions = {"closeWebview", "popTo"})
public final class WebviewClosePlugin implements EventListener {
    private WebPageDialog dialog;

    public WebviewClosePlugin(WebPageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean handle(H5Call call) {
        return false;
    }

    @Override
    public final void registerKeys(KeyRegistry keyRegistry) {
    }

    @Override
    public final boolean intercept(H5Call call) {
        String action = call.action;
        JSONObject params = call.params;
        if (params == null) {
            return false;
        }
        if ("closeWebview".equals(action)) {
            if (this.dialog != null && this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
            return true;
        }
        // popTo is consumed with no further effect.
        return "popTo".equals(action);
    }

    @Override
    public final void release() {
    }
}
