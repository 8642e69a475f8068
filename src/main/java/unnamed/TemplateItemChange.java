/*
 * Partial-update payload in which each field is nullable and null means that aspect is not being
 * changed. TemplateAdapter fills and reads focused and hasSubtitle.
 */
package unnamed;

public final class TemplateItemChange {
    public Integer progressValue;
    public Boolean retry;
    public Boolean focused;
    Boolean hasSubtitle;
    public Boolean explicitFocus;

    private TemplateItemChange(Builder builder) {
        this.focused = builder.hasSubtitle;
        this.retry = builder.retry;
        this.progressValue = builder.progressValue;
    }

    public TemplateItemChange() {
    }

    public final void setExplicitFocus(boolean explicitFocus) {
        this.explicitFocus = explicitFocus;
    }

    /**
     * Builder whose build passes itself to the private constructor, which copies retry and
     * progressValue.
     */
    public static final class Builder {
        public Integer progressValue;
        public Boolean retry;
        public Boolean hasSubtitle;

        public final TemplateItemChange build() {
            return new TemplateItemChange(this);
        }
    }
}
