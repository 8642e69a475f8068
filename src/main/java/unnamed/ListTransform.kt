/*
 * RxJava mapping step that passes each emitted list through the fragment's transformList and emits
 * the result.
 */
package unnamed

import io.reactivex.functions.Function

internal class ListTransform(private val fragment: EeyefulCategoryFragment) : Function<List<Any>, List<Any>>
{
    override fun apply(it: List<Any>): List<Any>
    {
        return this.fragment.transformList(it)
    }
}
