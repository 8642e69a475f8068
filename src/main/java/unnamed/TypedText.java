/*
 * Text with a numeric type. The two-string constructor fixes type 4 and adds detail; the other
 * constructor leaves detail null.
 */
package unnamed;

public final class TypedText {
    public String detail;
    public String text;
    public int type;

    public TypedText(String content, int itemType) {
        this.text = content;
        this.type = itemType;
    }

    public TypedText(String content, String detailText) {
        this.text = content;
        this.type = 4;
        this.detail = detailText;
    }
}
