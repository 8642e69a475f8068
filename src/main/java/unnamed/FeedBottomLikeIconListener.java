package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

final class FeedBottomLikeIconListener implements RequestListener<Drawable> {
    final FeedBottomView feedBottomView;

    FeedBottomLikeIconListener(FeedBottomView feedBottomView) {
        this.feedBottomView = feedBottomView;
    }

    /**
     * Load failures are not consumed here; this always returns false. The plain icon comes back.
     */
    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        feedBottomView.restoreLikeIcon();
        return false;
    }

    /** The animated icon plays for a second, then the plain icon comes back. */
    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        feedBottomView.postDelayed(feedBottomView::restoreLikeIcon, 1000L);
        return false;
    }
}
