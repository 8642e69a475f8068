/*
 * Resolves a string resource id to its text through the application's resources; an unknown id
 * makes getString throw.
 */
package unnamed

import io.reactivex.functions.Function

internal object StringResourceMapper : Function<Int, String> {
    override fun apply(it: Int): String {
        return ScreenUtils3.application.resources.getString(it)
    }
}
