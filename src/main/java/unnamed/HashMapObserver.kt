/*
 * Re-applies the selected-media map to the fragment's items on each change, but only while the
 * fragment is visible; hidden fragments skip the update.
 */
package unnamed

import android.util.SparseIntArray
import androidx.lifecycle.Observer
import com.bradalio.gallery.model.MediaModel
import java.util.HashMap

internal class HashMapObserver(private val fragment: EeyefulCategoryFragment) : Observer<HashMap<MediaModel, SparseIntArray>>
{
    override fun onChanged(selectedMediaMap: HashMap<MediaModel, SparseIntArray>)
    {
        if (this.fragment.isVisible)
            this.fragment.applySelection(selectedMediaMap)
    }
}
