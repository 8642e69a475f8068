/*
 * Mutable data holder whose fields callers set directly; the constructor reassigns the defaults
 * the field initializers already give and sets level to 1.
 */
package unnamed;

public final class ItemData {

    /**
     * Private with no accessor in this class, so only the constructor writes it.
     */
    private int level;
    public boolean flagged = false;
    public boolean enabled = true;
    public boolean dirty = false;

    public String version = "0";
    public String extra = "";
    public String key = "";
    public String code = "";
    public String query = "";
    public int step = 1;
    public ItemData.Options options = null;

    public String url;
    public String name;
    public String source;
    public String path;
    public String label;
    public String prefix;
    public Object tag;

    public int index;

    public int count;

    public static final class Options {


    }

    public ItemData() {
        this.level = 1;
        this.flagged = false;
        this.enabled = true;
        this.dirty = false;
        this.version = "0";
        this.extra = "";
        this.key = "";
        this.code = "";
        this.query = "";
        this.step = 1;
        this.options = null;
    }
}
