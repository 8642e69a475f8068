/*
 * Hosts a paged media picker: depending on pageMode, read from the gallery config, it builds
 * either three grid pages (all, video, image) or a single video or image page, and shows them in a
 * ViewPager. Two tab indicators are bound to that ViewPager: one in the layout and one in a
 * separate title bar. Both view models are scoped to the activity, so the media group and the
 * selection LiveData are shared beyond this fragment, and every change is pushed to each page.
 * Pages report clicks through one shared listener, which checks the file and then either publishes
 * the picked model or opens a preview or trim screen.
 */
package com.bradalio.gallery.media

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.bradalio.gallery.media.adapter.MediaPagerAdapter
import com.bradalio.gallery.model.MediaModel
import com.bradalio.gallery.preview.PhotoPreviewActivity
import com.bradalio.gallery.preview.VideoTrimActivity
import com.bradalio.mediasourcelib.model.MediaFileUtils
import com.bradalio.mediasourcelib.model.MediaGroupItem
import unnamed.CommonNavigator
import com.bradalio.widgetlib.magicindicator.MagicIndicator
import unnamed.CommonNavigatorAdapter
import unnamed.IPagerTitleView
import com.bradalio.widgetlib.magicindicator.SimplePagerTitleView
import unnamed.ViewPagerHelper
import com.bradalio.widgetlib.viewpager.NoScrollViewPager
import androidx.core.content.ContextCompat
import unnamed.GalleryConfigHolder
import com.selvanex.teldedex.R
import unnamed.GalleryReporter
import unnamed.AlbumTemplatePresenter
import unnamed.AlbumTemplateView
import unnamed.EeyefulTitleBarBase
import unnamed.LocalTitleBar
import unnamed.MediaGroupViewModel
import unnamed.MediaPickerViewModel
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import unnamed.TabChangeCallback
import java.util.ArrayList
import java.util.HashMap

class LocalMediaFragment : Fragment(), AlbumTemplateView {

    /**
     * Assigned in setupTitleBar; onHiddenChanged moves it into titleBarContainer, so it must be
     * assigned before the fragment is next shown.
     */
    lateinit var titleBar: EeyefulTitleBarBase
    private lateinit var dirViewModel: MediaGroupViewModel
    private lateinit var mediaSelectViewModel: MediaPickerViewModel
    /**
     * Pages in ViewPager order. As a field it outlives the view, so initViewPager guards against
     * adding the same pages again when the view is recreated.
     */
    private val fragmentList = ArrayList<MediaGridFragment>()
    // 媒体类型：0 视频，1 图片，3 全部
    private val imageFragment: MediaGridFragment = MediaGridFragment.newInstance(1)
    private val albumFragment: MediaGridFragment = MediaGridFragment.newInstance(3)
    private val videoFragment: MediaGridFragment = MediaGridFragment.newInstance(0)
    // 0：全部；1：仅视频；2：仅图片
    private var pageMode = 0
    /**
     * Created last in onViewCreated and used only by itemListener's click callbacks, for
     * checkFileType.
     */
    private lateinit var fileController: AlbumTemplatePresenter
    override fun showMediaList(mediaList: ArrayList<MediaModel>) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // pageMode comes from the options' minLength field. A value other than 0, 1 or 2 leaves
        // fragmentList empty and gives the indicator one image-titled tab.
        pageMode = GalleryConfigHolder.getInstance().options.minLength

