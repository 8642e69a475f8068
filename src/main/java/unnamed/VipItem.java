package unnamed;

/**
 * One VIP feature as the VIP dialogs list it: its type, title, icon and label.
 */
public class VipItem {
    public final Integer vipType;
    public String titleText;
    public int iconResId;
    public int labelType;
    public boolean enabled = true;

    public VipItem(Integer vipType) {
        this.vipType = vipType;
    }
}
