package com.selvanex.teldedex.template.info.item;

import java.util.List;

/**
 * Clicks in a template list: a template's action button or cover, and a group's download-all
 * button (with the ids of its templates still to download).
 */
public interface ItemEventListener {
    void onItemActionClick(String ttid);

    void onItemCoverClick(String ttid);

    void onGroupDownloadClick(List<String> ttids);
}
