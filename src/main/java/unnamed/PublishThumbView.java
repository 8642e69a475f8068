/*
 * Frame layout that inflates the video cover layout through data binding and exposes its cover
 * ImageView.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.ImageView;

public final class PublishThumbView extends FrameLayout {

    public ImagePairBinding thumbHolder;

    /**
     * Reads the cover view from the binding built in the constructor, so it must not be called
     * before construction finishes.
     */
    public final ImageView getImgThumb() {

        ImagePairBinding binding = this.thumbHolder;

        ImageView view = binding.coverView;

        return view;
    }

    public PublishThumbView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the cover layout becomes a child of this frame.
        thumbHolder = androidx.databinding.DataBindingUtil.inflate(android.view.LayoutInflater.from(context), R.layout.comm_include_publish_video_cover, this, true);
    }

}
