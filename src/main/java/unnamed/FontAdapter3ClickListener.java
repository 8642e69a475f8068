/*
 * Click handler that captures an adapter, a row position and that row's item when it is built, and
 * on each click passes all three to FontAdapter3's static updateSelection.
 */
package unnamed;

import android.view.View;

import com.selvanex.teldedex.editorx.board.effect.subtitle2.FontAdapter3;

public class FontAdapter3ClickListener implements View.OnClickListener {

    private final FontAdapter3 adapter;
    private final int position;
    private final TemplateListItem item;

    public FontAdapter3ClickListener(FontAdapter3 adapter, int position, TemplateListItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is ignored; the position and item are the ones captured at
        // construction.
        FontAdapter3.updateSelection(adapter, position, item);
    }
}
