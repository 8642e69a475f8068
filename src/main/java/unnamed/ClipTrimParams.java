/*
 * Carries clip trim arguments from a builder into the inherited EffectItemBase fields, a flag, a
 * list of indexes, and a selected and an insert index.
 */
package unnamed;

import com.selvanex.teldedex.sdk.model.editor.ProjectItem;

import java.util.List;

/**
 * 片段剪辑参数
 */
public final class ClipTrimParams extends EffectItemBase {

    public List<Integer> indexes;

    /**
     * Both default to -1, and the builder uses the same defaults, so a builder value left unset
     * still yields -1 here.
     */
    public int selectedIndex = -1;
    public int insertIndex = -1;

    private ClipTrimParams(ClipTrimParamsBuilder builder) {
        effectModel = builder.fxItem;
        projectItem = builder.projectItem;
        // trimEnd becomes the inherited position and clipFlag goes through setFlag.
        position = builder.trimEnd;
        setFlag(builder.clipFlag);
        // The builder's list reference is kept, not copied, so later changes to that list show
        // here too.
        indexes = builder.indexList;
        selectedIndex = builder.selectedIdx;
        insertIndex = builder.insertIdx;
    }

    public static final class ClipTrimParamsBuilder {
        public BgmMode fxItem;
        public ProjectItem projectItem;
        public int trimEnd;
        boolean clipFlag;
        public List<Integer> indexList;
        public int selectedIdx = -1;
        public int insertIdx = -1;

        public final ClipTrimParams build() {
            return new ClipTrimParams(this);
        }
    }
}
