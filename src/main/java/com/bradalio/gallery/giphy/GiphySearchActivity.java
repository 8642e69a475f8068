/*
 * Runs a Giphy search screen made of a text field, a list of past searches, a list of trending
 * terms and a container for the result tab fragment. onCreate binds the views, wires the
 * listeners, restores history from secure preferences, starts the trending request and raises the
 * keyboard; onDestroy writes history back under the same key. Listeners and the trending callback
 * reach private state through the static accessors. setResultsVisible switches between the two
 * modes: true shows the suggestion lists and hides the results, false does the opposite.
 * performSearch is the shared entry point that records a term and reloads every result page.
 */
package com.bradalio.gallery.giphy;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import unnamed.BaseAct;
import unnamed.DimensionUtils;
import unnamed.GiphyApi;
import unnamed.GiphyCategoryFragment;
import unnamed.GiphyTabFragment;
import unnamed.PreferencesFactory;
import unnamed.R;
import unnamed.RecyclerViewExtKt;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class GiphySearchActivity extends BaseAct {

    public static final Companion companion = new Companion((byte) 0);

    private EditText editText;
    private TextView cancelLabel;
    private ImageView deleteIcon;
    private TextView historyLabel;
    private RecyclerView historyRecycler;
    private TextView trendingLabel;
    private RecyclerView trendingRecycler;
    private ViewGroup fragmentContainer;
    /**
     * Last searched text; starts empty, is set only by performSearch, and is compared by the
     * editor listener to skip repeat searches.
     */
    public String query = "";

    /**
     * The result fragment is built once on first access by FragmentProvider; its class name
     * doubles as the fragment-manager tag.
     */
    private final Lazy fragmentLazy = LazyKt.lazy(FragmentProvider.INSTANCE);

    /**
     * The API client is built once on first use, in onCreate, by GiphyApiProvider.
     */
    private final Lazy apiLazy = LazyKt.lazy(GiphyApiProvider.INSTANCE);

    /**
     * Both lists are only mutated in place; each SearchListAdapter holds a reference to one of
     * them, so replacing the list object would detach it from its adapter.
     */
    private ArrayList<String> historyList = new ArrayList<>();
    private ArrayList<String> trendingList = new ArrayList<>();

    /**
     * Records text as the current query, moves it to the front of history, then makes sure the
     * result fragment is attached, pushes the query into each of its pages as keyword and reloads
     * them. The keyboard is hidden first, and the results container is shown at the end.
     */
    public static final void performSearch(GiphySearchActivity activity, String text) {
        activity.query = text;
        activity.hideKeyboard();
        // A repeated term is removed before re-adding, so it moves to the front instead of
        // appearing twice.
        if (activity.historyList.contains(text)) {
            activity.historyList.remove(text);
        }
        activity.historyList.add(0, text);
        // History keeps at most 8 entries
        if (activity.historyList.size() > 8) {
            // Example: with 8 entries, a new term makes 9 and index 8, the oldest, is dropped.
            activity.historyList.remove(8);
        }
        RecyclerView history = activity.historyRecycler;
        if (history == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRVHistory");
        }
        // The history adapter reads historyList directly, so a full refresh is enough to show the
        // reordered list.
        RecyclerView.Adapter adapter = history.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Called with true at this point, which hides the results container and shows whichever
        // suggestion lists have entries.
        activity.setResultsVisible(true);
        // The lookup uses the lazily built fragment's class name as tag, so the fragment is added
        // only once; commit schedules the add rather than running it immediately.
        Fragment existing = activity.getSupportFragmentManager().findFragmentByTag(activity.getResultFragment().getClass().getName());
        if (existing == null) {
            activity.getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, (Fragment) activity.getResultFragment(), activity.getResultFragment().getClass().getName()).commit();
        }
        // A fragment already held by the manager under that tag is preferred; otherwise the lazy
        // instance is used.
        GiphyTabFragment fragment = existing instanceof GiphyTabFragment ? (GiphyTabFragment) existing : activity.getResultFragment();
        // Null pages are skipped; each page's keyword comes from its host activity's query,
        // falling back to an empty string when the host is not a GiphySearchActivity or has no
        // query.
        GiphyCategoryFragment[] pages = fragment.fragments;
        if (pages != null) {
            for (GiphyCategoryFragment page : pages) {
                if (page != null) {
                    Object host = fragment.getActivity();
                    GiphySearchActivity searchActivity = host instanceof GiphySearchActivity ? (GiphySearchActivity) host : null;
                    String pageQuery;
                    if (searchActivity == null || (pageQuery = searchActivity.query) == null) {
                        pageQuery = "";
                    }
                    page.keyword = pageQuery;
                }
            }
        }
        // Keywords are all set before any page reloads, in a second pass over the same array.
        GiphyCategoryFragment[] reloadPages = fragment.fragments;
        if (reloadPages != null) {
            for (GiphyCategoryFragment page : reloadPages) {
                if (page != null) {
                    page.onRetry();
                }
            }
        }
        // False here shows the results container and hides both suggestion lists and their titles.
        activity.setResultsVisible(false);
    }

    /**
     * Views are bound first because every later step reads them; history is loaded before the size
     * check that decides whether to show the suggestion lists.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.gallery_giphy_activity_giphy_search);
        View view = findViewById(R.id.editview_search);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.editview_search)");
        editText = (EditText) view;
        view = findViewById(R.id.recyclerview_history);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.recyclerview_history)");
        historyRecycler = (RecyclerView) view;
        view = findViewById(R.id.recyclerview_trending);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.recyclerview_trending)");
        trendingRecycler = (RecyclerView) view;
        view = findViewById(R.id.fragment_container);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.fragment_container)");
        fragmentContainer = (ViewGroup) view;
        view = findViewById(R.id.iv_delete);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.iv_delete)");
        deleteIcon = (ImageView) view;
        view = findViewById(R.id.tv_cancel);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tv_cancel)");
        cancelLabel = (TextView) view;
        view = findViewById(R.id.tv_history);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tv_history)");
        historyLabel = (TextView) view;
        view = findViewById(R.id.tv_trending);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tv_trending)");
        trendingLabel = (TextView) view;
        ImageView deleteView = deleteIcon;
        if (deleteView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mIvDelete");
        }

        deleteView.setOnClickListener((View.OnClickListener) (new ClearClickListener(this)));
        EditText edit = editText;
        if (edit == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mEditText");
        }

        edit.addTextChangedListener((TextWatcher) (new SearchTextWatcher(this)));
        edit = editText;
        if (edit == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mEditText");
        }

        edit.setOnEditorActionListener((TextView.OnEditorActionListener) (new EditorActionListener(this)));
        // Reads the saved JSON history from the secure store named GallerySearchHistory, key
        // History; when nothing is saved the default is the JSON of the still-empty list, so
        // parsing yields an empty list.
        String value = PreferencesFactory.createSecure(this.getApplicationContext(), "GallerySearchHistory")
                .getString("History", (new Gson()).toJson(this.historyList));
        ArrayList<String> history = this.historyList;
        // HistoryTypeToken supplies the ArrayList<String> type Gson needs to rebuild the strings;
        // the result is appended to the list the history adapter will use.
        Object saved = (new Gson()).fromJson(value, (new HistoryTypeToken()).getType());
        history.addAll((Collection) saved);
        RecyclerView recycler = this.historyRecycler;
        if (recycler == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRVHistory");
        }

        RecyclerViewExtKt.applyUniformSpacing(recycler, DimensionUtils.getFourDpPx());
        RecyclerView it = this.historyRecycler;
        if (it == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRVHistory");
        }

        it.setAdapter((RecyclerView.Adapter) (new SearchListAdapter(0)));
        // Only a non-empty history switches the screen to suggestion mode here; trending is shown
        // later by TrendingCallback when its response arrives.
        if (this.historyList.size() > 0) {
            this.setResultsVisible(true);
        }

        // The trending request runs asynchronously; the callback fills trendingList and attaches
        // its adapter.
        GiphyApi api = (GiphyApi) this.apiLazy.getValue();
        Call call = api.service();
        Callback callback = (Callback) (new TrendingCallback(this));
        call.enqueue(callback);
        TextView cancel = cancelLabel;
        if (cancel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTvCancel");
        }

        cancel.setOnClickListener((View.OnClickListener) (new CancelClickListener(this)));
        edit = editText;
        if (edit == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mEditText");
        }

        // The field is made focusable, focused and handed to the input method manager so the soft
        // keyboard opens with the screen; if the system service is not an InputMethodManager, the
        // keyboard step is skipped.
        edit.setFocusable(true);
        edit = editText;
        if (edit == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mEditText");
        }

        edit.setFocusableInTouchMode(true);
        edit = editText;
        if (edit == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mEditText");
        }

        edit.requestFocus();
        edit = editText;
        if (edit == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mEditText");
        }

        edit.findFocus();
        InputMethodManager manager;
        EditText focusTarget = editText;
        if (focusTarget == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mEditText");
        }

        Object service = focusTarget.getContext().getSystemService("input_method");
        if (service instanceof InputMethodManager) {
            manager = (InputMethodManager) service;
        } else {
            manager = null;
        }

        if (manager != null) {
            EditText target = editText;
            if (target == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mEditText");
            }

            manager.showSoftInput((View) target, 0);
        }

    }

    /**
     * Hides the keyboard, then writes the current history back as JSON to the same store and key
     * read in onCreate, so the next launch restores it.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.hideKeyboard();
        PreferencesFactory.createSecure(this.getApplicationContext(), "GallerySearchHistory")
                .putString("History", (new Gson()).toJson(this.historyList));
    }

    /**
     * These static accessors give the listeners and the callback access to private views; each
     * throws UninitializedPropertyAccessException if called before onCreate binds the view.
     */
    public static final RecyclerView getHistoryRecycler(GiphySearchActivity activity) {
        RecyclerView recycler = activity.historyRecycler;
        if (recycler == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRVHistory");
        }
        return recycler;
    }

    /**
     * Clears focus from the field and asks the input method manager to hide the keyboard for the
     * field's window; nothing more happens when the service lookup does not return an
     * InputMethodManager.
     */
    private final void hideKeyboard() {
        EditText edit = editText;
        if (edit == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mEditText");
        }

        edit.clearFocus();
        InputMethodManager manager;
        edit = editText;
        if (edit == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mEditText");
        }

        Object service = edit.getContext().getSystemService("input_method");
        if (service instanceof InputMethodManager) {
            manager = (InputMethodManager) service;
        } else {
            manager = null;
        }

        if (manager != null) {
            EditText target = editText;
            if (target == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mEditText");
            }

            manager.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }

    }

    /**
     * With true, hides the results container (8 is View.GONE) and shows history and trending, each
     * with its title, only if its list has entries (0 is View.VISIBLE); with false, shows the
     * container and hides all four suggestion views.
     */
    private final void setResultsVisible(boolean visible) {
        if (visible) {
            ViewGroup container = fragmentContainer;
            if (container == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mFragmentContainer");
            }

            container.setVisibility(8);
            // An empty list leaves its views in their current state rather than hiding them.
            if (historyList.size() > 0) {
                RecyclerView history = historyRecycler;
                if (history == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mRVHistory");
                }

                history.setVisibility(0);
                TextView historyTitle = historyLabel;
                if (historyTitle == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mTvHistory");
                }

                historyTitle.setVisibility(0);
            }

            if (trendingList.size() > 0) {
                RecyclerView trending = trendingRecycler;
                if (trending == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mRVTrending");
                }

                trending.setVisibility(0);
                TextView trendingTitle = trendingLabel;
                if (trendingTitle == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mTvTrending");
                }

                trendingTitle.setVisibility(0);
                return;
            }
        } else {
            ViewGroup container = fragmentContainer;
            if (container == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mFragmentContainer");
            }

            container.setVisibility(0);
            RecyclerView recycler = historyRecycler;
            if (recycler == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mRVHistory");
            }

            recycler.setVisibility(8);
            recycler = trendingRecycler;
            if (recycler == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mRVTrending");
            }

            recycler.setVisibility(8);
            TextView label = historyLabel;
            if (label == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTvHistory");
            }

            label.setVisibility(8);
            label = trendingLabel;
            if (label == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTvTrending");
            }

            label.setVisibility(8);
        }

    }

    /**
     * Returns the single lazily created result fragment; repeated calls give the same instance.
     */
    private final GiphyTabFragment getResultFragment() {
        return (GiphyTabFragment) this.fragmentLazy.getValue();
    }

    /**
     * Used by the clear button to return to suggestion mode.
     */
    public static final void showSuggestions(GiphySearchActivity activity) {
        activity.setResultsVisible(true);
    }

    public static final RecyclerView getTrendingRecycler(GiphySearchActivity activity) {
        RecyclerView recycler = activity.trendingRecycler;
        if (recycler == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRVTrending");
        }
        return recycler;
    }

    public static final EditText getEditText(GiphySearchActivity activity) {
        EditText edit = activity.editText;
        if (edit == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mEditText");
        }
        return edit;
    }

    /**
     * Returns the live list, not a copy; changes by the caller are seen by the activity and its
     * adapter.
     */
    public static final ArrayList<String> getHistoryList(GiphySearchActivity activity) {
        return activity.historyList;
    }

    public static final ArrayList<String> getTrendingList(GiphySearchActivity activity) {
        return activity.trendingList;
    }

    public static final TextView getTrendingLabel(GiphySearchActivity activity) {
        TextView label = activity.trendingLabel;
        if (label == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTvTrending");
        }
        return label;
    }

    public static final ImageView getDeleteIcon(GiphySearchActivity activity) {
        ImageView icon = activity.deleteIcon;
        if (icon == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mIvDelete");
        }
        return icon;
    }

    /**
     * Wraps the private hideKeyboard for the cancel listener.
     */
    public static final void dismissKeyboard(GiphySearchActivity activity) {
        activity.hideKeyboard();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte marker) {
            this();
        }
    }

    /**
     * Feeds one of the activity's lists into rows of gallery_item_text; type 0 binds historyList
     * and any other value binds trendingList, chosen once in the constructor.
     */
    public final class SearchListAdapter extends RecyclerView.Adapter {

        final int type;

        // Host activity, used by ItemClickListener
        final GiphySearchActivity activity = GiphySearchActivity.this;

        /**
         * Same object as the chosen activity list, so the adapter reflects in-place changes once
         * notified.
         */
        ArrayList<String> items;


        /**
         * Each row view gets its own ItemClickListener, which reads this adapter's type and items
         * to find the tapped term.
         */
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_item_text, parent, false);
            view.setOnClickListener((View.OnClickListener) (new ItemClickListener(this)));
            Intrinsics.checkNotNullExpressionValue(view, "view");
            return (RecyclerView.ViewHolder) (new ItemViewHolder(view));
        }

        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            Intrinsics.checkNotNullParameter(itemHolder, "holder");
            TextView it = itemHolder.label;
            if (it != null) {
                List<String> list = this.items;
                int lastIndex = kotlin.collections.CollectionsKt.getLastIndex(list);
                // Text is bound only when the position is within 0 to the last index and the row
                // has a tv TextView; otherwise the row keeps whatever text it had.
                if (0 <= position && lastIndex >= position) {
                    it.setText((CharSequence) list.get(position));
                }
            }

        }

        public int getItemCount() {
            return this.items.size();
        }

        public SearchListAdapter(int type) {
            this.type = type;
            this.items = type == 0 ? GiphySearchActivity.getHistoryList(GiphySearchActivity.this)
                    : GiphySearchActivity.getTrendingList(GiphySearchActivity.this);
        }
    }

    /**
     * Caches the row's tv TextView, which may be null if the layout lacks it; binding checks for
     * that.
     */
    public static final class ItemViewHolder extends RecyclerView.ViewHolder {

        final TextView label;

        public ItemViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            label = (TextView) itemView.findViewById(R.id.tv);
        }
    }
}
