package unnamed;

import android.view.View;

/**
 * Keeps the adapter and item background. handle always returns false.
 */
final class ItemImageListener implements ImageRequestListener {
    final VipMembershipFragment.GoodsAdapter root;
    final View itemBackground;

    ItemImageListener(VipMembershipFragment.GoodsAdapter adapter, View background) {
        this.root = adapter;
        this.itemBackground = background;
    }

    public final boolean handle(ImageResource imageResource) {
        return false;
    }
}
