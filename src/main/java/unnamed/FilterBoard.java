/*
 * Runs a three-tab filter board in the editor. Tab 0 holds a NormalFilterView, tab 1 a
 * FilterSpecialPanel and tab 2 a FilterParamAdjustView; each panel is built the first time its tab
 * is selected, added at the bottom of a shared container, and after that only shown or hidden.
 * While a panel is editing, its host callbacks show a range bar that picks the current clip or all
 * clips, lock tab switching and block going back. The done icon first asks effectManager.loadClips
 * about the VIP types, then ends the edit, commits an engine session and, in all-clips mode,
 * executes a FilterApplyTask or ClipAdjustParamsOperation on the project. Two listeners keep the
 * panels in step: resource changes refresh them while the board is active, and undo, redo or reset
 * operations reload them.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvanex.teldedex.editorx.widget.magic.model.TemplateChildUIBean;
import com.selvanex.teldedex.router.editor.EditorIntentInfo;
import com.selvanex.teldedex.templatex.TemplateType;
import com.selvanex.mobile.component.template.XytManager;
import com.selvanex.mobile.engine.model.clip.FilterInfo;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.project.listener.ProjectStateListener;
import com.selvanex.mobile.engine.project.observer.ResourceListener;
import com.selvanex.mobile.engine.project.observer.resource.model.ResourceEvent;
import com.selvanex.mobile.engine.work.ClipModifyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Built from the map handed to EditorComponent; the view tree is inflated once in the constructor
 * and returned unchanged by createView.
 */
public final class FilterBoard extends EditorComponent {
    public static final Object SENTINEL_A = new Object();
    public static final Object SENTINEL_B = new Object();
    /**
     * Passed to onUpdate to switch the board to the parameter tab; it is matched by identity, so
     * only this exact instance has that effect.
     */
    public static final Object ADJUST_TAB_TOKEN = new Object();

    private final View rootView;
    private final ImageView vipIcon;
    private final RelativeLayout childrenContainer;
    private final TextView normalTab;
    private final TextView specificTab;
    private final TextView paramTab;
    private final View tabIndicator;
    private final RelativeLayout barLayout;
    private final TextView currentClipTab;
    private final TextView allClipTab;
    private final RelativeLayout currentBar;
    private final RelativeLayout allBar;
    private final ImageView doneIcon;

    /**
     * Each panel stays null until selectTab first selects its tab, which is why the listeners,
     * onActivate and hasUnsavedChanges check each one before use.
     */
    NormalFilterView normalPanel;
    FilterSpecialPanel effectPanel;
    FilterParamAdjustView adjustPanel;

    /**
     * Index of the shown tab: 0 normal filters, 1 effect filters, 2 parameter adjustment. It picks
     * the branch in hasUnsavedChanges, in the range-bar trackers and in the done handler.
     */
    private int currentTab;
    /**
     * indicatorX is the indicator's current translation in pixels; indicatorFrom and
     * indicatorTarget are the endpoints of the running animation, read by its update listener on
     * every frame.
     */
    private float indicatorX;
    private float indicatorFrom;
    private float indicatorTarget;
    private ValueAnimator indicatorAnimator;
    /**
     * Set by a panel's onEditStart and cleared by its onEditEnd; while it is set, the three tab
     * click handlers do nothing.
     */
    boolean tabsLocked;
    /**
     * True limits the edit to the current clip; false makes the done handler also execute the
     * change across clips. Every host's onEditEnd resets it to true.
     */
    private boolean currentClipOnly = true;

    /**
     * projectListener is registered with the resource change observable only while the board is
     * active; modelListener is added to the project in setProject.
     */
    private final ResourceListener projectListener;
    private final ProjectStateListener modelListener;

    /**
     * Tab click handlers ignore taps while a panel is editing; otherwise they switch tabs and
     * report the tab's label.
     */
    static void onNormalTabClick(FilterBoard board) {
        if (!board.tabsLocked) {
            board.selectTab(0);
            reportTab("调色滤镜");
        }
    }

    static void onSpecificTabClick(FilterBoard board) {
        if (!board.tabsLocked) {
            board.selectTab(1);
            reportTab("特效滤镜");
        }
    }

