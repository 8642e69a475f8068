/*
 * Holds one toolbar entry: its id, its icon and title resource ids, its text, its mode, and its
 * enabled and visible flags. Text starts empty and mode starts at 2.
 */
package unnamed;

public final class ToolItem {
    public int toolId;
    public int iconRes;
    public int titleRes;
    public String text;
    public int mode = 2;
    public boolean enabled = true;
    public boolean visible;

    public ToolItem(int toolId, int iconRes, int titleRes) {
        this.toolId = toolId;
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.text = "";
    }

    public final void setText(String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.text = str;
    }
}
