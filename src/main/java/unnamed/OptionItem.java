/*
 * Plain data for one OptionAdapter row; its fields are read directly.
 */
package unnamed;

public final class OptionItem {
    public int type;
    public String title;
    public String subtitle;
    public int iconId;
    public int imageRes;
}
