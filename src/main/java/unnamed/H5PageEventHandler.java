/*
 * Handles three page actions and returns true for them, false for any other. A URL to load is
 * routed three ways: one containing ".apk" is sent back out by the sender as "openInBrowser", and
 * one whose scheme is whitelisted is started as an external intent when an activity resolves it.
 * Any other URL is reposted to the EventBus as "h5PageDoLoadUrl". Load-data requests are reposted
 * as "h5PageLoadData", and toolbar clicks are evaluated on the sender's bridge as
 * "toolbarMenuClick". handlesEvent always returns false.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import java.net.URISyntaxException;

import org.json.JSONException;
import org.json.JSONObject;
import org.greenrobot.eventbus.EventBus;

public final class H5PageEventHandler implements EventListener {

    @Override
    public final void registerActions(KeyRegistry listener) {
        // These strings must match the ones compared in handleEvent, or registered actions will
        // fall through to return false.
        listener.addKey("h5PageShouldLoadUrl");
        listener.addKey("h5PageShouldLoadData");
        listener.addKey("h5ToolbarMenuBt");
    }

    @Override
    public final boolean handleEvent(H5Call event) {
        String action = event.action;
        EventNode sender = event.sender;

        if ("h5PageShouldLoadUrl".equals(action)) {

            JSONObject data = event.data;

            String url = BundleUtils.getString(data, "url");

            if (url.contains(".apk")) {
                JSONObject downloadUrl = new JSONObject();
                try {
                    downloadUrl.put("url", url);
                    sender.sendEvent("openInBrowser", downloadUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                String scheme = SafeUriUtils.parse(url).getScheme();
                if (SchemeWhitelist.schemes.contains(scheme)) {
                    PackageManager packageManager = AppContextProvider.getInstance().getPackageManager();
                    try {
                        // A malformed URI makes parseUri throw URISyntaxException, which is only
                        // logged, and the event still counts as handled.
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        // Adding BROWSABLE and clearing the component and selector stop the URI
                        // from naming a specific target, so only activities that accept browsable
                        // intents can resolve it.
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        // Intent.setSelector exists only from API 15 on.
                        if (Build.VERSION.SDK_INT >= 15) {
                            intent.setSelector(null);
                        }
                        // When no activity resolves the intent, nothing is started, yet the method
                        // still returns true.
                        if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                            // NEW_TASK is required when startActivity is called from a Context
                            // that is not an Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            AppContextProvider.getInstance().startActivity(intent);
                        }
                    } catch (URISyntaxException e) {
                        H5Log.warn();
                    }
                } else {
                    H5Call forward = new H5Call("h5PageDoLoadUrl");
                    forward.data = data;
                    forward.sender = sender;

                    EventBus.getDefault().post(forward);
                }
            }
        } else if ("h5PageShouldLoadData".equals(action)) {

            //	just forward the event
            H5Call forward = new H5Call("h5PageLoadData");
            forward.data = event.data;
            forward.sender = event.sender;

            EventBus.getDefault().post(forward);
        } else if ("h5ToolbarMenuBt".equals(action)) {
            //	forward the event through the sender's bridge
            JSONObject data = event.data;
            JSONObject params = new JSONObject();

            try {
                // If wrapping fails, the bridge call still goes ahead with empty params.
                params.put("data", data);
            } catch (JSONException e) {
                H5Log.error();
            }

            // A sender that does not implement EventBridge causes a ClassCastException here.
            EventBridge bridge = (EventBridge) sender;

            bridge.getBridge().evaluate("toolbarMenuClick", params, null);
        } else {
            return false;
        }

        return true;
    }

    @Override
    public final void release() {

    }

    @Override
    public final boolean handlesEvent(H5Call event) {
        return false;
    }
}
