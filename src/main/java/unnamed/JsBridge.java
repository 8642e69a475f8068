/*
 * Routes H5 calls arriving at the JavaScript-exposed execute method to two abstract handlers for
 * subclasses.
 */
package unnamed;

import android.webkit.JavascriptInterface;

import org.json.JSONObject;

public abstract class JsBridge {

    /**
     * 处理来自H5的调用
     */
    public abstract void onJsCommand(String cmd, JSONObject extras);

    /**
     * 获取HTML
     */
    public abstract void onHtmlReceived(String html);

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void execute(String cmd, String data) {
        // GetHTML passes its data through raw; any other command has it parsed as JSON, and a null
        // or unparseable payload reaches onJsCommand as null.
        if ("GetHTML".equals(cmd)) {
            onHtmlReceived(data);
            return;
        }
        JSONObject json = null;
        try {
            if (data != null) {
                json = new JSONObject(data);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        onJsCommand(cmd, json);
    }
}
