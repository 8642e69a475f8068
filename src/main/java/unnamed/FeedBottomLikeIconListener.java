package unnamed;

final class FeedBottomLikeIconListener implements ImageRequestListener {
    final FeedBottomView feedBottomView;

    FeedBottomLikeIconListener(FeedBottomView feedBottomView) {
        this.feedBottomView = feedBottomView;
    }

    /**
     * Load failures are not consumed here; this always returns false.
     */
    @Override
    public final boolean onLoadFailed(ImageLoadError error) {
        return false;
    }
}
