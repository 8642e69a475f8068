/*
 * A partial-update payload for one list item, built through Builder. A null field means "leave
 * that view unchanged", so a single payload can change progress, focus, or both.
 */
package unnamed;

public final class TemplateItemState {
    /**
     * 是否显示下载中进度状态
     */
    Boolean progressVisible;
    Boolean focusVisible;

    public TemplateItemState(Builder builder) {
        this.progressVisible = builder.progressVisible;
        this.focusVisible = builder.focusVisible;
    }

    public static final class Builder {
        Boolean progressVisible;
        Boolean focusVisible;

        public final TemplateItemState build() {
            return new TemplateItemState(this);
        }
    }
}
