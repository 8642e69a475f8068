package com.selvanex.teldedex.sdk.model.editor;

import android.text.TextUtils;

import org.json.JSONObject;

import java.io.File;

/**
 * One project (draft) as the editor, studio and export screens see it: where its file lives,
 * what it was exported to, its size and duration, and the extra JSON the app keeps with it.
 * ProjectManager copies these fields to and from the database row.
 */
public class DataItemProject implements java.io.Serializable {
    public long _id = -1;
    public String strPrjURL;
    public String strPrjExportURL;
    public int iPrjClipCount;
    public int iPrjDuration;
    public String strPrjThumbnail;
    public String strCoverURL;
    public String strExportCoverURL;
    public String strPrjVersion;
    public String strCreateTime;
    public String strModifyTime;
    public int iIsDeleted;
    public int iIsModified;
    public int streamWidth;
    public int streamHeight;
    public String usedEffectTempId;
    public int todoCode;
    public int editStatus;
    public int iCameraCode;
    public String entrance;
    public String videoTemplateInfo;
    public int nDurationLimit;
    public int prjThemeType;
    public String strPrjTitle;
    public String strVideoDesc;
    public String strActivityData;
    public String strExtra;

    /** A slideshow (photo MV) project: made from a funny or story theme. */
    public boolean isMVPrj() {
        return prjThemeType == 1 || prjThemeType == 2;
    }

    public boolean isProjectModified() {
        return iIsModified != 0;
    }

    /** The project file's name without its extension. */
    public String getProjectName() {
        if (TextUtils.isEmpty(strPrjURL)) {
            return "";
        }
        String name = new File(strPrjURL).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** The to-do JSON that created this project, kept in the extra under "todoParam". */
    public String getPrjTodoContent() {
        if (TextUtils.isEmpty(strExtra)) {
            return null;
        }
        try {
            String todo = new JSONObject(strExtra).optString("todoParam");
            return TextUtils.isEmpty(todo) ? null : todo;
        } catch (Exception e) {
            return null;
        }
    }
}
