package com.selvanex.teldedex.templatex.latest;

import com.selvanex.teldedex.templatex.entity.TemplateChild;

import java.util.LinkedList;

/**
 * The templates of one type used most recently, newest first.
 */
public interface LatestTemplateManager {

    LinkedList<TemplateChild> getRecentList();

    void addRecent(TemplateChild child);

    // Other names the boards use.
    default LinkedList<TemplateChild> getRecentTemplates() {
        return getRecentList();
    }

    default void addTemplate(TemplateChild child) {
        addRecent(child);
    }

    /** The board no longer needs the list; it stays saved. */
    default void unInit() {
    }
}
