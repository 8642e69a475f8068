/*
 * Click handler for one animation row: it captures the pager adapter, the row's item and its
 * position, and forwards them to SubtitleAnimItemPagerAdapter's static performItemClick.
 */
package unnamed;

import android.view.View;

import com.selvanex.teldedex.editorx.board.effect.subtitle2.SubtitleAnimItemPagerAdapter;

public class SubtitleAnimItemClickListener implements View.OnClickListener {

    private final SubtitleAnimItemPagerAdapter adapter;
    private final TemplateListItem item;
    private final int position;

    public SubtitleAnimItemClickListener(SubtitleAnimItemPagerAdapter adapter,
                                 TemplateListItem item,
                                 int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The item comes before the position here, the reverse of the font click listeners, and
        // both are fixed when the listener is built.
        SubtitleAnimItemPagerAdapter.performItemClick(adapter, item, position);
    }
}
