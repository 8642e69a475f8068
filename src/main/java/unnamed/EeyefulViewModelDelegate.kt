/*
 * Adapts an EeyefulUseCaseImpl to the search screen's SearchContract and MediaTabController. Most
 * calls pass straight through to the use case, while this class keeps its own subjects and
 * observable values for the keyword, tab lists, current tab, selection, preview, progress and
 * download status. At construction it subscribes to the use case's per-tab lists and turns each
 * raw item into a TemplateItem list, which it republishes on the matching tab subject. Preview and
 * item clicks run in the use case's coroutine scope: the media is loaded, a stored local copy is
 * reused when one is found, and otherwise a download reports Start, progress and End before the
 * result is emitted.
 */
package unnamed

import androidx.fragment.app.FragmentActivity

import android.text.TextUtils
import com.selvanex.mobile.platform.template.api.model.TemplateSearchKeyResponse
import com.selvanex.mobile.platform.ucenter.model.UserInfo
import com.bradalio.gallery.model.MediaModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.launch

class EeyefulViewModelDelegateImpl(rep: EeyefulTemplateRepository) : SearchContract, MediaTabController {
    /**
     * Public so callers can reach the use case directly; the pass-through methods below forward to
     * this one instance.
     */
    val delegate = EeyefulUseCaseImpl(rep)
    private val disposables = CompositeDisposable()
    /**
     * Starts as an empty string, and as a BehaviorSubject it hands the last searched keyword to
     * each new subscriber at once.
     */
    private val keyword = BehaviorSubject.createDefault("")
    private val previewResult = ObservableLiveData<MediaModel>()
    private val loadingStatus = ObservableLiveData<SearchContract.LoadDirection>()
    private val progress = ObservableLiveData<Int>()
    /**
     * Holds the inverse of the use case's loading state, as set in init, and is what
     * keywordEmptyState returns.
     */
    private val loading = BehaviorSubject.createDefault(false)
    /**
     * Created without a default, so subscribers receive nothing until onItemClick selects a first
     * item.
     */
    private val selectedMediaSubject = BehaviorSubject.create<MediaModel>()
    /**
     * Each tab is seeded with an empty list, so subscribers see an empty tab before the first
     * load. Only Video, Photo and Purchased are keys, so getTabItems with any other TabType throws
     * NoSuchElementException from getValue.
     */
    private val tabMap: Map<TabType, BehaviorSubject<List<SearchContract.TemplateItem>>> = mapOf(
        TabType.Video to BehaviorSubject.createDefault<List<SearchContract.TemplateItem>>(emptyList()),
        TabType.Photo to BehaviorSubject.createDefault<List<SearchContract.TemplateItem>>(emptyList()),
        TabType.Purchased to BehaviorSubject.createDefault<List<SearchContract.TemplateItem>>(emptyList())
    )
    /**
     * Index of the selected tab, starting at 0; setSelectedTab only pushes a new value and
     * triggers no loading itself.
     */
    private val currentTab: BehaviorSubject<Int> = BehaviorSubject.createDefault(0)
    override fun getCurrentTab(): BehaviorSubject<Int> = currentTab
    override fun setSelectedTab(i: Int) {
        currentTab.onNext(i)
    }

    init {
        // Flips the flag: when the use case reports true, loading receives false, and the reverse.
        disposables.add(delegate.getLoadingState().subscribe {
            loading.onNext(!it)
        })
        // Requires the use case's listMap to hold every key of tabMap, because getValue throws
        // otherwise. In each item an aspect ratio of -1 becomes 16/9 (about 1.78), and the
        // duration is multiplied by 1000 as a Long before formatting, so 12 becomes 12000.
        tabMap.keys.forEach { type ->
            disposables.add(delegate.listMap.getValue(type).map { ttids ->
                ttids.map { ttid ->
                    SearchContract.TemplateItem(
                        when {
                            // The image flag is checked first, so an item flagged as both image
                            // and video becomes a Photo.
                            ttid.isImage -> MediaType.Photo
                            ttid.isVideo -> MediaType.Video
                            else -> MediaType.UnKnow
                        },
                        ttid.coverUrl,
                        ttid.audioUrl,
                        if (ttid.aspectRatio == -1f) 16 / 9f else ttid.aspectRatio,
                        GalleryUtils.formatDuration(ttid.duration * 1000L),
                        ttid.clarity
                    )
                }.filter { it.aspectRatio != -1.0f }
            }.subscribe { list ->
                tabMap.getValue(type).onNext(list)
            })
        }
    }

    /**
     * Suspends until the use case resolves the media at that position of the given tab; exceptions
     * propagate to the callers below, which catch them.
     */
    override suspend fun loadMedia(type: TabType, position: Int): MediaModel {
        return delegate.loadMedia(type, position)
    }
    /**
     * Path of the media last sent to download, used as the tag that clearTempFile cancels; empty
     * until the first download starts.
     */
    private var tempPath = ""

    fun setTempPath(path: String)
    {
        tempPath = path
    }

    /**
     * The keyword is remembered and both media tabs are loaded again from their first page with
     * it; the Purchased tab is not searched.
     */
    override fun searchTemplate(content: String): Disposable {
        // The steps run in order inside one Completable subscribed on the main thread: the keyword
        // subject updates first, then the key is stored, then the reloads start with forceLoad and
        // showLoading on.
        return io.reactivex.Completable.fromAction {
            keyword.onNext(content)
            delegate.addSearchKey(content)
            switchTab(TabType.Video, true, true, content)
            switchTab(TabType.Photo, true, true, content)
        }.subscribeOn(AndroidSchedulers.mainThread()).subscribe()
    }

    override fun keywordEmptyState(): BehaviorSubject<Boolean> {
        return loading
    }



