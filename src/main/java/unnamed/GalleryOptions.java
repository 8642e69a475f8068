/*
 * Holds one gallery session's settings; the fragment and listeners read them from
 * GalleryConfigHolder.getInstance().options. A Builder collects values through chainable setters,
 * each storing one field and returning the builder. build copies every builder field into a new
 * GalleryOptions and replaces an unset galleryType or a zero bizType with defaults. Several
 * setters write fields whose names differ from their own, so the setter bodies are the reliable
 * mapping. ConfigFlags holds the bizType codes.
 */
package unnamed;

import com.bradalio.gallery.model.MediaSpeedInfo;
import com.bradalio.gallery.model.MediaTemplatePipInfo;

public final class GalleryOptions {
    /**
     * Sentinel -1 for no limit: Builder starts maxCount, minDuration and maxDuration2 at it, and
     * MediaSelectObserver skips the cap check when maxCount is not above it.
     */
    public static int NO_LIMIT = -1;
    public static int DEFAULT_VALUE = 1;
    public static int MAX_SELECTION = 3;
    /**
     * Static, so the constructor's assignment lets the most recently built options decide it for
     * every instance.
     */
    public static boolean logEnabled = false;
    /**
     * MediaSelectObserver treats minCount 1 with maxCount 1 as single-pick mode, and
     * GalleryMainFragment's onMediaAdded refuses lists shorter than minCount.
     */
    public int minCount;
    public int maxCount;
    /**
     * Milliseconds, or NO_LIMIT when unset; written by setMinDurationSec, while maxDuration2 is
     * written by setMaxDurationSec.
     */
    public long minDuration;
    public long maxDuration2;
    public boolean enableFilter;
    public GalleryType galleryType;
    public int bizType;
    public String label = "";
    public String description = "";
    public MediaSpeedInfo speedInfo;
    public MediaTemplatePipInfo pipInfo;
    public String titleText;
    public String subtitleText;
    public String coverPath;
    public String hintText;
    public String footerText;
    public boolean showTopBar;
    public boolean showPreview;
    public boolean allowSkip;
    public boolean showBottom;
    public boolean showCropFrame;
    public boolean enableEdit = true;
    /**
     * Written by setSourceMode; GalleryBackClickListener passes it to the settings callback's
     * onProgress.
     */
    public int minLength = 0;
    /**
     * Written by setMaxDuration and kept separate from maxDuration2.
     */
    private long maxDuration = 0L;
    /**
     * Written by setMinDuration, not by setMinDurationSec; defaults to 3000.
     */
    public long minDurationMs = 3000L;
    boolean showDuration = false;
    /**
     * 1 allows several picks and 0 allows one, as set by shouldAllowMultiple.
     */
    private int selectMode = 1;
    int rowCount = 1;
    int columnCount = 1;
    public int cropMode;
    /**
     * Written by setHasBgm and passed to the media board's setAllDurationState.
     */
    boolean muted = false;
    int spanMode = 0;
    public String countryCode;
    public ClickThrottle clickThrottle;
    public boolean mvProject;
    public boolean showFooter;
    public int configFlags;
    public int bizSubType;

    private GalleryOptions(Builder builder) {
        this.label = builder.label;
        this.description = builder.description;
        this.minLength = builder.minLength;
        this.minCount = builder.minCount;
        this.maxCount = builder.maxCount;
        this.minDuration = builder.minDuration;
        this.maxDuration2 = builder.maxDuration2;
        this.cropMode = builder.cropMode;
        // An unset type becomes GALLERY_TYPE_BOARD_NORAML, so galleryType is never null on built
        // options.
        this.galleryType = builder.galleryType == null ? GalleryType.GALLERY_TYPE_BOARD_NORAML : builder.galleryType;
        // A bizType of 0, the int default, becomes ConfigFlags.DEFAULT_TYPE (1).
        this.bizType = builder.bizType == 0 ? ConfigFlags.DEFAULT_TYPE : builder.bizType;
        this.speedInfo = builder.speedInfo;
        this.pipInfo = builder.pipInfo;
        this.titleText = builder.titleText;
        this.subtitleText = builder.subtitleText;
        this.coverPath = builder.coverPath;
        this.hintText = builder.hintText;
        this.footerText = builder.footerText;
        this.showTopBar = builder.showTopBar;
        this.showPreview = builder.showPreview;
        this.allowSkip = builder.allowSkip;
        this.showBottom = builder.showBottom;
        this.showCropFrame = builder.showCropFrame;
        this.enableEdit = builder.enableEdit;
        this.maxDuration = builder.maxDuration;
        this.minDurationMs = builder.minDurationMs;
        // Assigns the static field through the instance, so the change is class-wide.
        this.logEnabled = builder.logEnabled;
        this.showDuration = builder.showDuration;
        this.columnCount = builder.columnCount;
        this.rowCount = builder.rowCount;
        this.selectMode = builder.selectMode;
        this.spanMode = builder.spanMode;
        this.muted = builder.muted;
        this.enableFilter = builder.enableFilter;
        this.countryCode = builder.countryCode;
        this.clickThrottle = builder.clickThrottle;
        this.mvProject = builder.mvProject;
        this.showFooter = builder.showFooter;
        this.configFlags = builder.configFlags;
        this.bizSubType = builder.bizSubType;
        // Each build copies logEnabled into GalleryGlobals.cameraReady.
        GalleryGlobals.cameraReady = logEnabled;
    }

