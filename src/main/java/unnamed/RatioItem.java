/*
 * Holds one aspect ratio choice for a list: its width-to-height value, title, icon and selection.
 * An iconRes of -1 means no icon is set.
 */
package unnamed;

/**
 * 比例Item
 */
public final class RatioItem {
    public float ratio;
    public int iconRes;
    public String title;
    public boolean selected;

    public RatioItem(float ratio) {
        this.ratio = ratio;
        this.title = "";
        this.iconRes = -1;
    }

    public final void setTitle(String str) {
        this.title = str;
    }
}
