/*
 * Click handler that captures an adapter, a row position and that row's item when it is built, and
 * on each click passes all three to FontAdapter2's static updateSelection.
 */
package unnamed;

import android.view.View;

import com.selvanex.teldedex.editorx.board.effect.subtitle2.FontAdapter2;

public class FontAdapter2ClickListener implements View.OnClickListener {

    private final FontAdapter2 adapter;
    private final int position;
    private final TemplateListItem item;

    public FontAdapter2ClickListener(FontAdapter2 adapter, int position, TemplateListItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is ignored; the position and item are the ones captured at
        // construction.
        FontAdapter2.updateSelection(adapter, position, item);
    }
}
