/*
 * Shows one tab of media templates from a shared view model in a two-column staggered grid and
 * keeps each cell's selection badge in step with the picker. The tab type and page mode come from
 * the fragment arguments, and the mode picks which activity-scoped view model feeds the page.
 * onViewCreated binds the views, sends clicks, paging and retries back to that view model, and
 * subscribes to its Rx streams and LiveData through handler classes built with this fragment. The
 * Rx results are observed on the main thread. transformList gives items their cell size from the
 * screen width, applySelection stamps selection counts onto the adapter, and onDestroyView drops
 * the subscriptions.
 */
package unnamed

import android.os.Bundle
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bradalio.gallery.model.MediaModel
import com.bradalio.gallery.preview.VideoTrimActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.launch

/**
 * One page of the stock library: the items of one tab (Video, Photo or Purchased) in a two-column
 * grid, paged from the view model. Normal mode adds the tapped item to the selection; search mode
 * hands it back to the calling activity.
 */
class EeyefulCategoryFragment : Fragment(R.layout.gallery_eeyeful_category_fragment) {

    /**
     * Arguments are keyed by the enum class's qualified name; with no bundle requireArguments
     * throws, and a missing entry fails the cast.
     */
    private val tabTypeValue by lazy {
        requireArguments().getSerializable(TabType::class.qualifiedName) as TabType
    }

    private val pageModeValue by lazy {
        requireArguments().getSerializable(SearchMode::class.qualifiedName) as SearchMode
    }

    /** The same activity-scoped view model EyeefulGalleryFragment and the title bar use. */
    private val viewModelValue: SearchContract by lazy {
        // Both modes come back as SearchContract, so the rest of the fragment never branches on
        // the mode; being lazy, it first touches the activity in onViewCreated.
        when (pageModeValue) {
            SearchMode.Normal -> ViewModelProvider(requireActivity())[EeyeFulViewModel::class.java]
            SearchMode.Search -> ViewModelProvider(requireActivity())[SearchViewModel::class.java]
        }
    }

    /**
     * Shared with other fragments of the same activity; only its mediaIndexMap is observed here.
     */
    private val tabControllerValue: MediaPickerViewModel by activityViewModels()

    /**
     * Built with the fragment instance, so the adapter and its data outlive a destroyed and
     * recreated view.
     */
    private val adapter = ItemAdapter()
    private val disposables = CompositeDisposable()
    private val progressDialogValue by lazy { TemplateDownloadProgressDialog(requireContext()) }

    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyView: View
    private lateinit var searchEmptyView: View
    private lateinit var contentView: View
    private lateinit var loadingView: View
    private lateinit var errorView: View
    private lateinit var tipView: View
    private lateinit var purchaseGroup: View
    private lateinit var purchaseHint: View
    private lateinit var purchaseBadge: View
    private lateinit var accountNameView: TextView

