/*
 * Hosts a media-picking screen as a pager of EeyefulCategoryFragment pages, one per tab, in normal
 * or search mode taken from a serialized SearchMode argument. The mode picks which activity-scoped
 * view model backs the screen and whether the Purchased tab is shown. Tab changes flow both ways:
 * a selected page is pushed to the view model, and its currentTab stream moves the pager. Selected
 * media is forwarded to the shared MediaPickerViewModel. The title bar is moved into containerView
 * when the view is created and each time the fragment is shown again.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.bradalio.widgetlib.viewpager.NoScrollViewPager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class EyeefulGalleryFragment : Fragment(R.layout.gallery_eeyeful_fragment) {

    companion object {
    }

    /**
     * Set from outside; while it is null, attachHeader does nothing and no title bar is shown.
     */
    var containerView: ViewGroup? = null

    private val fromCollageFlag by lazy {
        requireArguments().getBoolean("isFromCollage", false)
    }

    private val fragmentTypeArg by lazy {
        // A missing key or a value of another type makes this cast throw on first access.
        requireArguments().getSerializable(SearchMode::class.qualifiedName) as SearchMode
    }

    private val headerView by lazy {
        EeyefulTitleBar(requireContext(), fragmentTypeArg)
    }

    /**
     * Both view models are scoped to the activity, so they outlive this fragment and are shared
     * with any other fragment of that activity asking for the same class.
     */
    private val viewModel: SearchContract by lazy {
        when (fragmentTypeArg) {
            SearchMode.Normal -> {
                ViewModelProvider(requireActivity())[EeyeFulViewModel::class.java]
            }
            SearchMode.Search -> {
                ViewModelProvider(requireActivity())[SearchViewModel::class.java]
            }
        }
    }


    private val sharedViewModel: MediaPickerViewModel by activityViewModels()

    private val disposables = CompositeDisposable()

    /**
     * Pager positions index this filtered list, so in search mode the tabs after the removed
     * Purchased tab sit one position lower than in getTabs().
     */
    private val tabs: List<SearchContract.TitleItem> by lazy {
        SearchContract.TitleTabs.getTabs().filter {
            // 搜索模式下需要过滤掉已购买的
            !(fragmentTypeArg == SearchMode.Search && it.tabType == TabType.Purchased)
        }
    }

    private fun attachHeader() {
        containerView?.also {
            // A view may have only one parent, so the lazily created header is detached before
            // being added again after a hide and show cycle.
            val oldParent = headerView.parent as? ViewGroup
            oldParent?.removeView(headerView)
            it.addView(headerView)
        }
    }

    override fun onDestroyView() {
        // clear() drops the subscriptions tied to the old pager but leaves the container usable
        // for a recreated view; dispose() in onDestroy makes it reject any later additions.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            attachHeader()
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.clearCache()
        val inputManager =
            AppContextProvider.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        activity?.run {
            // The keyboard is hidden only when an input method reports itself active.
            if (inputManager?.isActive == true) {
                inputManager.hideSoftInputFromWindow(
                    window.decorView.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                );
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pager = view.findViewById<NoScrollViewPager>(R.id.viewPager)
        pager.setNoScroll(true)
        // With this behavior only the visible page reaches RESUMED; the other created pages stay
        // at STARTED.
        pager.adapter = object : FragmentPagerAdapter(
            childFragmentManager,
            FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        ) {
            override fun getItem(position: Int): Fragment {
                val tabType = tabs[position].tabType
                val type = fragmentTypeArg
                val fromCollage = fromCollageFlag
                return initFragment(tabType, type, fromCollage)
            }

            override fun getCount(): Int {
                return tabs.size
            }
        }

        attachHeader()

        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Page selection is reported to the view model, which may echo it back through
                // currentTab.
                viewModel.setSelectedTab(position)
            }

        })

        disposables.add(viewModel.currentTab.observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The check stops a loop: setting currentItem fires onPageSelected, which would
                // call setSelectedTab again.
                if (it != pager.currentItem) {
                    pager.currentItem = it
                }
            })

        disposables.add(viewModel.selectedMedia.observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Only media whose sourceType is 0 is reported as a pick; all selections still
                // reach the shared view model.
                if (it.sourceType == 0) {
                    GalleryReporter.reportPick(this.context, "eeyeful")
                }
                sharedViewModel.mediaModels.value = it
            })
    }

    /**
     * The keys match the ones this fragment reads, so EeyefulCategoryFragment can read its arguments the
     * same way.
     */
    private fun initFragment(
        tabType: TabType,
        fragmentType: SearchMode,
        isFromCollage: Boolean,
    ) = EeyefulCategoryFragment().apply {
        arguments = Bundle().apply {
            // TabType is keyed by its qualified class name, the same way SearchMode is read in
            // this fragment.
            putSerializable(TabType::class.qualifiedName, tabType)
            putSerializable(SearchMode::class.qualifiedName, fragmentType)
            putBoolean("isFromCollage", isFromCollage)
        }
    }
}