    static void onParamTabClick(FilterBoard board) {
        if (!board.tabsLocked) {
            board.selectTab(2);
            reportTab("参数调节");
            // Only the parameter tab also records a page-enter event.
            FilterEventTracker.trackPageEnter("滤镜功能页");
        }
    }

    /**
     * Returns true only while the board is active and the shown panel is in the middle of an edit
     * (filterReady, filtersBackedUp or editing). In that case it first lets the panel check or
     * revert its pending change, so a true result means the panel has already dealt with it. A
     * null panel, an idle panel or an unknown tab gives false.
     */
    @Override
    public boolean hasUnsavedChanges() {
        if (!active) {
            return false;
        }
        switch (currentTab) {
            case 0:
                if (normalPanel != null && normalPanel.filterReady) {
                    normalPanel.checkUnsavedChanges();
                    return true;
                }
                return false;
            case 1:
                if (effectPanel != null) {
                    if (effectPanel.filtersBackedUp) {
                        effectPanel.revertIfChanged();
                        return true;
                    }
                    return false;
                }
                return false;
            case 2:
                if (adjustPanel != null) {
                    if (adjustPanel.editing) {
                        adjustPanel.checkUnsavedChanges();
                        return true;
                    }
                    return false;
                }
                return false;
            default:
                return false;
        }
    }