    /**
     * GalleryMainFragment gives SPEED and TEMPLATE_PIP their own board views; NORAML and COLLAGE
     * share the plain board.
     */
    public enum GalleryType {
        GALLERY_TYPE_BOARD_NORAML, GALLERY_TYPE_BOARD_SPEED, GALLERY_TYPE_TEMPLATE_PIP, GALLERY_TYPE_COLLAGE
    }

    public static final class Builder {
        public boolean muted = false;
        public int rowCount = 1;
        public int columnCount = 1;
        int cropMode;
        public int selectMode = 1;
        public boolean showDuration = false;
        public boolean allowSkip = true;
        public boolean showBottom = true;
        public String label;
        public String description;
        public int minLength;
        public int minCount;
        public int maxCount;
        public long minDuration;
        public long maxDuration2;
        public int bizType;
        public GalleryType galleryType;
        long maxDuration;
        long minDurationMs = 3000L;
        public boolean logEnabled;
        public MediaSpeedInfo speedInfo;
        public boolean showPreview;
        public MediaTemplatePipInfo pipInfo;
        public String titleText;
        public String subtitleText;
        public String coverPath;
        public String hintText;
        public String footerText;
        public boolean showTopBar = true;
        public int spanMode = 0;
        public boolean enableEdit = true;
        public boolean showCropFrame;
        public boolean enableFilter;
        public String countryCode;
        public ClickThrottle clickThrottle;
        public boolean mvProject;
        public boolean showFooter;
        public int configFlags;
        public int bizSubType;

        /**
         * Starts minCount at DEFAULT_VALUE (1) and maxCount, minDuration and maxDuration2 at
         * NO_LIMIT (-1); field initializers supply the remaining defaults.
         */
        public Builder() {
            label = "";
            description = "";
            minLength = 0;
            minCount = DEFAULT_VALUE;
            maxCount = NO_LIMIT;
            minDuration = NO_LIMIT;
            maxDuration2 = NO_LIMIT;
        }

        public Builder setCountryCode(String countryCode) {
            this.countryCode = countryCode;
            return this;
        }

        public Builder setClickThrottle(ClickThrottle clickThrottle) {
            this.clickThrottle = clickThrottle;
            return this;
        }

        public Builder setEnableFilter(boolean enableFilter) {
            this.enableFilter = enableFilter;
            return this;
        }

        /**
         * What the gallery shows: 0 photos and videos, 1 videos only, 2 photos only.
         */
        public Builder setSourceMode(int sourceMode) {
            // Stored in minLength with no range check, so any int is accepted.
            this.minLength = sourceMode;
            return this;
        }

        public Builder setMinSelectCount(int minCount) {
            this.minCount = minCount;
            return this;
        }

        public Builder setMaxSelectCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        /**
         * Shortest video that may be picked, in seconds; 0 or less leaves it unlimited.
         */
        public Builder setMinDurationSec(int seconds) {
            // Converts to milliseconds in long arithmetic: 15 gives 15000, while 0 or -5 gives
            // NO_LIMIT. The 1000L widens before multiplying, so 3000000 seconds yields 3000000000
            // without int overflow.
            this.minDuration = seconds > 0 ? seconds * 1000L : NO_LIMIT;
            return this;
        }

