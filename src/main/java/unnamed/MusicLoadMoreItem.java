/*
 * Shows a loading row whose label can be replaced by the item's string. The one-argument
 * constructor stores no string, so the label defined in the layout stays.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public final class MusicLoadMoreItem extends BaseListItem<String> {
    public MusicLoadMoreItem(Fragment fragment) {
        super(fragment.getActivity());
    }

    public MusicLoadMoreItem(Fragment fragment, String str) {
        super(fragment.getActivity(), str);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.list_item_loading;
    }


    @Override
    public final void onBindView(ItemViewHolder itemViewHolder, int i) {
        String itemData = getItemData();
        // Null or empty data leaves whatever text the TextView already holds.
        if (!TextUtils.isEmpty(itemData)) {
            ((TextView) itemViewHolder.findView(R.id.list_item_music_load_more)).setText(itemData);
        }
    }
}
