/*
 * Shows subtitle template presets in a view pager with an indicator and acts as the EditorHost for
 * a SubtitleEffectController. The constructor inflates the layout, creates the pager adapter and
 * starts loading the font file cache; the pager stays hidden until that load reports back. bind
 * creates the controller and copies boardHost into it, so boardHost must be set first, and bind
 * must run before setProject or any apply method. applyLatest, applyPreset and applyEffectModel
 * check the template file, resolve its info and mark its hex id as selected in the adapter. They
 * then either replace the current subtitle or add a new one, and move the fake layer target.
 * applyLatest and applyPreset also update the recent list and adapters and show the board.
 */
package com.selvanex.teldedex.editorx.board.effect.subtitle2;

import teldedex.utils.LogUtils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvanex.teldedex.common.ui.RtlViewPager;
import com.selvanex.teldedex.editorx.widget.viewpager.RecyclerIndicatorView;
import com.selvanex.teldedex.router.templatex.TemplateXRouter;
import com.selvanex.teldedex.templatex.TemplateManager;
import com.selvanex.teldedex.templatex.TemplateType;
import com.selvanex.teldedex.templatex.latest.LatestData;
import com.selvanex.teldedex.templatex.latest.EditDetailTemplate;
import com.selvanex.mobile.component.template.model.XytInfo;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.project.player.PlayerListener;

import unnamed.ClickBinder;
import unnamed.ClickThrottle;
import androidx.core.content.ContextCompat;
import unnamed.EditorBehaviorLog;
import unnamed.EditorBoardManager;
import unnamed.EditorHost;
import unnamed.EffectClip;
import unnamed.FakeLayerApi;
import unnamed.FilePathUtils;
import unnamed.FontFileCache;
import unnamed.IndicatorBinder;
import unnamed.KeyFrameEditor;
import unnamed.MiniProgressController;
import com.selvanex.teldedex.R;
import unnamed.EffectThumbListener;
import unnamed.SubtitleBoardCallbacks;
import unnamed.SubtitleEffectController;
import unnamed.SubtitleEffectPagerAdapter;
import unnamed.TabTextTransformer;
import unnamed.TimelineApi;
import unnamed.ToastUtils;

public final class SubtitlePresetsView extends LinearLayout implements EditorHost {
    protected EditorBoardManager tabHelper;
    protected TimelineApi timelineApi;
    protected FakeLayerApi fakeLayerApi;
    protected MiniProgressController panelHelper;
    public SubtitleBoardCallbacks boardHost;
    private Context context;
    protected ProjectHandle project;
    protected RtlViewPager viewPager;
    private RecyclerIndicatorView indicatorView;
    private LinearLayout bottomLayout;
    private ImageView loadingIcon;
    private ImageView storeIcon;
    protected EditDetailTemplate recent;
    protected boolean initFirstItem = true;
    /**
     * The same cache instance is passed to the adapter, which creates it in getAdapter.
     */
    private FontFileCache fileListLoader = new FontFileCache();
    protected IndicatorBinder pageHelper;
    private SubtitleEffectController controller;
    private SubtitleEffectPagerAdapter adapter;

    public SubtitlePresetsView(Context context, AttributeSet set) {
        super(context, set);
        this.setOrientation(LinearLayout.VERTICAL);
        // Holds the recent subtitle templates; the apply paths add to it through getRecent after
        // each successful replace or new effect.
        this.recent = TemplateManager.getEditDetailTemplate(30, TemplateType.SUBTITLE);
        this.context = context;
        View presetsView = LayoutInflater.from(context).inflate(R.layout.editorx_layout_effect_subtitle_presets_view, this, true);
        viewPager = presetsView.findViewById(R.id.view_pager);
        indicatorView = presetsView.findViewById(R.id.rlv_indicator);
        storeIcon = presetsView.findViewById(R.id.iv_store);
        bottomLayout = presetsView.findViewById(R.id.layoutBottom);
        loadingIcon = presetsView.findViewById(R.id.iv_loading);

        int startColor = ContextCompat.getColor(getContext(), R.color.color_e6e6e6);
        int endColor = ContextCompat.getColor(getContext(), R.color.color_808080);
        this.indicatorView.setOnTransitionListener(new TabTextTransformer().setColorRange(startColor, endColor));

        // Keeps two pages on each side of the current one alive.
        this.viewPager.setOffscreenPageLimit(2);

        // The first getAdapter call creates the adapter, so its viewPager field can be set on the
        // next line. context was set above, before that call.
        this.pageHelper = new IndicatorBinder(indicatorView, viewPager);
        pageHelper.setAdapter(this.getAdapter());
        getAdapter().viewPager = viewPager;
        // The loading icon stays visible until onFilesLoaded, which is also the only place that
        // shows the bottom bar and pager.
        loadingIcon.setVisibility(View.VISIBLE);
        fileListLoader.loadFiles(new FontFileCache.FileLoadCallback() {
            @Override
            public void onFilesLoaded() {
                LogUtils.d("SubtitlePresetsView", "prepareFileList");
                loadingIcon.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.VISIBLE);
            }
        });
        if (ClickThrottle.isAllowed()) {
            viewPager.enableRtl();
        }

