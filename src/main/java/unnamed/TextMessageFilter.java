/*
 * Filters push messages for the dispatcher: only type 6 payloads are examined, and only those
 * whose nested message has objectName "RC:TxtMsg" are forwarded and reported as handled.
 */
package unnamed;

import java.util.Map;

import org.json.JSONObject;

import com.selvanex.mobile.component.push.MessageConfig;

final class TextMessageFilter implements MessageConfig {
    MessageDispatcher dispatcher;

    public TextMessageFilter(MessageDispatcher dis) {
        dispatcher = dis;
    }

    private boolean handleTextMessage(Object content) {
        try {
            Map<String, Object> jsonObject = (Map<String, Object>) content;
            JSONObject actionOBJ = new JSONObject(jsonObject);
            String temp = actionOBJ.getString("message");
            // The "message" field holds a JSON string, so it is parsed again; the unparsed string
            // is what gets dispatched.
            actionOBJ = new JSONObject(temp);
            String actionStr = actionOBJ.getString("objectName");
            if (actionStr.equals("RC:TxtMsg")) {
                dispatcher.dispatchMessage(AppContextProvider.getContext(), 3, "", temp, "", 6);
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public final boolean onPushMessage(final int msgType, Object content) {
        if (msgType == 6) {
            return handleTextMessage(content);
        } else {
            return false;
        }
    }


}
