/*
 * Shows the stored local audio as rows in a RecyclerView and filters them by search keyword. While
 * loaded is false, onResume starts an RxJava chain that waits 500 ms, runs MusicListLoader on an
 * io thread and passes the rows to LoadListener on the main thread. LoadListener fills items and
 * calls refreshItems. Row 0 is a LocalScanItem: a click on it removes that row, sets loaded and
 * posts MusicSearchEvent. A MusicSearchCloseEvent puts the row back and clears the flag. Other
 * main-thread EventBus handlers open the video extract screen for a chosen file.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.router.explorer.ExplorerRouter;
import com.selvanex.teldedex.template.data.api.model.TemplateAudioCategory;
import com.selvanex.teldedex.template.data.db.model.DBTemplateAudioInfo;
import com.bradalio.gallery.model.MediaModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class MusicEffectLocalFragment extends BaseMusicEffectFragment
{
    /**
     * Set by a click on the scan row and cleared when search closes; onResume reloads only while
     * it is false.
     */
    private boolean loaded = false;

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ItemAdapter adapter;

    /**
     * A single footer instance, so refreshItems can find it and move it to the end of any list it
     * shows.
     */
    private BaseListItem footerItem;

    /**
     * Full row list that LoadListener refills; after a load, row 0 is the LocalScanItem and
     * refreshItems puts the footer last.
     */
    List<BaseListItem> items = Collections.synchronizedList(new ArrayList());
    /**
     * Reused buffer for search matches, cleared on every keyword.
     */
    private List<BaseListItem> filteredItems = new ArrayList<>();
    private TemplateAudioCategory category;
    /**
     * Created in initData and must exist before a load subscribes, because
     * LoadListener.onSubscribe adds to it; onDestroyView disposes it.
     */
    CompositeDisposable compositeDisposable;

    @Override
    public int getType()
    {
        return 3;
    }

    @Override
    public TemplateAudioCategory getCategory()
    {
        return this.category;
    }

    @Override
    public List<BaseListItem> getItems()
    {
        return this.items;
    }

    @Override
    public String getCategoryIndex()
    {
        // Same "-1" index that initView gives the local category.
        return "-1";
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.xiaoying_music_effect_local_list_fragment;
    }

    @Override
    public void initView()
    {
        this.recyclerView = ((RecyclerView)this.surfaceFakeLayout.findViewById(R.id.xiaoying_music_local_list));

        this.adapter = new ItemAdapter();
        this.layoutManager = new LinearLayoutManager(getContext());
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setAdapter(this.adapter);

        // The local category is built here, not read from arguments; its index matches
        // getCategoryIndex.
        this.category = new TemplateAudioCategory();
        this.category.index = "-1";
        this.category.name = "Local";
        // KeyboardHelper.searchText is static and shared, so each new view starts with it empty.
        KeyboardHelper.searchText = "";
    }

    @Override
    public void initData()
    {
        // Footer is built once here, so refreshItems always removes and re-adds this same object.
        this.footerItem = new MusicLoadMoreItem(this, AppContextProvider.getAppContext().getString(R.string.xiaoying_str_community_load_finish_nomore_tip));
        this.compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        if (!loaded) {
            // Load the local audio list on a background thread after a short delay
            long timeout = 500L;
            DebugLogger.log("initData");
            // Each resume with loaded false starts a new load; LoadListener adds the subscription
            // to compositeDisposable, so destroying the view cancels it, even during the 500 ms
            // delay.
            Observable.just(true).delay(timeout, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
            .map(new MusicListLoader(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadListener(this));
        }
    }

    @Override
    public void onDestroyView()
    {
        // The search text is a shared static, so it is cleared when the view goes away.
        KeyboardHelper.searchText = "";
        KeyboardHelper.hideKeyboard(getActivity());
        super.onDestroyView();
        // Stays null if initData never ran, hence the check.
        if (this.compositeDisposable != null) {
            this.compositeDisposable.dispose();
        }
    }

    /**
     * Attached to the leading LocalScanItem by LoadListener and by the search-close handler.
     */
    LocalScanItem.OnSearchEntryClickListener listener_loadFinish = new LocalScanItem.OnSearchEntryClickListener()
    {
        @Override
        public void onSearchEntryClick()
        {
            if (MusicEffectLocalFragment.this.items != null)
            {
                // Drops row 0, the scan row, whenever any other row follows it; the footer counts,
                // so [scan, footer] becomes [footer].
                if (MusicEffectLocalFragment.this.items.size() > 1)
                {
                    MusicEffectLocalFragment.this.items.remove(0);
                    MusicEffectLocalFragment.this.refreshItems(MusicEffectLocalFragment.this.items);
                }
            }
            AppContextProvider.getAppContext();
            MusicEventReporter.reportTab("\u672c\u5730");
            // Set so that onResume does not reload while the search is open.
            loaded = true;
            // Posted only after the scan row is removed and the list is redrawn.
            EventBus.getDefault().post(new MusicSearchEvent());
        }
    };

    @Subscribe(threadMode=org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEventMainThread(MusicSearchTextEvent e)
    {
        String text = e.keyword;
        KeyboardHelper.searchText = text;

        // Matches are rebuilt from items each time, so every keyword is tested against the full
        // list, not against the previous result.
        this.filteredItems.clear();
        if ((this.items != null) && (this.items.size() > 0))
        {
            for (BaseListItem item : this.items) {
                // Only LocalMusicItem rows are tested, so the scan row is never among the matches.
                if ((item instanceof LocalMusicItem))
                {
                    DBTemplateAudioInfo audioInfo = ((LocalMusicItem)item).getItemData();
                    // Case-insensitive substring test, because both sides are upper-cased; e.g.
                    // "ro" keeps "Rock" and "Intro".
                    if (audioInfo.name.toUpperCase().contains(text.toUpperCase())) {
                        this.filteredItems.add(item);
                    }
                }
            }
        }
        // refreshItems adds the footer to the match list before showing it.
        refreshItems(this.filteredItems);
    }

    @Subscribe(threadMode=org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEventMainThread(MusicSearchCloseEvent e)
    {
        // Cleared so the next onResume reloads the list.
        this.loaded = false;
        if (this.items != null)
        {
            // Re-inserts a scan row only when row 0 is not one already, so repeated close events
            // do not stack rows; an empty list is left as is.
            if ((this.items.size() > 0) &&
                    (!(this.items.get(0) instanceof LocalScanItem))) {
                // Always built with true here, whereas MusicListLoader passes true only when the
                // switch is on and there are at least 20 songs.
                LocalScanItem localScanItem = new LocalScanItem(this, true);
                localScanItem.listener = this.listener_loadFinish;
                this.items.add(0, localScanItem);
                KeyboardHelper.searchText = "";
                refreshItems(this.items);

                // Returns to the top, where the restored scan row sits.
                this.layoutManager.scrollToPositionWithOffset(0, 0);
            }
        }
    }

    @Subscribe(threadMode=org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEventMainThread(MediaChooseEvent videoEvent)
    {
        // Only the first chosen item is used, and only when it has a range in the file.
        if ((videoEvent.mediaList != null) && (!videoEvent.mediaList.isEmpty()))
        {
            MediaModel mediaModel = (MediaModel)videoEvent.mediaList.get(0);
            if (getActivity() != null)
            {
                if ((mediaModel != null) && (mediaModel.getRangeInFile() != null)) {
                    ExplorerRouter.launchVideoExtractActivity(getActivity(), mediaModel.getFilePath(), mediaModel.getRangeInFile().getLeftValue(), mediaModel.getRangeInFile().getLength(), -1, 0);
                }
            }
        }
    }

    void refreshItems(List<BaseListItem> items)
    {
        // Does nothing before initView creates the adapter, or when given a null list.
        if (this.adapter == null)
        {
            return;
        }
        if (items == null)
        {
            return;
        }
        // Removing before adding keeps the footer last, and a second call does not add a second
        // copy; e.g. [a, footer] stays [a, footer].
        items.remove(this.footerItem);
        items.add(this.footerItem);
        this.adapter.setItems(items);
    }

    @Subscribe(threadMode=org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onFileChooseEvent(TextValue event)
    {
        if (getActivity() != null) {
            // Opens the extract screen for the path carried in the event text.
            if ((event != null) && (event.text != null)) {
                ExplorerRouter.launchVideoExtractActivity(getActivity(), event.text, -1);
            }
        }
    }
}
