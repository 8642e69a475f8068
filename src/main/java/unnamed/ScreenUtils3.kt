/*
 * Holds screen-size and density helpers read from the application context, plus a lookup of the
 * FragmentActivity behind a possibly wrapped Context.
 */
package unnamed

import androidx.fragment.app.FragmentActivity

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper

object ScreenUtils3 {
    /**
     * Both sizes are read once in init when the object is first used; later rotations or resizes
     * do not change them.
     */
    val screenWidth: Int
    val screenHeight: Int
    val application: Application
        get() = AppContext.context as Application

    /**
     * Unwraps ContextWrapper base contexts until an Activity appears. Returns null if none is
     * found or it is not a FragmentActivity.
     */
    fun toFragmentActivity(context: Context): FragmentActivity? {
        var activity: Activity? = context as? Activity
        var ctx = context
        // A context that is already an Activity skips the loop; otherwise each wrapper's
        // baseContext is followed until an Activity is found or a non-wrapper ends the chain.
        while (ctx !is Activity && ctx is ContextWrapper) {
            ctx = (ctx as ContextWrapper).baseContext
            if (ctx is Activity) {
                activity = ctx
                break
            }
        }
        return if (activity is FragmentActivity) {
            activity
        } else null
    }

    fun dpToPx(dp: Int): Int {
        val scale = AppContext.context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 is 27.5
        // + 0.5 = 28 px.
        return (dp * scale + 0.5f).toInt()
    }

    init {
        screenWidth = application.resources.displayMetrics.widthPixels
        screenHeight = application.resources.displayMetrics.heightPixels
    }
}
