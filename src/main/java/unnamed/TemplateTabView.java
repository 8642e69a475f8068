/*
 * A tab cell that inflates its layout into itself and shows a title and an icon. An unselected tab
 * has an icon at 30% opacity and normal text. setSelect switches to full opacity and fake-bold
 * text, or back again.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class TemplateTabView extends LinearLayout {
    public TextView title;
    public ImageView icon;

    public TemplateTabView(Context context) {
        super(context, null, 0);
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.editor_funny_category_item_tab_layout, this, true);
        this.title = view.findViewById(R.id.tab_title);
        this.icon = view.findViewById(R.id.tab_icon);
        this.icon.setAlpha(0.3f);
    }

    public final void setSelect(boolean isSelected) {
        this.title.getPaint().setFakeBoldText(isSelected);
        this.icon.setAlpha(isSelected ? 1.0f : 0.3f);
    }
}
