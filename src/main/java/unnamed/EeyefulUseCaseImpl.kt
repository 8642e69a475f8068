/*
 * Loads templates page by page for the Video, Photo and Purchased tabs, and forwards keyword,
 * purchase and search-history calls to the objects it delegates to. Per tab it keeps the items
 * gathered so far, a LoadState for the first page, a FetchState for paging, the last loaded page
 * number and the running job, all in maps keyed by TabType. switchTab launches a coroutine on a
 * main scope that fetches the next page, filters it by the gallery option and appends it to the
 * tab's list. loadMedia then turns an item of that list into a MediaModel.
 */
package unnamed

import com.bradalio.eeyeful.template.model.EeyeFulTempInfo
import com.bradalio.eeyeful.template.model.EeyeFulTempInfoType
import com.bradalio.gallery.model.MediaModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await

class EeyefulUseCaseImpl private constructor(
    private val tarRep: EeyefulTemplateRepository,
    private val searchUseCase: TemplateKeywordSource,
    private val eeyefulPurchasedUseCase: UserContract,
    private val eeyefulSearchHistoryUseCase: MediaSource
) : MediaTabController,
    UserContract by eeyefulPurchasedUseCase,
    MediaSource by eeyefulSearchHistoryUseCase,
    TemplateKeywordSource by searchUseCase {

    /**
     * The public constructor supplies default implementations, and the interfaces delegated with
     * "by" forward their members to them.
     */
    constructor(tarRep: EeyefulTemplateRepository) : this(
        tarRep,
        EeyefulSearchUseCaseImpl(),
        EeyefulPurchasedUseCaseImpl(),
        SearchHistoryUseCaseImpl(),
    )

    val scope = MainScope()
    private val disposables = CompositeDisposable()
    
    /**
     * Only these three tabs have entries, so getValue throws for any other TabType in every map.
     */
    val listMap: Map<TabType, BehaviorSubject<List<EeyeFulTempInfo>>> = mapOf(
        TabType.Video to BehaviorSubject.createDefault(emptyList()),
        TabType.Photo to BehaviorSubject.createDefault(emptyList()),
        TabType.Purchased to BehaviorSubject.createDefault(emptyList())
    )

    private val loadStateMap: Map<TabType, BehaviorSubject<LoadState>> = mapOf(
        TabType.Video to BehaviorSubject.createDefault(LoadState.None),
        TabType.Photo to BehaviorSubject.createDefault(LoadState.None),
        TabType.Purchased to BehaviorSubject.createDefault(LoadState.None)
    )

    private val fetchStateMap: Map<TabType, BehaviorSubject<FetchState>> = mapOf(
        TabType.Video to BehaviorSubject.createDefault(FetchState.Completed),
        TabType.Photo to BehaviorSubject.createDefault(FetchState.Completed),
        TabType.Purchased to BehaviorSubject.createDefault(FetchState.Completed)
    )
    
    /**
     * Holds the last page that returned items; 0 means none, so the next load asks for page 1.
     */
    private val pageMap: MutableMap<TabType, Int> = mutableMapOf(
        TabType.Video to 0,
        TabType.Photo to 0,
        TabType.Purchased to 0
    )

    /**
     * The load each tab runs: a next page waits for it to end, and a reset cancels it.
     */
    private val jobMap: MutableMap<TabType, Job> = mutableMapOf()

    object GalleryTypeFilter : Function<List<EeyeFulTempInfo>, List<EeyeFulTempInfo>> {
        override fun apply(t: List<EeyeFulTempInfo>): List<EeyeFulTempInfo> {
            return t.filter { info ->
                typeFilter(info)
            }
        }

        // 0 keeps every item, 1 only videos, 2 only photos
        private fun typeFilter(temp: EeyeFulTempInfo): Boolean {
            val minLength = GalleryConfigHolder.getInstance().options.minLength
            return if (minLength == 0) {
                true
            } else if (minLength == 1) {
                temp.type == EeyeFulTempInfoType.Video
            } else if (minLength == 2) {
                temp.type == EeyeFulTempInfoType.Photo
            } else {
                // Any option value other than 0, 1 or 2 drops every item, so the list stays empty
                // while paging still advances.
                false
            }
        }
    }

    init {
        // Each time the delegated loading state turns false, the Purchased tab's LoadState returns
        // to None.
        getLoadingState().filter { !it }.subscribeBy {
            loadStateMap.getValue(TabType.Purchased).onNext(LoadState.None)
        }.addTo(disposables)
    }
    
    override fun observeLoadState(type: TabType): BehaviorSubject<FetchState> {
        return fetchStateMap.getValue(type)
    }
    
    override fun observeTabState(type: TabType): BehaviorSubject<LoadState> {
        return loadStateMap.getValue(type)
    }
    
    override suspend fun loadMedia(type: TabType, index: Int): MediaModel {
        // index must fall within the tab's current list, or this throws before any item is
        // remembered.
        val info = listMap.getValue(type).value!![index]
        val selectItem = listMap.getValue(type).value!!.getOrNull(index)
        selectItem?.let {
            GalleryApiImpl.remember(listOf(it))
        }
        return MediaModel.Builder()
            .eyefulId(info.templateId)
            .netCoverUrl(info.coverUrl)
            .filePath(info.audioUrl)
            .sourceType(when {
                info.isImage -> 1
                info.isVideo -> 0
                else -> -1
            })
            .duration(info.duration * 1000L)
            .build()
            .also { it.eeyeFulTempInfo = info }
    }

    override fun switchTab(
        subType: TabType,
        reset: Boolean,
        needRefresh: Boolean,
        keyword: String?
    ) {
        // While a tab's load is running, a call without reset is dropped so that page loads never
        // overlap; a reset cancels that load and starts a new one.
        if (!reset && jobMap[subType]?.isActive == true) return
        jobMap[subType]?.cancel()
        jobMap[subType] = scope.launch {
            if (reset) {
                pageMap[subType] = 0
                listMap.getValue(subType).onNext(emptyList())
                // Setting Completed after a reset lets a tab that had reached End page again.
                fetchStateMap.getValue(subType).onNext(FetchState.Completed)
            }

            // Besides a load still running, only End stops paging. After Fail the page number is
            // unchanged, so the next call asks for the same page.
            if (fetchStateMap.getValue(subType).value == FetchState.End) return@launch
            
            // After pages 1 and 2 have loaded, pageMap holds 2 and this asks for page 3.
            val targetPage = pageMap.getValue(subType) + 1
            
            try {
                // Only the first page changes the tab's LoadState; later pages report through
                // FetchState alone.
                if (targetPage == 1) {
                    loadStateMap.getValue(subType).onNext(LoadState.Loading)
                }
                fetchStateMap.getValue(subType).onNext(FetchState.Loading)
                // The delay can be cancelled, so a reset during it stops this load before the
                // request is sent.
                delay(200)
                
                // A null keyword is sent as an empty string.
                val fetched = tarRep.fetchTemplates(subType, keyword ?: "", targetPage).await()
                val page = GalleryTypeFilter.apply(fetched)

                // The size is checked before type filtering, so 20 fetched items with 5 filtered
                // out leave 15 and still let the next page load.
                val isLastPage = fetched.size < 20
                
                // A page the server returns empty does not advance the page number.
                if (fetched.isNotEmpty()) {
                    pageMap[subType] = targetPage
                    // A new list of the old items plus the page is emitted, so subscribers get a
                    // fresh list and not a changed copy of the one they hold.
                    listMap.getValue(subType).onNext(mutableListOf<EeyeFulTempInfo>().let { list ->
                        list.addAll(listMap.getValue(subType).value!!)
                        list.addAll(page)
                        list
                    })
                }
                
                if (targetPage == 1) {
                    loadStateMap.getValue(subType).onNext(LoadState.Success)
                }
                // End, set when fewer than 20 items were fetched, makes later calls return early
                // until a reset.
                fetchStateMap.getValue(subType).onNext(if (isLastPage) FetchState.End else FetchState.Completed)
            } catch(e: Exception) {
                // A load cancelled by a reset leaves the states to the load that replaced it.
                if (e is CancellationException) return@launch
                // Fail keeps the list and page number, so the next call asks for the same page
                // again.
                fetchStateMap.getValue(subType).onNext(FetchState.Fail)
                if (targetPage == 1) {
                    loadStateMap.getValue(subType).onNext(LoadState.Error)
                }
            }
        }
    }

    override fun bindActivity(act: androidx.fragment.app.FragmentActivity) {
        // Binding the activity is passed only to the purchase use case.
        eeyefulPurchasedUseCase.bindActivity(act)
    }
}
