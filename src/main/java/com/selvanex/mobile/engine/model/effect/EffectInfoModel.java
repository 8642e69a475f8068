/*
 * Holds one template entry for the effect lists, combining identity fields with download-state
 * flags kept behind getters and setters. clone is shallow, which is enough because every field is
 * a primitive or a String.
 */
package com.selvanex.mobile.engine.model.effect;

/**
 * A template as the effect lists show it: id, name, file path, download state.
 */
public class EffectInfoModel implements Cloneable {
    public long mTemplateId;
    public String mName;
    public String mPath;
    public String mType;
    public String mTCID;
    public int mFavorite;
    public String strSceneName;
    public String mThumbUrl;
    private String mUrl;
    private int mConfigureCount;
    /**
     * downloaded, downloading and bNeedDownload are separate flags; nothing here keeps them
     * mutually exclusive.
     */
    private boolean downloaded;
    private boolean downloading;
    private boolean bNeedDownload;

    public EffectInfoModel() {
    }

    /**
     * Only the id and path are set; the download flags start false, the configure count at 0 and
     * the other strings as null.
     */
    public EffectInfoModel(long templateId, String path) {
        mTemplateId = templateId;
        mPath = path;
    }

    public String getmUrl() {
        return mUrl;
    }

    public void setmUrl(String url) {
        mUrl = url;
    }

    public int getmConfigureCount() {
        return mConfigureCount;
    }

    public void setmConfigureCount(int count) {
        mConfigureCount = count;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public boolean isbNeedDownload() {
        return bNeedDownload;
    }

    public void setbNeedDownload(boolean needDownload) {
        bNeedDownload = needDownload;
    }

    @Override
    public EffectInfoModel clone() {
        try {
            return (EffectInfoModel) super.clone();
        } catch (CloneNotSupportedException e) {
            // Unreachable in practice, as the class implements Cloneable.
            throw new AssertionError(e);
        }
    }
}
