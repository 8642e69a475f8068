/*
 * Tab view for the editor preview. Constructing it inflates the tab item layout into itself and
 * keeps its icon and label. setStatus then switches both between the active and inactive look,
 * using iconIndex, which callers set first.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class PreviewTabView extends LinearLayout {
    public int iconIndex;
    public ImageView icon;
    public TextView label;

    private PreviewTabView(Context context, char c) {
        super(context, null, 0);

        View root = LayoutInflater.from(getContext()).inflate(R.layout.editor_preview_tab_item_layout, this, true);
        this.icon = (ImageView) root.findViewById(R.id.tab_iv);
        this.label = (TextView) root.findViewById(R.id.tab_tv);
    }

    /**
     * Public entry point; the private byte and char constructors only chain to the one that
     * inflates the layout.
     */
    public PreviewTabView(Context context) {
        this(context, (byte) 0);
    }

    private PreviewTabView(Context context, byte marker) {
        this(context, '\0');
    }

    /**
     * Returns null when the icon or any ancestor is not visible.
     */
    public final View getShownIcon() {
        return this.icon.isShown() ? this.icon : null;
    }

    public final void setStatus(boolean active) {
        this.icon.setImageResource(TabIcons.getTabIcon(this.iconIndex, active));
        Resources resources = getResources();
        this.label.setTextColor(
                active
                        ? resources.getColor(R.color.color_ff5e13)
                        : resources.getColor(R.color.color_8E8E93)
        );
    }
}
