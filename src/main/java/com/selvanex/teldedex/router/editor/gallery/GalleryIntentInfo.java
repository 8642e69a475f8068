/*
 * Settings for one gallery launch. They are read through getters and written only through the
 * nested Builder, except newPrj, which also has a setter. GalleryRouter builds them with chained
 * setters and passes them to PassThoughUrlGenerator.
 */
package com.selvanex.teldedex.router.editor.gallery;

/**
 * How the gallery is opened: what may be picked (sourceMode), for what (action), how many, for
 * which project. Carried in the pass-through URL.
 */
public class GalleryIntentInfo {
    private int sourceMode;
    private int action;
    private int galleryEnter;
    /**
     * Starts at -1, not 0, so a launch that never sets a type reads -1, the same value
     * launchForSingleFile passes explicitly.
     */
    private int galleryType = -1;
    private boolean newPrj;
    private boolean mvProject;
    private long magicCode;
    private String activityId;
    private int imageDuration;
    /**
     * GalleryRouter sets limitRangeCount and minRangeCount from maxCount and minCount for a
     * slideshow picker, and sets only limitRangeCount, to 1, for single-file and extract launches.
     */
    private int limitRangeCount;
    private int minRangeCount;

    public int getSourceMode() {
        return sourceMode;
    }

    public int getAction() {
        return action;
    }

    public int getGalleryEnter() {
        return galleryEnter;
    }

    public int getGalleryType() {
        return galleryType;
    }

    public boolean isNewPrj() {
        return newPrj;
    }

    /**
     * The only public setter on the built object, so newPrj, unlike every other field, can still
     * change after build.
     */
    public void setNewPrj(boolean newPrj) {
        this.newPrj = newPrj;
    }

    public boolean isMvProject() {
        return mvProject;
    }

    public long getMagicCode() {
        return magicCode;
    }

    public String getActivityId() {
        return activityId;
    }

    public int getImageDuration() {
        return imageDuration;
    }

    public int getLimitRangeCount() {
        return limitRangeCount;
    }

    public int getMinRangeCount() {
        return minRangeCount;
    }

    /**
     * Writes straight into the one instance made when the Builder is created, and every setter
     * returns the Builder for chaining.
     */
    public static class Builder {
        private final GalleryIntentInfo info = new GalleryIntentInfo();

        public Builder setSourceMode(int sourceMode) {
            info.sourceMode = sourceMode;
            return this;
        }

        public Builder setAction(int action) {
            info.action = action;
            return this;
        }

        public Builder setGalleryEnter(int galleryEnter) {
            info.galleryEnter = galleryEnter;
            return this;
        }

        public Builder setGalleryType(int galleryType) {
            info.galleryType = galleryType;
            return this;
        }

        public Builder setNewPrj(boolean newPrj) {
            info.newPrj = newPrj;
            return this;
        }

        public Builder setMvProject(boolean mvProject) {
            info.mvProject = mvProject;
            return this;
        }

        public Builder setMagicCode(long magicCode) {
            info.magicCode = magicCode;
            return this;
        }

        public Builder setActivityId(String activityId) {
            info.activityId = activityId;
            return this;
        }

        public Builder setImageDuration(int imageDuration) {
            info.imageDuration = imageDuration;
            return this;
        }

        public Builder setLimitRangeCount(int limitRangeCount) {
            info.limitRangeCount = limitRangeCount;
            return this;
        }

        public Builder setMinRangeCount(int minRangeCount) {
            info.minRangeCount = minRangeCount;
            return this;
        }

        /**
         * Returns that instance itself, so setters called after build still change it. Unset
         * values keep their defaults: sourceMode and action 0, which GalleryRouter names
         * SOURCE_ALL and ACTION_NEW, and galleryType -1.
         */
        public GalleryIntentInfo build() {
            return info;
        }
    }
}
