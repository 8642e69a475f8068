package unnamed;

/**
 * One VIP privilege shown on the VIP pages: icon, title and the page that explains it.
 */
public class PrivilegeItem {
    public final int iconResId;
    public final String title;
    public final String linkUrl;

    public PrivilegeItem(int iconResId, String title) {
        this(iconResId, title, null);
    }

    public PrivilegeItem(int iconResId, String title, String linkUrl) {
        this.iconResId = iconResId;
        this.title = title;
        this.linkUrl = linkUrl;
    }
}
