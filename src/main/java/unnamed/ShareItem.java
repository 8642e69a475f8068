package unnamed;

/**
 * One share target of a share list: its title, icon, the row background and the target type.
 */
public class ShareItem {
    public int title;
    public int iconRes;
    public int backgroundRes;
    public int type;
}
