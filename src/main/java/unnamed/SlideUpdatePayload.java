/*
 * Partial-refresh payload for slide rows: a null flag means that part is unchanged, and
 * SlideNodeAdapter checks only whether each flag is set.
 */
package unnamed;

/**
 * 段落数据更新时的标识，方便局部刷新
 *
 */
public final class SlideUpdatePayload {

    Boolean focusChanged;
    Boolean dataChanged;

    private SlideUpdatePayload(Builder builder) {
        focusChanged = builder.focusChanged;
        dataChanged = builder.dataChanged;
    }

    public static final class Builder {
        Boolean focusChanged;
        public Boolean dataChanged;

        public final SlideUpdatePayload build() {
            return new SlideUpdatePayload(this);
        }
    }
}
