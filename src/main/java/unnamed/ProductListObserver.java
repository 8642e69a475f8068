/*
 * Rebuilds the fragment's goods items from each new product list, selects the first one and
 * refreshes the adapter.
 */
package unnamed;

import java.util.List;

final class ProductListObserver implements DataObserver {
    final VipMembershipFragment owner;

    public final void onChanged(Object list) {
        // The list must not be null; an empty list clears the items and selects nothing.
        List<GoodsDetail> detailList = (List<GoodsDetail>) list;
        owner.items.clear();
        for (GoodsDetail detail : detailList) {
            VipMembershipFragment.GoodsItem item = owner.new GoodsItem(detail);
            owner.items.add(item);
        }
        if (owner.items.size() > 0) {
            // Selection happens before notifyDataSetChanged, so the redraw already shows the first
            // item selected.
            owner.selectItem(owner.items.get(0), true);
        }
        owner.adapter.notifyDataSetChanged();
    }

    ProductListObserver(VipMembershipFragment fragment) {
        this.owner = fragment;
    }
}
