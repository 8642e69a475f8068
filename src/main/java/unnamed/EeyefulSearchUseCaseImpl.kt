/*
 * Keeps the latest hot search keywords in a BehaviorSubject that starts as an empty list and
 * replays its last value to each new subscriber. Each refresh builds a JSON request body from the
 * configured country and language with type "1", sends it, and pushes the response's data list
 * into the subject. A failed refresh leaves the previous list in place, so subscribers see no
 * change.
 */
package unnamed

import com.selvanex.mobile.platform.template.api.TemplateHttpRequests
import com.selvanex.mobile.platform.template.api.model.TemplateSearchKeyResponse
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import org.json.JSONObject
import java.util.concurrent.Callable

class EeyefulSearchUseCaseImpl : TemplateKeywordSource {

    private val stateHolder = StateHolder()
    private val hotKeyList = BehaviorSubject.createDefault<List<TemplateSearchKeyResponse.Data>>(emptyList())

    override fun refresh() {
        stateHolder.state.launch {
            try {
                val result = doGetHotKey()
                hotKeyList.onNext(result)
            } catch(e: Exception) {
                // on failure the current hot keys stay as they are
            }
        }
    }

    override fun getHotKeywords(): Observable<List<TemplateSearchKeyResponse.Data>> = hotKeyList

    /**
     * Builds the body, fetches, then extracts, in that order; await suspends until the Single
     * emits, or rethrows its error so that refresh's catch handles it.
     */
    private suspend fun doGetHotKey(): List<TemplateSearchKeyResponse.Data> =
        Single.fromCallable(HotKeyRequestBuilder)
        .flatMap(HotKeyResponseFetcher)
        .map(HotKeyListExtractor)
        .await()

    private object HotKeyListExtractor
        :Function<TemplateSearchKeyResponse, List<TemplateSearchKeyResponse.Data>> {
        override fun apply(t: TemplateSearchKeyResponse): List<TemplateSearchKeyResponse.Data> {
            // A response with null data becomes an empty list, which clears the keywords that
            // subscribers see.
            return t.data ?: emptyList()
        }
    }

    private object HotKeyRequestBuilder : Callable<JSONObject> {
        override fun call(): JSONObject = JSONObject().apply {
            put("country", ConfigHolder.getConfig().countryCode)
            put("lang", ConfigHolder.getConfig().language)
            put("type", "1")
        }
    }

    private object HotKeyResponseFetcher : Function<JSONObject, SingleSource<TemplateSearchKeyResponse>> {
        /**
         * singleOrError fails the chain if the request observable completes with no item or emits
         * more than one.
         */
        override fun apply(t: JSONObject): SingleSource<TemplateSearchKeyResponse> = TemplateHttpRequests.searchTemplateKeyWord(t).singleOrError()
    }
}
