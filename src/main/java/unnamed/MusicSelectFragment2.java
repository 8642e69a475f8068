/*
 * Runs a music picker page: a pager with one local-library tab, a title bar with back and search
 * icons, a search field and an "extract music" entry. It registers on the default EventBus in
 * onCreateView and unregisters in onDetach, and events from child pages drive it. A selection
 * event hands the item to selectListener and closes the page. A search event switches to search
 * mode, and text typed while searching is re-posted as MusicSearchTextEvent. The searching and
 * hidden flags gate this flow. MusicPlayerHelper is paused, stopped or released to follow
 * visibility and lifecycle, and closing hides the fragment rather than removing it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.selvanex.teldedex.common.ui.XYViewPager;
import com.selvanex.teldedex.explorer.ui.TopTabLayout;
import com.selvanex.teldedex.router.VideoRouter;
import com.selvanex.teldedex.router.explorer.MusicDataItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MusicSelectFragment2 extends BaseFragment implements View.OnClickListener {

    /**
     * Its text is forwarded only while searching; leaving search mode empties it.
     */
    public EditText searchEdit;
    /**
     * Set true by closePage, onPause and onHiddenChanged(true); while true, selection events not
     * flagged as selected are ignored.
     */
    public boolean hidden = false;
    /**
     * Changed only by setSearchMode; it gates text forwarding and decides whether the back icon
     * exits search or closes the page.
     */
    public boolean searching = false;
    /**
     * Optional; receives onMusicSelected for a picked item and onReset on every close.
     */
    public MusicSelectCallback selectListener;
    /**
     * Created in onCreateView; every use is null-checked because events and lifecycle calls can
     * come before or after the view exists.
     */
    MusicPlayerHelper playerHelper;
    private XYViewPager viewPager;
    private TopTabLayout tabLayout;
    private FxPagerAdapter pagerAdapter;
    private ImageView backIcon;
    private ImageView searchIcon;
    private View searchContainer;
    private View rootView;
    private String categoryId;
    private boolean isPlaying;
    private String fromSource = "";
    /**
     * Last item chosen through a selection event; closePage checks its file path.
     */
    private MusicDataItem selectedItem;
    private RelativeLayout extractLayout;
    /**
     * Search overlay added on each search-icon tap; while it is attached, back press goes to it
     * instead of closing the page.
     */
    private SearchMusicFragment extractFragment;
    private boolean hideExtract;

    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public final void afterTextChanged(Editable editable) {
            // setSearchMode(false) clears searching before it empties the field, so the empty text
            // that setText("") triggers is not posted as a query.
            if (searching) {
                EventBus.getDefault().post(new MusicSearchTextEvent(editable.toString()));
            }
        }
    };

    @Override
    public boolean onBackPressed() {
        boolean z = false;
        FragmentManager manager = getFragmentManager();
        if (manager != null && extractFragment != null && extractFragment.isAdded()) {
            extractFragment.loadArguments();
            z = true;
        }
        if (z) {
            return true;
        }
        closePage();
        return true;
    }


    @Override
    public void onClick(View view) {
        if (view == backIcon) {
            // In search mode the back icon only leaves search and hides the keyboard, and the page
            // stays open.
            if (searching) {
                hideKeyboard();
                setSearchMode(false);
            } else {
                closePage();
            }
        } else if (view == searchIcon) {
            // A fragment manager is needed to add the overlay below; without one the tap is
            // dropped before reporting.
            if (getFragmentManager() == null) {
                return;
            }
            AppContextProvider.getAppContext();
            MusicEventReporter.reportTab("\u7f51\u7edc");
            // Only when the current index is in range is the first page (index 0) refreshed, and
            // only if it is a BaseViewPagerFragment.
            if (!(viewPager == null || pagerAdapter == null)) {
                int currentItem = viewPager.getCurrentItem();
                if (currentItem >= 0 && currentItem < pagerAdapter.getCount()) {
                    Fragment item = pagerAdapter.getItem(0);
                    if (item instanceof BaseViewPagerFragment) {
                        ((BaseViewPagerFragment) item).refreshCurrentPage();
                    }
                }
            }
            // Each tap creates and adds a new overlay into layoutFragment with the slide-from-top
            // animation. commit() is asynchronous, so markPendingRefresh runs before the overlay
            // attaches.
            this.extractFragment = new SearchMusicFragment();
            getFragmentManager().beginTransaction().setCustomAnimations(R.anim.activity_slide_in_from_top, R.anim.activity_slide_out_to_top).add(R.id.layoutFragment, this.extractFragment).commit();
            this.extractFragment.markPendingRefresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated without attaching; the fragment manager adds the returned view itself.
        this.rootView = layoutInflater.inflate(R.layout.xiaoying_music_new_fragment, viewGroup, false);
        this.playerHelper = new MusicPlayerHelper(getActivity());
        // The guard keeps a second onCreateView on the same instance from registering twice, since
        // the registration lasts until onDetach.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // With no arguments, categoryId stays null, fromSource stays "" and hideExtract stays
        // false. A bundle that lacks "extra_from" sets fromSource to null.
        if (getArguments() != null) {
            this.categoryId = getArguments().getString("extra_category_id");
            this.fromSource = getArguments().getString("extra_from");
            this.hideExtract = getArguments().getBoolean("extra_hide_extract");
        }
        this.tabLayout = this.rootView.findViewById(R.id.music_tablayout);
        this.viewPager = this.rootView.findViewById(R.id.music_viewpager);
        this.backIcon = this.rootView.findViewById(R.id.music_back_icon);
        this.searchIcon = this.rootView.findViewById(R.id.music_search_icon);
        this.searchContainer = this.rootView.findViewById(R.id.search_container);
        this.searchEdit = this.rootView.findViewById(R.id.music_search_edt);
        this.backIcon.setOnClickListener(this);
        this.searchIcon.setOnClickListener(this);
        this.searchEdit.addTextChangedListener(searchWatcher);
        this.extractLayout = (RelativeLayout) this.rootView.findViewById(R.id.layout_extract_music);
        // The time-limit badge shows only when isStatusThree holds for the AUDIO_EXTRA code.
        this.extractLayout.findViewById(R.id.iv_free_of_time_limit).setVisibility(VipStatusHelper.isStatusThree(BackgroundType.AUDIO_EXTRA.code) ? View.VISIBLE : View.GONE);
        ImageView vipIcon = (ImageView) this.extractLayout.findViewById(R.id.iv_vip_func);
        BackgroundType audioExtra = BackgroundType.AUDIO_EXTRA;
        VipStatusHelper.isLegacyVip();
        // The VIP icon is hidden whatever the status, though its drawable is still set.
        vipIcon.setVisibility(View.GONE);
        vipIcon.setImageDrawable(AppConfigUtil.getInstance().getVipIcon());

        this.extractLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                ActivityLauncher.launch(MusicSelectFragment2.this.getActivity(), MusicCategoryNames.getEmptyHint(3, false));
            }
        });
        // The "extra_hide_extract" argument removes the extract entry from the layout entirely.
        this.extractLayout.setVisibility(hideExtract ? View.GONE : View.VISIBLE);
        // Swallow touches on the title bar
        ((ViewGroup) this.rootView.findViewById(R.id.music_title_layout)).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        getContext();
        String str = this.fromSource;
        HashMap hashMap = new HashMap();
        try {
            hashMap.put("from", str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.rootView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MusicPlayEvent musicPlayEvent) {
        // Only index 1 counts as playing; any other index clears the flag.
        this.isPlaying = musicPlayEvent.index == 1;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SelectableMusic musicSelectEvent) {
        // A selection is accepted when the event is flagged selected, or when the page is visible.
        // It is passed on only if both listener and item are non-null, then playback pauses and
        // the page closes.
        if (musicSelectEvent.selected || !this.hidden) {
            this.selectedItem = musicSelectEvent.musicItem;
            if (!(this.selectListener == null || this.selectedItem == null)) {
                this.selectListener.onMusicSelected(this.selectedItem);
            }
            if (this.playerHelper != null) {
                this.playerHelper.setPaused(true);
            }
            closePage();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PositionTracker musicPanelEvent) {
        // Only speed 1 pauses preview playback; other values are ignored.
        if (musicPanelEvent.speed == 1 && this.playerHelper != null) {
            this.playerHelper.pause();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NamedMode statusEvent) {
        int state;
        // Leaves search mode, then picks the tab: mode 2 selects index 1, and any other mode (0,
        // 1, 5) selects index 0.
        if (statusEvent != null && this.viewPager != null) {
            setSearchMode(false);
            if (statusEvent.mode == 2) {
                state = 1;
            } else {
                state = 0;
            }
            this.viewPager.setCurrentItem(state);
            final Activity activity = this.getActivity();
            final String name = statusEvent.name;
            // Opens the file explorer the same way the local scan row does and reports the event's
            // name as the source. This is skipped if the activity is gone or finishing.
            if (activity != null && !activity.isFinishing()) {
                Intent intent = activity.getIntent();
                long longExtra = intent.getLongExtra("IntentMagicCode", 0);
                VideoRouter.getRouterBuilder("/Explorer/FileExplorer").withLong("IntentMagicCode", longExtra).withInt("key_explorer_file_type", 1).navigation(activity);
                activity.getApplicationContext();
                MusicEventReporter.reportSource(name);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MusicSearchEvent musicSearchEvent) {
        if (this.playerHelper != null) {
            this.playerHelper.pause();
        }
        // Focuses the field and asks the input method to show the keyboard for it, then switches
        // the layout into search mode.
        this.searchEdit.requestFocus();
        if (this.searchEdit != null && this.searchEdit.getContext() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) this.searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(this.searchEdit, 0);
            }
        }
        setSearchMode(true);
    }

    @Override
    public void onHiddenChanged(boolean z) {
        super.onHiddenChanged(z);
        if (this.pagerAdapter != null) {
            for (Object item : this.pagerAdapter.items) {
            }
        }
        // hidden tracks the fragment's hidden state and preview playback pauses while hidden.
        // Becoming visible always leaves search mode, so the page reopens on its tabs.
        this.hidden = z;
        if (this.playerHelper != null) {
            this.playerHelper.setPaused(z);
        }
        if (!z) {
            setSearchMode(false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Keeps up to two pages on each side alive while swiping.
        this.viewPager.setOffscreenPageLimit(2);
        // Only one tab is built here, the local music library, with an empty argument bundle.
        List<MusicTabPage> list = new ArrayList<>();
        MusicLocalContainerFragment localFragment = new MusicLocalContainerFragment();
        localFragment.setArguments(new Bundle());
        MusicTabPage musicTabPage = new MusicTabPage(getContext(), R.string.xiaoying_str_ve_music_my_music_library, localFragment);
        list.add(musicTabPage);
        this.pagerAdapter = new FxPagerAdapter(this, list);
        this.viewPager.setAdapter(this.pagerAdapter);
        // The adapter is set before the tab layout binds to the pager, so the tabs are built from
        // the adapter's pages.
        this.tabLayout.setupWithViewPager(this.viewPager);
        this.viewPager.prepare();

        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageScrollStateChanged(int state) {
            }

            @Override
            public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public final void onPageSelected(int arg2) {
                if (playerHelper != null) {
                    playerHelper.pause();
                }
                // Every page change pauses preview playback and posts CodeHolder(0).
                EventBus.getDefault().post(new CodeHolder(0));
            }
        });
    }
    
    /**
     * Checks the selected file's path and resets the listener. Then it hides the page with the
     * same animation used to show the overlay.
     */
    private void closePage() {
        if (selectedItem != null) {
            FilePathUtils.checkFile(selectedItem.filePath);
        }
        if (selectListener != null) {
            selectListener.onReset();
        }
        if (getFragmentManager() == null || isRemoving()) {
            return; // the reset above may have removed the page already: hiding it then fails in the fragment manager
        }
        hidden = true;
        // Hiding keeps the fragment and its views, so reopening goes through
        // onHiddenChanged(false) instead of onCreateView.
        getFragmentManager().beginTransaction().setCustomAnimations(R.anim.activity_slide_in_from_top, R.anim.activity_slide_out_to_top).hide(this).commit();
    }

    public final void hideKeyboard() {
        this.searchEdit.clearFocus();
        KeyboardHelper.hideSoftInput(getActivity());
    }

    /**
     * Entering search hides the tabs and shows and focuses the search field. Leaving it posts
     * MusicSearchCloseEvent, stops playback, restores the tabs and empties the field. Swiping is
     * disabled only while searching.
     */
    public final void setSearchMode(boolean z) {
        if (z) {
            this.searching = true;
            this.tabLayout.setVisibility(View.GONE);
            this.searchContainer.setVisibility(View.VISIBLE);
            this.searchEdit.setFocusable(true);
            this.searchEdit.setFocusableInTouchMode(true);
            this.searchEdit.requestFocus();
        } else {
            this.searching = false;
            EventBus.getDefault().post(new MusicSearchCloseEvent());
            if (this.playerHelper != null) {
                this.playerHelper.stop();
            }
            this.tabLayout.setVisibility(View.VISIBLE);
            this.tabLayout.setVisibility(View.VISIBLE);
            this.searchContainer.setVisibility(View.GONE);
            this.searchEdit.clearFocus();
            // Runs after searching is false, so the watcher posts nothing for this clear.
            this.searchEdit.setText("");
        }
        if (this.viewPager != null) {
            this.viewPager.setCanScroll(!z);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Playback stops here. onDetach, which follows onDestroy in the fragment lifecycle, then
        // releases the helper.
        if (this.playerHelper != null) {
            this.playerHelper.stop();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (this.playerHelper != null) {
            this.playerHelper.release();
        }
        // Paired with the guarded registration in onCreateView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.playerHelper != null) {
            this.playerHelper.pause();
        }
        // Treats a paused page as hidden, so unflagged selection events are ignored until onResume
        // clears it.
        this.hidden = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.playerHelper != null) {
            this.playerHelper.resume();
        }
        this.hidden = false;
    }
}
