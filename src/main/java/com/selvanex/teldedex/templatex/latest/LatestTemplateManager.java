package com.selvanex.teldedex.templatex.latest;

import com.selvanex.teldedex.templatex.db.entity.QETemplateInfo;

import java.util.List;

/**
 * The templates of one type used most recently, newest first.
 */
public interface LatestTemplateManager {

    List<QETemplateInfo> getRecentList();

    void addRecent(QETemplateInfo info);
}
