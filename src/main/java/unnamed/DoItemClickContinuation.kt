package unnamed

import android.app.Activity
import android.content.Intent

/**
 * Loads the media at the given position and hands it back to the calling activity, then closes it.
 */
internal suspend fun EeyefulCategoryFragment.returnSelectedMedia(position: Int)
{
    val selectedMedia = this.getViewModel().loadMedia(this.getTabType(), position)
    // If the fragment is detached by the time the media is loaded, nothing is returned and nothing
    // is finished.
    val activity = this.activity ?: return
    val data = Intent().apply {
        putExtra("data", selectedMedia)
    }

    activity.setResult(Activity.RESULT_OK, data)
    activity.finish()
}