        /**
         * Longest video that may be picked, in seconds; 0 or less leaves it unlimited.
         */
        public Builder setMaxDurationSec(int seconds) {
            // Same conversion as setMinDurationSec, stored in maxDuration2 rather than
            // maxDuration.
            this.maxDuration2 = seconds > 0 ? seconds * 1000L : NO_LIMIT;
            return this;
        }

        public Builder setMvProject(boolean mvProject) {
            this.mvProject = mvProject;
            return this;
        }

        public Builder shouldShowFooter(boolean showFooter) {
            this.showFooter = showFooter;
            return this;
        }

        public Builder shouldShowPreview(boolean showPreview) {
            this.showPreview = showPreview;
            return this;
        }

        public Builder shouldShowBottom(boolean showBottom) {
            this.showBottom = showBottom;
            return this;
        }

        public Builder shouldAllowMultiple(boolean multiple) {
            // Maps true to selectMode 1 and false to 0.
            this.selectMode = multiple ? 1 : 0;
            return this;
        }

        public Builder setHasBgm(boolean hasBgm) {
            this.muted = hasBgm;
            return this;
        }

        /**
         * Where stock-library ("eeyeful") media is downloaded to.
         */
        public Builder setEeyefulPath(String path) {
            // Stored in footerText; setGalleryPath, setExportImagePath and setCameraPath likewise
            // store into hintText, coverPath and subtitleText.
            this.footerText = path;
            return this;
        }

        /**
         * Where other remote media is downloaded to.
         */
        public Builder setGalleryPath(String path) {
            this.hintText = path;
            return this;
        }

        public Builder setExportImagePath(String path) {
            this.coverPath = path;
            return this;
        }

        /**
         * Folder under a storage root that compressed photos are written to.
         */
        public Builder setCameraPath(String path) {
            this.subtitleText = path;
            return this;
        }

        public Builder setBoardType(GalleryType type) {
            this.galleryType = type;
            return this;
        }

        public Builder setConfigFlags(int configFlags) {
            this.configFlags = configFlags;
            return this;
        }

        public Builder setSpeedInfo(MediaSpeedInfo speedInfo) {
            this.speedInfo = speedInfo;
            return this;
        }

        public Builder setTemplatePipInfo(MediaTemplatePipInfo pipInfo) {
            this.pipInfo = pipInfo;
            return this;
        }

        public Builder shouldAllowEditor(boolean allowEditor) {
            // Stored in showTopBar, which defaults to true.
            this.showTopBar = allowEditor;
            return this;
        }

        /**
         * Also shows the crop tool on the trim screen.
         */
        public Builder shouldAutoCrop(boolean autoCrop) {
            // Stored in allowSkip, which defaults to true.
            this.allowSkip = autoCrop;
            return this;
        }

        /**
         * Default trim length on the trim screen, in milliseconds.
         */
        public Builder setMinDuration(long minDuration) {
            // Writes minDurationMs, not minDuration, and takes milliseconds without conversion.
            this.minDurationMs = minDuration;
            return this;
        }

        public Builder setBizType(int bizType) {
            this.bizType = bizType;
            return this;
        }

        public Builder setBizSubType(int bizSubType) {
            this.bizSubType = bizSubType;
            return this;
        }

        public Builder setMaxDuration(long maxDuration) {
            // Writes the private maxDuration, which is independent of maxDuration2 and
            // setMaxDurationSec.
            this.maxDuration = maxDuration;
            return this;
        }

        public Builder shouldAllowExport(boolean allowExport) {
            // Stored in enableEdit, which defaults to true.
            this.enableEdit = allowExport;
            return this;
        }

        public final GalleryOptions build() {
            // Each call returns a new GalleryOptions, and constructing it also rewrites the static
            // logEnabled.
            return new GalleryOptions(this);
        }
    }

    /**
     * bizType codes: NORMAL and CLOUD are aliases for DEFAULT_TYPE and ALT_TYPE, and DEFAULT_TYPE
     * is what build uses when bizType stays 0. VALUES lists only the first two codes, not
     * TEMPLATE.
     */
    public static final class ConfigFlags {
        public static final int DEFAULT_TYPE = 1;
        public static final int ALT_TYPE = 2;
        public static final int NORMAL = DEFAULT_TYPE;
        public static final int CLOUD = ALT_TYPE;
        public static final int TEMPLATE = 3;
        private static final int[] VALUES = new int[] {
                DEFAULT_TYPE,
                ALT_TYPE
        };

        protected ConfigFlags() {
        }
    }
}
