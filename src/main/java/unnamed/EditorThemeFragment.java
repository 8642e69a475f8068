/*
 * A theme picker that shows a hidden-by-default recent-themes panel above a tab strip and a
 * ViewPager of theme group pages, and applies a pending template id (itemId, where -1 means
 * nothing pending) once pages exist. onGroupsLoaded builds one page per group plus a trailing
 * unknown-group page, wires titles and page-change reporting, then calls scheduleConsume.
 * scheduleConsume waits 300 ms and looks for itemId in the current tab, then in the other tabs,
 * then asks the recent fragment to download it. Focus, progress and download-state events fan out
 * to the recent fragment and to the first page that accepts them. The recent panel and the pager
 * content are shown alternately through showRecentFragment and hideRecentFragment.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;

import androidx.viewpager.widget.ViewPager;

import com.selvanex.teldedex.editor.preview.fragment.theme.b.model.ThemeDetailModel;
import com.selvanex.teldedex.sdk.model.editor.TemplateItemData;
import com.selvanex.teldedex.template.manager.TemplateInfoManager;
import com.selvanex.teldedex.template.model.TemplateGroupInfo;
import com.selvanex.teldedex.xyui.magicindicator.MagicIndicator;
import com.selvanex.mobile.engine.model.effect.EffectInfoModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;

public final class EditorThemeFragment extends BaseEffectFragment implements ThemeGroupListener {
    MagicIndicator magicIndicator;
    ViewPager viewPager;
    /**
     * Pages in tab order, index-aligned with the title list given to TitleAdapter and
     * PageChangeListener; null until a non-empty group list arrives, which every reader checks
     * before use.
     */
    List<ThemeGroupPage> groupPages;

    /**
     * Created on the first non-empty group load and reused afterwards; setItemInfo uses its page
     * count to tell whether pages exist yet.
     */
    ThemePagerAdapter pagerAdapter;

    RecentThemeFragment recentFragment;
    ImageButton recentButton;

    /**
     * Its getEffectInfo is the lookup onRecentLookupResult falls back to when the template is not
     * among the recent themes.
     */
    UnknownGroupFragment unknownGroupFragment;
    private ThemePackagePresenter themePresenter;

    /**
     * The pending delayed consume started by scheduleConsume; it is kept so a newer schedule or
     * onDestroyView can cancel it.
     */
    private Disposable disposable;

    /**
     * Passed to every page and to the recent fragment so they can ask this fragment which tab
     * title a template belongs to.
     */
    private final TemplateNameProvider templateNameProvider = new TemplateNameProvider() {
        @Override
        public final String getTemplatePath(long templateId) {
            return getItemName(templateId);
        }
    };

    // Handles the result of looking up the pending template among the recent themes
    static void onRecentLookupResult(EditorThemeFragment fragment, Boolean inRecent) {
        // Found in the recent themes: the recent panel is shown and the effect comes from the
        // repository or, failing that, from the template manager's metadata.
        if (inRecent) {
            fragment.showRecentFragment();
            EffectInfoModel effect = EffectRepository.getInstance().getEffectById(fragment.itemId);
            if (effect == null) {
                TemplateItemData data = TemplateInfoManager.getInstance().getTemplateItemData(fragment.itemId);
                if (data != null) {
                    // The fallback model points at the already-installed path with needDownload
                    // false, so it can be applied without downloading.
                    effect = new ThemeDetailModel.Builder().templateId(fragment.itemId).name(data.strTitle).thumbUrl(data.strIcon)
                            .path(data.strPath).themeItemType(0).needDownload(false).build();
                }
            }
            // When the effect's path equals the selector's current label, the theme is already
            // applied, so only the list is scrolled to it.
            if (effect != null && !TextUtils.equals(effect.mPath, EffectSelector.getInstance().label)) {
                EventBus.getDefault().post(new EffectHolder(effect));
            } else {
                fragment.recentFragment.scrollToTemplate(fragment.itemId);
            }
            Logger.info("ThemeContentFragment", "InitialTheme consume,tab index: Recent");
            // Resetting to -1 marks the pending template as handled, so later scheduleConsume runs
            // do nothing.
            fragment.itemId = -1L;
            return;
        }
        // Not in recent: if the unknown-group page has it, that tab is selected; if it does not,
        // itemId stays pending and nothing changes.
        EffectInfoModel effect = fragment.unknownGroupFragment.getEffectInfo(fragment.itemId);
        if (effect != null) {
            fragment.hideRecentFragment();
            if (!TextUtils.equals(effect.mPath, EffectSelector.getInstance().label)) {
                EventBus.getDefault().post(new EffectHolder(effect));
            }
            // The unknown group is always the last page
            fragment.viewPager.setCurrentItem(fragment.groupPages.size() - 1);
            fragment.unknownGroupFragment.scrollToTemplate(fragment.itemId);
            fragment.itemId = -1L;
        }
    }

    /**
     * Returns true when this page holds the pending template, after closing the recent panel,
     * applying the effect unless it is already current, and scrolling the page to it; clearing
     * itemId is left to the caller.
     */
    private boolean tryConsume(ThemeGroupPage pageFragment) {
        EffectInfoModel effect = pageFragment.getEffectInfo(this.itemId);
        if (effect == null) {
            return false;
        }
        hideRecentFragment();
        if (!TextUtils.equals(effect.mPath, EffectSelector.getInstance().label)) {
            EventBus.getDefault().post(new EffectHolder(effect));
        }
        pageFragment.scrollToTemplate(this.itemId);
        return true;
    }

    static final int NORMAL_COLOR = Color.parseColor("#66ffffff");
    static final int SELECTED_COLOR = Color.parseColor("#ffffff");

    /**
     * Creates and adds the recent fragment on first use, or shows it again if hidden, then marks
     * the recent button selected, hides the pager content and reports the recent tab.
     */
    final void showRecentFragment() {
        if (this.recentFragment == null) {
            this.recentFragment = new RecentThemeFragment();
            this.recentFragment.setDataSource(effectSource, templateNameProvider);
            getChildFragmentManager().beginTransaction().add(R.id.theme_recent_fragment_container, this.recentFragment).commit();
        } else if (this.recentFragment.isHidden()) {
            getChildFragmentManager().beginTransaction().show(this.recentFragment).commit();
        }
        this.recentButton.setSelected(true);
        // With the pager hidden, setContentVisible also greys every title so no tab looks selected
        // while recent is shown.
        setContentVisible(false);
        getContext();
        EventLogger.reportTab("最近");
    }

    @Override
    public final void onGroupsLoaded(List<TemplateGroupInfo> list) {
        // For a null or empty list nothing is built, but scheduleConsume still runs; its consumer
        // then returns early while groupPages is still null.
        if (list != null && !list.isEmpty()) {
            // Added hidden so it is ready when the user taps the recent button; showRecentFragment
            // will only show it.
            this.recentFragment = new RecentThemeFragment();
            this.recentFragment.setDataSource(effectSource, templateNameProvider);
            getChildFragmentManager().beginTransaction().add(R.id.theme_recent_fragment_container, this.recentFragment).hide(this.recentFragment).commit();
            this.groupPages = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                // The group code becomes the page's argument; the page's position is passed as the
                // group index.
                String tabTitle = list.get(i).strGroupCode;
                ThemeGroupFragment themeGroupFragment = new ThemeGroupFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("editor_theme_group_index", i);
                bundle.putString("editor_theme_group_code", tabTitle);
                themeGroupFragment.setArguments(bundle);
                themeGroupFragment.setDataSource(effectSource, templateNameProvider);
                this.groupPages.add(themeGroupFragment);
                // Only the first group page starts with a visible hint, as it is the tab selected
                // by default.
                if (i == 0) {
                    themeGroupFragment.setUserVisibleHint(true);
                }
            }
            // The unknown-group page and a matching title entry are appended together so the title
            // list and the page list keep the same length; with 4 groups that gives 5 pages and 5
            // titles, and the unknown page at index 4.
            if (this.unknownGroupFragment == null) {
                this.unknownGroupFragment = new UnknownGroupFragment();
                this.unknownGroupFragment.setDataSource(effectSource, templateNameProvider);
                this.unknownGroupFragment.setUserVisibleHint(true);
                this.groupPages.add(this.unknownGroupFragment);
                TemplateGroupInfo unknownGroup = new TemplateGroupInfo();
                unknownGroup.strGroupCode = "-2019";
                unknownGroup.strGroupDisplayName = getString(R.string.xiaoying_str_ve_scenename_unknow);
                // This changes the caller's list, which TitleAdapter and PageChangeListener then
                // index by page position.
                list.add(unknownGroup);
            }
            if (this.pagerAdapter == null) {
                this.pagerAdapter = new ThemePagerAdapter(getChildFragmentManager(), this.groupPages);
            }
            this.viewPager.setAdapter(this.pagerAdapter);
            // Keeps up to three pages on each side of the current one alive, so up to seven group
            // pages stay created.
            this.viewPager.setOffscreenPageLimit(3);
            CommonNavigator navigator = new CommonNavigator(getContext());
            navigator.setScrollPivotX(0.25f);
            navigator.setAdapter(new TitleAdapter(this, list));
            this.magicIndicator.setNavigator(navigator);
            ViewPagerHelper.bind(this.magicIndicator, this.viewPager, new PageChangeListener(this, list));
        }
        // Runs after the pages exist so the pending template can be searched in them.
        scheduleConsume();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is made and attached only once; a later onViewCreated reuses it, since
        // onDestroyView detaches its view.
        if (this.themePresenter == null) {
            this.themePresenter = new ThemePackagePresenter();
            this.themePresenter.attachTemplateView(this);
            this.themePresenter.disposable = new CompositeDisposable();
        }
        ThemePackagePresenter presenter = this.themePresenter;
        Context context = getContext();
        // Template loading runs on the IO scheduler and its result is delivered on the main thread
        // to LoadTemplatesConsumer.
        Single.just(Boolean.TRUE).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).map(new LoadTemplatesFunction(presenter, context)).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadTemplatesConsumer(presenter, context));
    }

    /**
     * Returns the tab title of groupIndex when that page holds the template, else an empty string;
     * an empty result also comes from a navigator or title view of an unexpected type.
     */
    private String getTitleText(int groupIndex, ThemeGroupPage pageFragment, long templateId) {
        EffectInfoModel effect = pageFragment.getEffectInfo(templateId);
        if (effect == null) {
            return "";
        }
        CommonNavigator navigator = this.magicIndicator.getNavigator();
        if (!(navigator instanceof CommonNavigator)) {
            return "";
        }
        IPagerTitleView titleView = ((CommonNavigator) navigator).getPagerTitleView(groupIndex);
        if (!(titleView instanceof SimplePagerTitleView)) {
            return "";
        }
        CharSequence text = ((SimplePagerTitleView) titleView).getText();
        return !TextUtils.isEmpty(text) ? text.toString() : "";
    }

    /**
     * Shows or hides the pager and the indicator line together; the 0 and 8 values are
     * View.VISIBLE and View.GONE.
     */
    private void setContentVisible(boolean visible) {
        int visibility = 8;
        this.viewPager.setVisibility(visible ? 0 : 8);
        CommonNavigator navigator = this.magicIndicator.getNavigator();
        if (navigator == null) {
            return;
        }
        IPagerIndicator indicator = navigator.getPagerIndicator();
        if (indicator instanceof LinePagerIndicator) {
            LinePagerIndicator lineIndicator = (LinePagerIndicator) indicator;
            if (visible) {
                visibility = 0;
            }
            lineIndicator.setVisibility(visibility);
        }
        if (navigator instanceof CommonNavigator) {
            CommonNavigator titleNavigator = (CommonNavigator) navigator;
            int groupCount = titleNavigator.getTitleContainer().getChildCount();
            if (groupCount != 0) {
                for (int index = 0; index < groupCount; index++) {
                    IPagerTitleView titleView = titleNavigator.getPagerTitleView(index);
                    // Visible content restores the selected colour; hidden content uses the normal
                    // colour for both states so the current tab is not highlighted.
                    if (visible) {
                        if (titleView instanceof SimplePagerTitleView) {
                            ((SimplePagerTitleView) titleView).setNormalColor(NORMAL_COLOR);
                            ((SimplePagerTitleView) titleView).setSelectedColor(SELECTED_COLOR);
                        }
                    } else if (titleView instanceof SimplePagerTitleView) {
                        ((SimplePagerTitleView) titleView).setNormalColor(NORMAL_COLOR);
                        ((SimplePagerTitleView) titleView).setSelectedColor(NORMAL_COLOR);
                    }
                }
            }
        }
    }

    public static EditorThemeFragment newInstance() {
        return new EditorThemeFragment();
    }

    final void hideRecentFragment() {
        // Does nothing unless the recent fragment exists and is currently visible, so calling it
        // from every tab click is harmless.
        if (this.recentFragment == null || !this.recentFragment.isVisible()) {
            return;
        }
        getChildFragmentManager().beginTransaction().hide(this.recentFragment).commit();
        this.recentButton.setSelected(false);
        setContentVisible(true);
    }

    private void scheduleConsume() {
        // Cancelling the previous run means a quick series of calls leaves only the last 300 ms
        // delayed consume alive.
        if (this.disposable != null) {
            this.disposable.dispose();
            this.disposable = null;
        }
        this.disposable = Single.just(Boolean.TRUE).subscribeOn(Schedulers.io()).delay(300L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public final void accept(Object obj) throws Exception {
                // A negative itemId means nothing is pending; a null groupPages means no groups
                // were loaded yet.
                if (itemId >= 0 && groupPages != null) {
                    int selectedTabIndex = viewPager.getCurrentItem();
                    // The current tab is tried first; an out-of-range index skips straight to
                    // searching the other tabs.
                    if (selectedTabIndex < 0 || selectedTabIndex >= groupPages.size() || !tryConsume(groupPages.get(selectedTabIndex))) {
                        if (groupPages.size() > 1) {
                            // The loop stops before the last page, so the trailing page is tried
                            // here only when it is the current tab; with 5 pages and tab 1
                            // current, pages 0, 2 and 3 are checked.
                            for (int i = 0; i < groupPages.size() - 1; i++) {
                                if (i != selectedTabIndex) {
                                    ThemeGroupPage pageFragment = groupPages.get(i);
                                    if (tryConsume(pageFragment)) {
                                        Logger.info("ThemeContentFragment", "InitialTheme consume,tab index:" + i);
                                        // Switching to the matching tab makes the found template
                                        // visible to the user.
                                        viewPager.setCurrentItem(i);
                                        pageFragment.scrollToTemplate(itemId);
                                        itemId = -1L;
                                        return;
                                    }
                                }
                            }
                        }
                        // When no group page has the template, the recent fragment is asked to
                        // download it. The result is handled by OwnerBoolConsumer, and itemId
                        // stays pending until then; errors are dropped.
                        if (recentFragment != null) {
                            disposables.add(recentFragment.downloadTheme(Long.valueOf(itemId)).observeOn(AndroidSchedulers.mainThread()).subscribe(new OwnerBoolConsumer(EditorThemeFragment.this), error -> { }));
                            return;
                        }
                        return;
                    }
                    // Reached only when the current tab consumed the template; tryConsume has
                    // already scrolled to it.
                    Logger.info("ThemeContentFragment", "InitialTheme consume,tab index:" + selectedTabIndex);
                    itemId = -1L;
                }
            }
        });
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.editor_theme_fragment_b_layout;
    }

    @Override
    public final EffectInfoModel findEffectInfo(String filename) {
        // The recent list is searched by filename first, then each group page by path; null means
        // no page knows the file.
        if (this.recentFragment != null) {
            EffectInfoModel info = this.recentFragment.findEffectInfo(filename);
            if (info != null) {
                return info;
            }
        }
        for (ThemeGroupPage page : this.groupPages) {
            EffectInfoModel info2 = page.findEffectByPath(filename);
            if (info2 != null) {
                return info2;
            }
        }
        return null;
    }

    @Override
    public final void onItemFocused(long dataItemID) {
        super.onItemFocused(dataItemID);
        // The recent list is updated for special templates always, and for others only while it is
        // visible and holds the downloaded theme.
        if (this.recentFragment != null && (EffectRepository.isSpecialTemplate(dataItemID) || (this.recentFragment.isVisible() && this.recentFragment.isThemeDownloaded(dataItemID)))) {
            this.recentFragment.updateFocusState(dataItemID);
        }
        int currentTabIndex = this.viewPager.getCurrentItem();
        // True when pages exist and the current tab did not accept the update, which includes an
        // out-of-range current index.
        boolean isFind = this.groupPages != null && (currentTabIndex < 0 || currentTabIndex >= this.groupPages.size() || !this.groupPages.get(currentTabIndex).updateFocusState(dataItemID));
        if (isFind) {
            // Stops at the first page that accepts the focus update; the current tab is asked
            // again as part of this loop.
            Iterator<ThemeGroupPage> it = this.groupPages.iterator();
            while (true) {
                if (it.hasNext()) {
                    if (it.next().updateFocusState(dataItemID)) {
                        break;
                    }
                } else {
                    break;
                }
            }
        }
    }

    @Override
    public final void onItemSelected(long dataItemID, int progress) {
        super.onItemSelected(dataItemID, progress);
        // The recent fragment always gets the progress; among group pages only the first one that
        // accepts it is updated.
        if (this.recentFragment != null) {
            this.recentFragment.updateProgress(dataItemID, progress);
        }
        if (this.groupPages == null) {
            return;
        }
        for (ThemeGroupPage page : this.groupPages) {
            if (page.updateProgress(dataItemID, progress)) {
                return;
            }
        }
    }

    @Override
    public final void setItemInfo(long dataItemID, String title) {
        super.setItemInfo(dataItemID, title);
        // Before any page exists, nothing is scheduled here; onGroupsLoaded will schedule the
        // consume once the pages are built.
        if (this.pagerAdapter != null && this.pagerAdapter.getCount() > 0) {
            scheduleConsume();
        }
    }

    @Override
    public final void onItemRemoved(Long longObj) {
        super.onItemRemoved(longObj);
        // Removal is forwarded as a change with event type 1; a null argument throws
        // NullPointerException on unboxing.
        onItemChanged(longObj.longValue(), 1);
    }

    @Override
    public final String getItemName(long templateId) {
        String selectedTitle = "";
        // A template shown in the visible recent list is named by the recent label rather than a
        // group title.
        if (this.recentFragment != null && this.recentFragment.isVisible() && this.recentFragment.isThemeDownloaded(templateId)) {
            return "最近";
        }
        int currentTabIndex = this.viewPager.getCurrentItem();
        // The current tab is tried first, then the remaining tabs in order; an empty string means
        // no tab holds the template.
        if (currentTabIndex >= 0 && currentTabIndex < this.groupPages.size()) {
            selectedTitle = getTitleText(currentTabIndex, this.groupPages.get(currentTabIndex), templateId);
        }
        if (TextUtils.isEmpty(selectedTitle)) {
            for (int i = 0; i < this.groupPages.size(); i++) {
                if (i != currentTabIndex) {
                    selectedTitle = getTitleText(i, this.groupPages.get(i), templateId);
                    if (!TextUtils.isEmpty(selectedTitle)) {
                        break;
                    }
                }
            }
        }
        return selectedTitle;
    }

    @Override
    public final void onItemChanged(long dataItemID, int eventType) {
        super.onItemChanged(dataItemID, eventType);
        // Download state goes to the recent fragment and to the first group page that accepts it,
        // as in onItemFocused.
        if (this.recentFragment != null) {
            this.recentFragment.updateDownloadState(dataItemID, eventType);
        }
        if (this.groupPages == null) {
            return;
        }
        Iterator<ThemeGroupPage> it = this.groupPages.iterator();
        while (true) {
            if (it.hasNext()) {
                if (it.next().updateDownloadState(dataItemID, eventType)) {
                    break;
                }
            } else {
                break;
            }
        }
    }

    @Override
    public final void onSearchKeyword(final String keyword) {
        super.onSearchKeyword(keyword);
        // Templates are reloaded on the IO scheduler; the unknown-group list is refreshed and the
        // recent panel shown on the main thread, and after a further 300 ms the effect matching
        // the keyword is posted.
        Disposable searchDisposable = Single.just(Boolean.TRUE).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).map(new Function() {
            @Override
            public final Object apply(Object obj) throws Exception {
                EffectRepository.getInstance().loadTemplates(getContext());
                return Boolean.TRUE;
            }
        }).observeOn(AndroidSchedulers.mainThread()).map(new Function() {
            @Override
            public final Object apply(Object obj) throws Exception {
                if (unknownGroupFragment != null) {
                    UnknownGroupFragment groupFragment = unknownGroupFragment;
                    if (groupFragment.contentView != null) {
                        groupFragment.contentView.refresh();
                    }
                }
                // Showing recent before the delayed post puts the recent list in view when the
                // searched effect is applied.
                showRecentFragment();
                return Boolean.TRUE;
            }
        }).delay(300L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public final void accept(Object obj) throws Exception {
                EffectInfoModel effect = EffectRepository.getInstance().getEffectByKey(keyword);
                EventBus.getDefault().post(new EffectHolder(effect));
            }
        });
        // Tracked in the shared disposables, not in the disposable field, so scheduleConsume and
        // onDestroyView do not cancel it.
        disposables.add(searchDisposable);
    }

    @Override
    public final void initViews() {
        // The other methods dereference recentButton, magicIndicator and viewPager, so these
        // lookups must run before them.
        this.recentButton = (ImageButton) this.rootView.findViewById(R.id.btn_recent);
        this.magicIndicator = (MagicIndicator) this.rootView.findViewById(R.id.magic_indicator);
        this.viewPager = (ViewPager) this.rootView.findViewById(R.id.theme_viewpager);
        // A recent-button tap is throttled by preventDoubleClick and then opens the recent panel.
        ClickBinder.bind(new ClickBinder.Callback() {
            @Override
            public final void onViewClicked(Object obj) {
                onClick((View) obj);
            }

            public final void onClick(View view) {
                EditorViewAnimations.preventDoubleClick(view);
                showRecentFragment();
            }
        }, new View[]{this.recentButton});
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Detaching lets the presenter stop reporting to this view, and a later onViewCreated
        // reuses the same presenter.
        if (this.themePresenter != null) {
            this.themePresenter.detachView();
        }
        // Cancels a consume still waiting on its 300 ms delay so it cannot touch the destroyed
        // views.
        if (this.disposable != null) {
            this.disposable.dispose();
            this.disposable = null;
        }
    }
}
