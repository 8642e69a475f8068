package unnamed;

import com.selvanex.teldedex.router.todoCode.TODOParamModel;

import org.json.JSONException;
import org.json.JSONObject;

public final class TodoParamParser {
    public static TODOParamModel parseNextEvent(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject jSONObject = new JSONObject(json);
            if (jSONObject.has("nextevent")) {
                JSONObject optJSONObject = jSONObject.optJSONObject("nextevent");
                if (optJSONObject == null) {
                    return null;
                }
                TODOParamModel tODOParamModel = new TODOParamModel();
                // A missing or non-numeric code becomes 0, and a missing content becomes an empty
                // string.
                tODOParamModel.mTODOCode = optJSONObject.optInt("todocode");
                tODOParamModel.mJsonParam = optJSONObject.optString("todocontent");
                return tODOParamModel;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
