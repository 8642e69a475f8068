/*
 * Reads the "templates" array of a JSON object into EffectInfoModel entries and looks up one
 * template id. findTemplateId uses countTemplates to skip null or empty input. It then parses the
 * list with parseTemplates and returns the ttid of the first entry whose TCID equals
 * TemplateThemes.THEME_TCID, or 0 when none matches.
 */
package unnamed;

import com.selvanex.mobile.engine.model.effect.EffectInfoModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** JSON parser for effect template IDs. */
public final class EffectTemplateParser {

    /** Find the ID of the first template whose TCID matches {@link TemplateThemes#THEME_TCID}, or 0 if none. */
    public static Long findTemplateId(JSONObject jsonObject) {
        Long mTemplateId = 0L;
        // Covers a null object, a missing or non-array "templates" value and an empty array, all
        // of which count as zero.
        if (countTemplates(jsonObject) <= 0) {
            return mTemplateId;
        } else {
            List<EffectInfoModel> tmp = parseTemplates(jsonObject);
            if (tmp != null) {
                for (int i = 0; i < tmp.size(); ++i) {
                    EffectInfoModel model = tmp.get(i);
                    if (TemplateThemes.THEME_TCID.equals(model.mTCID)) {
                        mTemplateId = model.mTemplateId;
                        break;
                    }
                }
            }
        }
        return mTemplateId;
    }

    public static List<EffectInfoModel> parseTemplates(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                // getJSONArray throws JSONException when the key is missing or not an array; the
                // handler below turns that into a null result, the same as for an empty array.
                JSONArray array = jsonObject.getJSONArray("templates");
                if (array != null && array.length() > 0) {
                    List<EffectInfoModel> tmpThemeList = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        String url = object.optString("url");
                        String tcid = object.optString("TCID");
                        String ttid = object.optString("ttid");

                        EffectInfoModel themeInfoModel = new EffectInfoModel();
                        // A ttid that is absent or not a number makes Long.decode throw
                        // NumberFormatException, which the JSONException handler does not catch.
                        themeInfoModel.mTemplateId = Long.decode(ttid);
                        themeInfoModel.mName = "test";
                        themeInfoModel.mTCID = tcid;
                        themeInfoModel.setmUrl(url);
                        themeInfoModel.mType = "bgm";

                        tmpThemeList.add(themeInfoModel);
                    }
                    return tmpThemeList;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns the array length, or 0 for a null object or a missing or non-array "templates"
     * value.
     */
    public static int countTemplates(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                JSONArray array = jsonObject.getJSONArray("templates");
                if (array != null) {
                    return array.length();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return 0;
    }
}
