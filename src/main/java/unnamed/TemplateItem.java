/*
 * Holds one entry of the background template list: group code, id, texts, URLs, a style color or
 * gradient colors, a kind code and flags. Instances come only from Builder, whose fields callers
 * set directly before build copies them. Several item fields stay public and are rewritten after
 * building.
 */
package unnamed;

public class TemplateItem {
    public String groupCode;
    public String uniqueId;
    public String title;
    public String subtitle;
    public String hint;
    public String iconUrl;
    public String downloadUrl;
    public int styleId;
    public int kind;
    public boolean cached;
    public int[] colors;
    public int position;
    public boolean visible;
    private boolean needsPurchase;

    /**
     * Copies every builder field; the colors array is shared by reference, not cloned.
     */
    private TemplateItem(Builder builder) {
        this.kind = builder.kind;
        this.hint = builder.hint;
        this.uniqueId = builder.uniqueId;
        this.groupCode = builder.groupCode;
        this.title = builder.title;
        this.subtitle = builder.subtitle;
        this.iconUrl = builder.iconUrl;
        this.downloadUrl = builder.downloadUrl;
        this.styleId = builder.styleId;
        this.colors = builder.colors;
        this.position = builder.position;
        this.cached = builder.cached;
        this.visible = builder.visible;
        this.needsPurchase = builder.needsPurchase;
    }

    public static final class Builder {
        public String groupCode;
        public String uniqueId;
        public String title;
        public String subtitle;
        public String iconUrl;
        public String downloadUrl;
        public String hint;
        public int styleId;
        public int kind;
        public int[] colors;
        int position;
        boolean visible;
        public boolean cached;
        public boolean needsPurchase;

        public Builder() {
            // The default id is the builder's hash code in decimal; buildRemoteItems replaces it
            // with the template code.
            this.uniqueId = String.valueOf(hashCode());
        }

        public final TemplateItem build() {
            return new TemplateItem(this);
        }
    }
}
