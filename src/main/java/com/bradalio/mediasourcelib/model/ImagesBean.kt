/*
 * Bundles optional renditions of one image; two accessors each return one fixed rendition, and a
 * helper rebuilds a URL from its parts.
 */
package com.bradalio.mediasourcelib.model

import android.net.Uri
import java.io.Serializable

data class ImagesBean(
    val original: ImageBean? = null,
    val fixed_width: ImageBean? = null,
    val fixed_width_small: ImageBean? = null,
    val downsized_medium: ImageBean? = null,
    val preview_gif: ImageBean? = null

) : Serializable {

    /**
     * Returns downsized_medium, not original; null when that rendition is absent.
     */
    fun getOriginImage(): ImageBean? {
        return downsized_medium
    }

    fun getSpecificImage(): ImageBean? {
        return fixed_width
    }

    // Strips the query and fragment, keeping scheme, host and path
    fun getUrlWithoutParams(url: String?): String {
        if (url == null) return ""
        return try {
            var url = url
            val uri: Uri = Uri.parse(url)
            url = uri.getScheme().toString() + "://" + uri.host.toString() + uri.path.toString()
            url
        } catch (e: Exception) {
            ""
        }
    }
}
