/*
 * Predicate that is true for any non-empty string, so whitespace-only strings still pass.
 */
package unnamed

import io.reactivex.functions.Function

internal object NonEmptyStringFilter : Function<String, Boolean> {
    override fun apply(it: String): Boolean {
        return it.isNotEmpty()
    }
}