    fun getViewModel() = viewModelValue
    fun getTabType() = tabTypeValue
    fun getPageMode() = pageModeValue
    fun getTabController() = tabControllerValue
    fun getAdapter() = adapter
    fun getProgressDialog() = progressDialogValue
    fun getRecyclerView() = recyclerView
    fun getEmptyView() = emptyView
    fun getSearchEmptyView() = searchEmptyView
    fun getContentView() = contentView
    fun getLoadingView() = loadingView
    fun getErrorView() = errorView
    fun getTipView() = tipView
    fun getPurchaseGroup() = purchaseGroup
    fun getPurchaseHint() = purchaseHint
    fun getPurchaseBadge() = purchaseBadge
    fun getAccountNameView() = accountNameView
    fun isPremium() = VipStatus.isVip()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.eeyeful_recycler_view)
        emptyView = view.findViewById(R.id.eeyeful_empty)
        searchEmptyView = view.findViewById(R.id.eeyeful_search_empty)
        contentView = view.findViewById(R.id.eeyeful_content)
        loadingView = view.findViewById(R.id.eeyeful_loading)
        errorView = view.findViewById(R.id.eeyeful_error)
        tipView = view.findViewById(R.id.eeyeful_tip)
        purchaseGroup = view.findViewById(R.id.eeyeful_purchase_group)
        purchaseHint = view.findViewById(R.id.eeyeful_purchase_hint)
        purchaseBadge = view.findViewById(R.id.eeyeful_purchase_badge)
        accountNameView = view.findViewById(R.id.eeyeful_account_name)

        // Two columns, the same SPAN_COUNT that transformList divides the screen width by.
        recyclerView.layoutManager = StaggeredGridLayoutManager(SPAN_COUNT, StaggeredGridLayoutManager.VERTICAL)
        recyclerView.adapter = adapter
        // Paging passes the current keyword, so later pages continue the same search.
        adapter.setOnLoadMoreListener({
            viewModelValue.switchTab(tabTypeValue, false, false, viewModelValue.keyword.value)
        }, recyclerView)
        adapter.setOnItemChildClickListener(ItemChildClickListener(this))
        // Search mode runs returnSelectedMedia in lifecycleScope, which is cancelled when the
        // fragment is destroyed; normal mode passes the tap to the view model.
        adapter.setOnItemClickListener { _, _, position ->
            if (pageModeValue == SearchMode.Search) {
                lifecycleScope.launch { returnSelectedMedia(position) }
            } else {
                viewModelValue.onItemClick(tabTypeValue, position, true)
            }
        }
        // Retry asks for this tab again with the same keyword, passing true for both flags where
        // paging passes false.
        errorView.setOnClickListener {
            viewModelValue.switchTab(tabTypeValue, true, true, viewModelValue.keyword.value)
        }
        // One listener serves both the login and the change-account buttons.
        val login = StartClickListener(this)
        view.findViewById<View>(R.id.eeyeful_login).setOnClickListener(login)
        view.findViewById<View>(R.id.eeyeful_change_account).setOnClickListener(login)

        val main = AndroidSchedulers.mainThread()
        // The identity map widens the element type to Any so ListTransform works on the adapter's
        // type; observeOn moves each handler below onto the main thread, since they touch views.
        disposables.add(viewModelValue.getTabItems(tabTypeValue).map<List<Any>> { it }.map(ListTransform(this))
            .observeOn(main).subscribe(ListUpdateHandler(this)))
        disposables.add(viewModelValue.observeTabState(tabTypeValue).observeOn(main).subscribe(ViewStateHandler(this)))
        disposables.add(viewModelValue.observeLoadState(tabTypeValue).observeOn(main).subscribe(LoadMoreStateHandler(this)))
        // loadingState has two subscribers: this one filtered by PurchasedPredicate, the next one
        // getting every value.
        disposables.add(viewModelValue.loadingState.filter(PurchasedPredicate(this)).observeOn(main)
            .subscribe(GroupVisibilityHandler(this)))
        disposables.add(viewModelValue.loadingState.observeOn(main).subscribe(PurchaseVisibilityHandler(this)))
        disposables.add(viewModelValue.userInfo.filter(PurchasedFilter(this)).observeOn(main)
            .subscribe(AccountNameHandler(this)))
        // Observers bound to viewLifecycleOwner stop with this view and are not doubled when the
        // view is recreated.
        viewModelValue.loadingStatus.observe(viewLifecycleOwner, ExportStateObserver(this))
        viewModelValue.progress.observe(viewLifecycleOwner, PurchaseCountObserver(this))
        viewModelValue.previewResult.observe(viewLifecycleOwner) { model ->
            if (isResumed) {
                VideoTrimActivity.start(requireActivity(), null, model)
            }
        }
        tabControllerValue.mediaIndexMap.observe(viewLifecycleOwner, HashMapObserver(this))
    }

    override fun onDestroyView() {
        // clear, not dispose, keeps the container usable: the fragment outlives its view, and the
        // next onViewCreated adds to the same container.
        disposables.clear()
        viewModelValue.clearTempFile()
        super.onDestroyView()
    }

    /** Gives each item its place and its cell size from the item's aspect ratio. */
    fun transformList(list: List<Any>): List<Any> {
        // Column width is the screen width split into SPAN_COUNT columns: 1080 px gives 540, and
        // an item with aspectRatio 1.5 then gets height 360.
        val width = resources.displayMetrics.widthPixels / SPAN_COUNT
        // Items are changed in place and the same list is returned; order is the index in the
        // whole list, counting non-template items too.
        list.forEachIndexed { index, item ->
            (item as? SearchContract.TemplateItem)?.apply {
                order = index
                viewWidth = width
                viewHeight = (width / aspectRatio).toInt()
            }
        }
        return list
    }

    /**
     * Marks the items that are in the selection with their selection count. An item matches a
     * picked model by its cover url or its remote file.
     */
    fun applySelection(selectedMediaMap: HashMap<MediaModel, SparseIntArray>) {
        // Clearing first drops the badges of items that are no longer selected.
        adapter.selected.clear()
        selectedMediaMap.forEach { (model, indexes) ->
            adapter.data.forEachIndexed { position, item ->
                val template = item as? SearchContract.TemplateItem ?: return@forEachIndexed
                if (template.coverUrl == model.netCoverUrl || template.realUrl == model.filePath) {
                    // The badge value is the number of entries in the model's SparseIntArray.
                    adapter.selected[position] = indexes.size()
                }
            }
        }
        // Every cell is rebound so convert reads the new counts.
        adapter.notifyDataSetChanged()
    }

    class ItemAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.gallery_eeyeful_category_item) {
        /** Position -> how many times the item is in the selection. */
        val selected = HashMap<Int, Int>()

        override fun convert(helper: BaseViewHolder, item: Any) {
            // Every item must be a TemplateItem; anything else throws here.
            val template = item as SearchContract.TemplateItem
            val cover = helper.getView<ImageView>(R.id.eeyeful_item_cover)
            // Only the height is set, since the column gives the width; with no viewHeight the
            // cell keeps its current height.
            template.viewHeight?.let { height ->
                cover.layoutParams = cover.layoutParams.apply { this.height = height }
            }
            GlideImageLoader.loadImage(template.coverUrl, cover)
            // Non-video items get empty text, so a recycled cell does not keep a video's duration.
            helper.setText(R.id.eeyeful_item_duration, if (template.type == MediaType.Video) template.duration else "")
            helper.setImageResource(R.id.preview_icon,
                if (template.type == MediaType.Video) R.drawable.gallery_video_preview_icon else R.drawable.gallery_img_preview_icon)
            // Taps on the preview icon go to the child click listener, not the item click.
            helper.addOnClickListener(R.id.preview_icon)
            // selected is keyed by data index, so header rows are subtracted: with one header,
            // adapter position 3 is data item 2. A missing key counts as 0 and hides the badge.
            val count = selected[helper.adapterPosition - headerLayoutCount] ?: 0
            helper.setVisible(R.id.eeyeful_item_index, count > 0)
            helper.setText(R.id.eeyeful_item_index, count.toString())
        }
    }

    companion object {
        private const val SPAN_COUNT = 2
    }
}
