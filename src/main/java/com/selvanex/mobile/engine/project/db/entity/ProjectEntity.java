package com.selvanex.mobile.engine.project.db.entity;

/**
 * A row of the project table: one draft with its file, media counts, sizes, dates and the data
 * screens keep with it. Every public field is a column.
 */
public class ProjectEntity {
    public long _id = -1;
    public String prj_url;
    public String projectPath;
    public String title;
    public String videoDesc;
    public String exportUrl;
    public String exportPath;
    public String exportCoverUrl;
    public String thumbnail;
    public String thumbnailPath;
    public String coverUrl;
    public String coverPath;
    public String version;
    public String createTime;
    public String modifyTime;
    public int clipCount;
    public int duration;
    public int durationLimit;
    public int streamWidth;
    public int streamHeight;
    public int isDeleted;
    public int isModified;
    public int modifyFlag;
    public int state;
    public int editState;
    public int editStatus;
    public int cameraCode;
    public int themeType;
    public int themeCode;
    public int todoCode;
    public boolean isCopy;
    public String usedEffectTempId;
    public String entrance;
    public String videoTemplateInfo;
    public String activityData;
    public String trackInfo;
    public String extra;
    public String extraInfo;

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
}
