/*
 * Shows grouped transition templates and a recent row, and applies the one the user taps through a
 * TransitionController. The constructor inflates the layout, loads recents on an io thread and
 * requests the grouped templates. bindTemplates turns that result into group and item models, puts
 * a fixed default item first and may add a retry item at the end. A tap passes a click throttle
 * and then a lock gate, and is then either applied at once or downloaded first; pendingChild marks
 * which download should apply when it succeeds. pendingTtid holds a ttid requested before
 * templates arrive, until bindTemplates can select it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.editorx.board.clip.widget.SelectActionBottomBar;
import com.selvanex.teldedex.editorx.widget.magic.MagicTemplateLayout;
import com.selvanex.teldedex.editorx.widget.magic.model.TemplateGroupModel;
import com.selvanex.teldedex.editorx.widget.magic.model.TemplateMagicModel;
import com.selvanex.teldedex.router.templatex.TemplateXRouter;
import com.selvanex.teldedex.templatex.TemplateManager;
import com.selvanex.teldedex.templatex.TemplateType;
import com.selvanex.teldedex.templatex.callback.ChildLoader;
import com.selvanex.teldedex.templatex.db.entity.QETemplateInfo;
import com.selvanex.teldedex.templatex.db.entity.QETemplatePackage;
import com.selvanex.teldedex.templatex.entity.TemplateChild;
import com.selvanex.teldedex.templatex.entity.TemplateMode;
import com.selvanex.teldedex.templatex.latest.LatestTemplateManager;
import com.selvanex.teldedex.templatex.callback.TemplateLoadCallback;
import com.selvanex.mobile.component.template.XytManager;
import com.selvanex.mobile.component.template.model.XytInfo;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.util.LocaleTextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class TransitionPanel extends ConstraintLayout implements TransitionApplyCallback {
    SelectActionBottomBar bottomBar;
    /**
     * Set to null by TransitionTab.release; the async callbacks here check it, so late results
     * skip their UI work after teardown.
     */
    MagicTemplateLayout templateLayout;

    public TransitionController effectController;

    /**
     * Set from the bottom bar toggle. When true, TransitionTab.checkVipAndApply re-applies the
     * applied path with changeTransition before closing.
     */
    boolean isDownloadAllowed = false;
    private GuideController boardHost;
    /**
     * Assigned on an io thread by TransitionRecentMapper. Until then it is null, and recordRecent
     * stores nothing.
     */
    LatestTemplateManager templateManager;
    public TransitionPanelListener listener;
    /**
     * 0 means nothing is pending. bindTemplates uses and clears it only when it gets no
     * templateCode.
     */
    volatile long pendingTtid;

    /**
     * Built on the first bind and reused, so the same default item object goes first on every
     * reload.
     */
    private TemplateMagicModel defaultModel;
    /**
     * Compared by reference when a download succeeds, so only the most recent tap that needed a
     * download gets applied.
     */
    private TemplateChild pendingChild;

    /**
     * Built once and appended only when bindTemplates is called with its third argument true.
     */
    private TemplateMagicModel retryModel;

    public TransitionPanel(Context context, GuideController boardHost) {
        super(context);
        this.boardHost = boardHost;
        LayoutInflater.from(getContext()).inflate(R.layout.editorx_clip_transition_sub, this, true);
        bottomBar = ((SelectActionBottomBar) findViewById(R.id.actionBottomBar));
        bottomBar.setOnSelectBtnListener(new TransitionBottomBarListener(this));
        templateLayout = ((MagicTemplateLayout) findViewById(R.id.magic_layout));
        templateLayout.setExposureType(ThrottledReporter.ReportType.transition);
        // Loading stays visible until a loadTemplates callback calls showContent.
        templateLayout.showLoading();
        templateLayout.setMagicCallback(magicCallback);
        effectController = new TransitionController(this);
        // The recent list is read on an io thread by TransitionRecentMapper, which also sets
        // templateManager, and handed to the layout on the main thread.
        Observable.just(TemplateType.TRANSITION)
            .subscribeOn(Schedulers.io())
            .map(new TransitionRecentMapper(this))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new io.reactivex.Observer() {
                @Override
                public final void onSubscribe(Disposable d) {
                }

                @Override
                public final void onNext(Object recentList) {
                    LinkedList<TemplateChild> list = (LinkedList<TemplateChild>) recentList;
                    if (templateLayout != null) {
                        templateLayout.setRecentData(TemplateModelMapper.toMagicModels(list));
                    }
                }

                @Override
                public final void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public final void onComplete() {
                }
            });

        // The first grouped load has no template code, so only a pendingTtid can be selected once
        // it binds.
        loadTemplates(null);
    }

    /**
     * effectController must still exist, so this has to run before release. TransitionTab.release
     * removes the same engineListener again.
     */
    public final void setQeWorkSpace(ProjectHandle project) {
        effectController.project = project;
        effectController.project.addStateListener(effectController.engineListener);
    }

    /**
     * Every outcome refreshes the tile so its download state redraws. Only a success applies the
     * child, and only when it is still pendingChild, in which case it is also saved to recents.
     */
    private void downloadTemplate(TemplateChild templateChild) {
        TemplateManager.getLocalCache()
            .load(templateChild, new ChildLoader.LoadCallback() {
                @Override
                public final void onSuccess(TemplateChild templateChild) {
                    if (templateLayout != null) {
                        templateLayout.refreshTemplateItem(templateChild);
                    }
                    if (pendingChild == templateChild) {
                        applyChild(templateChild, true);
                        pendingChild = null;
                    }
                }

                @Override
                public final void onFailed(TemplateChild templateChild, int arg1, String arg2) {
                    if (templateLayout != null) {
                        templateLayout.refreshTemplateItem(templateChild);
                    }
                }

                @Override
                public final void onCancel(TemplateChild templateChild) {
                    if (templateLayout != null) {
                        templateLayout.refreshTemplateItem(templateChild);
                    }
                }
            });
    }

    private TemplateSelectListener magicCallback = new TemplateSelectListener() {
        @Override
        public final void onTemplateSelected(TemplateMagicModel templateMagicModel,
                                             TemplateSection templateSection) {
            // A fast repeat tap, as judged by ClickThrottle with 500, returns here with no effect.
            if (ClickThrottle.isFastClick(500)) {
                return;
            }
            // The retry tile reloads the whole list with loading shown instead of applying
            // anything.
            if (templateMagicModel.retry) {
                templateLayout.showLoading();
                loadTemplates(null);
            } else {
                applyChildWithVipCheck(templateMagicModel.getTemplateChild(), templateSection);
                GuideController.reportStep(GuideController.GuideStep.CHOOSE_TRANSITION);
            }
        }

        // Opens the template store for transitions. TransitionTab.onActivityResult handles its
        // result by the request code TemplateType.TRANSITION.getTypeId().
        @Override
        public final void onClose() {
            Bundle bundle = new Bundle();
            bundle.putSerializable("MODEL_CODE", TemplateType.TRANSITION);
            bundle.putString("TEMPLATE_FROM", "edit_store");
            TemplateXRouter.launchPackage((Activity) getContext(), bundle,
                                          TemplateType.TRANSITION.getTypeId());
            EditorBehaviorLog.logMaterialStoreEnter(TemplateType.TRANSITION);
        }
    };

    /**
     * Templates the gate intercepts are applied in TransitionApplyConsumer only if its observable
     * emits true. All others go straight to applyOrDownload.
     */
    private void applyChildWithVipCheck(TemplateChild templateChild, TemplateSection templateSection) {
        if (TemplateLockGate.isInterceptRequired(Long.valueOf(templateChild.getTTid()))) {
            TemplateLockGate.buildInterceptObservable((Activity) getContext(), templateChild.getTitle(),
                                                      templateChild.getTTid())
                .subscribe(new TransitionApplyConsumer(this, templateChild, templateSection));
        } else {
            applyOrDownload(templateChild, templateSection);
        }
    }

    /**
     * A child without XytInfo is downloaded first and applied from the download callback. A child
     * picked from the Recent section is applied without being added to recents again.
     */
    final void applyOrDownload(TemplateChild child, TemplateSection sourceType) {
        if (child.getXytInfo() == null) {
            pendingChild = child;
            downloadTemplate(child);
        } else {
            applyChild(child, sourceType != TemplateSection.Recent);
        }
    }

    /**
     * Reports stats when XytInfo exists, then asks the controller to select its file path. Focus
     * moves to the tile only when selectTransition returns true. Recording to recents depends only
     * on isShouldSave, not on whether the selection worked.
     */
    private void applyChild(TemplateChild child, boolean isShouldSave) {
        final XytInfo xytInfo = child.getXytInfo();
        if (xytInfo != null) {
            TransitionStatsReporter.reportTransition(xytInfo.ttidLong,
                                                     LocaleTextUtils.localize(xytInfo.getTitle(), Locale.CHINESE),
                                                     child.getQETemplateInfo() == null ? ""
                                                         : child.getQETemplateInfo().title);
        }
        TransitionController controller = effectController;
        if (controller != null) {
            if (controller.selectTransition(xytInfo.filePath)) {
                if (templateLayout != null) {
                    templateLayout.setTemplateFocus(child.getTTid());
                }
            }
        }

        if (isShouldSave) {
            recordRecent(child);
        }
    }

    /**
     * Children with TemplateMode.None, such as the default item built in bindTemplates, are never
     * recorded. After each add, the whole recent row is rebuilt from the manager's list.
     */
    private void recordRecent(TemplateChild child) {
        if (templateManager != null && child.getTemplateMode() != TemplateMode.None
            && templateLayout != null) {
            templateManager.addRecent(child);
            LinkedList<TemplateChild> list = templateManager.getRecentList();
            templateLayout.setRecentData(TemplateModelMapper.toMagicModels(list));
        }
    }

    /**
     * Looks the ttid up among the bound items, so before bindTemplates has filled the layout it
     * finds nothing and returns. On a hit it goes through the same gate as a tap in the Normal
     * section and then scrolls to the tile.
     */
    final void selectTemplateByTtid(long ttid) {
        Log.d("ThemeBoardTab", "autoDownloadUseIfNeed =" + ttid);
        if (templateLayout == null) {
            return;
        }
        TemplateChild child = templateLayout.getTemplateChild2(ttid);
        if (child == null || templateLayout == null) {
            return;
        }
        applyChildWithVipCheck(child, TemplateSection.Normal);
        templateLayout.scrollToTemplate(child.getTTid());
    }

    /**
     * The controller's start, cancel and end callbacks are passed on to the tab's listener as
     * confirm, clear and open store.
     */
    @Override
    public final void onStart() {
        if (listener != null) {
            listener.onConfirm();
        }
    }

    /**
     * Focuses the tile whose XytInfo matches the path. An empty path or the default asset path
     * focuses the default tile, and a path with no known XytInfo leaves focus as it is.
     */
    @Override
    public final void onPath(String path) {
        if (templateLayout != null) {
            if (!TextUtils.isEmpty(path)
                && !path.equals("assets_android://teldedex/transition/0300000000000000.xyt")) {
                XytInfo info = XytManager.getXytInfoByPath(path);
                if (info != null) {
                    templateLayout.setTemplateFocus(info.ttidLong);
                    return;
                }
            } else {
                // ttid of the default "none" transition
                templateLayout.setTemplateFocus(216172782113783808L);
            }
        }
    }

    @Override
    public final void onCancel() {
        if (listener != null) {
            listener.onClear();
        }
    }

    @Override
    public final void onEnd() {
        if (listener != null) {
            listener.onOpenStore();
        }
    }

    /**
     * Returns null after release has cleared the layout.
     */
    public final RecyclerView getRecyclerView() {
        return (templateLayout == null) ? null : templateLayout.getMagicRecyclerView();
    }

    final void removeEffect() {
        if (effectController != null) {
            effectController.removeTag();
        }
    }

    public final void setActionListener(BottomActionBar.OnActionListener listener) {
        bottomBar.setOnActionListener(listener);
    }

    /**
     * Builds one group model for each non-empty package and one item model for each of its
     * children, in the map's iteration order. Each group gets the next palette colour and its last
     * item is flagged. A null or key-less payload returns before the layout is touched, so an
     * earlier list stays.
     */
    private void bindTemplates(String templateCode,
                               LinkedHashMap<QETemplatePackage, List<TemplateChild>> payload,
                               boolean isNetWorkConnected) {
        long start = System.currentTimeMillis();
        if (payload == null || payload.keySet().size() == 0) {
            return;
        }
        List<TemplateGroupModel> groupModels = new ArrayList<>();
        List<TemplateMagicModel> magicModels = new ArrayList<TemplateMagicModel>();
        int colorIndex = 0;
        for (QETemplatePackage templatePackage : payload.keySet()) {
            TemplateGroupModel group = new TemplateGroupModel(templatePackage);
            List<TemplateChild> childs = payload.get(templatePackage);
            int position = 0;
            // An empty package adds no group and uses no colour index, so the colours of the
            // groups that are shown stay consecutive.
            if (childs == null || childs.size() == 0) {
                continue;
            }
            group.setChildCount(childs.size());
            groupModels.add(group);
            int color = ColorPalette.getColor(colorIndex);
            colorIndex++;
            for (TemplateChild tc : childs) {
                TemplateMagicModel magicModel = new TemplateMagicModel(tc);
                magicModel.setGroupCode(group.getGroupCode());
                magicModel.setColorResInt(color);
                // For a package with 3 children, only the item at position 2 is flagged as the
                // group's last.
                if (position == childs.size() - 1) {
                    magicModel.setGroupLast();
                }
                position++;
                magicModels.add(magicModel);
            }
        }

        if (defaultModel == null) {
            // ttid of the default "none" transition
            TemplateChild first =
                new TemplateChild(XytManager.getXytInfoByTtid(216172782113783808L),
                                  TemplateMode.None);
            defaultModel = new TemplateMagicModel(first);
            defaultModel.setGroupLast();
        }
        // The default item is always first, and it is counted into the first group, so a first
        // group of 5 children reports 6.
        magicModels.add(0, defaultModel);
        if (!groupModels.isEmpty()) {
            int count = groupModels.get(0).getChildCount();
            groupModels.get(0).setChildCount(count + 1);
        }

        // With true, the current last item is flagged and the retry tile comes after it.
        // loadTemplates passes true on its error path and false on success.
        if (isNetWorkConnected) {
            TemplateMagicModel lastModel = magicModels.get(magicModels.size() - 1);
            lastModel.setGroupLast();
            if (retryModel == null) {
                QETemplateInfo teminfo = new QETemplateInfo();
                teminfo.title = "retry";
                TemplateChild child = new TemplateChild(teminfo);
                retryModel = new TemplateMagicModel(child, true);
                retryModel.setGroupLast();
            }
            magicModels.add(retryModel);
        }
        if (templateLayout != null) {
            templateLayout.setGroupList(groupModels);
            templateLayout.setTemplateModelList(magicModels);
        }

        long end = System.currentTimeMillis();
        Log.d("ThemeBoardTab", "bind cost = " + (end - start) + "ms");

        // A templateCode, which is a hex ttid string, takes precedence. pendingTtid is cleared
        // only when it was the one selected, so it survives a bind that carried a code.
        if (!TextUtils.isEmpty(templateCode)) {
            long ttid = XytManager.ttidHexStrToLong(templateCode);
            selectTemplateByTtid(ttid);
        } else if (pendingTtid != 0) {
            selectTemplateByTtid(pendingTtid);
            pendingTtid = 0;
        }
    }

    /**
     * On error, loading is hidden and locally stored templates are bound with a retry tile. On
     * success the payload is bound first and loading is hidden afterwards. Either way, a non-empty
     * templateCode is selected once binding is done.
     */
    public final void loadTemplates(final String templateCode) {
        TemplateManager.getDataSource()
            .loadGroupedTemplates(TemplateType.TRANSITION, new TemplateLoadCallback() {
                @Override
                public final void onError(int errorCode, String msg) {
                    if (templateLayout != null) {
                        templateLayout.showContent();
                    }
                    final Map<String, String> errorBundle = new HashMap<>();
                    errorBundle.put("code", String.valueOf(errorCode));
                    errorBundle.put("message", msg);
                    errorBundle.put("network", NetworkUtils.getNetworkType());
                    LinkedHashMap<QETemplatePackage, List<TemplateChild>> payload =
                        TemplateManager.getEffectRepository().getLocalTemplates(TemplateType.TRANSITION);
                    bindTemplates(templateCode, payload, true);
                }

                @Override
                public final void onSuccess(TemplateLoadCallback.TemplateLoadError templateLoadError,
                                            Object payload) {
                    LinkedHashMap<QETemplatePackage, List<TemplateChild>> map =
                        (LinkedHashMap<QETemplatePackage, List<TemplateChild>>) payload;
                    bindTemplates(templateCode, map, false);
                    if (templateLayout != null) {
                        templateLayout.showContent();
                    }
                }
            });
    }

    /**
     * Implemented by TransitionTab to refresh history, close the board and clear history.
     */
    public interface TransitionPanelListener {
        void onConfirm();

        void onOpenStore();

        void onClear();
    }
}
