/*
 * Drives the editor's trial banner and bottom bar for the premium features a project uses. refresh
 * scans the project, shows a toast for each type that is new since the last scan and sets the
 * banner and trial state, and updateBottomBar then applies that state. loadClips, setPath and the
 * confirm button open the purchase page, and the cancel button replays the listeners registered
 * per type through insertClip. loadClips, removeClips and the confirm button read the public
 * project field, which is separate from the project handed to init and setProject.
 * setProjectWithListener ignores refreshes until init has run or eight seconds have passed since
 * construction.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.selvanex.teldedex.editorx.controller.GbModelController;
import unnamed.ActivityConfig.AppConfigHolder;
import com.selvanex.teldedex.editorx.controller.vip.InTrialView;
import com.selvanex.teldedex.router.editor.studio.BoardType;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.work.ClipModifyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class VipFeatureController implements TimelineController {
    private EditorPlayerControl callback;
    private InTrialView trialView;
    private View bottomBar;
    private View cancelView;
    private View sureView;

    /**
     * Set only by setReady; it is one of the two conditions for showing the bottom bar.
     */
    private boolean enabled = false;
    /**
     * Becomes true in init; from then on setProjectWithListener refreshes without waiting out the
     * startup delay.
     */
    private boolean initialized;
    public FragmentActivity activity;
    public TimelineController.ResultCallback listener;
    public ProjectHandle project;
    /**
     * Rebuilt by the confirm button and by loadClips, and reused by setPath: effectIds holds type
     * codes and effectPaths the ids collected for those types.
     */
    List<String> effectPaths;
    List<Integer> effectIds;
    /**
     * True only after a refresh that found a key-frame or theme item while trials are enabled. It
     * shows the bottom bar together with enabled, and on its own it disables the player callback.
     */
    private boolean trialVisible = false;
    /**
     * tipKey and tipId describe the item that set trialVisible, and the confirm button opens the
     * purchase page for tipKey. Both reset to empty when no such item is found.
     */
    private String tipKey = "";
    private String tipId = "";
    public ArrayList<VipType> selectedItems;
    /**
     * Premium types from the last refresh. The next scan is compared against it to find new types,
     * and the cancel button walks it.
     */
    private ArrayList<VipType> trialItems = new ArrayList<>();
    /**
     * Callbacks registered per type through insertClip; registering again for the same type
     * replaces the earlier callback.
     */
    private Map<VipType, TimelineController.Listener> itemListeners = new HashMap<>();
    /**
     * Construction time, used for the eight-second gate in setProjectWithListener.
     */
    private long startTime;

    public VipFeatureController(FragmentActivity activity) {
        this.activity = activity;
        this.startTime = System.currentTimeMillis();
        // The views are looked up once, so the activity's layout must already contain these ids
        // before the controller is built.
        this.trialView = activity.findViewById(R.id.try2);
        this.bottomBar = activity.findViewById(R.id.ll_vip_bottom);
        this.cancelView = activity.findViewById(R.id.tv_vip_bottom_cancel);
        this.sureView = activity.findViewById(R.id.fl_vip_bottom_sure);
        // Opens the purchase page for the item picked by the last refresh, first rescanning the
        // project for each used type code and its ids. This path uses request code 888, where
        // openVipPage uses 999.
        this.sureView.setOnClickListener((view) -> {
            String key = this.tipKey;
            String id = this.tipId;
            VipItemFactory.VipItem vipItem = VipItemFactory.buildVipItemSimple(this.activity, TemplateType2.findVipCodeByName(key));
            PurchaseTracker.setEventType(TemplateType2.findVipCodeByName(key));
            if (vipItem != null) {
                PurchaseTracker.source = vipItem.titleText;
            }
            this.effectIds = VipFeatureScanner.getUsedVipTypeIds(this.project);
            this.effectPaths = new ArrayList();
            Iterator<Integer> idIterator = this.effectIds.iterator();
            while (idIterator.hasNext()) {
                int typeId = idIterator.next();
                this.effectPaths.addAll(VipFeatureScanner.getVipIdsForType(this.project, typeId));
            }
            AppConfigUtil.getInstance();
            AppConfigUtil.launchVipPage(this.activity, this.effectIds, this.effectPaths, key, 888);
        });
        // Notifies the listener registered for each type from the last scan; types without a
        // listener are skipped.
        this.cancelView.setOnClickListener((view) -> {
            Iterator<VipType> itemIterator = this.trialItems.iterator();
            while(itemIterator.hasNext()) {
                VipType item = itemIterator.next();
                TimelineController.Listener listener = (TimelineController.Listener)this.itemListeners.get(item);
                if (listener != null) {
                    listener.onEvent();
                }
            }
        });
        // Trial styles 0, 1 and 2 select the gray, gold and title themes; any other value sets no
        // theme here.
        int styleType = AppConfigHolder.getInstance().config.trialStyle;
        switch(styleType) {
            case 0:
                this.trialView.setTrialType(TimelineController.ThemeStyle.Gray);
                break;
            case 1:
                this.trialView.setTrialType(TimelineController.ThemeStyle.Gold);
                break;
            case 2:
                this.trialView.setTrialType(TimelineController.ThemeStyle.Title);
        }

        this.trialView.setListener(new InTrialView.TrialListener() {
            @Override
            public void onTrialClicked() {
                if (!ClickThrottle.isFastClick(500)) {
                    // Unlike the confirm button, this collects types with getAllVipTypes. The
                    // dialog's source label includes the configured style, for example
                    // "InTrialView1" when trialStyle is 1.
                    List<VipType> allTrialVipType = VipFeatureScanner.getAllVipTypes(VipFeatureController.this.project);
                    List<String> vipIds = new ArrayList<>();
                    List<Integer> vipTypeIds = new ArrayList<>(allTrialVipType.size());
                    Iterator<VipType> typeIterator = allTrialVipType.iterator();

                    while(typeIterator.hasNext()) {
                        VipType type = typeIterator.next();
                        vipIds.addAll(VipFeatureScanner.getVipIdsForType(VipFeatureController.this.project, type.code));
                        vipTypeIds.add(type.code);
                    }

                    (new VipExportDialog(VipFeatureController.this.activity, vipTypeIds, vipIds, "InTrialView" + AppConfigHolder.getInstance().config.trialStyle)).build().show();
                }
            }
        });
    }

    /**
     * Recomputes trial state from a scan of project. A null project or an EffectPosOperate result
     * leaves everything untouched, the bottom bar included.
     */
    private void refresh(ProjectHandle project, ClipModifyResult result) {
        if (project != null) {
            boolean operationNeedsTip = true;
            // Position-only effect changes leave the trial state as it is.
            if (result instanceof EffectPosOperate) {
                operationNeedsTip = false;
            }

            if (operationNeedsTip) {
                // For a VIP user the banner and bar are hidden, and trialItems keeps the previous
                // scan.
                if (VipManager.getInstance().isVip()) {
                    setTrialVisible(false);
                    this.trialVisible = false;
                } else {
                    ArrayList<VipType> allTrialVipType = VipFeatureScanner.getAllVipTypes(project);
                    // A watermark found alone is dropped unless this refresh comes from a
                    // deletion. For example, a project using only the watermark type, after an
                    // add, yields an empty list and hides the banner.
                    if (allTrialVipType != null && allTrialVipType.size() == 1 && allTrialVipType.get(0) == VipType.VIP_WATERMARK && !(result instanceof DeleteEffectOperation)) {
                        allTrialVipType.clear();
                    }

                    // Collects the types missing from the previous scan, so toasts appear for
                    // newly added types rather than on every refresh.
                    ArrayList<VipType> toast = new ArrayList<>();
                    Iterator<VipType> iter = allTrialVipType.iterator();

                    while(iter.hasNext()) {
                        VipType item = iter.next();
                        if (!this.trialItems.contains(item)) {
                            toast.add(item);
                        }
                    }

                    // The list is replaced before the visibility checks, so the next refresh
                    // compares against this scan even when it is empty.
                    this.trialItems = allTrialVipType;
                    if (allTrialVipType.size() == 0) {
                        this.setTrialVisible(false);
                        this.trialVisible = false;
                    } else {
                        // The banner is shown only when something new appeared; with no new types
                        // it keeps whatever visibility it already had.
                        if (toast.size() > 0) {
                            Iterator<VipType> newTypeIterator = toast.iterator();

                            while(newTypeIterator.hasNext()) {
                                VipType vipType = newTypeIterator.next();
                                if (vipType == VipType.VIP_DURATION_LIMIT) {
                                    // The duration-limit type gets its own toast with "5" filled
                                    // into the message. Every other new type gets the generic
                                    // toast, chosen by whether a trial time limit is configured,
                                    // so two new types show it twice.
                                    ToastUtils.show(this.activity, this.activity.getString(R.string.xiaoying_str_export_tip_limit, new Object[]{"5"}));
                                }

                                if (vipType != VipType.VIP_DURATION_LIMIT) {
                                    TemplateType2.fromVipCode(toast.get(0).code);
                                    ToastUtils.show(this.activity, this.activity.getString(AppConfigUtil.hasTrialTimeLimit() ? R.string.iap_vip_experimenting_exclusive_features : R.string.iap_vip_timefree_experimenting_exclusive_features));
                                }
                            }

                            this.setTrialVisible(true);
                        }

                        AppConfigUtil.getInstance();
                        // With trials switched off this returns before updateBottomBar, so
                        // trialVisible, tipKey and the bar keep their previous values.
                        if (!AppConfigUtil.isTrialEnabled()) {
                            return;
                        }

                        // The flag is reused: from here on it means a key-frame or theme item was
                        // found. The first such type in trialItems order wins, so [THEME,
                        // KEY_FRAME] sets the theme key.
                        operationNeedsTip = false;
                        iter = this.trialItems.iterator();

                        while(iter.hasNext()) {
                            VipType type = iter.next();
                            if (type == VipType.VIP_KEY_FRAME) {
                                this.tipKey = TemplateType2.keyFrame.key;
                                this.tipId = TemplateType2.keyFrame.backgroundType.id;
                                operationNeedsTip = true;
                                break;
                            }

                            if (type == VipType.VIP_THEME) {
                                this.tipKey = TemplateType2.theme.key;
                                this.tipId = TemplateType2.theme.backgroundType.id;
                                operationNeedsTip = true;
                                break;
                            }
                        }

                        // When nothing matched the keys reset to empty, so the confirm button then
                        // passes an empty key.
                        this.trialVisible = operationNeedsTip;
                        if (!operationNeedsTip) {
                            this.tipKey = "";
                            this.tipId = "";
                        }
                    }
                }

                // Reached after the VIP, empty and matched paths alike, but not after the early
                // return for disabled trials.
                this.updateBottomBar();
            }
        }
    }

    /**
     * Hides with INVISIBLE rather than GONE, so the trial view keeps its layout space.
     */
    private void setTrialVisible(boolean visible) {
        Log.d("IVip2Impl", "[setTrialVisible] " + visible);
        if (visible && this.trialView.getVisibility() != View.VISIBLE) {
            Map<String, String> paramMap = new HashMap<>();
        }

        this.trialView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public final void init(ProjectHandle project, EditorPlayerControl callback, boolean isFromDraft) {
        this.callback = callback;
        this.initialized = true;
        this.refresh(project, null);
        if (isFromDraft) {
            GbModelController model = ModuleRegistry.get(ModuleId.GB_MODEL, GbModelController.class);
            boolean isCountryCn = PayManagerFacade.getInstance().getCountryCode().equalsIgnoreCase("CN");
            boolean isDraft = false;
            // Outside the CN country code, with the remote flag draft_prompt_enabled on (default
            // true), an intent present and no skip request, the draft flag comes from the intent.
            // Otherwise the skip flag and its reason are cleared and no dialog is shown.
            if (!isCountryCn && RemoteConfig.getInstance().getBoolean("draft_prompt_enabled", Boolean.TRUE) && model != null && model.intentInfo != null && !ScreenInfo.skipDraftPrompt) {
                isDraft = model.intentInfo.isDraftProject;
            } else {
                ScreenInfo.skipDraftPrompt = false;
                ScreenInfo.skipDraftReason = "";
            }
            // The dialog needs a draft, at least one type found by the refresh above, and at least
            // one used type id; its source label is "draftIn".
            if (isDraft && this.trialItems.size() > 0 && VipFeatureScanner.getUsedVipTypeIds(project).size() > 0) {
                List jsonArray = VipFeatureScanner.getUsedVipTypeCodes(project);
                List<String> vipList = new ArrayList<>();
                Iterator<Integer> iter = jsonArray.iterator();

                while(iter.hasNext()) {
                    int type = iter.next();
                    vipList.addAll(VipFeatureScanner.getVipIdsForType(project, type));
                }

                (new VipExportDialog(this.activity, jsonArray, vipList, "draftIn")).build().show();
            }
        }
    }

    @Override
    public final boolean loadClips(Context context, TimelineController.ResultCallback callback, VipType... types) {
        if (VipManager.getInstance().isVip()) {
            return false;
        } else {
            boolean isExport = false;
            VipType[] typeArray = types;
            int count = types.length;

            int index;
            for(index = 0; index < count; ++index) {
                VipType type = typeArray[index];
                if (type == VipType.VIP_WATERMARK) {
                    isExport = true;
                    break;
                }
            }

            if (!isExport) {
                AppConfigUtil.getInstance();
                if (!AppConfigUtil.isTrialEnabled()) {
                    return false;
                }
            }

            // Both lists are reset even when nothing matches, so a later setPath uses this call's
            // lists, possibly empty.
            ArrayList<VipType> vipItems = new ArrayList();
            this.effectPaths = new ArrayList();
            this.effectIds = new ArrayList();
            typeArray = types;
            count = types.length;

            for(index = 0; index < count; ++index) {
                VipType vipItem = typeArray[index];
                if (VipFeatureScanner.isVipTypeUsed(this.project, vipItem.code)) {
                    vipItems.add(vipItem);
                    this.effectPaths.addAll(VipFeatureScanner.getVipIdsForType(this.project, vipItem.code));
                    this.effectIds.add(vipItem.code);
                }
            }

            if (vipItems.size() == 0) {
                return false;
            } else {
                VipItemFactory.VipItem vipItem1;
                // The tracking source is "more" for several types, otherwise the title of the
                // built item. openVipPage then sets the source again from the page key's item when
                // that item exists, so "more" is kept only when it does not. The event type and
                // page key always come from the first matched type.
                if (vipItems.size() > 1) {
                    PurchaseTracker.source = "more";
                } else {
                    vipItem1 = VipItemFactory.buildVipItemSimple(context, vipItems.get(0).code);
                    if (vipItem1 != null) {
                        PurchaseTracker.source = vipItem1.titleText;
                    }
                }

                PurchaseTracker.setEventType(vipItems.get(0).code);
                this.listener = callback;
                this.selectedItems = vipItems;
                this.openVipPage(TemplateType2.fromVipCode(vipItems.get(0).code).key, this.effectIds, this.effectPaths);

                return true;
            }
        }
    }

    /**
     * Resolves the page key back to a type code to set the tracking event and source, then
     * launches the purchase page with request code 999.
     */
    private void openVipPage(String mainPageKey, List<Integer> effects, List<String> effectPaths) {
        VipItemFactory.VipItem vipItem = VipItemFactory.buildVipItemSimple(this.activity, TemplateType2.findVipCodeByName(mainPageKey));
        PurchaseTracker.setEventType(TemplateType2.findVipCodeByName(mainPageKey));
        if (vipItem != null) {
            PurchaseTracker.source = vipItem.titleText;
        }

        AppConfigUtil.getInstance();
        AppConfigUtil.launchVipPage(this.activity, effects, effectPaths, mainPageKey, 999);
    }

    /**
     * Example: enabled true and trialVisible true show the bar and call setEnabled(false), and if
     * either is false the bar is hidden with GONE. The player's enabled state follows trialVisible
     * alone.
     */
    private void updateBottomBar() {
        boolean visible = this.enabled && this.trialVisible;
        this.bottomBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (this.callback != null) {
            this.callback.setEnabled(!this.trialVisible);
        }

    }

    @Override
    public final void setProject(ProjectHandle project) {
        this.setProjectWithListener(project, null);
    }

    @Override
    public final void setProjectWithListener(ProjectHandle project, ClipModifyResult info) {
        // During the first 8000 ms after construction, refreshes before init are dropped; later
        // ones pass even without init.
        if (this.initialized || System.currentTimeMillis() - this.startTime > 8000L) {
            this.refresh(project, info);
        }

    }

    /**
     * Treats path as a page key and reuses the type and id lists from the last confirm click or
     * loadClips; both are null if neither has run.
     */
    @Override
    public final void setPath(String path) {
        this.openVipPage(path, this.effectIds, this.effectPaths);
    }

    @Override
    public final void addClip(EditorBoardManager boardManager) {
        boardManager.switchBoard(BoardType.THEME, null , ThemeBoardTab.REFRESH_TOKEN);
    }

    @Override
    public final void removeClip(EditorBoardManager boardManager) {
        boardManager.switchBoard(BoardType.EFFECT, null, EffectKitBoard.REFRESH_TOKEN);
    }

    @Override
    public final void insertClip(VipType item, TimelineController.Listener list) {
        this.itemListeners.put(item, list);
    }

    @Override
    public final void setReady(boolean ready) {
        // Only the bar's own visibility depends on this flag; the player callback does not.
        this.enabled = ready;
        this.updateBottomBar();
    }

    @Override
    public final boolean isReady() {
        return VipManager.getInstance().isVip();
    }

    /**
     * Needs at least one type. It returns true when a non-VIP user's project uses that type, and
     * like loadClips it lets a watermark request skip the trial-enabled check. Nothing is opened
     * or stored.
     */
    @Override
    public final boolean removeClips(VipType... types) {
        if (VipManager.getInstance().isVip()) {
            return false;
        } else {
            // Only the first requested type is examined.
            boolean isExport = false;
            if (types[0] == VipType.VIP_WATERMARK) {
                isExport = true;
            }

            if (!isExport) {
                AppConfigUtil.getInstance();
                if (!AppConfigUtil.isTrialEnabled()) {
                    return false;
                }
            }

            ArrayList<VipType> toast = new ArrayList<>();
            VipType vipType = types[0];
            if (VipFeatureScanner.isVipTypeUsed(this.project, vipType.code)) {
                toast.add(vipType);
            }

            return toast.size() != 0;
        }
    }
}