        // Scoped to the activity, so the same instances are shared with any other fragment of that
        // activity that requests them.
        dirViewModel = ViewModelProvider(requireActivity())[MediaGroupViewModel::class.java]
        mediaSelectViewModel = ViewModelProvider(requireActivity())[MediaPickerViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.gallery_local_media_fragment, container, false)
    }

    /**
     * Setup runs in a fixed sequence. The observers are registered only after fragmentList is
     * filled, so each value they forward reaches every page. The presenter is in place before any
     * page click can reach itemListener.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupTabIndicator()
        setupTitleBar()
        initViewPager()
        observeViewModels()
        fileController = AlbumTemplatePresenter(this)
    }

    private fun observeViewModels() {
        // viewLifecycleOwner removes both observers when the view is destroyed, so a recreated
        // view registers fresh ones without duplicates.
        dirViewModel.groupItems.observe(viewLifecycleOwner, GroupChangeObserver())
        mediaSelectViewModel.mediaIndexMap.observe(viewLifecycleOwner, SelectionObserver())
    }

    private fun initViewPager() {
        when (pageMode) {
            // Adds all three pages in the order all, video, image, matching the tab titles in
            // setupTabIndicator; contains keeps a repeated call from adding a page twice.
            0 -> {
                if (!fragmentList.contains(albumFragment)) {
                    albumFragment.setListener(itemListener)
                    fragmentList.add(albumFragment)
                }

                if (!fragmentList.contains(videoFragment)) {
                    videoFragment.setListener(itemListener)
                    fragmentList.add(videoFragment)
                }

                if (!fragmentList.contains(imageFragment)) {
                    imageFragment.setListener(itemListener)
                    fragmentList.add(imageFragment)
                }
            }
            // Single-page modes create a new page only while the list is empty: mode 1 uses media
            // type 0 and mode 2 uses type 1.
            1 -> if (fragmentList.isEmpty()) {
                MediaGridFragment.newInstance(0).apply {
                    setListener(itemListener)
                    fragmentList.add(this)
                }
            }
            2 -> if (fragmentList.isEmpty()) {
                MediaGridFragment.newInstance(1).apply {
                    setListener(itemListener)
                    fragmentList.add(this)
                }
            }
        }


        requireView().findViewById<NoScrollViewPager>(R.id.viewPager).run {
            // A limit of 3 keeps every page of the three-page mode alive while another page is
            // shown.
            offscreenPageLimit = 3
            adapter = MediaPagerAdapter(childFragmentManager, fragmentList)
            setNoScroll(true)
            setScrollAnim(false)
        }

        // More than one page occurs only in mode 0, where the list has three entries, so index 2
        // exists; that entry is the image page, which is also marked visible through
        // userVisibleHint.
        if (GalleryConfigHolder.getInstance().options.showPreview && fragmentList.size > 1) {
            requireView().findViewById<NoScrollViewPager>(R.id.viewPager).run {
                // 默认展示第三个标签页
                currentItem = 2
                fragmentList[2].let {
                    it.userVisibleHint = true
                }
            }
        }
    }

    private fun setupTitleBar() {
        // Builds a second indicator, bound to the same ViewPager as the layout one; its tab
        // callback moves the pager to the chosen position.
        val titleBar = LocalTitleBar(context!!)
        ViewPagerHelper.bind(titleBar.magicIndicator, requireView().findViewById<NoScrollViewPager>(R.id.viewPager))
        titleBar.setChangeTabCallback(object : TabChangeCallback {
            override fun onTabChanged(position: Int) {
                requireView().findViewById<NoScrollViewPager>(R.id.viewPager).setCurrentItem(position)
            }
        })
        this.titleBar = titleBar
    }

    private val itemListener = object : MediaGridFragment.MediaActionListener{
        // The any loop increments index once for each element it visits and stops at the first
        // path match. For example, with the list [A, B, C] and a model matching B, index goes 0
        // then 1, and 1 is returned. A null model, an empty list or no match gives -1.
        override fun getPosition(model: MediaModel?): Int {
            if (model == null) return -1
            var index = -1
            val isExist = mediaSelectViewModel.mediaList.any {
                index += 1
                model.filePath == it.filePath
            }
            if (isExist) return index
            return -1
        }

        // Ignores mediaType and title and returns the shared selection map as it stands now, which
        // may be null.
        override fun loadSelection(mediaType: Int, title: String?): Map<MediaModel, SparseIntArray>? {
            return mediaSelectViewModel.mediaIndexMap.value
        }

        // Drops a null model or one that fails checkFileType. The pick is reported before the
        // video duration check, so a video rejected for its duration is still reported. Only a
        // model that passes every check is published through mediaModels.
        override fun onModelClick(model: MediaModel?) {
            if (model == null) return
            if (!fileController.checkFileType(model.filePath)) return
            GalleryReporter.reportPick(context, "本地相册")
            // 视频类型需校验时长
            if (model.sourceType == 0) {
                activity?:return
                if (!MediaPickerViewModel.isDurationValid(model.getDuration(), activity!!)) {
                    return
                }
            }
            mediaSelectViewModel.mediaModels.value = model
        }

        // The index argument is unused; the preview receives the GIF check of the path as
        // determined by MediaFileUtils.
        override fun onPreviewAt(index: Int, model: MediaModel?, shared: View?) {
            if (model != null) {
                activity?. let {
                    // 8001 为预览请求码
                    PhotoPreviewActivity.Launcher.start(it as Activity, MediaFileUtils.IsGifFileType(model.filePath), false, model.filePath, model, shared, 8001)
                }
            }
        }

        // Unlike onModelClick, this applies the duration check whatever the sourceType and reports
        // nothing; a model that passes opens the trim screen with the shared view.
        override fun onPreviewClick(model: MediaModel?, sharedView: View?) {
            if (model == null) return
            if (!fileController.checkFileType(model.filePath)) return
            activity?:let {
                return
            }
            if (!MediaPickerViewModel.isDurationValid(model.getDuration(), activity!!)) {
                return
            }
            VideoTrimActivity.start(activity as Activity, sharedView, model)
        }
    }

    private
    /**
     * Forwards each new media group to every page, so all tabs load the same group.
     */
    inner class GroupChangeObserver : Observer<MediaGroupItem> {
        override fun onChanged(item: MediaGroupItem) {
            for (fragment in fragmentList) {
                fragment.loadGroup(item)
            }
        }
    }

    private
    /**
     * Pushes each new selection map to every page, so selection marks stay in step across tabs.
     */
    inner class SelectionObserver : Observer<HashMap<MediaModel, SparseIntArray>> {
        override fun onChanged(mediaModels: HashMap<MediaModel, SparseIntArray>) {
            for (fragment in fragmentList) {
                fragment.updateSelection(mediaModels)
            }
        }
    }

    /**
     * Container that hosts titleBar while the fragment is shown; it is set from outside, and null
     * skips attaching.
     */
    private var titleBarContainer: ViewGroup? = null

    fun setTitleBarContainer(container: ViewGroup?) {
        titleBarContainer = container
    }

    /**
     * Only the transition to shown moves the title bar; hiding leaves it where it is.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) { // 显示
            titleBarContainer?.let { container ->
                val parent = titleBar.parent
                // A View can have only one parent and addView throws if the child still has one,
                // so the title bar is detached first.
                if (parent is ViewGroup) {
                    parent.removeView(titleBar as View)
                }
                container.addView(titleBar as View)
            }
        }
    }

    private fun setupTabIndicator() {
        val commonNavigator = CommonNavigator(context)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                // Three tabs in mode 0, otherwise one.
                return if (pageMode == 0) 3 else 1
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = LayoutInflater.from(context).inflate(R.layout.gallery_pager_title_layout, null, false) as SimplePagerTitleView
                if (pageMode == 0) {
                    when (index) {
                        0 -> simplePagerTitleView.setText(R.string.xy_module_album_video_album_placeholder_title)
                        1 -> simplePagerTitleView.setText(R.string.xy_module_home_album_select_video)
                        2 -> simplePagerTitleView.setText(R.string.xy_module_home_album_select_photo)
                    }
                } else {
                    // With a single page the layout indicator is hidden. This runs for each title
                    // view built, which is once because getCount returns 1.
                    simplePagerTitleView.setText(if (pageMode == 1) R.string.xy_module_home_album_select_video else R.string.xy_module_home_album_select_photo)
                    val magicIndicator = requireView().findViewById<MagicIndicator>(R.id.magicIndicator)
                    magicIndicator.visibility = View.GONE
                }
                // The !! requires the fragment to be attached while titles are built, or it
                // throws.
                simplePagerTitleView.normalColor = this@LocalMediaFragment.context?.let { ContextCompat.getColor(it, R.color.veds_color_fill_white_2) }!!
                simplePagerTitleView.setSelectedBgRes(R.drawable.gallery_category_item_unselect_bg)
                simplePagerTitleView.selectedColor = this@LocalMediaFragment.context?.let { ContextCompat.getColor(it, R.color.veds_color_fill_white_1) }!!
                simplePagerTitleView.normalBgRes = R.color.transparent
                simplePagerTitleView.setTextAppearance(this@LocalMediaFragment.context, R.style.tab_text_style)
                // Only mode 0 switches pages on a tab click, since a single-page mode has nothing
                // to switch to.
                if (pageMode == 0) {
                    simplePagerTitleView.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            requireView().findViewById<NoScrollViewPager>(R.id.viewPager).currentItem = index
                        }
                    })
                }
                return simplePagerTitleView
            }
        }

        requireView().findViewById<MagicIndicator>(R.id.magicIndicator).navigator = commonNavigator
        // Binds the layout indicator to the ViewPager, which the title bar indicator is bound to
        // afterwards in setupTitleBar; the supplied listener ignores page selection.
        ViewPagerHelper.bind(requireView().findViewById<MagicIndicator>(R.id.magicIndicator), requireView().findViewById<NoScrollViewPager>(R.id.viewPager), NoOpPageListener())
    }

    /**
     * Page listener whose onPageSelected does nothing, passed to ViewPagerHelper.bind.
     */
    class NoOpPageListener : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
        }
    }

    companion object

}
