/*
 * Runs a search screen whose text field, history and trending keyword chips, tab titles and
 * results fragment are all tied to one activity-scoped SearchViewModel through Rx streams. The
 * keyword subject in searchRepo is the hub: chip taps, the delete icon and typed text write into
 * it, and its changes are written back into the field. search() reads that keyword, switches the
 * video and photo tabs to it, starts the search and emits true on keywordEmptyState, which shows
 * the results area. Every subscription made in onCreate goes into one CompositeDisposable that
 * onDestroy disposes.
 */
package com.bradalio.gallery.eeyeful

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.forEachIndexed
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import unnamed.BaseAct
import unnamed.SearchViewModel
import unnamed.EyeefulGalleryFragment
import com.selvanex.teldedex.R
import unnamed.AppContextProvider
import unnamed.SearchMode
import unnamed.SearchContract
import unnamed.TabType

class EeyefulSearchAct : BaseAct() {

    /**
     * Created lazily on first access and scoped to this activity, so it survives configuration
     * changes.
     */
    private val eeyefulSearchViewModel by viewModels<SearchViewModel>()

    private val disposables = CompositeDisposable()

    private lateinit var view_search: View
    private lateinit var tv_cancel: TextView
    private lateinit var et_search: EditText
    private lateinit var iv_delete: ImageView
    private lateinit var tv_history: TextView
    private lateinit var tv_trending: TextView
    private lateinit var recyclerview_history: RecyclerView
    private lateinit var recyclerview_trending: RecyclerView
    private lateinit var llTitles: LinearLayout
    private lateinit var view_search_content: View

