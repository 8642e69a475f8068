/*
 * Holds one theme entry for the theme preview and adds a theme item type to the effect fields
 * inherited from EffectInfoModel. Instances are made only through the nested Builder. Each setter
 * stores one value and returns the same builder. build() hands the builder to the private
 * constructor, which copies every value onto the inherited fields and the download flags. clone()
 * returns a copy of the same type with the item type carried over.
 */
package com.selvanex.teldedex.editor.preview.fragment.theme.b.model;

import com.selvanex.mobile.engine.model.effect.EffectInfoModel;

public class ThemeDetailModel extends EffectInfoModel implements Cloneable {
    /**
     * Set only from the builder and never changed afterwards; read through getThemeItemType() and
     * copied by clone().
     */
    private int themeItemType;

    /**
     * Builder values with no setter call arrive as Java defaults: null strings, 0 numbers and
     * false flags. The three download flags go through inherited setters, not direct field writes.
     */
    private ThemeDetailModel(Builder builder) {
        this.mTemplateId = builder.mTemplateId;
        this.mName = builder.mName;
        this.mPath = builder.mPath;
        this.mType = builder.mType;
        this.mTCID = builder.mTCID;
        this.mFavorite = builder.mFavorite;
        this.strSceneName = builder.strSceneName;
        setDownloaded(builder.isDownloaded);
        setbNeedDownload(builder.bNeedDownload);
        setDownloading(builder.isDownloading);
        this.mThumbUrl = builder.mThumbUrl;
        this.themeItemType = builder.themeItemType;
    }

    public int getThemeItemType() {
        return this.themeItemType;
    }

    @Override
    public ThemeDetailModel clone() {
        // The cast relies on super.clone() returning this runtime type, and themeItemType is then
        // assigned again from this instance.
        ThemeDetailModel clone = (ThemeDetailModel) super.clone();
        clone.themeItemType = this.themeItemType;
        return clone;
    }

    public static final class Builder {
        private boolean bNeedDownload;
        private boolean isDownloaded;
        private boolean isDownloading;
        private int mFavorite;
        private String mName;
        private String mPath;
        private String mTCID;
        private long mTemplateId;
        private String mThumbUrl;
        private String mType;
        private String strSceneName;
        private int themeItemType;

        public final Builder tcid(String tcid) {
            this.mTCID = tcid;
            return this;
        }

        public final Builder favorite(int favorite) {
            this.mFavorite = favorite;
            return this;
        }

        public final Builder name(String name) {
            this.mName = name;
            return this;
        }

        public final Builder thumbUrl(String thumbUrl) {
            this.mThumbUrl = thumbUrl;
            return this;
        }

        public final Builder type(String type) {
            this.mType = type;
            return this;
        }

        public final Builder path(String path) {
            this.mPath = path;
            return this;
        }

        public final Builder sceneName(String sceneName) {
            this.strSceneName = sceneName;
            return this;
        }

        public final Builder isDownloaded(boolean downloaded) {
            this.isDownloaded = downloaded;
            return this;
        }

        public final Builder needDownload(boolean needDownload) {
            this.bNeedDownload = needDownload;
            return this;
        }

        public final Builder isDownloading(boolean downloading) {
            this.isDownloading = downloading;
            return this;
        }

        /**
         * Each call makes a new model, so later setter calls on the builder leave models already
         * built unchanged.
         */
        public final ThemeDetailModel build() {
            return new ThemeDetailModel(this);
        }

        public final Builder templateId(long templateId) {
            this.mTemplateId = templateId;
            return this;
        }

        public final Builder themeItemType(int themeItemType) {
            this.themeItemType = themeItemType;
            return this;
        }
    }
}
