package unnamed;

/**
 * What the VIP page's header shows about the user.
 */
public class VipDisplayInfo {
    public boolean vip;
    public String userName;
    public CharSequence statusText;
    public String title;
    public String detail;
    public boolean selected;
}
