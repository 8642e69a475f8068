package unnamed

import io.reactivex.functions.Function

internal object NonBlankStringFilter : Function<String, Boolean> {
    override fun apply(it: String): Boolean {
        // This checks blankness, so a string of spaces returns false.
        return !it.isBlank()
    }
}