        ClickBinder.bindClick(new ClickBinder.ClickListener() {
            @Override
            public void onClickEvent(Object view) {
                onClick((View) view);
            }

            // Casts the context to Activity, so this view must be inflated with an Activity
            // context.
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("MODEL_CODE", TemplateType.SUBTITLE);
                bundle.putString("TEMPLATE_FROM", "edit_store");
                TemplateXRouter.launchPackage((Activity) getContext(), bundle, TemplateType.SUBTITLE.getTypeId());
                EditorBehaviorLog.logMaterialStoreEnter(TemplateType.SUBTITLE);
            }
        }, storeIcon);

    }

    public void bind(EditorBoardManager tabHelper, TimelineApi timelineApi, FakeLayerApi fakeLayerApi, MiniProgressController panelhelper) {
        this.tabHelper = tabHelper;
        this.timelineApi = timelineApi;
        this.fakeLayerApi = fakeLayerApi;
        this.panelHelper = panelhelper;
        // A new controller is built on each bind; it gets this view as its panel and the boardHost
        // value at this moment.
        controller = new SubtitleEffectController(context, tabHelper);
        controller.editorPanel = this;
        controller.subtitleInput = boardHost;
    }

    /**
     * Returns with a toast for an empty or missing path, and silently when the template info can't
     * be resolved. In the replace branch the current scale and rotate state is kept and the fake
     * layer moves only when there are no key frames; addLatest runs even when data is null. When a
     * new effect fails, the selection is reset to "" so no thumbnail stays marked.
     */
    public void applyLatest(String mTemplateCode, LatestData data) {
        if (TextUtils.isEmpty(mTemplateCode) || !FilePathUtils.isFileExist(mTemplateCode)) {
            ToastUtils.showToast(getContext(), "File is not exist", 0);
            return;
        }
        XytInfo xytInfo = com.selvanex.mobile.component.template.XytManager.getXytInfo(mTemplateCode);
        if (xytInfo == null) {
            return;
        }
        // Both stay empty when data is null, so the controller gets empty font and title.
        String title = "";
        String fontName = "";
        if (data != null) {
            title = data.defaultTitle;
            fontName = data.fontPath;
        }
        String ttidHex = com.selvanex.mobile.component.template.XytManager.ttidLongToHex(xytInfo.ttidLong);
        getAdapter().selectedTemplateCode = ttidHex;
        if (controller.isModelSet()) {
            if (controller.replaceSubtitle(mTemplateCode, controller.currentModel.getScaleRotateViewState(), fontName, title)) {
                if (!boardHost.getKeyFrameHelper().hasKeyFrames()) {
                    fakeLayerApi.setTarget(controller.currentModel.getScaleRotateViewState().mEffectPosInfo);
                }
                getRecent().addLatest(data);
                adapter.reloadAdapters();
                // A thumbnail picked with data.latest false refreshes the latest adapters; a null
                // or latest entry only notifies them.
                if (data != null && !data.latest) {
                    adapter.refreshLatestAdapters();
                } else {
                    adapter.notifyLatestAdapters();
                }
                boardHost.showBoard();
            }
        } else {
            if (controller.applyNewTextEffect(mTemplateCode, fontName, title)) {
                fakeLayerApi.setTarget(controller.currentModel.getScaleRotateViewState().mEffectPosInfo);
                if (data != null) {
                    getRecent().addLatest(data);
                }
                if (data != null && !data.latest) {
                    adapter.refreshLatestAdapters();
                } else {
                    adapter.notifyLatestAdapters();
                }
                boardHost.showBoard();
            } else {
                getAdapter().selectedTemplateCode = "";
            }
            // These run after both success and failure, so on success notifyLatestAdapters runs
            // twice.
            adapter.reloadAdapters();
            adapter.notifyLatestAdapters();
        }
    }

    /**
     * controller comes from bind, so bind must be called first.
     */
    public void setProject(ProjectHandle project) {
        this.project = project;
        controller.setProject(project);
    }

    @Override
    public SubtitleEffectController getController() {
        return controller;
    }

    public RecyclerIndicatorView getIndicatorView() {
        return indicatorView;
    }

    /**
     * Created lazily on the first call, which happens in the constructor. Each thumbnail selection
     * is routed into applyLatest.
     */
    public SubtitleEffectPagerAdapter getAdapter() {
        if (adapter == null) {
            adapter = new SubtitleEffectPagerAdapter(context, this, fileListLoader);
            adapter.templateListener = new EffectThumbListener() {
                @Override
                public void onStickerSelected(String path, LatestData data) {
                    applyLatest(path, data);
                }
            };
        }
        return adapter;
    }

    /**
     * Does nothing for a null model or unresolved info. Unlike the other apply methods, it does
     * not touch the recent list, the adapters or the board.
     */
    public void applyEffectModel(EffectDataModel model) {
        if (model == null) {
            return;
        }
        XytInfo xytInfo = com.selvanex.mobile.component.template.XytManager.getXytInfo(model
                .getEffectPath());
        if (xytInfo == null) {
            return;
        }

        String ttidHex = com.selvanex.mobile.component.template.XytManager.ttidLongToHex(xytInfo.ttidLong);
        getAdapter().selectedTemplateCode = ttidHex;
        if (controller.applyTemplate(model.getEffectPath(), model)) {
            fakeLayerApi.setTarget(controller.currentModel.getScaleRotateViewState().mEffectPosInfo);
        } else {
            getAdapter().selectedTemplateCode = "";
        }
    }

    public EffectClip getPopBean() {
        return null;
    }

    /**
     * Needs a model with a scale and rotate state, as well as an existing template file. The
     * selection is marked only when the model's effect path is downloaded. Replacing passes empty
     * font and title and adds null to the recent list. A new effect goes through
     * applyTemplateWithMode with the given box subtitle type.
     */
    public void applyPreset(String mTemplateCode, EffectDataModel model, int mBoxsubtitleType) {
        if (model == null || model.getScaleRotateViewState() == null) {
            return;
        }

        if (TextUtils.isEmpty(mTemplateCode) || !FilePathUtils.isFileExist(mTemplateCode)) {
            ToastUtils.showToast(getContext(), "File is not exist", 0);
            return;
        }

        XytInfo xytInfo = com.selvanex.mobile.component.template.XytManager.getXytInfo(mTemplateCode);
        if (xytInfo == null) {
            return;
        }

        String ttidHex = com.selvanex.mobile.component.template.XytManager.ttidLongToHex(xytInfo.ttidLong);
        if (SubtitleEffectController.isTemplateDownloaded(model.getEffectPath())) {
            getAdapter().selectedTemplateCode = ttidHex;
        }
        if (controller.isModelSet()) {
            if (controller.replaceSubtitle(mTemplateCode, controller.currentModel.getScaleRotateViewState(), "", "")) {
                if (!boardHost.getKeyFrameHelper().hasKeyFrames()) {
                    fakeLayerApi.setTarget(controller.currentModel.getScaleRotateViewState().mEffectPosInfo);
                }
                getRecent().addLatest(null);
                adapter.reloadAdapters();
                adapter.notifyLatestAdapters();
                boardHost.showBoard();
            }
        } else {
            if (controller.applyTemplateWithMode(mTemplateCode, model, mBoxsubtitleType)) {
                fakeLayerApi.setTarget(controller.currentModel.getScaleRotateViewState().mEffectPosInfo);
                adapter.notifyLatestAdapters();
                boardHost.showBoard();
            } else {
                getAdapter().selectedTemplateCode = "";
            }
            adapter.reloadAdapters();
            adapter.notifyLatestAdapters();
        }
    }

    /**
     * Returns null here; the apply methods read key frames through boardHost.getKeyFrameHelper()
     * instead.
     */
    @Override
    public KeyFrameEditor getKeyFrameHelper() {
        return null;
    }

    @Override
    public void resetEditor() {
        LogUtils.d("SubtitlePresetsView", "setAdapterRefresh");
        // Setting the adapter on the indicator binder again rebuilds the pages.
        pageHelper.setAdapter(getAdapter());
    }

    @Override
    public String getEditText() {
        return null;
    }

    @Override
    public FakeLayerApi getFakeLayerApi() {
        return fakeLayerApi;
    }

    @Override
    public void refreshEditor() {
        // Hides the board through boardHost.
        boardHost.hideBoard();
    }

    @Override
    public IndicatorBinder getViewPager() {
        return pageHelper;
    }

    @Override
    public PlayerListener getPlayListener() {
        // Needs a non-null boardHost, unlike setCurrentPopBean below, which skips a null one.
        return boardHost.getPlayListener();
    }

    @Override
    public void setCurrentPopBean(EffectClip clip) {
        if (boardHost != null) {
            boardHost.setCurrentPopbean(clip);
        }
    }

    @Override
    public ViewGroup getMainLayout() {
        return this;
    }

    @Override
    public IndicatorBinder.BasePagerAdapter getPageAdapter() {
        // Returns the field directly without lazy creation; the constructor has already set it.
        return adapter;
    }

    @Override
    public EditorBoardManager getTabHelper() {
        return tabHelper;
    }

    @Override
    public EditDetailTemplate getRecent() {
        return recent;
    }

    /**
     * Always false; setExpanded and setMiniTimelineBlock below do nothing.
     */
    @Override
    public boolean getExpandStatus() {
        return false;
    }

    @Override
    public void setExpanded(boolean isExpanded) {

    }

    @Override
    public void setMiniTimelineBlock(boolean isBlock) {

    }

    @Override
    public boolean getIsInitFirstItem() {
        return initFirstItem;
    }

    @Override
    public void setIsInitFirstItem(boolean isInitFirstItem) {
        this.initFirstItem = isInitFirstItem;

    }

    @Override
    public TimelineApi getTimelineApi() {
        // Null until bind runs.
        return timelineApi;
    }


}
