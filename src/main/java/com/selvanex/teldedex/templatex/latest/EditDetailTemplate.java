package com.selvanex.teldedex.templatex.latest;

import java.util.LinkedList;

/**
 * Recently used templates of the editor's detail boards.
 */
public interface EditDetailTemplate extends LatestTemplateManager {

    /** The board's latest-used items, newest first. */
    LinkedList<LatestData> getLatestList();

    /** Reads the saved list (same as getLatestList; callers run it off the main thread). */
    LinkedList<LatestData> loadTemplates();

    /** Puts the item first (an item with the same code moves up); null is ignored. */
    void addLatest(LatestData data);
}
