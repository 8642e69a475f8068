/*
 * Starts the video trim activity for result with each emitted media item, but only while the
 * fragment is resumed; other emissions are dropped.
 */
package unnamed

import androidx.lifecycle.Observer
import com.bradalio.gallery.model.MediaModel
import com.bradalio.gallery.preview.VideoTrimActivity

internal class TrimNavigationObserver(private val fragment : EeyefulCategoryFragment) : Observer<MediaModel>
{
    override fun onChanged(media : MediaModel)
    {
        if (this.fragment.isResumed)
            VideoTrimActivity.startForResult(this.fragment.requireActivity(), 0, null, media, "Off")
    }
}
