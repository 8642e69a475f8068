/*
 * Holds a tag label with VIP and selected flags; the constructor takes them in the order VIP,
 * label, selected.
 */
package unnamed;

public final class TagFlagInfo {
    public boolean isSelected;
    public boolean isVip;
    public String label;

    public TagFlagInfo(boolean z, String str, boolean z2) {
        this.isVip = z;
        this.label = str;
        this.isSelected = z2;
    }
}
