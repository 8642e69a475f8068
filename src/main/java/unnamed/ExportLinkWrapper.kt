/*
 * Opens a deep link in another app after rebuilding it with any advertising identifiers it lacks,
 * then reports the click. launchAppLink aims an ACTION_VIEW intent at destApp when one is given
 * and falls back to an intent with no package. It then passes parameters from buildReportParams to
 * the LinkFacade callback. Any failure makes it return null instead of the link.
 */
package unnamed

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Log
import java.util.HashMap

object ExportLinkWrapper {
    @JvmStatic
    fun launchAppLink(
        activity: Activity,
        baseLink: String,
        adid: String?,
        oaid: String?,
        from: String,
        idOrName: String,
        destApp: String?
    ): String? {
        try {
            val uri = Uri.parse(baseLink)
            val builder = Uri.Builder()
                .scheme(uri.scheme)
                .authority(uri.authority)
                .path(uri.path)

            // Each distinct parameter name is copied once, with its first value; the fragment of
            // baseLink is not carried over.
            uri.queryParameterNames?.forEach { key ->
                builder.appendQueryParameter(key, uri.getQueryParameter(key))
            }

            // adid is added only when the link has neither oaid nor adid, while oaid is added
            // whenever the link lacks oaid, so a link with neither can receive both.
            if (uri.getQueryParameter("oaid").isNullOrEmpty() && uri.getQueryParameter("adid").isNullOrEmpty() && !adid.isNullOrEmpty()) {
                builder.appendQueryParameter("adid", adid)
            }
            if (uri.getQueryParameter("oaid").isNullOrEmpty() && !oaid.isNullOrEmpty()) {
                builder.appendQueryParameter("oaid", oaid)
            }

            val launchUri = builder.build() ?: throw Exception("Invalid link")
            Log.d("ExportLinkWrapper", "launchLink = $launchUri")

            val intent = Intent(Intent.ACTION_VIEW, launchUri).apply {
                destApp?.let { setPackage(it) }
            }

            try {
                activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                activity.startActivity(Intent(Intent.ACTION_VIEW, launchUri))
            }

            // The click is reported only after an intent has started; a null callback skips the
            // report.
            val usageStats = LinkFacade.getInstance().callback
            usageStats?.onEvent("App_Link_Click", buildReportParams(from, idOrName, baseLink))
            return launchUri.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Reports the text between "report/" and "/change" as destApp, e.g. ".../report/abc/change"
     * gives "abc"; when the substring call throws, the whole link is kept.
     */
    private fun buildReportParams(from: String, idOrName: String, baseLink: String): HashMap<String, String> {
        return try {
            val params = HashMap<String, String>()
            var destApp = baseLink

            try {
                val startIndex = baseLink.indexOf("report/")
                val endIndex = baseLink.indexOf("/change")
                destApp = baseLink.substring(startIndex + 7, endIndex)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            params["from"] = from
            params["content_id"] = idOrName
            params["destApp"] = destApp
            params
        } catch (e: Exception) {
            e.printStackTrace()
            HashMap()
        }
    }
}
