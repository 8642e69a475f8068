/*
 * Wraps one template for list display. The XytInfo constructors mark an installed file as Local or
 * as the given mode. The QETemplateInfo constructor marks it Cloud and looks up the installed
 * XytInfo by numeric ttid. Getters prefer the installed file for the ttid and the server record
 * for the title, and take the group code only from the server record. progress is plain mutable
 * state with no range check.
 */
package com.selvanex.teldedex.templatex.entity;

import com.selvanex.mobile.component.template.XytManager;
import com.selvanex.mobile.component.template.model.XytInfo;
import com.selvanex.teldedex.templatex.db.entity.QETemplateInfo;

/**
 * One template of a list: the installed file (XytInfo) and/or the server record (QETemplateInfo),
 * with its download progress.
 */
public class TemplateChild {
    private XytInfo xytInfo;
    private QETemplateInfo qeTemplateInfo;
    private TemplateMode templateMode;
    private int progress;

    public TemplateChild(XytInfo xytInfo) {
        this(xytInfo, TemplateMode.Local);
    }

    public TemplateChild(XytInfo xytInfo, TemplateMode templateMode) {
        this.xytInfo = xytInfo;
        this.templateMode = templateMode;
    }

    /** A server template; it counts as installed when its file already is. */
    public TemplateChild(QETemplateInfo qeTemplateInfo) {
        this.qeTemplateInfo = qeTemplateInfo;
        this.templateMode = TemplateMode.Cloud;
        if (qeTemplateInfo != null) {
            // ttidLong 0 means the hex text did not parse into it, so the text is parsed again
            // through XytManager.ttidHexStrToLong; getXytInfo then finds an installed file, if
            // any.
            long ttid = qeTemplateInfo.ttidLong != 0 ? qeTemplateInfo.ttidLong : XytManager.ttidHexStrToLong(qeTemplateInfo.ttid);
            this.xytInfo = XytManager.getXytInfo(ttid);
        }
    }

    public XytInfo getXytInfo() {
        return xytInfo;
    }

    public void setXytInfo(XytInfo xytInfo) {
        this.xytInfo = xytInfo;
    }

    public QETemplateInfo getQETemplateInfo() {
        return qeTemplateInfo;
    }

    public TemplateMode getTemplateMode() {
        return templateMode;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * Prefers the installed file's id, then the server record's parsed id with the same fallback
     * as the constructor, and gives 0 when neither object exists.
     */
    public long getTTid() {
        if (xytInfo != null) {
            return xytInfo.ttidLong;
        }
        if (qeTemplateInfo != null) {
            return qeTemplateInfo.ttidLong != 0 ? qeTemplateInfo.ttidLong : XytManager.ttidHexStrToLong(qeTemplateInfo.ttid);
        }
        return 0;
    }

    public String getTitle() {
        // A server title, when present, wins over the installed file's title; null when neither
        // exists.
        if (qeTemplateInfo != null && qeTemplateInfo.title != null) {
            return qeTemplateInfo.title;
        }
        return xytInfo != null ? xytInfo.title : null;
    }

    public String getGroupCode() {
        return qeTemplateInfo != null ? qeTemplateInfo.groupCode : null;
    }
}
