/*
 * Base fragment for one horizontal page of theme templates, and the ThemeListCallback that
 * receives loaded lists. onViewCreated builds, in order, the presenter with its persistent
 * recent-theme cache, the RecyclerView, the ThemeListAdapter, and a custom smooth scroller. It
 * then calls onViewReady so subclasses can start loading. Callers outside drive the rows by
 * template id (ttid): focus, download state, progress and scrolling. Each of these looks up the
 * row through the adapter and sends it a ThemeUpdatePayload for a partial rebind instead of a full
 * refresh. storyboardHolder and templateNameProvider come from setDataSource and are read only
 * when the adapter asks.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.editor.preview.fragment.theme.b.model.ThemeDetailModel;
import com.selvanex.teldedex.router.template.TemplateRouter;
import com.google.gson.reflect.TypeToken;
import com.selvanex.teldedex.template.manager.TemplateInfoManager;
import com.selvanex.mobile.engine.model.effect.EffectInfoModel;
import com.selvanex.mobile.engine.model.effect.EngineSubtitleInfoModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import io.reactivex.disposables.CompositeDisposable;
import org.greenrobot.eventbus.EventBus;

public class ThemeDetailFragment extends BaseFragment implements ThemeListCallback {
    protected ThemeListAdapter adapter;
    /**
     * Bridges the adapter's row events to the rest of the editor, reading storyboardHolder and
     * templateNameProvider at call time, so setDataSource may run before or after the view exists.
     */
    private ThemeItemCallback adapterListener = new ThemeItemCallback() {
        @Override
        public final void onItemClick(ThemeDetailModel effectTemplate) {
            // Type 2 rows open the template info screen for themes, with source code 3 when the
            // data source reports it comes from a storyboard and 2 otherwise. Every other row is
            // broadcast as an EffectHolder on the EventBus.
            if (effectTemplate.getThemeItemType() == 2) {
                TemplateRouter.startTemplateInfoActivityByTheme(ThemeDetailFragment.this.getActivity(),
                        TemplateThemes.THEMES, ThemeDetailFragment.this.storyboardHolder != null
                                && ThemeDetailFragment.this.storyboardHolder.isFromStoryboard() ? 3 : 2);
                return;
            }
            EventBus.getDefault().post(new EffectHolder(effectTemplate));
        }

        @Override
        public final boolean isSelectionEnabled() {
            // Selection is enabled only when the current storyboard yields a non-empty subtitle
            // list; a null data source, storyboard or stream size gives null, which counts as
            // disabled.
            List<EngineSubtitleInfoModel> b = ThemeEffectUtils.getSubtitleList(ThemeDetailFragment.this.storyboardHolder);
            return b != null && !b.isEmpty();
        }

        @Override
        public final boolean isItemUsable(EffectInfoModel effectInfoModel) {
            return ThemeEffectUtils.isEffectSelected(effectInfoModel);
        }

        @Override
        public final String getItemName(long itemId) {
            return ThemeDetailFragment.this.templateNameProvider != null ?
                    ThemeDetailFragment.this.templateNameProvider.getTemplatePath(itemId) :
                    null;
        }
    };
    /**
     * Holds subscriptions made on this page, including those of ThemeDownloadFragment;
     * onDestroyView clears them.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    protected TextView emptyTipView;
    public ThemeListPresenter presenter;
    protected RecyclerView recyclerView;
    /**
     * Shared by every ScrollToPositionTask, which retargets it before each use.
     */
    RecyclerView.SmoothScroller scrollSmoother;
    protected EffectDataSource storyboardHolder;
    protected TemplateNameProvider templateNameProvider;

    /**
     * Returns true and moves focus when ttid is in the list. Otherwise it clears focus and returns
     * false. For a special template every row gets a focused=false payload; for any other id only
     * the previously selected row does. Example: selectedPosition 4 and an unknown, non-special
     * ttid give row 4 an unfocus payload and leave selectedPosition at -1.
     */
    public final boolean updateFocusState(long ttid) {
        if (this.adapter == null) {
            return false;
        }
        boolean selectTemplate = this.adapter.selectTemplate(ttid);
        if (selectTemplate) {
            Logger.log("ThemeDetailFragment", "updateFocusState: ttid=" + ttid);
        } else {
            ThemeListAdapter themeListAdapter = this.adapter;
            boolean special = EffectRepository.isSpecialTemplate(ttid);
            ThemeUpdatePayload.Builder builder = new ThemeUpdatePayload.Builder();
            builder.focused = Boolean.FALSE;
            ThemeUpdatePayload payload = builder.build();
            if (special) {
                themeListAdapter.notifyItemRangeChanged(0, themeListAdapter.getItemCount(), payload);
            } else {
                int selected = themeListAdapter.selectedPosition;
                if (selected >= 0) {
                    themeListAdapter.notifyItemChanged(selected, payload);
                }
            }
            // Reset in both branches, so the next selectTemplate will not send an unfocus payload
            // to a stale row.
            themeListAdapter.selectedPosition = -1;
        }
        return selectTemplate;
    }

    /**
     * Returns the row model for ttid, or null when the adapter is missing or the id is not listed;
     * the position range check keeps templates.get from throwing.
     */
    public final EffectInfoModel getEffectInfo(long ttid) {
        int findTemplatePosition;
        if (this.adapter == null || (findTemplatePosition = this.adapter.findTemplatePosition(ttid)) < 0
                || findTemplatePosition >= this.adapter.templates.size()) {
            return null;
        }
        return this.adapter.templates.get(findTemplatePosition);
    }

    /**
     * Focus is applied even when the row is off screen. The scroll uses recyclerView, so this
     * needs a view, and ThemeGroupFragment nulls recyclerView in onDestroyView while adapter stays
     * set.
     */
    public final void scrollToTemplate(long ttid) {
        if (this.adapter != null) {
            this.adapter.selectTemplate(ttid);
            int findTemplatePosition = this.adapter.findTemplatePosition(ttid);
            if (findTemplatePosition >= 0) {
                this.recyclerView.postDelayed(new ScrollToPositionTask(this, findTemplatePosition), 100);
            }
        }
    }

    @Override
    public void onThemesLoaded(List<ThemeDetailModel> list) {
        ThemeListAdapter themeListAdapter = this.adapter;
        if (themeListAdapter != null) {
            themeListAdapter.templates = list == null ? new ArrayList<>() : list;
            // restore the selection from the currently applied effect
            if (themeListAdapter.listener != null && themeListAdapter.templates.size() > 0) {
                for (int i = 0; i < themeListAdapter.templates.size(); i++) {
                    ThemeDetailModel model = themeListAdapter.templates.get(i);
                    if (themeListAdapter.listener.isItemUsable(model)) {
                        themeListAdapter.selectedPosition = i;
                        break;
                    }
                }
            }
            themeListAdapter.notifyDataSetChanged();
        }
        // The empty tip is shown for a null or empty list and hidden otherwise, whether or not an
        // adapter exists yet.
        if (this.emptyTipView != null) {
            if (list != null && list.size() != 0) {
                this.emptyTipView.setVisibility(View.GONE);
                Logger.log("ThemeDetailFragment", "onThemeDetailResult: size = " + list.size());
            } else if (this.emptyTipView != null) {
                this.emptyTipView.setVisibility(View.VISIBLE);
                Logger.log("ThemeDetailFragment", "onThemeDetailResult: empty ");
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.presenter = new ThemeListPresenter();
        this.presenter.bindView(this);
        ThemeListPresenter themeListPresenter = this.presenter;
        // The presenter gets a fresh CompositeDisposable and a persistent cache of template ids
        // under the key EditorRecentThemeCache. The TypeToken keeps the List<Long> element type,
        // which Java's erasure would otherwise lose when Gson reads the cache back.
        themeListPresenter.disposable = new CompositeDisposable();
        Type type = new TypeToken<List<Long>>() {
        }.getType();
        AppContextProvider appContext = AppContextProvider.getAppContext();
        themeListPresenter.favoriteSource = new ObjectCache.PersistentStoreBuilder<List<Long>>(appContext, "EditorRecentThemeCache", type).build();
        this.emptyTipView = view.findViewById(R.id.tv_empty_tip);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.rc_theme_list);
        getContext();
        // The value 0 is LinearLayoutManager.HORIZONTAL, so the themes scroll sideways in normal,
        // non-reversed order.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
        // Puts 5 dp spacing, doubled, before the first theme and after the last one.
        this.recyclerView.addItemDecoration(new SpacingDecoration(DimenUtils.dpToPxInt(5)));
        FragmentActivity activity = getActivity();
        this.adapter = new ThemeListAdapter(activity);
        this.adapter.listener = this.adapterListener;
        this.recyclerView.setAdapter(this.adapter);
        // The scroller always reports horizontal direction 1, so it moves toward higher positions
        // when the target is out of view.
        this.scrollSmoother = new TimelineSmoothScroller(getContext()) {
            @Override
            public final int getHorizontalDirection() {
                return 1;
            }
        };
        // Called last so subclasses can rely on presenter, recyclerView and adapter being set when
        // they start loading.
        onViewReady();
    }

    /**
     * Applies download state i to the ttid row and returns whether the row was found. Any found
     * row gets a payload so it redraws. State 1 marks the model as downloaded, clears the
     * downloading and need-download flags, and fills mPath from TemplateInfoManager. State 0 marks
     * it downloading. Any other value just clears downloading.
     */
    public final boolean updateDownloadState(long ttid, int i) {
        boolean z;
        if (this.adapter == null) {
            return false;
        }
        int findTemplatePosition = this.adapter.findTemplatePosition(ttid);
        if (findTemplatePosition < 0 || findTemplatePosition >= this.adapter.templates.size()) {
            z = false;
        } else {
            ThemeDetailModel effectTemplate = this.adapter.templates.get(findTemplatePosition);
            if (i == 1) {
                effectTemplate.setDownloading(false);
                effectTemplate.setbNeedDownload(false);
                effectTemplate.setDownloaded(true);
                // Setting mPath here lets findEffectByPath and the thumbnail loader find the
                // downloaded file without a reload.
                effectTemplate.mPath = TemplateInfoManager.getInstance().getTemplatePath(ttid);
            } else if (i == 0) {
                effectTemplate.setDownloading(true);
            } else {
                effectTemplate.setDownloading(false);
            }
            ThemeUpdatePayload.Builder builder = new ThemeUpdatePayload.Builder();
            builder.downloadState = i;
            this.adapter.notifyItemChanged(findTemplatePosition, builder.build());
            z = true;
        }
        if (z) {
            Logger.log("ThemeDetailFragment", "updateDownloadState: ttid=" + ttid + ", state=" + i);
        }
        return z;
    }

    /**
     * Unlike updateDownloadState, the model is left as it is. The progress payload only makes the
     * adapter rebind the row through bindModel. The result is false when the adapter is missing or
     * ttid is not listed.
     */
    public final boolean updateProgress(long ttid, int i) {
        boolean z;
        if (this.adapter == null) {
            return false;
        }
        int findTemplatePosition = this.adapter.findTemplatePosition(ttid);
        if (findTemplatePosition < 0 || findTemplatePosition >= this.adapter.templates.size()) {
            z = false;
        } else {
            ThemeUpdatePayload.Builder builder = new ThemeUpdatePayload.Builder();
            builder.progress = i;
            this.adapter.notifyItemChanged(findTemplatePosition, builder.build());
            z = true;
        }
        if (z) {
            Logger.log("ThemeDetailFragment", "onProgressChanged: ttid=" + ttid + ", progress=" + i);
        }
        return z;
    }

    /**
     * Linear scan that returns the first row whose mPath equals str, or null. An empty str returns
     * null at once, and rows with a null mPath never match a non-empty str.
     */
    public final EffectInfoModel findEffectByPath(String str) {
        ThemeDetailModel themeDetailModel;
        if (this.adapter == null || TextUtils.isEmpty(str)) {
            return null;
        }
        if (this.adapter.templates == null || this.adapter.templates.isEmpty()) {
            return null;
        }
        Iterator<ThemeDetailModel> it = this.adapter.templates.iterator();
        while (true) {
            if (!it.hasNext()) {
                themeDetailModel = null;
                break;
            }
            themeDetailModel = it.next();
            if (TextUtils.equals(str, themeDetailModel.mPath)) {
                break;
            }
        }
        return themeDetailModel;
    }

    /**
     * Hook run at the end of onViewCreated; the base class does nothing here.
     */
    protected void onViewReady() {
    }

    public final void setDataSource(EffectDataSource effectDataSource, TemplateNameProvider templateNameProvider2) {
        this.storyboardHolder = effectDataSource;
        this.templateNameProvider = templateNameProvider2;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.editor_fragment_theme_detail_layout, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.disposables != null) {
            this.disposables.clear();
        }
        if (this.presenter != null) {
            this.presenter.detachView();
        }
    }

    @Override
    public void onDetach() {
        // After detach getItemName returns null, so rows reported later carry no name.
        super.onDetach();
        this.templateNameProvider = null;
    }
}
