/*
 * Handles taps on an item's preview icon. A photo template opens a photo preview built from its
 * real and cover URLs, and a video template asks the view model to preview the tapped position.
 * Other child views, items and media types are ignored.
 */
package unnamed

import android.view.View
import com.bradalio.gallery.model.MediaModel
import com.bradalio.gallery.preview.PhotoPreviewActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

internal class ItemChildClickListener(private val fragment: EeyefulCategoryFragment) : BaseQuickAdapter.OnItemChildClickListener
{
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View,
        position: Int
    ) {
        if (view.id != R.id.preview_icon)
            return

        // A null adapter or data list, or an item that is not a template, ends the handler
        // silently.
        val item = adapter?.data?.get(position)
        val template = item as? SearchContract.TemplateItem ?: return
        when (template.type)
        {
            MediaType.Photo ->
            {
                val activity = this.fragment.activity ?: return
                val media = MediaModel().apply {
                    sourceType = 1
                    filePath = template.realUrl
                }

                PhotoPreviewActivity.Launcher.start(activity, true, true, template.coverUrl, media, view, 0)
            }
            MediaType.Video ->
            {
                // This only checks that the fragment is still attached; the activity itself is not
                // used.
                this.fragment.activity ?: return
                this.fragment.getViewModel().onVideoPreview(this.fragment.getTabType(), position)
            }
            else -> {}
        }
    }
}
