/*
 * Runs a community search screen: an edit box with live keyword suggestions, a mixed landing
 * fragment shown before any search, and a four-page tab pager of whole, user, tag and video
 * results. Typed text goes to SearchSuggestManager, and its deduplicated results come back through
 * SearchHandler message 3 to the suggestion list. Submitting, picking a suggestion, an intent
 * keyword or a tag event all lead to startSearch, which hides the suggestions and the landing
 * fragment and calls executeSearch to query SearchRepository. SearchHandler also shows and hides
 * the keyboard, and the flags pendingSearch, suppressTextWatch and searchState are shared by the
 * listeners, the handler and the lifecycle methods.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.selvanex.teldedex.community.search.api.model.SearchKeywordInfo;
import com.selvanex.teldedex.router.todoCode.BizAppTodoActionManager;
import com.selvanex.teldedex.router.todoCode.TODOParamModel;
import com.selvanex.teldedex.router.user.UserServiceProxy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

public final class SearchFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Titles in tab order; indexes 0 to 3 match the pages added in onCreateView and the positions
     * used by the tab click and SearchKeyword event handlers.
     */
    private static final int[] tabTitleIds = {R.string.xiaoying_str_community_search_tab_whole, R.string.xiaoying_str_community_search_tab_user, R.string.xiaoying_str_community_search_tab_tag, R.string.xiaoying_str_community_search_tab_video};
    SearchLayoutBaseBinding binding;
    /**
     * Set by the global layout listener when the root view shrinks enough to count as the soft
     * keyboard being up, so that listener reacts only to changes.
     */
    private boolean keyboardShown;
    /**
     * Landing fragment added into fragContent; resetSearch shows it and startSearch hides it.
     */
    private MixedPageFragment integrateFragment;
    private ArrayList<View> pages = null;
    private String keyword = null;
    /**
     * Set just before the code writes the edit text itself, so afterTextChanged skips one
     * suggestion request and then clears the flag again.
     */
    boolean suppressTextWatch = false;
    /**
     * Login state and pause flag captured in onPause; onResume reruns the search when the user
     * logged in while the fragment was paused.
     */
    private boolean wasLoggedIn = false;
    private boolean paused = false;
    /**
     * True after message 1 showed the keyboard; page changes, scrolls and Slot events use it to
     * queue one delayed hide and then clear it.
     */
    boolean pendingSearch = false;
    SearchHandler handler = null;
    /**
     * 0 means idle, 1 means the edit box was tapped from idle, 2 means a search ran; the layout
     * listener drops 1 back to 0 when the keyboard closes.
     */
    private int searchState = 0;

    // Message 1 shows the soft keyboard, 2 hides it, 3 shows the keyword suggestions.
    static final class SearchHandler extends Handler {
        /**
         * Held weakly so queued messages, such as the 1000 ms keyboard message, don't keep the
         * fragment reachable; a message is dropped once the fragment or its activity is gone.
         */
        private final WeakReference<SearchFragment> ownerRef;

        public SearchHandler(SearchFragment owner) {
            ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            SearchFragment fragment = ownerRef.get();
            if (fragment == null) {
                return;
            }
            Activity activity = fragment.getActivity();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    fragment.binding.searchEditText.requestFocus();
                    int editTextLength = fragment.binding.searchEditText.getText().length();
                    fragment.binding.searchEditText.setCursorVisible(true);
                    // Shows the clear button (0, visible) only when there is text; 4 keeps it
                    // invisible but still taking its space.
                    fragment.binding.btnClearEdit.setVisibility(((editTextLength <= 0 || !true) ? 4 : 0));
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(fragment.binding.searchEditText, 0);
                        // Recorded so the next page change, swipe or landing scroll knows to hide
                        // the keyboard.
                        fragment.pendingSearch = true;
                        return;
                    }
                    return;
                case 2:
                    fragment.binding.searchEditText.requestFocus();
                    int editTextLength2 = fragment.binding.searchEditText.getText().length();
                    fragment.binding.searchEditText.setCursorVisible(false);
                    fragment.binding.btnClearEdit.setVisibility(((editTextLength2 <= 0 || !false) ? 4 : 0));
                    InputMethodManager imm2 = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm2 != null) {
                        imm2.hideSoftInputFromWindow(fragment.binding.searchEditText.getWindowToken(), 0);
                        fragment.pendingSearch = false;
                        return;
                    }
                    return;
                case 3:
                    try {
                        // msg.obj is the deduplicated list built in onSuggestResult; a wrong type
                        // or null would throw here and is only logged by the catch.
                        List<SearchKeywordInfo> list = (List<SearchKeywordInfo>) msg.obj;
                        fragment.binding.keywordList.setDataList(list);
                        // An empty result hides the list; a non-empty one animates in only if the
                        // list isn't already showing, so repeated results while typing just swap
                        // the data.
                        if (list.isEmpty()) {
                            fragment.binding.keywordList.hide();
                            return;
                        } else if (!fragment.binding.keywordList.isShown()) {
                            SearchKeywordView keywordList = fragment.binding.keywordList;
                            Animation animation = AnimationUtils.loadAnimation(keywordList.getContext(),
                                    R.anim.comm_anim_search_keyword_listview_show);
                            keywordList.clearAnimation();
                            keywordList.startAnimation(animation);
                            keywordList.setVisibility(0);
                            return;
                        } else {
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                default:
                    return;
            }
        }
    }

    /**
     * Returns to the landing state: marks the suggestion manager cancelled and removes any queued
     * message 3 so a late result can't reopen the list, shows the landing fragment, and drops the
     * repository's cached tag, user and video results.
     */
    void resetSearch() {
        SearchSuggestManager.getInstance().cancelled = true;
        handler.removeMessages(3);
        binding.keywordList.hide();
        if (getFragmentManager() != null) {
            // commitAllowingStateLoss lets this run from listeners even after the state was saved,
            // at the cost of the change being lost if the state is restored.
            getFragmentManager().beginTransaction().show(integrateFragment).commitAllowingStateLoss();
        }
        SearchRepository repository = SearchRepository.getInstance();
        repository.tagList = null;
        repository.userModel = null;
        repository.videoModel = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = (SearchLayoutBaseBinding) DataBindingUtil.inflate(inflater, R.layout.comm_view_search_layout, container, false);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        handler = new SearchHandler(this);
        if (getFragmentManager() != null) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            integrateFragment = new MixedPageFragment();
            integrateFragment.needsRefresh = true;
            transaction.setTransition(0);
            transaction.add(R.id.fragContent, integrateFragment).commit();
            // Scrolling the landing fragment past index 0 hides the keyboard 50 ms later if
            // message 1 had shown it.
            integrateFragment.scrollListener = new IndexChangeListener() {
                @Override
                public void onIndexChanged(int newIndex) {
                    if (pendingSearch && newIndex > 0) {
                        handler.sendEmptyMessageDelayed(2, 50);
                        pendingSearch = false;
                    }
                }
            };
        }
        binding.btnClearEdit.setVisibility(4);
        binding.btnBack.setOnClickListener(this);
        binding.searchEditText.setOnClickListener(this);
        binding.btnClearEdit.setOnClickListener(this);
        binding.searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; other actions return false so the
                // editor's default handling runs.
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                // resetSearch runs first so results from an earlier keyword are cleared before the
                // new search starts.
                resetSearch();
                startSearch();
                return true;
            }
        });
        binding.searchEditText.setCursorVisible(false);
        binding.searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    binding.btnClearEdit.setVisibility(0);
                } else {
                    binding.btnClearEdit.setVisibility(4);
                }
                // A programmatic setText consumes the flag here; a user edit with text asks for
                // suggestions, and an empty box cancels and hides them. The clear button's
                // setText("") doesn't set the flag, so it takes the empty branch.
                if (suppressTextWatch) {
                    suppressTextWatch = false;
                } else if (!TextUtils.isEmpty(s.toString())) {
                    SearchSuggestManager.getInstance().requestSuggest(s.toString(), 0, 4 | 0);
                    binding.keywordList.setKeyword(s.toString());
                } else {
                    SearchSuggestManager.getInstance().cancelled = true;
                    binding.keywordList.hide();
                }
            }
        });
        // Each page is added only when the fragment has an activity, in the same order as
        // tabTitleIds.
        this.pages = new ArrayList<>();
        if (getActivity() != null) {
            WholeSearchView integrateView = new WholeSearchView(getActivity());
            this.pages.add(integrateView);
        }
        if (getActivity() != null) {
            UserSearchView userView = new UserSearchView(getActivity());
            this.pages.add(userView);
        }
        if (getActivity() != null) {
            TagSearchView tagView = new TagSearchView(getActivity());
            this.pages.add(tagView);
        }
        if (getActivity() != null) {
            VideoSearchView videoView = new VideoSearchView(getActivity());
            this.pages.add(videoView);
        }
        // A limit of 4 keeps all four pages alive while swiping, so their result views aren't
        // rebuilt on tab changes.
        binding.viewPager.setOffscreenPageLimit(4);
        ViewListPagerAdapter adapter = new ViewListPagerAdapter<>(pages);
        binding.tabLayout.setTabPadding(ScreenInfo.getInstance().screenWidth, DimenUtils.dpToPx((int) 44));
        binding.tabLayout.setTabs(tabTitleIds, 0);
        binding.viewPager.setAdapter(adapter);
        binding.tabLayout.setOnTabItemClickListener(new TabPagerIndicator.OnTabItemClickListener() {
            @Override
            public void onTabItemClick(int position) {
                String tab;
                binding.viewPager.setCurrentItem(position);
                Map<String, String> map = new HashMap<>();
                // Only positions 0 to 3 map to a label; any other position skips the report.
                if (position == 0) {
                    tab = "Integrate";
                } else if (position == 1) {
                    tab = "User";
                } else if (position == 2) {
                    tab = "Topic";
                } else if (position == 3) {
                    tab = "Video";
                } else {
                    tab = "";
                }
                if (!TextUtils.isEmpty(tab)) {
                    map.put("Tab", tab);
                    AppContextProvider.reportTab();
                }
            }
        });
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                binding.tabLayout.selectTab(position);
                // Switching pages while the keyboard is up hides it after 50 ms.
                if (pendingSearch) {
                    handler.sendEmptyMessageDelayed(2, 50);
                    pendingSearch = false;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // States 1 and 2 are ViewPager's dragging and settling states, so the start of a
                // swipe hides the keyboard just as a finished page change does.
                if ((state == 2 || state == 1) && pendingSearch) {
                    handler.sendEmptyMessageDelayed(2, 50);
                    pendingSearch = false;
                }
            }
        });
        binding.keywordList.hide();
        // Replaces any earlier listener on the shared manager; onPause clears it when the activity
        // finishes.
        SearchSuggestManager.getInstance().callback = new SearchSuggestManager.SuggestListener() {
            @Override
            public void onSuggestResult(List<SearchKeywordInfo> dataList) {
                Map<String, String> uniqueKeywordMap = new HashMap<>();
                List<SearchKeywordInfo> uniqueList = new ArrayList<>();
                // Keeps the first entry for each keyword and copies only keyword and mode: cat
                // (mode 1), cat (mode 2), dog becomes cat (mode 1), dog.
                for (int i = 0; i < dataList.size(); i++) {
                    SearchKeywordInfo keywordInfo = dataList.get(i);
                    if (!uniqueKeywordMap.containsKey(keywordInfo.keyword)) {
                        SearchKeywordInfo keyinfo = new SearchKeywordInfo();
                        keyinfo.keyword = keywordInfo.keyword;
                        keyinfo.mode = keywordInfo.mode;
                        uniqueList.add(keyinfo);
                        uniqueKeywordMap.put(keywordInfo.keyword, keywordInfo.keyword);
                    }
                }
                // Posted through the handler so the list is updated on the handler's thread, where
                // message 3 does the showing or hiding.
                handler.sendMessage(handler.obtainMessage(3, uniqueList));
            }
        };
        binding.keywordList.setListItemListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                SearchKeywordInfo searchKeywordInfo = binding.keywordList.adapter.getItem(position);
                if (searchKeywordInfo != null) {
                    // Set before setText so the chosen keyword doesn't start another suggestion
                    // request.
                    suppressTextWatch = true;
                    binding.searchEditText.setText(searchKeywordInfo.keyword);
                    startSearch();
                    getActivity();
                    CommunityUsageReporter.reportClick();
                }
            }
        });
        binding.rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The keyboard counts as shown when it covers more than a quarter of the root view.
                if (binding.rootLayout.getRootView().getHeight() - binding.rootLayout.getHeight() > binding.rootLayout.getRootView().getHeight() / 4) {
                    // Example: a 1920 px root view over a 1000 px root layout gives 920 > 480, so
                    // the keyboard counts as shown; a repeated layout pass while it is shown
                    // returns early.
                    if (keyboardShown) {
                        return;
                    }
                    keyboardShown = true;
                } else if (keyboardShown && searchState == 1) {
                    searchState = 0;
                    keyboardShown = false;
                } else {
                    keyboardShown = false;
                }
            }
        });
        if (getActivity() != null) {
            // A keyword passed in the launching intent is searched at once; otherwise message 1
            // opens the keyboard after 1000 ms.
            String searchText = getActivity().getIntent().getStringExtra("extra_do_search_keyword");
            if (!TextUtils.isEmpty(searchText)) {
                keyword = searchText;
                suppressTextWatch = true;
                binding.searchEditText.setText(keyword);
                startSearch();
            } else {
                handler.sendEmptyMessageDelayed(1, 1000);
            }
        }
        return binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Captured here and compared in onResume to detect a login that happened while the
        // fragment was away.
        wasLoggedIn = UserServiceProxy.isLogin();
        paused = true;
        if (getActivity() == null) {
            return;
        }
        // The suggestion callback is dropped only when the activity is finishing, so a pause for
        // another screen keeps suggestions working.
        if (getActivity().isFinishing()) {
            SearchSuggestManager.getInstance().callback = null;
        }
    }

    /**
     * Reads the trimmed box text; blank text shows a hint toast and changes nothing else.
     * Otherwise it stores the keyword, runs the searches, shows the tabs, hides the landing
     * fragment and sends message 2 without delay to close the keyboard.
     */
    void startSearch() {
        binding.keywordList.hide();
        String keywordText = binding.searchEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(keywordText)) {
            keyword = keywordText;
            executeSearch();
            binding.tabLayout.setVisibility(View.VISIBLE);
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().hide(integrateFragment).commitAllowingStateLoss();
            }
            handler.sendEmptyMessage(2);
        } else {
            ToastUtils.show(getActivity(), R.string.xiaoying_str_community_search_no_input_hint, 0);
        }
        new HashMap<>();
        getActivity();
    }

    private void executeSearch() {
        // Needs a non-empty keyword; it posts the start_search event, starts the tag, user and
        // video searches on SearchRepository, marks the state as searched (2) and saves the word
        // to history.
        if (!TextUtils.isEmpty(keyword)) {
            EventBus.getDefault().post(new WordHolder("start_search"));
            SearchRepository.getInstance().searchTags(getActivity(), keyword);
            SearchRepository.getInstance().searchUsers(getActivity(), keyword, true);
            SearchRepository.getInstance().searchVideos(getActivity(), keyword, true);
            searchState = 2;
            SearchHistoryDao.getInstance();
            SearchHistoryDao.saveSearchWord(getActivity(), keyword);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.equals(binding.btnBack)) {
            if (getActivity() == null) {
                return;
            }
            // finishAfterTransition exists from API 21, so older systems use a plain finish.
            if (Build.VERSION.SDK_INT > 20) {
                getActivity().finishAfterTransition();
            } else {
                getActivity().finish();
            }
        } else if (v.equals(binding.searchEditText)) {
            // Tapping the box shows the keyboard at once and moves the idle state to 1; a state of
            // 2 from an earlier search stays.
            pendingSearch = true;
            handler.sendEmptyMessage(1);
            if (searchState == 0) {
                searchState = 1;
            }
        } else if (v.equals(binding.btnClearEdit)) {
            // Setting empty text runs the watcher's empty branch, then resetSearch restores the
            // landing screen.
            binding.searchEditText.setText("");
            resetSearch();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SearchTagItem searchTagItem) {
        // Only a hot_tag item with a tag bean and a positive eventType runs the action below;
        // every other item is treated as a keyword and searched.
        if (!"hot_tag".equals(searchTagItem.keyword) || searchTagItem.tagBean == null || searchTagItem.tagBean.eventType <= 0) {
            this.keyword = searchTagItem.type;
            this.suppressTextWatch = true;
            this.binding.searchEditText.setText(searchTagItem.type);
            this.startSearch();
            return;
        }
        TODOParamModel todoParamModel = new TODOParamModel();
        todoParamModel.mJsonParam = searchTagItem.tagBean.eventContent;
        todoParamModel.mTODOCode = searchTagItem.tagBean.eventType;
        BizAppTodoActionManager.getInstance().executeTodo(getActivity(), todoParamModel);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SearchKeyword searchKeyword) {
        // Matches the text against the localized user, tag and video tab titles to jump to pages
        // 1, 2 or 3; the whole tab's title and any other text leave the pager alone.
        if (searchKeyword.keyword.equals(getString(R.string.xiaoying_str_community_search_tab_user))) {
            binding.viewPager.setCurrentItem(1);
            new HashMap<>();
            AppContextProvider.reportTab();
        } else if (searchKeyword.keyword.equals(getString(R.string.xiaoying_str_community_search_tab_tag))) {
            binding.viewPager.setCurrentItem(2);
            new HashMap<>();
            AppContextProvider.reportTab();
        } else if (searchKeyword.keyword.equals(getString(R.string.xiaoying_str_community_search_tab_video))) {
            binding.viewPager.setCurrentItem(3);
            new HashMap<>();
            AppContextProvider.reportTab();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VideoRecyclerView.Slot slot) {
        if (handler == null) {
            return;
        }
        // Hides an open keyboard 50 ms after this event and clears the flag.
        if (pendingSearch) {
            handler.sendEmptyMessageDelayed(2, 50);
            pendingSearch = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AudioSettings.MuteEvent muteEvent) {
        // Does nothing unless a video is playing. An unmute event only unmutes, while a mute event
        // pauses playback and applies the global mute setting.
        if (!VideoPlayerManager.getInstance(getActivity()).isPlaying()) {
            return;
        }
        if (!muteEvent.isMuted) {
            VideoPlayerManager.getInstance(getActivity()).setMuted(false);
            return;
        }
        VideoPlayerManager.getInstance(getActivity()).pause();
        VideoPlayerManager.getInstance(getActivity()).setMuted(AudioSettings.getInstance().isMuted());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reruns the search only if the fragment was paused, wasn't logged in then and is logged
        // in now; the pause flag is cleared either way.
        if (paused && !wasLoggedIn && UserServiceProxy.isLogin()) {
            executeSearch();
        }
        paused = false;
    }
}
