package unnamed;

import com.selvanex.teldedex.router.todoCode.TODOParamModel;

import org.json.JSONException;
import org.json.JSONObject;

public class ClickEventHandler extends JsBridge {
    private static final String TAG = "lcc";
    private TodoClickListener listener = null;

    public ClickEventHandler(final TodoClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onHtmlReceived(String data) {
        if (listener != null) {
            listener.onTodoMessage(data);
        }
    }

    @Override
    public final void onJsCommand(String name, final JSONObject data) {
        // Commands with any other name, and a Click without data, are dropped without telling the
        // listener.
        if ("Click".equals(name)) {
            if (data == null) {
                return;
            }
            int code;
            String param;
            boolean closeOnDone;
            // getInt throws when code is missing or not a number, which drops the command; content
            // falls back to an empty string and auto_close to false.
            try {
                code = data.getInt("code");
                param = data.optString("content", "");
                closeOnDone = data.optBoolean("auto_close");
            } catch (JSONException e) {
                return;
            }
            TODOParamModel todo = new TODOParamModel();
            todo.mTODOCode = code;
            todo.mJsonParam = param;
            if (listener != null) {
                listener.onTodoClicked(todo, closeOnDone);
            }
        }
    }
}
