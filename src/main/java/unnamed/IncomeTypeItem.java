/*
 * Mutable row model for one income type: shown title, type code and selection flag.
 */
package unnamed;

public final class IncomeTypeItem {
    public boolean selected;
    public String title;
    public int type;

    public IncomeTypeItem(String title, int type, boolean selected) {
        this.title = title;
        this.type = type;
        this.selected = selected;
    }
}
