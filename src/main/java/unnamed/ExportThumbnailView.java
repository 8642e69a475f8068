/*
 * View callbacks that set the thumbnail's size and load the image at a given path into an
 * ImageView.
 */
package unnamed;

import android.widget.ImageView;

public interface ExportThumbnailView extends BaseListener {

    void setSize(int width, int height);
    void loadImage(ImageView imageView, String path);

}