    override fun onVideoPreview(type: TabType, position: Int) {
        delegate.scope.launch {
            try {
                var temp = loadMedia(type, position)
                // Only video files are previewed; for any other path the coroutine ends without
                // posting anything.
                if (ImageUtils.isVideoFile(temp.filePath)) {
                    // A locally stored copy is shown at once and the coroutine returns, so no
                    // download, Start status or progress is posted.
                    MediaDbFacade.getVideoMedia(temp.filePath)?.let {
                        previewResult.value = it
                        return@launch
                    }
                    loadingStatus.value = SearchContract.LoadDirection.Start
                    // Recorded before the download starts so that clearTempFile can cancel this
                    // download by its tag.
                    setTempPath(temp.filePath)
                    MediaDownloadHelper.startDownload(listOf(temp),object : MediaListListener {
                        override fun onClear() {
                            loadingStatus.value = SearchContract.LoadDirection.End
                        }

                        override fun onMediaUpdated(mediaModelList: List<MediaModel>) {
                            loadingStatus.value = SearchContract.LoadDirection.End
                            // The first updated model becomes the preview, whereas onClear ends
                            // the loading state without setting a preview.
                            previewResult.value = mediaModelList[0]
                        }

                    },object:IndexListener{
                        override fun onIndexChanged(index: Int) {
                            progress.postValue(index)
                        }

                    })

                }
            }catch (ex:Exception)
            {
                // End is posted even when loadMedia fails before Start, so a status observer
                // always gets a closing value after a failure.
                ex.printStackTrace()
                loadingStatus.value = SearchContract.LoadDirection.End
            }
        }
    }

    override fun bindActivity(act: FragmentActivity) {
        delegate.bindActivity(act)
    }

    override fun switchTab(subType: TabType, forceLoad: Boolean, showLoading: Boolean, keyword: String?) {
        delegate.switchTab(subType, forceLoad, showLoading, keyword)
    }

    override fun getSelectedMedia(): BehaviorSubject<MediaModel> = selectedMediaSubject

    override fun getTabItems(type: TabType): Observable<List<SearchContract.TemplateItem>> {
        return tabMap.getValue(type)
    }

    override fun getProgress(): ObservableLiveData<Int>
    {
        return progress
    }

    override fun onItemClick(type: TabType, position: Int,delete:Boolean) {

        delegate.scope.launch {

            // The flag picks the path: true resolves a local or downloaded file as onVideoPreview
            // does but without the video check, and false emits the loaded model as it is.
            if(delete)
            {
                // Reuse the locally stored copy when there is one, otherwise download it first
                try {
                    var temp = loadMedia(type, position)
                    // The stored copy takes eyefulId and eeyeFulTempInfo from the loaded model
                    // before it is emitted, so the selection carries the same two values.
                    MediaDbFacade.getVideoMedia(temp.filePath)?.let { l ->
                    l.eyefulId=temp.eyefulId
                        l.eeyeFulTempInfo=temp.eeyeFulTempInfo
                        selectedMediaSubject.onNext(l)
                        return@launch
                    }
                    loadingStatus.value = SearchContract.LoadDirection.Start
                    setTempPath(temp.filePath)
                    MediaDownloadHelper.startDownload(listOf(temp),object : MediaListListener {
                        override fun onClear() {
                            loadingStatus.value = SearchContract.LoadDirection.End
                        }

                        override fun onMediaUpdated(mediaModelList: List<MediaModel>) {
                            loadingStatus.value = SearchContract.LoadDirection.End
                            // Download completion both ends the loading state and emits the first
                            // model as the selection.
                            selectedMediaSubject.onNext(mediaModelList.first())
                        }

                    },object: IndexListener {
                        override fun onIndexChanged(index: Int) {
                            progress.postValue(index)
                        }

                    })
                }catch (ex:Exception)
                {
                    ex.printStackTrace()
                    loadingStatus.value = SearchContract.LoadDirection.End
                }
            }
            else {
                try {
                    // Failures here are only printed; no Start status was posted, so none needs
                    // ending.
                    selectedMediaSubject.onNext(loadMedia(type, position))
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }

    }



    override fun observeTabState(type: TabType): BehaviorSubject<LoadState> {
        return delegate.observeTabState(type)
    }

    override fun observeLoadState(type: TabType): BehaviorSubject<FetchState> {
        return delegate.observeLoadState(type)
    }

    override fun getLoadingStatus(): ObservableLiveData<SearchContract.LoadDirection> {

        return loadingStatus
    }

    override fun getKeyword(): BehaviorSubject<String> {

        return keyword
    }

    override fun getPreviewResult(): ObservableLiveData<MediaModel> {
                return previewResult
    }

    override fun clearTempFile() {
        // Does nothing until a download has recorded a path, and after that cancels only downloads
        // tagged with the last recorded path.
        if(TextUtils.isEmpty(tempPath)) return
        DownloaderImpl.INSTANCE.cancelTag(tempPath)
    }

    override fun refresh() {
        delegate.refresh()
    }

    override fun clearCache() {
        delegate.clearCache()
    }

    override fun getSearchKeys(): Observable<List<String>> {
        return delegate.getSearchKeys()
    }

    override fun getHotKeywords(): Observable<List<TemplateSearchKeyResponse.Data>> {
        return delegate.getHotKeywords()
    }

    override fun addSearchKey(keyword: String) {
        delegate.addSearchKey(keyword)
    }

    override fun getLoadingState(): BehaviorSubject<Boolean> {
        return delegate.getLoadingState()
    }

    override fun getUserInfo(): BehaviorSubject<UserContract.Optional<UserInfo>> {
        return delegate.getUserInfo()
    }

    override fun release() {
        delegate.release()
    }
}
