/*
 * A mutable row model for a template list, filled through TemplateListItemBuilder's chained
 * setters. Each builder wraps a single item that it creates with itself, and build hands out that
 * same item.
 */
package com.selvanex.teldedex.template.info.item;

/**
 * One row of a grouped template list: a template (viewType 0), a group header (1) or the status
 * footer (4), with the template's group, texts, icon, preview, ids and state.
 */
public class TemplateListItem2 {
    /**
     * Fields that are never set keep their defaults (0 or null), so an item built without
     * setViewType is a template row.
     */
    public int viewType;
    public int groupIndex;
    public String strIcon;
    public String strTitle;
    public String strIntro;
    public String strPreviewUrl;
    public String strScene;
    public String tcid;
    public String ttid;
    public int nState;

    public static class TemplateListItemBuilder {
        /**
         * Each builder owns exactly one item, created along with the builder.
         */
        private final TemplateListItem2 item = new TemplateListItem2();

        public TemplateListItemBuilder setViewType(int viewType) {
            item.viewType = viewType;
            return this;
        }

        public TemplateListItemBuilder setGroupIndex(int groupIndex) {
            item.groupIndex = groupIndex;
            return this;
        }

        public TemplateListItemBuilder setIcon(String icon) {
            item.strIcon = icon;
            return this;
        }

        public TemplateListItemBuilder setTitle(String title) {
            item.strTitle = title;
            return this;
        }

        public TemplateListItemBuilder setIntro(String intro) {
            item.strIntro = intro;
            return this;
        }

        public TemplateListItemBuilder setPreviewUrl(String previewUrl) {
            item.strPreviewUrl = previewUrl;
            return this;
        }

        public TemplateListItemBuilder setScene(String scene) {
            item.strScene = scene;
            return this;
        }

        public TemplateListItemBuilder setTcid(String tcid) {
            item.tcid = tcid;
            return this;
        }

        public TemplateListItemBuilder setTtid(String ttid) {
            item.ttid = ttid;
            return this;
        }

        public TemplateListItemBuilder setState(int state) {
            item.nState = state;
            return this;
        }

        /**
         * Returns the same instance on every call, so setters called after build change an item
         * that was already handed out. Use a new builder for each row.
         */
        public TemplateListItem2 build() {
            return item;
        }
    }
}
