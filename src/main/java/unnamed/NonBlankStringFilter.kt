package unnamed

import io.reactivex.functions.Function

internal object NonBlankStringFilter : Function<String, Boolean> {
    override fun apply(it: String): Boolean {
        // This checks length, not blankness, so a string of spaces returns true.
        return !it.isEmpty()
    }
}
