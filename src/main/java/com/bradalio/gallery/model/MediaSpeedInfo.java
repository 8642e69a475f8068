package com.bradalio.gallery.model;

import java.util.List;

/**
 * A template's clip slots and the limits the gallery applies when filling them: how much a video
 * may be sped up to fill a slot, and the hints shown when a pick breaks a limit.
 */
public class MediaSpeedInfo {

    private int limitVideoSpeed;
    private String limitAddText;
    private String limitExchangeText;
    private String limitClickText;
    private String limitFullText;
    private String chooseId;
    private String templateTtid;
    private String templateTtTitle;
    private List<MediaModel> list;

    /**
     * The slot duration at index, or 0 when there is no such slot.
     */
    public long getPitDuration(int index) {
        if (list == null || index < 0 || index >= list.size() || list.get(index) == null) {
            return 0;
        }
        return list.get(index).getPitDuration();
    }

    public int getLimitVideoSpeed() {
        return limitVideoSpeed;
    }

    public void setLimitVideoSpeed(int limitVideoSpeed) {
        this.limitVideoSpeed = limitVideoSpeed;
    }

    public String getLimitAddText() {
        return limitAddText;
    }

    public void setLimitAddText(String limitAddText) {
        this.limitAddText = limitAddText;
    }

    public String getLimitExchangeText() {
        return limitExchangeText;
    }

    public void setLimitExchangeText(String limitExchangeText) {
        this.limitExchangeText = limitExchangeText;
    }

    public String getLimitClickText() {
        return limitClickText;
    }

    public void setLimitClickText(String limitClickText) {
        this.limitClickText = limitClickText;
    }

    public String getLimitFullText() {
        return limitFullText;
    }

    public void setLimitFullText(String limitFullText) {
        this.limitFullText = limitFullText;
    }

    public String getChooseId() {
        return chooseId;
    }

    public void setChooseId(String chooseId) {
        this.chooseId = chooseId;
    }

    public String getTemplateTtid() {
        return templateTtid;
    }

    public void setTemplateTtid(String templateTtid) {
        this.templateTtid = templateTtid;
    }

    public String getTemplateTtTitle() {
        return templateTtTitle;
    }

    public void setTempleteTtTitle(String templateTtTitle) {
        this.templateTtTitle = templateTtTitle;
    }

    public List<MediaModel> getList() {
        return list;
    }

    public void setList(List<MediaModel> list) {
        this.list = list;
    }
}
