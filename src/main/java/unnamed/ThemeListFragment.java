/*
 * Shows theme templates in a horizontal RecyclerView and keeps the rows in step with selection and
 * download events. rebuildItems refills the shared itemList from the effect list presenter, and
 * its callers then hand that list to the adapter. The list is either full, led by the get-more row
 * and the special templates, or limited to one scene's templates. Clicking a row's scene label
 * slides a scene bar into the container from effectCallback and switches to the filtered list;
 * hiding the bar restores the full list. Download and selection callbacks find the ThemeItem by
 * template id and refresh it in place, or else refresh the whole adapter.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.editor.preview.fragment.theme.b.model.ThemeDetailModel;
import com.selvanex.teldedex.sdk.model.editor.TemplateItemData;
import com.selvanex.teldedex.template.data.TemplateDataLoader;
import com.selvanex.teldedex.template.manager.TemplateInfoManager;
import com.selvanex.teldedex.template.info.TemplatePathUtils;
import com.selvanex.teldedex.template.data.TemplatePurchaseHelper;
import com.selvanex.mobile.engine.model.effect.EffectInfoModel;
import com.selvanex.mobile.engine.model.effect.EngineSubtitleInfoModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;

public final class ThemeListFragment extends BaseEffectFragment implements ThemeSelectionListener {
    /**
     * The scene used to filter rows in scene mode. It is set from the clicked row before the scene
     * bar opens.
     */
    private String sceneName = "";
    private RecyclerView recyclerView;
    /**
     * Get-more row, inserted at index 0 of the full list. It is created in the delayed runnable of
     * onViewCreated.
     */
    private GetMoreListItem presenter2;
    private LinearLayoutManager layoutManager;
    private ItemAdapter adapter;
    /**
     * Created only when null in onViewCreated, so it is kept when the view is recreated.
     * onDestroyView only detaches the view from it.
     */
    private EffectListPresenter dataManager;
    /**
     * Rebuilt in place and handed to the adapter. findThemeItem and scrollToCurrent read it, so it
     * must match what the adapter shows.
     */
    private List<BaseListItem> itemList = new ArrayList<>();
    private View sceneView;
    /**
     * True while the scene bar is fully shown. onItemRemoved uses it to rebuild in the matching
     * mode.
     */
    private boolean sceneShown = false;
    private ThemeItemListener itemListener = new ThemeItemListener() {
        @Override
        public final void onApply(EffectInfoModel model) {
            // Applying posts an EffectHolder on the default EventBus instead of changing the list
            // here.
            EventBus.getDefault().post(new EffectHolder(model));
        }

        @Override
        public final boolean hasSceneSubtitles() {
            EffectDataSource source = effectSource;
            // Subtitles count as present only when the list is non-null and non-empty.
            List<EngineSubtitleInfoModel> subtitles = ThemeEffectUtils.getSubtitleList(source);
            boolean hasSubtitles;
            if (subtitles != null && !subtitles.isEmpty()) {
                hasSubtitles = true;
            } else {
                hasSubtitles = false;
            }

            return hasSubtitles;
        }

        @Override
        public final boolean isSelected(EffectInfoModel model) {
            return ThemeEffectUtils.isEffectSelected(model);
        }

        @Override
        public final void onSceneClick(EffectInfoModel model) {
            // sceneName has to be set first, because toggleSceneView shows it and filters by it.
            sceneName = model.strSceneName;
            toggleSceneView(true);
        }
    };

    @Override
    public final int getLayoutResId() {
        return R.layout.editor_theme_fragment_a_layout;
    }

    @Override
    public final void initViews() {
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.rv_theme);
        this.adapter = new ItemAdapter();
        this.getContext();
        this.layoutManager = new LinearLayoutManager(getContext());
        // Orientation 0 is LinearLayoutManager.HORIZONTAL.
        this.layoutManager.setOrientation(0);
        this.recyclerView.setLayoutManager(this.layoutManager);
        RecyclerView list = this.recyclerView;
        int spacing = DimenUtils.dpToPx(12.0F);
        // 12 dp spacing; the decoration adds three times this after the last item.
        list.addItemDecoration(new SpaceItemDecoration(spacing));
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public final EffectInfoModel findEffectInfo(String path) {
        return this.dataManager.findEffectByPath(path);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (this.dataManager == null) {
            this.dataManager = new EffectListPresenter();
            this.dataManager.attachEffectView(this);
            EffectListPresenter listPresenter = this.dataManager;
            Context context = this.getContext();
            listPresenter.context = context;
            listPresenter.disposable = new CompositeDisposable();
            boolean hasEffects;
            // The presenter counts as having effects when either its recommended list or its local
            // list is non-empty.
            if (listPresenter.recommendEffects.size() <= 0 && listPresenter.localEffects.size() <= 0) {
                hasEffects = false;
            } else {
                hasEffects = true;
            }

            // With no effects, template data is initialised. With effects, templates are requested
            // on the io scheduler, and only while Wi-Fi is connected.
            if (!hasEffects) {
                TemplatePurchaseHelper.initTemplateData(context.getApplicationContext());
            } else {
                Context appContext = context.getApplicationContext();
                if (WifiChecker.isWifiConnected(appContext)) {
                    TemplateDataLoader.requestTemplates(TemplateThemes.THEME_TYPE, 100, 1, 3, 2, "")
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .subscribe(new TemplateListObserver(listPresenter, appContext));
                }
            }
        }

        // The list is filled 100 ms later on the main thread. scrollToCurrent is called before
        // rebuildItems here, but it only posts to the RecyclerView. Its search therefore runs
        // after this runnable has put the rebuilt list on the adapter.
        Disposable disposable = AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public final void run() {
                EffectDataSource source = effectSource;
                int downloadedCount = 0;
                boolean supported;
                // The get-more row's flag is true only when effectSource exists and reports
                // support.
                if (source != null && effectSource.isSupported()) {
                    supported = true;
                } else {
                    supported = false;
                }

                presenter2 = new GetMoreListItem(getActivity(), new StoreMoreItem(supported));
                scrollToCurrent(false);
                rebuildItems(false);
                // The effect whose path equals the selector label is passed to
                // EffectSelector.addEffect.
                EffectInfoModel current = dataManager.findEffectByPath(EffectSelector.getInstance().label);
                EffectSelector.getInstance().addEffect(current);
                List<BaseListItem> items = itemList;
                if (items != null && items.size() != 0) {
                    Iterator<BaseListItem> iterator = items.iterator();

                    while (iterator.hasNext()) {
                        BaseListItem item = iterator.next();
                        Object itemData = item.getItemData();
                        // Only rows whose data is a downloaded EffectInfoModel are counted.
                        if (itemData instanceof EffectInfoModel && ((EffectInfoModel) itemData).isDownloaded()) {
                            downloadedCount += 1;
                        }
                    }

                    getContext();
                    HashMap<String, String> params = new HashMap<>();
                    params.put("count", String.valueOf(downloadedCount));
                }

                adapter.setItems(itemList);
            }
        }, 100L, TimeUnit.MILLISECONDS);
        if (presenter != null) {
            presenter.add(disposable);
        }

    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        EffectListPresenter listPresenter = this.dataManager;
        if (listPresenter != null) {
            listPresenter.detachView();
        }

    }

    @Override
    public final boolean isLoading() {
        View scene = this.sceneView;
        if (scene != null && scene.getVisibility() == View.VISIBLE) {
            this.toggleSceneView(false);
            return true;
        } else {
            return super.isLoading();
        }
    }

    /**
     * Shows or hides the scene bar. The list switches mode only when the animation ends, so rows
     * change after the bar has settled.
     */
    private void toggleSceneView(boolean show) {
        if (show) {
            // Without effectCallback there is no container to host the bar, so showing does
            // nothing.
            if (this.effectCallback == null) {
                return;
            }

            if (this.sceneView == null) {
                // Inflated once and reused on later shows. Only the name text is updated each
                // time.
                this.sceneView = LayoutInflater.from(this.getContext()).inflate(R.layout.editor_frag_theme_scene, null);
            }

            ((TextView) this.sceneView.findViewById(R.id.theme_scene_name)).setText(this.sceneName);
            ViewGroup container = this.effectCallback.getContainer();
            // The bar is added to the container only once. It is full width (-1 is MATCH_PARENT),
            // 70 dp tall, and uses rule 12, ALIGN_PARENT_BOTTOM. Tapping the bar hides it.
            if (container.indexOfChild(this.sceneView) == -1) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, DimenUtils.dpToPx(70));
                params.addRule(12);
                container.addView(this.sceneView, params);
                this.sceneView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        toggleSceneView(false);
                    }
                });
            }

            this.sceneView.setVisibility(View.VISIBLE);
            // After showing, the list holds only the scene's rows. scrollToEnd is true here, so
            // when the selected template is not among them the list moves to the last row.
            EditorViewAnimations.showWithAnimation(this.sceneView, DimenUtils.dpToPx(70), new EditorViewAnimations.AnimationCallback() {
                @Override
                public final void onAnimationEnd() {
                    sceneShown = true;
                    rebuildItems(true);
                    adapter.setItems(itemList);
                    scrollToCurrent(true);
                }
            });
        } else {
            View scene = this.sceneView;
            if (scene == null) {
                return;
            }

            // Hiding mirrors showing: the bar becomes GONE, and the full list with the get-more
            // row returns once the animation ends.
            EditorViewAnimations.hideWithAnimation(scene, DimenUtils.dpToPx(70), new EditorViewAnimations.AnimationCallback() {
                @Override
                public final void onAnimationEnd() {
                    sceneView.setVisibility(View.GONE);
                    ThemeListFragment.this.sceneShown = false;
                    ThemeListFragment.this.rebuildItems(false);
                    ThemeListFragment.this.adapter.setItems(ThemeListFragment.this.itemList);
                    ThemeListFragment.this.scrollToCurrent(false);
                }
            });
        }

    }

    @Override
    public final void setItemInfo(final long templateId, final String templateCode) {
        super.setItemInfo(templateId, templateCode);
        Disposable disposable = Observable.just(Boolean.valueOf(true))
                .subscribeOn(Schedulers.io())
                .delay(300L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function() {
                    @Override
                    public final Object apply(Object input) throws Exception {
                        // Ids that EffectRepository does not contain are ignored.
                        if (!EffectRepository.containsTemplate(templateId)) {
                            return Boolean.valueOf(false);
                        } else {
                            EffectInfoModel model = EffectRepository.getInstance().getEffectById(templateId);
                            if (model == null) {
                                // Fallback: when the repository has no model, one is built from
                                // TemplateInfoManager data for itemId and marked as not needing a
                                // download.
                                TemplateItemData itemData = TemplateInfoManager.getInstance().getTemplateItemData(itemId);
                                if (itemData != null) {
                                    model = new ThemeDetailModel.Builder()
                                            .templateId(itemId)
                                            .name(itemData.strTitle)
                                            .thumbUrl(itemData.strIcon)
                                            .path(itemData.strPath)
                                            .themeItemType(0)
                                            .needDownload(false)
                                            .build();
                                }
                            }

                            // A model whose path equals the selector label is already applied, so
                            // nothing is posted.
                            if (model != null && TextUtils.equals(model.mPath, EffectSelector.getInstance().label)) {
                                return Boolean.valueOf(true);
                            } else {
                                if (model != null && !TextUtils.equals(model.mPath, EffectSelector.getInstance().label)) {
                                    EventBus.getDefault().post(new EffectHolder(model));
                                } else if (model == null && (TextUtils.isEmpty(templateCode) || !TextUtils.isDigitsOnly(templateCode))) {
                                    ToastUtils.show(getContext(), R.string.xiaoying_str_editor_theme_apply_fail);
                                }

                                return Boolean.valueOf(true);
                            }
                        }
                    }
                }).subscribe();
        if (presenter != null) {
            presenter.add(disposable);
        }
    }

    @Override
    public final void onSearchKeyword(final String path) {
        // Templates are reloaded on the IO scheduler; the itemList rebuild, adapter update and
        // apply run on the main thread. Errors are ignored.
        Observable.just(Boolean.valueOf(true)).subscribeOn(Schedulers.io()).map(new Function() {
            @Override
            public final Object apply(Object input) throws Exception {
                EffectRepository.getInstance().loadTemplates(getContext());
                return Boolean.valueOf(true);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new OrderStatusObserver() {
            @Override
            public final void onSuccess(Object result) {
                rebuildItems(false);
                adapter.setItems(itemList);
                EffectInfoModel model = dataManager.findEffectByPath(path);
                itemListener.onApply(model);
            }

            @Override
            public final void onError(Throwable e) {
            }
        });
    }

    @Override
    public final void onItemSelected(long templateId, int progress) {
        // Non-negative progress marks the template as downloading and a negative value clears the
        // flag. Ids not in itemList are ignored.
        ThemeItem item = this.findThemeItem(templateId);
        if (item != null) {
            item.getItemData().setDownloading(progress >= 0);
            item.refreshStatus();
        }
    }

    @Override
    public final void onItemFocused(long templateId) {
        this.scrollToCurrent(false);
    }

    /**
     * Linear scan over itemList that returns the first ThemeItem with the id. It skips other rows
     * such as the get-more row and returns null when nothing matches.
     */
    private ThemeItem findThemeItem(long templateId) {

        for (BaseListItem listItem : this.itemList) {
            if (listItem instanceof ThemeItem) {
                ThemeItem themeItem = (ThemeItem) listItem;
                if (themeItem.getItemData().mTemplateId == templateId) {

                    return themeItem;
                }
            }
        }

        return null;
    }

    @Override
    public final void onItemChanged(long templateId, int state) {
        ThemeItem item = this.findThemeItem(templateId);
        if (item != null) {
            // State 2 reaches the default branch of updateDownloadState, which only clears the
            // downloading flag.
            boolean refreshed = item.updateDownloadState(state, "");
            if (state == 1 || state == 2) { // DOWNLOADED || DOWNLOAD_FAILED
                // False means the row's views show another template or none, so the whole adapter
                // is refreshed instead.
                if (!refreshed) {
                    this.onPageShown();
                }
            }

        }
    }

    @Override
    public final void onItemRemoved(Long templateId) {
        String path = TemplatePathUtils.getTemplatePath(templateId);
        ThemeItem item = this.findThemeItem(templateId.longValue());
        if (item != null) {
            if (!item.updateDownloadState(1, path)) {
                this.onPageShown();
            }
        } else {
            this.rebuildItems(sceneShown);
            this.adapter.setItems(this.itemList);
        }

    }

    /**
     * Clears and refills itemList. In full mode, special templates are inserted at index 0 as they
     * are met, so they end up in reverse order ahead of the rest, and then the get-more row goes
     * in front. Example: effects A, S1, B, S2 with S1 and S2 special give more, S2, S1, A, B. In
     * scene mode only effects whose scene name equals sceneName are kept, they are flagged
     * inSceneFilter, and no get-more row is added. A null or empty effect list leaves only the
     * get-more row in full mode.
     */
    public final void rebuildItems(boolean sceneOnly) {
        this.itemList.clear();
        List<EffectInfoModel> effects = this.dataManager.loadEffectList();
        if (effects != null && effects.size() > 0) {
            for (EffectInfoModel model : effects) {
                if (!sceneOnly) {
                    if (EffectRepository.isSpecialTemplate(model.mTemplateId)) {
                        this.itemList.add(0, new ThemeItem(this.getContext(), model, this.itemListener, false));
                        continue;
                    }
                    this.itemList.add(new ThemeItem(this.getContext(), model, this.itemListener, false));
                } else {
                    if (!TextUtils.equals(model.strSceneName, this.sceneName)) {
                        continue;
                    }
                    this.itemList.add(new ThemeItem(this.getContext(), model, this.itemListener, true));
                }
            }
        }

        if (!sceneOnly) {
            this.itemList.add(0, this.presenter2);
        }

    }

    public final void scrollToCurrent(final boolean scrollToEnd) {
        // Posted so the refresh and the search run after the current frame's pending work, on the
        // list as it is then.
        this.recyclerView.post(new Runnable() {
            @Override
            public final void run() {
                if (adapter != null) {
                    if (recyclerView != null) {
                        adapter.notifyDataSetChanged();
                        int currentIndex = -1;
                        // With an empty selector label nothing is searched, so currentIndex stays
                        // -1.
                        if (!TextUtils.isEmpty(EffectSelector.getInstance().label)) {
                            // The search starts at index 0; non-theme items are skipped.
                            for (int index = 0; index < itemList.size(); ++index) {
                                BaseListItem listItem = (BaseListItem) itemList.get(index);
                                if (listItem instanceof ThemeItem) {
                                    ThemeItem themeItem = (ThemeItem) listItem;
                                    if (TextUtils.equals(EffectSelector.getInstance().label, themeItem.getItemData().mPath)) {
                                        currentIndex = index;
                                        break;
                                    }
                                }
                            }
                        }

                        final int targetIndex = currentIndex;
                        if (currentIndex >= 0) {
                            recyclerView.postDelayed(new Runnable() {
                                @Override
                                public final void run() {
                                    try {
                                        if (layoutManager != null) {
                                            int firstVisible = layoutManager.findFirstCompletelyVisibleItemPosition();
                                            int lastVisible = layoutManager.findLastCompletelyVisibleItemPosition();
                                            // Scrolls only when the target row is not fully
                                            // visible. Example: with rows 2 to 5 fully visible,
                                            // target 7 is scrolled to the start, while target 4
                                            // leaves the list as it is.
                                            if (targetIndex < firstVisible || targetIndex > lastVisible) {
                                                layoutManager.scrollToPositionWithOffset(targetIndex, 0);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }, 60L);
                            return;
                        }

                        // With no matching row, scrollToEnd moves the list to its last row.
                        // Otherwise the list stays where it is.
                        if (scrollToEnd) {
                            recyclerView.postDelayed(new Runnable() {
                                @Override
                                public final void run() {
                                    try {
                                        if (layoutManager != null) {
                                            layoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, 0);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }, 60L);
                        }
                    }

                }
            }
        });
    }

    public static ThemeListFragment newInstance() {
        return new ThemeListFragment();
    }

    @Override
    public final void onPageShown() {
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }

    }

    @Override
    public final void onSelectionChanged(boolean selected) {
        // Only becoming selected triggers a scroll, posted to the root view. Deselection does
        // nothing.
        if (selected) {
            View root = this.rootView;
            if (root != null) {
                root.post(new Runnable() {
                    @Override
                    public final void run() {
                        ThemeListFragment.this.scrollToCurrent(false);
                    }
                });
            }
        }

    }

}
