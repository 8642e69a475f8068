package com.selvanex.teldedex.templatex.db.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One template of a template group, as the template server describes it and the local template
 * store keeps it. The template file itself is fetched from downUrl; its engine id is ttid.
 */
public class QETemplateInfo implements Serializable {

    public String templateCode;
    public String groupCode;
    public String model;
    public String title;
    public String titleFromTemplate;
    public String introFromTemplate;
    public String iconFromTemplate;
    public String ttid;
    public long ttidLong;
    public String tcid;
    public String subTcid;
    public String templateExtend;
    public String templateRule;
    public String downUrl;
    public String previewurl;
    public String showImg;
    public int eventCode;
    public String todoCode;
    public String creatorId;
    public String creatorName;
    public String creatorAvatarUrl;
    public String lang;
    public int width;
    public int height;
    public int version;
    public int orderNo;
    public int newFlag;
    public int hotFlag;
    /**
     * Right codes attached to the template by the server: 1109 locked, 1110 VIP, 1113 free for
     * VIP, 16003 unlocked by a good rating.
     */
    public List<Integer> rights = new ArrayList<>();
    public long updateTime;

    /** res when the template carries the right code, else 0 (no picture). */
    public int getLockFlagRes(int right, int res) {
        return rights != null && rights.contains(right) ? res : 0;
    }

    public String getTemplateCode() { return templateCode; }

    public String getGroupCode() { return groupCode; }

    public void setGroupCode(String groupCode) { this.groupCode = groupCode; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getTitleFromTemplate() { return titleFromTemplate; }

    public String getIntroFromTemplate() { return introFromTemplate; }

    public String getIconFromTemplate() { return iconFromTemplate; }

    /**
     * Title to show: the template's own title, else the group-given one.
     */
    public String getDefaultTitle() {
        return titleFromTemplate != null && !titleFromTemplate.isEmpty() ? titleFromTemplate : title;
    }

    public String getTcid() { return tcid; }

    public String getSubTcid() { return subTcid; }

    public String getTemplateExtend() { return templateExtend; }

    public String getTemplateRule() { return templateRule; }

    public String getDownUrl() { return downUrl; }

    public int getEventCode() { return eventCode; }

    public String getCreatorName() { return creatorName; }

    public String getCreatorAvatarUrl() { return creatorAvatarUrl; }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    public int getNewFlag() { return newFlag; }

    public int getHotFlag() { return hotFlag; }

    private boolean hasRight(int code) {
        return rights != null && rights.contains(code);
    }

    public boolean isLocked(int code) { return hasRight(code); }

    public boolean isVipTemplate(int code) { return hasRight(code); }

    public boolean isVipFree(int code) { return hasRight(code); }

    public boolean isGoodEvaluate(int code) { return hasRight(code); }
}
