/*
 * An AppCompatImageView that stores an ImageListener given to setListener; ImageListener declares
 * no methods.
 */
package unnamed;

import androidx.appcompat.widget.AppCompatImageView;

public final class ListenableImageView extends AppCompatImageView {
    private ImageListener listener;

    public final void setListener(ImageListener listener) {
        this.listener = listener;
    }

    protected ListenableImageView() {
        super(null);
    }

    public interface ImageListener {
    }
}
