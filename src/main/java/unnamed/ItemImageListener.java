/*
 * Glide listener that sets a loaded drawable as a goods tile's background, posting the change to
 * that view.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Puts a goods tile's loaded badge image on the tile as its background.
 */
final class ItemImageListener implements RequestListener<Drawable> {
    final VipMembershipFragment.GoodsAdapter root;
    final View itemBackground;

    ItemImageListener(VipMembershipFragment.GoodsAdapter adapter, View background) {
        this.root = adapter;
        this.itemBackground = background;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Returning false lets the target's own failure handling run.
        return false;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Posting runs setBackground on the view's UI thread. Returning true stops Glide from also
        // delivering the drawable to its target, so only the background changes.
        itemBackground.post(() -> itemBackground.setBackground(resource));
        return true;
    }
}
