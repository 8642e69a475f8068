package com.selvanex.teldedex.router.editor.export;

import org.json.JSONObject;

/**
 * What the user wrote for a publish: title, description, activity, extras.
 */
public class PublishDetailInfo {
    public String strPrjTitle;
    public String strVideoDesc;
    public String strActivityData;
    public String strExtra;
    public String prjTodoContent;
    public JSONObject referUserJson;

    public PublishDetailInfo() {
    }

    public PublishDetailInfo(String strPrjTitle, String strVideoDesc, String strActivityData, String strExtra,
                             JSONObject referUserJson, String prjTodoContent) {
        this.strPrjTitle = strPrjTitle;
        this.strVideoDesc = strVideoDesc;
        this.strActivityData = strActivityData;
        this.strExtra = strExtra;
        this.referUserJson = referUserJson;
        this.prjTodoContent = prjTodoContent;
    }

    /** Keeps the users mentioned (@name) in the description with the publish info. */
    public void addDescUserRefer(JSONObject users) {
        referUserJson = users;
    }

    public void updatePrjTodoContent(JSONObject todoJson) {
        prjTodoContent = todoJson != null ? todoJson.toString() : null;
    }
}
