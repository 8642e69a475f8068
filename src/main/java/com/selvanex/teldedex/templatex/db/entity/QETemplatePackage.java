package com.selvanex.teldedex.templatex.db.entity;

import java.io.Serializable;

/**
 * A template group (package) of one template model, as listed by the template server.
 */
public class QETemplatePackage implements Serializable {

    public String groupCode;
    public String model;
    public String title;
    public String intro;
    public String iconUrl;
    public String bannerUrl;
    public String coverUrl;
    public String showImg;
    public String previewUrl;
    public String todoCode;
    public String lang;
    public int orderNo;
    public int newFlag;
    public int newCount;
    public int templateCount;
    public int firstTab;
    /**
     * Right code of the whole group (1109 locked, 1110 VIP), 0 when the group is free.
     */
    public int rightFlag;
    public long updateTime;

    public String getGroupCode() { return groupCode; }

    public String getTitle() { return title; }
}
