/*
 * Holds the keyword list in a BehaviorSubject seeded from the stored JSON array, so each
 * subscriber of getSearchKeys gets the current list first and then every update. addSearchKey
 * saves the new list before emitting it.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import org.json.JSONArray

/**
 * Search history of the stock library: up to [MAX_SIZE] keywords, newest first, kept in the
 * settings so it survives restarts.
 */
class SearchHistoryUseCaseImpl : MediaSource {

    private val history = BehaviorSubject.createDefault(read())

    override fun getSearchKeys(): Observable<List<String>> = history

    override fun addSearchKey(keyword: String) {
        if (keyword.isBlank()) return
        // A repeated keyword moves to the front instead of being duplicated, and anything past the
        // limit is dropped; for example, adding cat to [dog, cat] gives [cat, dog].
        val list = (listOf(keyword) + history.value!!.filter { it != keyword }).take(MAX_SIZE)
        PrefsManager.getInstance().putString(KEY, JSONArray(list).toString())
        history.onNext(list)
    }

    private fun read(): List<String> {
        val json = PrefsManager.getInstance().getString(KEY, null) ?: return emptyList()
        // A stored value that is not a JSON array of strings gives an empty history rather than an
        // error.
        return try {
            val array = JSONArray(json)
            List(array.length()) { array.getString(it) }
        } catch (e: Exception) {
            emptyList()
        }
    }

    companion object {
        private const val KEY = "eeyeful_search_history"
        private const val MAX_SIZE = 10
    }
}