    /**
     * Field initialisers run before onCreate, but the click listener touches the view model only
     * when a chip is tapped, after the lazy delegate can resolve.
     */
    private val adapterHistory = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.gallery_eeyeful_search_hot_item) {
        override fun convert(helper: BaseViewHolder, item: String) {
            helper?.setText(R.id.tv, item)
        }
    }.apply {
        // The tapped text must be pushed before search(), because search() reads the keyword back
        // from the subject rather than from the field.
        setOnItemClickListener { adapter, _, position ->
            eeyefulSearchViewModel.searchRepo.keyword.onNext(adapter.data[position] as String)
            search()
        }
    }

    /**
     * Same chip layout as history, but the item is a HotKey and only its name is shown or
     * searched.
     */
    private val adapterHotKey = object : BaseQuickAdapter<SearchViewModel.HotKey, BaseViewHolder>(R.layout.gallery_eeyeful_search_hot_item) {
        override fun convert(helper: BaseViewHolder, item: SearchViewModel.HotKey) {
            helper?.setText(R.id.tv, item.name)
        }
    }.apply {
        setOnItemClickListener { adapter, _, position ->
            eeyefulSearchViewModel.searchRepo.keyword.onNext((adapter.data[position] as SearchViewModel.HotKey).name)
            search()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gallery_eeyeful_search_act)

        view_search = findViewById(R.id.view_search)
        tv_cancel = findViewById(R.id.tv_cancel)
        et_search = findViewById(R.id.et_search)
        iv_delete = findViewById(R.id.iv_delete)
        tv_history = findViewById(R.id.tv_history)
        tv_trending = findViewById(R.id.tv_trending)
        recyclerview_history = findViewById(R.id.recyclerview_history)
        recyclerview_trending = findViewById(R.id.recyclerview_trending)
        view_search_content = findViewById(R.id.view_search_content)
        llTitles = findViewById(R.id.llTitles)

        // Flexbox lays the chips out in wrapping rows instead of a single column.
        recyclerview_history.layoutManager = FlexboxLayoutManager(this)
        recyclerview_history.adapter = adapterHistory

        recyclerview_trending.layoutManager = FlexboxLayoutManager(this)
        recyclerview_trending.adapter = adapterHotKey

        tv_cancel.setOnClickListener { finish() }
        // Clears only the subject; the keyword subscription below then empties the field, because
        // the text no longer matches.
        iv_delete.setOnClickListener { eeyefulSearchViewModel.searchRepo.keyword.onNext("") }

        et_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Typing updates the keyword only after a searchContent fragment exists, which happens
            // once keywordEmptyState has emitted.
            override fun afterTextChanged(s: Editable?) {
                if (supportFragmentManager.findFragmentByTag("searchContent") != null) {
                    eeyefulSearchViewModel.searchRepo.keyword.onNext(s.toString())
                }
            }
        })

        // Only the IME search action is consumed; returning false lets other actions keep their
        // default handling.
        et_search.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        // currentTab emits a position. Each title child is selected only if its index equals it,
        // so 1 selects just the second title.
        eeyefulSearchViewModel.searchRepo.currentTab.observeOn(AndroidSchedulers.mainThread()).subscribe {
            llTitles.forEachIndexed { index, view ->
                view.isSelected = (it == index)
            }
        }.addTo(disposables)

        // setText here fires afterTextChanged, which pushes the same string back;
        // distinctUntilChanged and the text comparison stop that from looping. The cursor is then
        // moved to the end.
        eeyefulSearchViewModel.searchRepo.keyword.distinctUntilChanged().observeOn(AndroidSchedulers.mainThread()).subscribeBy(onNext = {
            if (et_search.text.toString() != it) {
                et_search.setText(it)
                et_search.setSelection(it.length)
            }
        }).addTo(disposables)

        // searchKeys is turned into a List because setNewData takes a list.
        eeyefulSearchViewModel.searchRepo.searchKeys.observeOn(AndroidSchedulers.mainThread()).subscribeBy(onNext = {
            adapterHistory.setNewData(it.toList())
        }).addTo(disposables)

        eeyefulSearchViewModel.hotKeys.observeOn(AndroidSchedulers.mainThread()).subscribeBy(onNext = {
            adapterHotKey.setNewData(it)
        }).addTo(disposables)

        // The trending header and its chip row are shown or hidden together, and so are the
        // history pair below.
        eeyefulSearchViewModel.hasHotKeys.observeOn(AndroidSchedulers.mainThread()).subscribeBy(onNext = {
            val visibility = if (it) View.VISIBLE else View.GONE
            tv_trending.visibility = visibility
            recyclerview_trending.visibility = visibility
        }).addTo(disposables)

        eeyefulSearchViewModel.hasHistory.observeOn(AndroidSchedulers.mainThread()).subscribeBy(onNext = {
            val visibility = if (it) View.VISIBLE else View.GONE
            tv_history.visibility = visibility
            recyclerview_history.visibility = visibility
        }).addTo(disposables)

        eeyefulSearchViewModel.hasSearchKey.observeOn(AndroidSchedulers.mainThread()).subscribeBy(onNext = {
            iv_delete.visibility = if (it) View.VISIBLE else View.GONE
        }).addTo(disposables)

        // Each emission adds a new "searchContent" fragment. The old one is removed first, and
        // on false the content area is hidden.
        eeyefulSearchViewModel.keywordEmptyState.observeOn(AndroidSchedulers.mainThread()).subscribeBy(onNext = { isShow ->
            view_search_content.visibility = if (isShow) View.VISIBLE else View.GONE
            supportFragmentManager.findFragmentByTag("searchContent")?.let {
                // Removal and the following add are separate commits, queued in this order, so the
                // new fragment never sits beside the old one.
                supportFragmentManager.beginTransaction().remove(it).commit()
            }
            supportFragmentManager.beginTransaction().add(R.id.fl, EyeefulGalleryFragment().apply {
                arguments = Bundle().apply {
                    // The key is the qualified class name of SearchMode, the name the fragment reads.
                    putSerializable(SearchMode::class.qualifiedName, SearchMode.Search)
                    putBoolean("isFromCollage", false)
                }
            }, "searchContent").commit()
        }).addTo(disposables)

        // One title view per tab, purchased tab excluded; a click selects the tab at that position
        SearchContract.TitleTabs.getTabs().filter { it.tabType != TabType.Purchased }.map {
            it.title
        }.map { title ->
            val view = View.inflate(this, R.layout.gallery_eeyeful_title_item, null)
            view.findViewById<TextView>(R.id.tv).apply {
                text = title
            }
            view
        }.forEachIndexed { index, itemView ->
            itemView.background = ContextCompat.getDrawable(AppContextProvider.getApplication(), R.drawable.gallery_eeyeful_title_item_bg)
            llTitles.addView(itemView)
            itemView.setOnClickListener {
                // The index counts positions in the filtered list, which matches child order in
                // llTitles. If the tabs were Video, Purchased and Photo, clicking Photo would call
                // setSelectedTab(1).
                eeyefulSearchViewModel.setSelectedTab(index)
            }
        }
    }

    /**
     * Hiding the keyboard also here covers leaving through the cancel button before the activity
     * is destroyed.
     */
    override fun finish() {
        super.finish()
        hideKeyboard()
    }

    override fun onDestroy() {
        // Disposing before super stops subscribers from touching views while the activity is torn
        // down.
        disposables.dispose()
        super.onDestroy()

        hideKeyboard()
    }

    /**
     * Runs only when the keyword subject holds a non-empty value; typed text reaches the subject
     * only under the fragment condition above.
     */
    private fun search() {
        if (!eeyefulSearchViewModel.searchRepo.keyword.value.isNullOrEmpty()) {
            hideKeyboard()
            val keyword = eeyefulSearchViewModel.searchRepo.keyword.value!!
            if (keyword.isNotEmpty()) {
                // Video is switched first and then Photo, both with the same keyword, before the
                // search request starts.
                eeyefulSearchViewModel.switchTab(TabType.Video, true, true, keyword)
                eeyefulSearchViewModel.switchTab(TabType.Photo, true, true, keyword)
                // onErrorComplete turns a failed search into completion, so the bare subscribe()
                // gets no error and does not throw OnErrorNotImplementedException.
                eeyefulSearchViewModel.search(keyword).onErrorComplete().subscribe()
                // Emitting true shows the content area and, through the subscription above,
                // replaces the searchContent fragment.
                eeyefulSearchViewModel.keywordEmptyState.onNext(true)
            }
        }
    }

    /**
     * The window token comes from the search field. The safe cast skips hiding if the service is
     * not an InputMethodManager.
     */
    private fun hideKeyboard() {
        (AppContextProvider.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(et_search.windowToken, 0)
    }
}
