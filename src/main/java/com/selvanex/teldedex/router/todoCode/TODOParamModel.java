package com.selvanex.teldedex.router.todoCode;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A to-do: the code that says what to open, and its JSON parameters (mJsonParam). Passed in
 * intents as a Parcelable and in pass-through URLs as JSON.
 */
public class TODOParamModel implements Parcelable {
    public int mTODOCode;
    public String mJsonParam;

    public TODOParamModel() {
    }

    /**
     * Must read in the same order writeToParcel writes, int first and then string, or the two
     * values come back crossed.
     */
    protected TODOParamModel(Parcel in) {
        mTODOCode = in.readInt();
        mJsonParam = in.readString();
    }

    /**
     * The parameters as a JSON object; null when there are none or they are not JSON.
     */
    public JSONObject getJsonObj() {
        if (TextUtils.isEmpty(mJsonParam)) {
            return null;
        }
        try {
            // A text that is valid JSON but not an object, such as "[1]", also throws
            // JSONException here and gives null.
            return new JSONObject(mJsonParam);
        } catch (JSONException e) {
            return null;
        }
    }

    private String optString(String key) {
        JSONObject json = getJsonObj();
        // A value that is not a string comes back as its text, so {"id":5} gives "5".
        return json != null ? json.optString(key, "") : "";
    }

    public String getId() {
        return optString("id");
    }

    public String getName() {
        return optString("name");
    }

    public String getHashTag() {
        return optString("hashtag");
    }

    public String getPageFromParam() {
        return optString(TodoH5UrlFromParamHandler.KEY_FROM);
    }

    public int getActivityFlag() {
        JSONObject json = getJsonObj();
        // optInt also takes a number written as a string, so {"activityFlag":"3"} gives 3.
        return json != null ? json.optInt("activityFlag", 0) : 0;
    }

    public boolean getAutoCloseParam() {
        JSONObject json = getJsonObj();
        return json != null && json.optBoolean("autoClose", false);
    }

    public boolean isEnterPreview() {
        JSONObject json = getJsonObj();
        return json != null && json.optBoolean("enterPreview", false);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mTODOCode);
        dest.writeString(mJsonParam);
    }

    public static final Creator<TODOParamModel> CREATOR = new Creator<TODOParamModel>() {
        @Override
        public TODOParamModel createFromParcel(Parcel in) {
            return new TODOParamModel(in);
        }

        @Override
        public TODOParamModel[] newArray(int size) {
            return new TODOParamModel[size];
        }
    };
}