    /**
     * The listeners are created before the view is inflated. selectTab(0) runs once the tab views
     * and indicator exist, and because currentTab is still 0 the indicator is placed without
     * animation. The bar views are looked up afterwards, which works because the host callbacks
     * that touch them only run later, when a panel starts or ends an edit.
     */
    public FilterBoard(HashMap<Class, Object> arrayMap) {
        super(arrayMap);
        projectListener = new ResourceListener() {
            @Override
            public void onItemAdded(int i, ResourceEvent eventArgs) {}

            @Override
            public void onItemRemoved(int i, ResourceEvent eventArgs) {
                // Resource events are ignored while the board is inactive; a removed or changed
                // item makes each created panel reload its state with false.
                if (active) {
                    if (normalPanel != null) {
                        normalPanel.refreshCurrentFilter(false);
                    }
                    if (effectPanel != null) {
                        effectPanel.refreshSelection(false);
                    }
                    if (adjustPanel != null) {
                        adjustPanel.loadClipParams(false);
                    }
                }
            }

            @Override
            public void onItemChanged(int i, ResourceEvent eventArgs) {
                if (active) {
                    if (normalPanel != null) {
                        normalPanel.refreshCurrentFilter(false);
                    }
                    if (effectPanel != null) {
                        effectPanel.refreshSelection(false);
                    }
                    if (adjustPanel != null) {
                        adjustPanel.loadClipParams(false);
                    }
                }
            }

            @Override
            public void onItemMoved(int i, ResourceEvent eventArgs) {}
        };
        modelListener = new ProjectStateListener() {
            @Override
            public void onOperationDone(ClipModifyResult operationArgs) {
                // An undone filter task refreshes both filter panels with true. The adjust panel
                // reloads on an undo, a redo or a params operation that asked for a reset.
                if (operationArgs instanceof FilterApplyTask && operationArgs.isUndo()) {
                    if (normalPanel != null) {
                        normalPanel.refreshCurrentFilter(true);
                    }
                    if (effectPanel != null) {
                        effectPanel.refreshSelection(true);
                    }
                }
                if (operationArgs instanceof ClipAdjustParamsOperation && (operationArgs.isUndo() || operationArgs.isRedo() || ((ClipAdjustParamsOperation) operationArgs).resetRequested) && adjustPanel != null) {
                    adjustPanel.loadClipParams(true);
                }
            }
        };
        // Inflated without a parent; createView hands this root to the caller.
        rootView = View.inflate(context, R.layout.editorx_filter_board_layout, null);
        vipIcon = (ImageView) rootView.findViewById(R.id.iv_vip_icon);
        childrenContainer = (RelativeLayout) rootView.findViewById(R.id.rl_children);
        normalTab = (TextView) rootView.findViewById(R.id.tv_normal_filter);
        normalTab.setOnClickListener(new ClickDelegateOne(this));
        specificTab = (TextView) rootView.findViewById(R.id.tv_specific_filter);
        specificTab.setOnClickListener(new ClickDelegateTwo(this));
        paramTab = (TextView) rootView.findViewById(R.id.tv_param_adjust);
        paramTab.setOnClickListener(new ClickDelegateThree(this));
        tabIndicator = rootView.findViewById(R.id.v_three_tab_indicator);
        selectTab(0);
        vipIcon.setImageDrawable(AppConfigUtil.getInstance().getIconDrawable(BackgroundType.VIDEO_PARAM_ADJUST));
        barLayout = (RelativeLayout) rootView.findViewById(R.id.rl_bar);
        currentClipTab = (TextView) rootView.findViewById(R.id.tv_current_clip);
        allClipTab = (TextView) rootView.findViewById(R.id.tv_all_clip);
        currentBar = (RelativeLayout) rootView.findViewById(R.id.rl_bar_current);
        allBar = (RelativeLayout) rootView.findViewById(R.id.rl_bar_all);
        doneIcon = (ImageView) rootView.findViewById(R.id.iv_bar_done);
        // Starts in current-clip mode so that one of the two bar labels is selected before any
        // edit.
        setCurrentClipMode(true);
        // Each range button reports the shown tab's label, with true for the current clip or false
        // for all clips, and then updates the mode; an unknown tab only skips the report.
        currentBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (currentTab) {
                    case 0:
                        EditorEventTracker.trackApplyRange("调色滤镜", true);
                        break;
                    case 1:
                        EditorEventTracker.trackApplyRange("特效滤镜", true);
                        break;
                    case 2:
                        EditorEventTracker.trackApplyRange("参数调节", true);
                        break;
                }
                setCurrentClipMode(true);
            }
        });
        allBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (currentTab) {
                    case 0:
                        EditorEventTracker.trackApplyRange("调色滤镜", false);
                        break;
                    case 1:
                        EditorEventTracker.trackApplyRange("特效滤镜", false);
                        break;
                    case 2:
                        final HashMap hashMap = new HashMap();
                        EditorEventTracker.trackApplyRange("参数调节", false);
                        break;
                }
                setCurrentClipMode(false);
            }
        });
        doneIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // loadClips is given both VipType values; a true return stops the handler here, so
                // nothing is ended or committed. If its callback reports false, a
                // TemplateVipDialog opens for the shown tab, with an action that clears the normal
                // filter, clears the effect, or calls selectTab(0, true) on the adjust panel.
                if (effectManager.loadClips(context, new TimelineController.ResultCallback() {
                    @Override
                    public void onResult(boolean z, ArrayList<VipType> arrayList) {
                        if (!z) {
                            switch (currentTab) {
                                case 0:
                                    new TemplateVipDialog(context, TemplateType2.filter.key, TemplateType2.filter.backgroundType.key, effectManager, () -> { if (normalPanel != null) { normalPanel.clearFilter(); } }).build().show();
                                    return;
                                case 1:
                                    new TemplateVipDialog(context, TemplateType2.filter.key, TemplateType2.filter.backgroundType.key, effectManager, () -> { if (effectPanel != null) { effectPanel.clearEffect(); } }).build().show();
                                    return;
                                case 2:
                                    new TemplateVipDialog(context, TemplateType2.adjustment.key, TemplateType2.adjustment.backgroundType.key, effectManager, () -> { if (adjustPanel != null) { adjustPanel.selectTab(0, true); } }).build().show();
                                    return;
                                default:
                                    return;
                            }
                        }
                    }
                }, VipType.VIP_FILTER, VipType.VIP_VIDEO_PARAM)) {
                    return;
                }
                String str = null;
                switch (currentTab) {
                    case 0: {
                        NormalFilterView normalFilterView = FilterBoard.this.normalPanel;
                        // currentClipOnly is read before onEditEnd, because onEditEnd resets it to
                        // true; reading it afterwards would lose an all-clips choice.
                        boolean z = FilterBoard.this.currentClipOnly;
                        // Ending the edit hides the bar and unlocks the tabs. Pausing the editor
                        // listener and clearing filterReady make hasUnsavedChanges return false
                        // for this tab from now on.
                        normalFilterView.host.onEditEnd();
                        normalFilterView.host.getEditorListener().pause();
                        normalFilterView.filterReady = false;
                        ProjectHandle projectHandle = normalFilterView.host.getEngineProject();
                        // Without a project or a template adapter, nothing is committed and the
                        // handler returns.
                        if (projectHandle != null && normalFilterView.templateAdapter != null) {
                            // The session is committed under the Filter_Normal name before any
                            // cross-clip task is executed.
                            normalFilterView.host.getEngineProject().getEngineInfo().commitSession("Filter_Normal");
                            // In all-clips mode with a template still downloading, the panel is
                            // flagged with applyAllOnLoad and the handler returns without tracking
                            // or executing anything.
                            if (!z && normalFilterView.downloadingBean != null) {
                                normalFilterView.applyAllOnLoad = true;
                                return;
                            }
                            TemplateFilterAdapter adapter = normalFilterView.templateAdapter;
                            // find the item of the selected template
                            Iterator<TemplateChildUIBean> iterator = adapter.items.iterator();
                            TemplateChildUIBean bean;
                            // Data is compared by reference with selectedChild. If no item
                            // matches, bean ends as null and nothing is tracked or applied.
                            do {
                                if (!iterator.hasNext()) {
                                    bean = null;
                                    break;
                                }
                                bean = iterator.next();
                            } while (bean.getData() != adapter.selectedChild);
                            if (bean != null) {
                                // Tracking sends the title, the TTid converted by
                                // XytManager.ttidLongToHex, the package title (or null), whether
                                // all clips were chosen, and the child's progress.
                                FilterEventTracker.trackNormalFilterApplied(bean.getData().getTitle(),
                                        XytManager.ttidLongToHex(bean.getData().getTTid()),
                                        bean.getPackage() != null ? bean.getPackage().getData().getTitle() : str, !z,
                                        normalFilterView.getChildProgress(bean.getData()));
                                // A FilterApplyTask carrying the template file path and the same
                                // progress value is executed only in all-clips mode and only when
                                // xyt info is present. In current-clip mode the handler stops
                                // after tracking.
                                if (!z && bean.getData().getXytInfo() != null) {
                                    projectHandle.execute(new FilterApplyTask(0, false,
                                            new FilterInfo(bean.getData().getXytInfo().getFilePath(),
                                                    normalFilterView.getChildProgress(bean.getData())), null, true));
                                    return;
                                }
                            }
                            return;
                        }
                        return;
                    }
                    case 1: {
                        FilterSpecialPanel specialPanel = FilterBoard.this.effectPanel;
                        boolean z = FilterBoard.this.currentClipOnly;
                        // Same first steps as the normal tab: end the edit, pause, and clear
                        // filtersBackedUp so that hasUnsavedChanges returns false.
                        specialPanel.callback.onEditEnd();
                        specialPanel.callback.getUndoManager().pause();
                        specialPanel.filtersBackedUp = false;
                        ProjectHandle projectHandle = specialPanel.callback.getProject();
                        if (projectHandle != null && specialPanel.templateAdapter != null) {
                            // Committed under Filter_Specific. Unlike the normal tab, there is no
                            // pending-download check before the lookup.
                            specialPanel.callback.getProject().getEngineInfo().commitSession("Filter_Specific");
                            TemplateChildAdapter adapter = specialPanel.templateAdapter;
                            // find the item of the selected template
                            Iterator<TemplateChildUIBean> iterator = adapter.items.iterator();
                            TemplateChildUIBean bean;
                            do {
                                if (!iterator.hasNext()) {
                                    bean = null;
                                    break;
                                }
                                bean = iterator.next();
                            } while (bean.getData() != adapter.selectedChild);
                            if (bean != null) {
                                FilterEventTracker.trackFilterApplied(bean.getData().getTitle(),
                                        XytManager.ttidLongToHex(bean.getData().getTTid()),
                                        bean.getPackage() != null ? bean.getPackage().getData().getTitle() : str, !z);
                                // All-clips mode executes a FilterApplyTask with true as its
                                // second argument and a fixed value of 100, taking the file path
                                // from selectedChild.
                                if (!z) {
                                    projectHandle.execute(new FilterApplyTask(0, true,
                                            new FilterInfo(specialPanel.templateAdapter.selectedChild.getXytInfo().getFilePath(), 100),
                                            null, true));
                                    return;
                                }
                            }
                            return;
                        }
                        return;
                    }
                    case 2: {
                        FilterParamAdjustView paramAdjustView = FilterBoard.this.adjustPanel;
                        // Captured before onEditEnd for the same reason as on the other tabs.
                        boolean z = FilterBoard.this.currentClipOnly;
                        paramAdjustView.host.onEditEnd();
                        paramAdjustView.host.getChangeNotifier().pause();
                        // Clearing editing makes hasUnsavedChanges return false for this tab.
                        paramAdjustView.editing = false;
                        if (paramAdjustView.host.getEngineProject() != null) {
                            // Committed under Filter_Adjust. In all-clips mode the panel's params,
                            // converted by toSeekBarValues, go into a ClipAdjustParamsOperation.
                            // This tab has no template lookup and no tracking.
                            paramAdjustView.host.getEngineProject().getEngineInfo().commitSession("Filter_Adjust");
                            if (!z) {
                                paramAdjustView.host.getEngineProject().execute(new ClipAdjustParamsOperation(0,
                                        FilterParamAdjustView.toSeekBarValues(paramAdjustView.params), null, true));
                            }
                        }
                        return;
                    }
                    default:
                        return;
                }
            }
        });
    }

    /**
     * The indicator moves before the new index is stored, because animateIndicator compares the
     * old currentTab with i to decide between animating and placing. Each case marks one tab
     * selected, creates and hosts its panel on first use, shows it, refreshes it with false, and
     * sets any other existing panel to GONE (8).
     */
    private void selectTab(int i) {
        animateIndicator(i);
        currentTab = i;
        switch (i) {
            case 0:
                normalTab.setSelected(true);
                specificTab.setSelected(false);
                paramTab.setSelected(false);
                if (normalPanel == null) {
                    normalPanel = new NormalFilterView(rootView.getContext());
                    // The host lets the panel drive the board: onEditStart and onEditEnd toggle
                    // the bar, the tab lock and the VIP icon, and the getters hand out clipManager
                    // and project.
                    normalPanel.setRequest(new NormalFilterView.FilterHost() {
                        @Override
                        public void onEditStart() {
                            // Showing the bar makes canGoBack return false. The VIP icon stays
                            // visible only on the parameter tab and is INVISIBLE (4) elsewhere.
                            // Only the shown tab stays enabled, so the other tabs look disabled as
                            // well as being locked.
                            barLayout.setVisibility(View.VISIBLE);
                            layoutManager.refresh();
                            vipIcon.setVisibility(currentTab != 2 ? 4 : View.VISIBLE);
                            tabsLocked = true;
                            if (currentTab == 0) {
                                normalTab.setEnabled(true);
                                specificTab.setEnabled(false);
                                paramTab.setEnabled(false);
                            } else if (currentTab == 2) {
                                normalTab.setEnabled(false);
                                specificTab.setEnabled(false);
                                paramTab.setEnabled(true);
                            } else if (currentTab == 1) {
                                normalTab.setEnabled(false);
                                specificTab.setEnabled(true);
                                paramTab.setEnabled(false);
                            }
                        }

                        @Override
                        public void onEditEnd() {
                            // Reverses onEditStart: the bar becomes GONE, the range returns to the
                            // current clip, the icon becomes visible, and all three tabs are
                            // enabled again for any of the three tab indexes.
                            barLayout.setVisibility(View.GONE);
                            layoutManager.refresh();
                            setCurrentClipMode(true);
                            vipIcon.setVisibility(View.VISIBLE);
                            tabsLocked = false;
                            if (currentTab == 0 || currentTab == 2 || currentTab == 1) {
                                normalTab.setEnabled(true);
                                specificTab.setEnabled(true);
                                paramTab.setEnabled(true);
                            }
                        }

                        @Override
                        public EditorPlayerControl getEditorListener() {
                            return clipManager;
                        }

                        @Override
                        public ProjectHandle getEngineProject() {
                            return project;
                        }
                    });
                    // Full parent width, wrapped height, aligned to the parent bottom (rule 12).
                    // The panel is added once and reused on later selections.
                    RelativeLayout.LayoutParams aVar = new RelativeLayout.LayoutParams(-1, -2);
                    aVar.addRule(12);
                    childrenContainer.addView(normalPanel, aVar);
                }
                normalPanel.setVisibility(View.VISIBLE);
                // Refreshing on every selection lets a panel that was hidden pick up changes made
                // while another tab was shown.
                normalPanel.refreshCurrentFilter(false);
                if (effectPanel != null) {
                    effectPanel.setVisibility(8);
                }
                if (adjustPanel != null) {
                    adjustPanel.setVisibility(8);
                    return;
                }
                return;
            case 1:
                normalTab.setSelected(false);
                specificTab.setSelected(true);
                paramTab.setSelected(false);
                if (effectPanel == null) {
                    effectPanel = new FilterSpecialPanel(rootView.getContext());
                    // Same callbacks as the normal host, except that the player control is exposed
                    // as getUndoManager.
                    effectPanel.setRequest(new FilterSpecialPanel.EditorHost() {
                        @Override
                        public void onEditStart() {
                            barLayout.setVisibility(0);
                            layoutManager.refresh();
                            vipIcon.setVisibility(currentTab != 2 ? 4 : View.VISIBLE);
                            tabsLocked = true;
                            if (currentTab == 0) {
                                normalTab.setEnabled(true);
                                specificTab.setEnabled(false);
                                paramTab.setEnabled(false);
                            } else if (currentTab == 2) {
                                normalTab.setEnabled(false);
                                specificTab.setEnabled(false);
                                paramTab.setEnabled(true);
                            } else if (currentTab == 1) {
                                normalTab.setEnabled(false);
                                specificTab.setEnabled(true);
                                paramTab.setEnabled(false);
                            }
                        }

                        @Override
                        public void onEditEnd() {
                            barLayout.setVisibility(View.GONE);
                            layoutManager.refresh();
                            setCurrentClipMode(true);
                            vipIcon.setVisibility(View.VISIBLE);
                            tabsLocked = false;
                            if (currentTab == 0 || currentTab == 2 || currentTab == 1) {
                                normalTab.setEnabled(true);
                                specificTab.setEnabled(true);
                                paramTab.setEnabled(true);
                            }
                        }

                        @Override
                        public EditorPlayerControl getUndoManager() {
                            return clipManager;
                        }

                        @Override
                        public ProjectHandle getProject() {
                            return project;
                        }
                    });
                    RelativeLayout.LayoutParams aVar2 = new RelativeLayout.LayoutParams(-1, -2);
                    aVar2.addRule(12);
                    childrenContainer.addView(effectPanel, aVar2);
                }
                effectPanel.setVisibility(View.VISIBLE);
                effectPanel.refreshSelection(false);
                if (normalPanel != null) {
                    normalPanel.setVisibility(8);
                }
                if (adjustPanel != null) {
                    adjustPanel.setVisibility(8);
                    return;
                }
                return;
            case 2:
                normalTab.setSelected(false);
                specificTab.setSelected(false);
                paramTab.setSelected(true);
                if (adjustPanel == null) {
                    adjustPanel = new FilterParamAdjustView(rootView.getContext());
                    // Same callbacks again, with the player control exposed as getChangeNotifier.
                    adjustPanel.setRequest(new FilterParamAdjustView.ParamHost() {
                        @Override
                        public void onEditStart() {
                            barLayout.setVisibility(0);
                            layoutManager.refresh();
                            vipIcon.setVisibility(currentTab != 2 ? 4 : 0);
                            tabsLocked = true;
                            if (currentTab == 0) {
                                normalTab.setEnabled(true);
                                specificTab.setEnabled(false);
                                paramTab.setEnabled(false);
                            } else if (currentTab == 2) {
                                normalTab.setEnabled(false);
                                specificTab.setEnabled(false);
                                paramTab.setEnabled(true);
                            } else if (currentTab == 1) {
                                normalTab.setEnabled(false);
                                specificTab.setEnabled(true);
                                paramTab.setEnabled(false);
                            }
                        }

                        @Override
                        public void onEditEnd() {
                            barLayout.setVisibility(8);
                            layoutManager.refresh();
                            setCurrentClipMode(true);
                            vipIcon.setVisibility(View.VISIBLE);
                            tabsLocked = false;
                            if (currentTab == 0 || currentTab == 2 || currentTab == 1) {
                                normalTab.setEnabled(true);
                                specificTab.setEnabled(true);
                                paramTab.setEnabled(true);
                            }
                        }

                        @Override
                        public EditorPlayerControl getChangeNotifier() {
                            return clipManager;
                        }

                        @Override
                        public ProjectHandle getEngineProject() {
                            return project;
                        }
                    });
                    RelativeLayout.LayoutParams aVar3 = new RelativeLayout.LayoutParams(-1, -2);
                    aVar3.addRule(12);
                    childrenContainer.addView(adjustPanel, aVar3);
                }
                adjustPanel.setVisibility(View.VISIBLE);
                adjustPanel.loadClipParams(false);
                if (normalPanel != null) {
                    normalPanel.setVisibility(8);
                }
                if (effectPanel != null) {
                    effectPanel.setVisibility(8);
                    return;
                }
                return;
            default:
        }
    }

    private static void reportTab(String str) {
        new HashMap().put("feature", str);
    }

    /**
     * Switches to the normal tab, creating its panel if needed, and scrolls to the template id. A
     * null or empty id falls back to the group code.
     */
    private void selectNormalTemplate(String str, String str2) {
        selectTab(0);
        if (!TextUtils.isEmpty(str)) {
            normalPanel.scrollToTtid(str);
        } else {
            normalPanel.scrollToGroup(str2);
        }
    }

    /**
     * Stores the mode and keeps exactly one of the two bar labels selected.
     */
    private void setCurrentClipMode(boolean z) {
        currentClipOnly = z;
        if (z) {
            currentClipTab.setSelected(true);
            allClipTab.setSelected(false);
            return;
        }
        currentClipTab.setSelected(false);
        allClipTab.setSelected(true);
    }

    /**
     * The target is the centre of one third of the screen width, (2i+1)*width/6, minus 6 dp. On a
     * 1080-pixel screen, i=0 gives 180, i=1 gives 540 and i=2 gives 900, each minus dpToPx(6).
     * When the tab changes, one shared 100 ms animator runs from the current position to that
     * target; a running animation is cancelled and restarted from wherever indicatorX stopped.
     * When the tab is unchanged, as in the constructor, the indicator jumps straight there.
     */
    private void animateIndicator(final int i) {
        tabIndicator.clearAnimation();
        if (currentTab != i) {
            indicatorFrom = indicatorX;
            indicatorTarget = ((((float) i) * 2.0f) + 1.0f) * ((float) rootView.getContext().getResources().getDisplayMetrics().widthPixels) / 6.0f - ((float) DimenUtils.dpToPx(rootView.getContext(), 6));
            if (indicatorAnimator == null) {
                indicatorAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                indicatorAnimator.setDuration(100);
                indicatorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        // Linear interpolation: going from 180 to 540, an animated value of 0.5
                        // gives 360.
                        indicatorX = indicatorFrom + ((indicatorTarget - indicatorFrom) * ((float) valueAnimator.getAnimatedValue()));
                        tabIndicator.setTranslationX(indicatorX);
                    }
                });
            } else {
                indicatorAnimator.cancel();
            }
            indicatorAnimator.start();
            return;
        }
        indicatorX = ((((float) i) * 2.0f) + 1.0f) * ((float) rootView.getContext().getResources().getDisplayMetrics().widthPixels) / 6.0f - ((float) DimenUtils.dpToPx(rootView.getContext(), 6));
        tabIndicator.setTranslationX(indicatorX);
    }

    /**
     * Works like selectNormalTemplate for the effect tab, selecting by template id or else by
     * group code.
     */
    private void selectEffectTemplate(String str, String str2) {
        selectTab(1);
        if (!TextUtils.isEmpty(str)) {
            effectPanel.selectTtid(str);
        } else {
            effectPanel.selectGroup(str2);
        }
    }

    @Override
    public void onIntentInfo(EditorIntentInfo editorIntentInfo) {
        if (editorIntentInfo != null) {
            switch (editorIntentInfo.todoCode) {
                case 450003:
                    selectNormalTemplate(editorIntentInfo.templateId, editorIntentInfo.groupCode);
                    return;
                case 450004:
                    selectEffectTemplate(editorIntentInfo.templateId, editorIntentInfo.groupCode);
                    return;
                default:
            }
        }
    }

    /**
     * modelListener is added on every call. projectListener is registered here only if the board
     * is already active; otherwise onActivate registers it.
     */
    @Override
    public void setProject(ProjectHandle engineProject) {
        super.setProject(engineProject);
        project.addStateListener(modelListener);
        if (active) {
            engineProject.getResourceHandle().getChangeObservable().register(projectListener);
        }
    }

    /**
     * Handles results whose request code matches the FILTER or EFFECT_FILTER type id. A null
     * intent returns false; otherwise the panel's templates are reloaded before TEMPLATE_CODE is
     * selected, or TEMPLATE_GROUP_CODE if the code is empty, and true is returned. Any other
     * request code returns false.
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == TemplateType.FILTER.getTypeId()) {
            if (intent == null) {
                return false;
            }
            normalPanel.loadTemplates();
            String stringExtra = intent.getStringExtra("TEMPLATE_GROUP_CODE");
            selectNormalTemplate(intent.getStringExtra("TEMPLATE_CODE"), stringExtra);
            return true;
        }
        if (requestCode == TemplateType.EFFECT_FILTER.getTypeId()) {
            if (intent == null) {
                return false;
            }
            effectPanel.loadTemplates();
            String stringExtra2 = intent.getStringExtra("TEMPLATE_GROUP_CODE");
            selectEffectTemplate(intent.getStringExtra("TEMPLATE_CODE"), stringExtra2);
            return true;
        }
        return false;
    }

    /**
     * Disables timelineManager and unregisters projectListener, undoing onActivate.
     */
    @Override
    public void onDeactivate(Object obj) {
        super.onDeactivate(obj);
        timelineManager.setEnabled(false);
        if (project != null) {
            project.getResourceHandle().getChangeObservable().remove(projectListener);
        }
    }

    /**
     * Only the ADJUST_TAB_TOKEN instance, compared by identity, switches to the parameter tab.
     */
    @Override
    public void onUpdate(Object obj) {
        super.onUpdate(obj);
        if (obj == ADJUST_TAB_TOKEN) {
            selectTab(2);
        }
    }

    /**
     * Back is allowed only when the bar is not VISIBLE (0), that is, between a panel's onEditEnd
     * and its next onEditStart.
     */
    @Override
    public boolean canGoBack() {
        return barLayout.getVisibility() != 0;
    }

    @Override
    public View createView() {
        return rootView;
    }

    @Override
    public void release() {
    }

    /**
     * Enables timelineManager, registers projectListener and refreshes each existing panel with
     * false, since changes made while the board was inactive were not observed. While project is
     * null, nothing is registered or refreshed.
     */
    @Override
    public void onActivate() {
        super.onActivate();
        timelineManager.setEnabled(true);
        if (project != null) {
            project.getResourceHandle().getChangeObservable().register(projectListener);
            if (normalPanel != null) {
                normalPanel.refreshCurrentFilter(false);
            }
            if (effectPanel != null) {
                effectPanel.refreshSelection(false);
            }
            if (adjustPanel != null) {
                adjustPanel.loadClipParams(false);
            }
        }
    }
}
