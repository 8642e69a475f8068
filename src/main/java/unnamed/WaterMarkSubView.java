/*
 * Shows the watermark board: a list of choices (remove, the saved custom picture, add a picture,
 * the locale's default mark), an alpha popup for the custom mark, and a movable layer on the
 * preview. Taps, picked files and layer drags go to a WaterMarkController, for which the view
 * itself is the host. After attachWorkSpace binds the board's id, starts listening and reads any
 * watermark already in the project, undo and redo of watermark operations keep the layer, the list
 * and the controller in step. EventBus delivers picked media only while the view is attached, and
 * leaving goes through switchBoardToLocation.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.editorx.board.clip.watermark.WaterMarkTemplateAdapter;
import com.selvanex.teldedex.editorx.board.clip.widget.TextActionBottomBar;
import com.selvanex.teldedex.router.editor.EditorRouter;
import com.selvanex.teldedex.router.editor.gallery.GalleryRouter;
import com.selvanex.teldedex.router.editor.studio.BoardType;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.effect.EffectPosInfo;
import com.selvanex.mobile.engine.work.ClipModifyResult;
import com.selvanex.mobile.engine.operate.effect.EffectOperation;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.project.observer.ProjectStateListener;
import com.selvanex.mobile.engine.utils.FileUtil;
import com.bradalio.gallery.model.MediaModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class WaterMarkSubView extends FrameLayout implements WaterMarkHost {
    protected FakeLayerApi fakeLayerApi;
    protected EditorBoardManager tabStateHelper;

    ProjectHandle workSpace;
    WaterMarkController controller;
    /**
     * Bound to the project's engine info in attachWorkSpace and unbound on back press when the
     * watermark changed.
     */
    String watermarkId = "WaterMark_" + System.currentTimeMillis();
    private ConstraintLayout rootLayout;
    private RecyclerView itemRecyclerView;
    WaterMarkTemplateAdapter itemAdapter;
    /**
     * Each item's gravity field holds its kind: 1 remove, 2 custom picture, 3 add picture, 4
     * Chinese-locale default, 5 English default. When a custom item exists it sits at index 1,
     * right after remove.
     */
    List<WaterMarkToolItem> itemList;
    PopSeekBarDialog alphaPopup;
    /**
     * Slider value at drag start, written by AlphaSeekListener and sent with the release so the
     * alpha change has a start value.
     */
    int startProgress;
    /**
     * When 1, syncFromWorkSpace reads nothing from the project.
     */
    public int sourceType = 3;
    private boolean initialized = false;
    private TextActionBottomBar actionBottomBar;
    /**
     * Last alpha slider value; the popup opens at it.
     */
    int currentProgress = 100;
    /**
     * Layer position captured when the layer is touched, sent as the start position with position
     * operations.
     */
    private EffectPosInfo startPosInfo;
    /**
     * Clone of the watermark found at first sync, the baseline for hasPendingChanges.
     */
    private EffectDataModel originalModel;
    TimelineController vipChecker;
    private ProjectStateListener workSpaceListener = new ProjectStateListener() {
        @Override
        public final void onClipModifyResult(ClipModifyResult result) {
            // Failed results are ignored and effect operations of groups other than 50 are
            // skipped; results that are not effect operations still pass.
            if (result.success()) {
                if (result instanceof EffectOperation) {
                    EffectOperation effectOperation = (EffectOperation) result;
                    if (effectOperation.getGroupId() != 50) {
                        return;
                    }
                }
                if (result.isUndo()) {
                    if (result instanceof EffectPosOperate) {
                        // Undoing a move puts the layer back at the position the operation
                        // carries.
                        fakeLayerApi.setTarget(((EffectPosOperate) result).getPosInfo());
                    } else if (result instanceof EffectAddAction) {
                        // Undoing an add leaves no watermark, so the layer returns to location
                        // mode with remove selected.
                        WaterMarkSubView.this.resetToLocationMode();
                    } else if (result instanceof DeleteEffectOperation) {
                        DeleteEffectOperation deleteEffectOperation = (DeleteEffectOperation) result;
                        // Undoing a delete brings the model back: the layer mode follows its path,
                        // and the controller takes it as current so the next change updates it.
                        boolean z = WatermarkHelper.isDefaultWatermarkPath(deleteEffectOperation.getEffectDataModel().getEffectPath());
                        FakeLayerApi.EditMode editMode = FakeLayerApi.EditMode.WATER;
                        if (z) {
                            editMode = FakeLayerApi.EditMode.WATER_SYSTEM;
                        }
                        fakeLayerApi.setMode(editMode);
                        if (deleteEffectOperation.getEffectDataModel().getScaleRotateViewState() == null) {
                            return;
                        }
                        fakeLayerApi.setTarget(deleteEffectOperation.getEffectDataModel().getScaleRotateViewState().mEffectPosInfo);
                        controller.setCurrentModel(deleteEffectOperation.getEffectDataModel());
                    }
                } else if (result instanceof DeleteEffectOperation) {
                    // A delete that is done or redone clears the controller, so the next choice
                    // adds a new effect.
                    controller.setCurrentModel(null);
                    WaterMarkSubView.this.resetToLocationMode();
                }
            }
        }
    };

    public WaterMarkSubView(EditorBoardManager editorBoardManager, FakeLayerApi fakeLayerApi, Context context, TimelineController vipChecker) {
        super(context);
        this.fakeLayerApi = fakeLayerApi;
        this.tabStateHelper = editorBoardManager;
        this.vipChecker = vipChecker;
        LayoutInflater.from(getContext()).inflate(R.layout.editorx_watermark_sub_new, this, true);

        this.actionBottomBar = findViewById(R.id.actionBottomBar);
        this.actionBottomBar.setText(R.string.xiaoying_str_editor_custom_watermark);

        this.rootLayout = findViewById(R.id.group_watermark_root);

        TextView textView = findViewById(R.id.tv_watermark_title);
        textView.setText(getResources().getString(R.string.xiaoying_str_edit_clip_watermark).replaceAll("\\n", ""));

        itemRecyclerView = findViewById(R.id.rv_watermark);
        itemList = new ArrayList<>();
        WaterMarkToolItem toolItem = new WaterMarkToolItem();
        toolItem.textResId = R.drawable.editorx_none_template_icon;
        toolItem.tag = getResources().getString(R.string.xiaoying_str_edit_clip_close_watermark);
        toolItem.gravity = 1;
        toolItem.iconResId = VipStatusHelper.getStatus(BackgroundType.WATER_MARK.code);
        itemList.add(toolItem);

        // The custom item is added only when a custom path is stored, which keeps it at index 1.
        if (!TextUtils.isEmpty(WatermarkHelper.getCustomWatermarkPath())) {
            toolItem = new WaterMarkToolItem();
            toolItem.text = WatermarkHelper.getCustomWatermarkPath();
            toolItem.gravity = 2;
            toolItem.iconResId = VipStatusHelper.getStatus(BackgroundType.USER_WATER_MARK.code);
            itemList.add(toolItem);
        }

        toolItem = new WaterMarkToolItem();
        toolItem.textResId = R.drawable.editorx_custom_template_icon;
        toolItem.colorResId = R.drawable.editorx_bg_watermark_custom_icon;
        toolItem.tag = getResources().getString(R.string.xiaoying_str_edit_clip_add_image);
        toolItem.gravity = 3;
        toolItem.iconResId = VipStatusHelper.getStatus(BackgroundType.USER_WATER_MARK.code);
        itemList.add(toolItem);

        WaterMarkToolItem tool;
        // Only one default mark is offered, chosen by locale: Chinese gets kind 4 and all others
        // kind 5, with widths given in dp.
        if (ClickThrottle.isLocale("zh")) {
            tool = new WaterMarkToolItem();
            tool.textResId = R.drawable.editorx_icon_watermark_default;
            tool.layoutWidth = DimenUtils.dpToPx(61);
            tool.iconResId = 2;
            tool.gravity = 4;
            itemList.add(tool);
        } else {
            tool = new WaterMarkToolItem();
            tool.textResId = R.drawable.editorx_icon_watermark_english_default;
            tool.layoutWidth = DimenUtils.dpToPx(65);
            tool.iconResId = 2;
            tool.gravity = 5;
            itemList.add(tool);
        }
        itemAdapter = new WaterMarkTemplateAdapter(itemList);
        itemRecyclerView.setAdapter(itemAdapter);
        itemRecyclerView.addItemDecoration(new TagAwareGridDecoration(DimenUtils.dpToPx(12)));
        itemAdapter.setOnItemClickListener(new ItemClickBridge(this));

        controller = new WaterMarkController(this);
        this.fakeLayerApi.setActionListener(new FakeLayerApi.TargetListener() {
            @Override
            public final void onTargetSelected(EffectPosInfo effectPosInfo) {
                super.onTargetSelected(effectPosInfo);
                EffectDataModel effectDataModel = controller.currentModel;
                startPosInfo = null;
                if (!(effectDataModel == null || effectDataModel.getScaleRotateViewState() == null)) {
                    if (controller.currentModel != null) {
                        startPosInfo = controller.currentModel.getScaleRotateViewState().mEffectPosInfo;
                    }
                }
            }

            @Override
            public final void onTargetMoving(EffectPosInfo effectPosInfo, boolean z, boolean z2) {
                super.onTargetMoving(effectPosInfo, z, z2);
                // Both moving and moved forward the position; the first flag decides whether
                // startPosInfo goes along.
                controller.updatePosition(effectPosInfo, z);
            }

            @Override
            public final void onTargetMoved(EffectPosInfo effectPosInfo, boolean z, boolean z2) {
                super.onTargetMoved(effectPosInfo, z, z2);
                controller.updatePosition(effectPosInfo, z);
            }

            @Override
            public final void onTargetReset(EffectPosInfo effectPosInfo) {
                // Resetting the layer removes the watermark and returns to location mode.
                WaterMarkSubView.this.resetToLocationMode();
                controller.reset();
            }
        });
        this.actionBottomBar.setOnActionListener(new ActionBridge(this));
    }

    // Leaves the board unless the VIP check takes over.
    static void confirmWithVipCheck(WaterMarkSubView subView) {
        // When checkVip takes over, VipCheckCallback falls back to the default watermark if access
        // is denied and does not leave the board.
        if (!subView.vipChecker.checkVip(subView.getContext(), new VipCheckCallback(subView), VipType.VIP_WATERMARK, VipType.VIP_CUSTOMIZE_WM)) {
            subView.switchBoardToLocation();
        }
    }

    static void onTemplateItemClicked(WaterMarkSubView subView, View view, int position) {
        // Position 0 is always the remove item; other items are told apart by gravity.
        if (position == 0) {
            subView.controller.reset();
            subView.resetToLocationMode();
            new HashMap<>();
            new HashMap<>();
        } else if (subView.itemList.get(position).gravity == 3) {
            if (GalleryRouter.isNewVersion()) {
                GalleryRouter.getInstance().launchForGalleryModelType((Activity) subView.getContext(), 2, 1);
            } else {
                EditorRouter.launchLocalFileAlbumActivity((Activity) subView.getContext(), 2);
            }
            new HashMap<>();
        } else if (subView.itemList.get(position).gravity == 2) {
            // Index 1 is the custom item, so selectedPosition 1 means it is already applied.
            if (subView.itemAdapter.selectedPosition == 1) {
                // A second tap on the selected custom watermark opens the alpha slider above the item.
                subView.itemAdapter.setForegroundChecked(true);
                int[] location = new int[2];
                view.getLocationInWindow(location);
                int heightPixels = subView.getResources().getDisplayMetrics().heightPixels;
                int itemTop = location[1];
                PopSeekBarDialog popup = new PopSeekBarDialog((FragmentActivity) subView.getContext());
                popup.titleText = subView.getResources().getString(R.string.xiaoying_str_edit_clip_alpha);
                popup.progressCallback = new AlphaSeekListener(subView);
                popup.maxProgress = 100;
                // The popup spans from the item's top to the screen bottom: with a 2000 px screen
                // and the item at 1500 px, the height is 500.
                popup.height = heightPixels - itemTop;
                subView.alphaPopup = popup;
                // Opens at the last slider value, 100 until a drag changes it.
                popup.progress = subView.getCurrentProgress();
                popup.dismissCallback = new AlphaPopupDismissListener(subView);
                subView.alphaPopup.show();
            } else {
                subView.controller.setWatermarkPath(subView.itemList.get(position).text);
                new HashMap<>();
            }
            new HashMap<>();
        } else {
            // Any other kind applies the default path from WatermarkHelper.
            WaterMarkController controller = subView.controller;
            controller.setWatermarkPath(WatermarkHelper.getDefaultWatermarkPath(controller.host.getContext()));
        }
        // Runs for every branch, including the add-picture item.
        subView.itemAdapter.setSelectedPosition(position);
    }

    static void finishAlphaEditing(WaterMarkSubView subView) {
        // Clears the highlight that was set on the custom item when the popup opened.
        subView.itemAdapter.setForegroundChecked(false);
    }

    private void applyWatermarkPath(String watermarkPath) {
        // Default paths skip the list update and are only applied.
        if (!WatermarkHelper.isDefaultWatermarkPath(watermarkPath)) {
            if (!TextUtils.isEmpty(WatermarkHelper.getCustomWatermarkPath())) {
                // A stored custom path means index 1 already is the custom item, so its path is
                // replaced; otherwise a new item is inserted there.
                itemList.get(1).text = watermarkPath;
            } else {
                WaterMarkToolItem toolItem = new WaterMarkToolItem();
                toolItem.text = watermarkPath;
                toolItem.iconResId = VipStatusHelper.getStatus(BackgroundType.USER_WATER_MARK.code);
                toolItem.gravity = 2;
                itemList.add(1, toolItem);
            }
            itemAdapter.notifyDataSetChanged();
            WatermarkHelper.createCustomWatermark(watermarkPath, getContext());
            if (itemAdapter.selectedPosition != 1) {
                itemAdapter.setSelectedPosition(1);
            }
        }
        // Every path, default or custom, reaches the controller, which sets the slider and
        // rebuilds the effect.
        controller.setWatermarkPath(watermarkPath);
    }

    public final boolean onBackPressed() {
        // Changes are judged against the baseline from the first sync; only when there are changes
        // is the board id unbound.
        boolean isSave = hasPendingChanges();
        EditorBehaviorLog.logEnter("水印");
        if (isSave && workSpace != null) {
            workSpace.getEngineInfo().unbindWatermarkId(watermarkId);
        }
        switchBoardToLocation();
        // The back press is always consumed.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(MediaChooseEvent event) {
        List<MediaModel> list = event.mediaList;
        // Only the first picked item is used, applied as a custom watermark in WATER mode.
        if (list != null && !list.isEmpty()) {
            fakeLayerApi.setMode(FakeLayerApi.EditMode.WATER);
            MediaModel mediaModel = list.get(0);
            applyWatermarkPath(mediaModel.getFilePath());
            if (mediaModel.getEeyeFulTempInfo() != null) {
                List arrayList = new ArrayList();
                arrayList.add(mediaModel.getEeyeFulTempInfo());
                // The purchase info is written to eyeful_info.txt in the project folder once that
                // folder exists or has been created.
                if (!arrayList.isEmpty() && FileUtil.createMultilevelDirectory(workSpace.getProjectDir())) {
                    EyefulPurchaseCheck.INSTANCE.savePurchaseInfo(arrayList, workSpace.getProjectDir() + File.separator + "eyeful_info.txt");
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onFileChooseEvent(TextValue textValue) {
        fakeLayerApi.setMode(FakeLayerApi.EditMode.WATER);
        // A chosen file path is applied the same way as a picked medium.
        applyWatermarkPath(textValue.text);
    }

    public final void detachListeners() {
        // Returns the layer to location mode with remove selected before the project listener is
        // removed; reattachWorkSpace adds it back.
        resetToLocationMode();
        if (controller.currentModel != null) {
            WatermarkHelper.isDefaultWatermarkPath(controller.currentModel.getEffectPath());
        }
        if (workSpace != null) {
            workSpace.removeStateListener(workSpaceListener);
        }
    }

    static void selectWatermarkPath(WaterMarkSubView subView, String watermarkPath) {
        subView.applyWatermarkPath(watermarkPath);
    }

    /**
     * A watermark item was tapped: "none" removes the watermark, the custom and default items
     * apply their picture, the add item opens the gallery (its pick arrives as MediaChooseEvent).
     */
    final void onItemClicked(View view, int position) {
        if (position < 0 || position >= itemList.size() || controller == null) {
            return;
        }
        WaterMarkToolItem item = itemList.get(position);
        switch (item.gravity) {
            case 1:
                // Remove and add return early: resetToLocationMode already selects item 0, and the
                // add item never stays selected.
                controller.reset();
                resetToLocationMode();
                return;
            case 2:
                fakeLayerApi.setMode(FakeLayerApi.EditMode.WATER);
                applyWatermarkPath(item.text);
                break;
            case 3:
                GalleryRouter.getInstance().launchForGalleryModelType((android.app.Activity) getContext(), 2, 0);
                return;
            default:
                fakeLayerApi.setMode(FakeLayerApi.EditMode.WATER);
                // Kind 4 uses the Chinese mark with logo, and any other default kind uses the
                // English one.
                controller.setWatermarkPath(WatermarkHelper.getWatermarkPath(item.gravity == 4
                        ? WatermarkHelper.WatermarkType.typeZhWithLogo : WatermarkHelper.WatermarkType.typeEnglish, getContext()));
                break;
        }
        itemAdapter.setSelectedPosition(position);
    }

    /**
     * The done button: a custom watermark needs VIP (the check stays in force); the board is left
     * with the changes kept.
     */
    final void onDoneClicked() {
        // Custom means a watermark exists and its path is not a default one; a default mark or no
        // mark leaves at once.
        boolean custom = controller != null && controller.currentModel != null
                && !WatermarkHelper.isDefaultWatermarkPath(controller.currentModel.getEffectPath());
        // When checkVip returns true it handles the result, and the board is left only if access
        // is granted; on false the board is left below.
        if (custom && vipChecker != null && vipChecker.checkVip(getContext(), (allowed, items) -> {
            if (allowed) {
                switchBoardToLocation();
            }
        }, VipType.VIP_CUSTOMIZE_WM)) {
            return;
        }
        switchBoardToLocation();
    }

    final void resetToLocationMode() {
        fakeLayerApi.setMode(FakeLayerApi.EditMode.LOCATION);
        itemAdapter.setSelectedPosition(0);
    }

    private void syncFromWorkSpace() {
        // Runs once: initialized is set even when the project has no watermark, so
        // reattachWorkSpace does not read again.
        if (!initialized && workSpace != null && sourceType != 1) {
            List modelsByGroup = workSpace.getClipHandle().getModelsByGroup(50);
            if (modelsByGroup != null && modelsByGroup.size() > 0) {
                EffectDataModel effectDataModel = (EffectDataModel) modelsByGroup.get(0);
                // The first project model is cloned once as the baseline for hasPendingChanges; a
                // failed clone leaves it null.
                if (originalModel == null && !initialized) {
                    try {
                        originalModel = effectDataModel.clone();
                    } catch (Throwable th) {
                    }
                }
                // Handing the model to the controller sets firstApply false, so the next choice
                // updates this effect.
                controller.setCurrentModel(effectDataModel);
                boolean isDefaultWatermarkPath = WatermarkHelper.isDefaultWatermarkPath(effectDataModel.getEffectPath());
                // A custom model's path replaces the text of the custom item at index 1 when that
                // item exists.
                if (itemAdapter.getData() != null && itemAdapter.getData().size() > 0 && !isDefaultWatermarkPath && ((WaterMarkToolItem) itemAdapter.getData().get(1)).gravity == 2) {
                    ((WaterMarkToolItem) itemAdapter.getData().get(1)).text = effectDataModel.getEffectPath();
                    itemAdapter.notifyDataSetChanged();
                }
                fakeLayerApi.setMode(isDefaultWatermarkPath ? FakeLayerApi.EditMode.WATER_SYSTEM : FakeLayerApi.EditMode.WATER);
                if (effectDataModel.getScaleRotateViewState() != null) {
                    fakeLayerApi.setTarget(effectDataModel.getScaleRotateViewState().mEffectPosInfo);
                    fakeLayerApi.setDefaultWaterTarget(effectDataModel.getScaleRotateViewState().mEffectPosInfo);
                    // The selection index comes from WatermarkHelper's type for the style path.
                    itemAdapter.setSelectedPosition(WatermarkHelper.getWatermarkType(effectDataModel.getScaleRotateViewState().mStylePath));
                }
            }
            initialized = true;
        }
    }

    final boolean switchBoardToLocation() {
        // Without a board manager nothing changes and false is returned.
        if (tabStateHelper == null) {
            return false;
        }
        fakeLayerApi.setMode(FakeLayerApi.EditMode.LOCATION);
        fakeLayerApi.setTarget(null);
        tabStateHelper.showBoard(getBoardType());
        return true;
    }

    private boolean hasPendingChanges() {
        // Reads the project's watermark directly, so workSpace must already be attached.
        List modelsByGroup = workSpace.getClipHandle().getModelsByGroup(50);
        try {
            // With no watermark now, it is a change only if one existed at first sync.
            if (modelsByGroup == null || modelsByGroup.size() <= 0) {
                if (originalModel != null) {
                    return true;
                }
                return false;
            }
            EffectDataModel effectDataModel = (EffectDataModel) modelsByGroup.get(0);
            boolean isDefaultWatermarkPath = WatermarkHelper.isDefaultWatermarkPath(effectDataModel.getEffectPath());
            // With no baseline, any non-default watermark counts as a change.
            if (originalModel == null) {
                return !isDefaultWatermarkPath;
            }
            // Two default marks count as equal; otherwise path, position and alpha are compared,
            // so a custom mark that was moved or faded, or a switch between default and custom, is
            // a change.
            if (WatermarkHelper.isDefaultWatermarkPath(originalModel.getEffectPath()) != isDefaultWatermarkPath || !isDefaultWatermarkPath) {
                if (!effectDataModel.getEffectPath().equals(originalModel.getEffectPath()) || !effectDataModel.getScaleRotateViewState().mEffectPosInfo.isPosEqual(originalModel.getScaleRotateViewState().mEffectPosInfo) || effectDataModel.alpha != originalModel.alpha) {
                    return true;
                }
                return false;
            }
            return false;
        } catch (Throwable th) {
        }
        // Any failure, such as a missing view state, counts as no change.
        return false;
    }

    private void addWorkSpaceListener() {
        if (workSpace != null) {
            workSpace.addStateListener(workSpaceListener);
        }
    }

    protected final void attachWorkSpace(ProjectHandle projectHandle) {
        workSpace = projectHandle;
        // The listener goes on before syncFromWorkSpace hands a project model to the controller.
        workSpace.getEngineInfo().bindWatermarkId(watermarkId);
        addWorkSpaceListener();
        syncFromWorkSpace();
    }

    public final void reattachWorkSpace() {
        // Used after detachListeners; the sync does nothing once the first one has run.
        addWorkSpaceListener();
        syncFromWorkSpace();
    }

    public final BoardType getBoardType() {
        return BoardType.CLIP_WATERMARK_MODE;
    }

    public final int getCurrentProgress() {
        return currentProgress;
    }

    @Override
    public final FakeLayerApi getFakeLayerApi() {
        return fakeLayerApi;
    }

    @Override
    public final int getMaxProgress() {
        // Matches the popup's maxProgress of 100 and is the divisor in the controller's
        // scaleProgress.
        return 100;
    }

    @Override
    public final EffectPosInfo getStartPosInfo() {
        return startPosInfo;
    }

    public final int getStartProgress() {
        return startProgress;
    }

    public final EditorBoardManager getTabStateHelper() {
        return tabStateHelper;
    }

    @Override
    public final ProjectHandle getWorkSpace() {
        return workSpace;
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration lasts while the view is in a window, so media and file events arrive only
        // then.
        EventBus.getDefault().register(this);
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    public final void setActionListener(BottomActionBar.OnActionListener onActionListener) {
        // Replaces the ActionBridge listener set in the constructor.
        actionBottomBar.setOnActionListener(onActionListener);
    }

    @Override
    public final void setProgress(int progress) {
    }
}
