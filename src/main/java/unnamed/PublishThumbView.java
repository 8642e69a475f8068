package unnamed;

import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Frame holding the publish cover image. thumbHolder must be bound first.
 */
public final class PublishThumbView extends FrameLayout {

    public ImagePairBinding thumbHolder;

    public final ImageView getImgThumb() {

        ImagePairBinding binding = this.thumbHolder;

        ImageView view = binding.coverView;

        return view;
    }

    protected PublishThumbView() {
        super(null);
    }

}
