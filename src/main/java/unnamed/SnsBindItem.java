package unnamed;

/**
 * One social account row of the account binding list (SnsBindAdapter): its sns type, the title
 * shown while unbound and the row icon.
 */
public final class SnsBindItem {
    public int snsType;
    public String title;
    public int iconRes;
}
