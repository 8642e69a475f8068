package unnamed;

public final class TypedText {
    public String detail;
    public String text;
    public int type;

    public TypedText(String str, int i) {
        this.text = str;
        this.type = i;
    }

    /**
     * This form always sets type 4 and also stores detail.
     */
    public TypedText(String str, String str2) {
        this.text = str;
        this.type = 4;
        this.detail = str2;
    }
}
