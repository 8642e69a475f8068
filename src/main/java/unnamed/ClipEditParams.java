/*
 * Builds clip edit arguments from a builder's public fields into the inherited EffectItemBase
 * fields, plus a cover flag and a title.
 */
package unnamed;

import com.selvanex.teldedex.sdk.model.editor.ProjectItem;

/**
 * 片段编辑参数
 */
public final class ClipEditParams extends EffectItemBase {

    private boolean hasCover;
    private String title;

    /**
     * Private, so instances come only from ClipEditParamsBuilder.build; trackIndex is stored as
     * the inherited position.
     */
    private ClipEditParams(ClipEditParamsBuilder builder) {
        effectModel = builder.fxItem;
        projectItem = builder.projectItem;
        position = builder.trackIndex;
        hasCover = builder.hasCoverFlag;
        title = builder.titleText;
    }

    public static final class ClipEditParamsBuilder {
        public BgmMode fxItem;
        public ProjectItem projectItem;
        /**
         * Package-private, unlike the other builder fields, so only code in this package can set
         * it; it stays 0 otherwise.
         */
        int trackIndex;
        public boolean hasCoverFlag;
        public String titleText;

        public final ClipEditParams build() {
            return new ClipEditParams(this);
        }
    }
}
