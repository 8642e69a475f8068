package com.selvanex.teldedex.templatex.latest;

import com.selvanex.teldedex.templatex.db.entity.QETemplateInfo;
import com.selvanex.teldedex.templatex.entity.TemplateMode;

/**
 * A template in a board's "latest used" list: an installed file (Local) or a server template
 * (Cloud, with its record), with the font and texts it was used with.
 */
public class LatestData {
    public TemplateMode templateMode;
    public QETemplateInfo mCloudData;
    public String templateCode;
    public String filePath;
    public String title;
    public String defaultTitle;
    public String fontPath;
    /** Set when the item was picked from the latest list itself. */
    public boolean latest;

    public LatestData(TemplateMode templateMode) {
        this.templateMode = templateMode;
    }

    public LatestData(QETemplateInfo cloudData) {
        this.templateMode = TemplateMode.Cloud;
        this.mCloudData = cloudData;
        if (cloudData != null) {
            this.templateCode = cloudData.templateCode;
            this.title = cloudData.title;
        }
    }
}
