/*
 * Contract the publish presenter calls on its view for the host activity, cover view, title, file
 * name and visibility flag.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import android.widget.ImageView;

public interface PublishView extends BaseListener {
    void resetView();

    /**
     * 获取封面view
     */
    ImageView getCoverView();

    String getShareTitle();

    String getFileName();

    boolean isSharePublic();

    /**
     * 获取activity
     */
    FragmentActivity getContextHost();
}
