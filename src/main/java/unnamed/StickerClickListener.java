/*
 * Click handler for one sticker cell: it hands the adapter, item and position captured at
 * construction to StickerRlvAdapter.dispatchSelect, so later changes to that cell do not reach it.
 */
package unnamed;

import android.view.View;

import com.selvanex.teldedex.editorx.board.effect.sticker.StickerRlvAdapter;

public final class StickerClickListener implements View.OnClickListener {
    private final StickerRlvAdapter adapter;
    private final TemplateListItem item;
    private final int position;

    public StickerClickListener(StickerRlvAdapter adapter, TemplateListItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        StickerRlvAdapter.dispatchSelect(this.adapter, this.item, this.position);
    }
}
