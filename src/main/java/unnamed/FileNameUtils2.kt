/*
 * Splits a path into the base name of its file and its extension.
 */
package unnamed

import android.text.TextUtils
import java.io.File

object FileNameUtils2 {
    @JvmStatic
    fun getBaseName(path: String?): String {
        val fileName = File(path).name
        if (TextUtils.isEmpty(fileName)) {
            return fileName
        }
        // Cuts at the first dot, so "a/b.tar.gz" gives "b"; with a leading dot, as in ".profile",
        // the whole name is kept.
        val extensionIndex = fileName.indexOf(".")
        return if (extensionIndex > 0) {
            fileName.substring(0, extensionIndex)
        } else fileName
    }

    @JvmStatic
    fun getExtension(path: String?): String {
        return if (TextUtils.isEmpty(path)) {
            ""
        } else {
            // Takes the last dot of the whole path string and keeps it, so "b.tar.gz" gives ".gz";
            // a dot at index 0, or no dot, gives "".
            val lastIndex = path!!.lastIndexOf('.')
            if (lastIndex > 0) path.substring(lastIndex) else ""
        }
    }
}
