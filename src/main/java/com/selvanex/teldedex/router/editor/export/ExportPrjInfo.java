/*
 * Mutable description of a project being exported, filled in field by field through the nested
 * Builder.
 */
package com.selvanex.teldedex.router.editor.export;

/**
 * The project being published.
 */
public class ExportPrjInfo {
    public long _id;
    public String strPrjURL;
    public int iPrjDuration;
    public boolean isModified;
    public boolean isMVPrj;
    public String prjName;
    public String strCreateTime;
    public int prjThemeType;

    /**
     * Every setter writes into the one instance created with the Builder and returns the Builder
     * for chaining.
     */
    public static class Builder {
        private final ExportPrjInfo info = new ExportPrjInfo();

        public Builder _id(long id) { info._id = id; return this; }
        public Builder strPrjURL(String url) { info.strPrjURL = url; return this; }
        public Builder isModified(boolean modified) { info.isModified = modified; return this; }
        public Builder isMVPrj(boolean mvPrj) { info.isMVPrj = mvPrj; return this; }
        public Builder prjName(String name) { info.prjName = name; return this; }
        public Builder iPrjDuration(int duration) { info.iPrjDuration = duration; return this; }
        public Builder strCreateTime(String time) { info.strCreateTime = time; return this; }
        public Builder prjThemeType(int type) { info.prjThemeType = type; return this; }

        /**
         * build returns that same instance, so setters called after build still change the object
         * already handed out. No field is required or checked, and unset ones keep Java defaults
         * (0, false, null).
         */
        public ExportPrjInfo build() {
            return info;
        }
    }
}
