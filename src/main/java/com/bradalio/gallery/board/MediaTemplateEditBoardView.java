/*
 * Manages a template board whose timeline holds a fixed row of slots, each a MediaModel that is
 * either filled (non-empty file path) or empty. setupView registers a ClipListener on the
 * KitTimeLine and loads the slots from the speedInfo of the shared GalleryOptions. Taps, clears,
 * swaps and additions then change the slots and the shared selectedIndex, and each is followed by
 * updateMediaViewTypes and rebindAll so the highlight matches. Accepted media is written into the
 * selected slot, then selection moves to the first empty slot, or to Integer.MAX_VALUE once the
 * last gap is filled, marking the board as full with nothing selected. Swaps and additions are
 * checked against each slot's pit duration and the speed limit, and refusals show the configured
 * toast texts.
 */
package com.bradalio.gallery.board;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Toast;

import com.bradalio.gallery.model.MediaModel;
import com.bradalio.gallery.model.MediaSpeedInfo;
import com.bradalio.gallery.widget.kit.supertimeline.view.KitTimeLine;

import java.util.ArrayList;
import java.util.List;

import com.bradalio.gallery.widget.kit.supertimeline.view.ClipListener;
import unnamed.GalleryConfigHolder;
import unnamed.GalleryOptions;
import com.selvanex.teldedex.R;
import unnamed.DebugLogger;

/**
 * 固定素材数量视图控制器
 */
public class MediaTemplateEditBoardView extends MediaBoardView {

    private final static String TAG = "MediaTemplateEditBoardView";

    /**
     * Slot that the next added media fills. It starts at 0 until setMediaList sets it, and
     * Integer.MAX_VALUE means the last gap was just filled so no slot is selected. Every change
     * here is followed by updateMediaViewTypes and rebindAll.
     */
    private int selectedIndex;
    /**
     * Assigned in setupView and owns the slot list that every method reads through getListBean, so
     * calls made before setupView see it null.
     */
    private KitTimeLine timeLine;

    public MediaTemplateEditBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.gallery_media_templete_edit_board_view_layout;
    }

    @Override
    public void setupView() {
        // The base setup must run first so that courseIssueType holds the layout searched for the
        // timeline just below.
        super.setupView();
        timeLine = courseIssueType.findViewById(R.id.kit_timeline);
        templateIssueType.setBackgroundResource(R.drawable.gallery_board_next_btn_selector);
        timeLine.setClipListener(new ClipListener() {

            @Override
            public void onItemClick(int position) {
                DebugLogger.log(TAG + " : item click");
                // Without a non-empty limit-click text the tap is ignored entirely, so the
                // selection cannot be changed by tapping.
                GalleryOptions galleryConfig = GalleryConfigHolder.getInstance().options;
                if (null == galleryConfig || null == galleryConfig.speedInfo
                        || TextUtils.isEmpty(galleryConfig.speedInfo.getLimitClickText()))
                    return;
                if (null == timeLine || null == timeLine.getListBean() || position < 0)
                    return;

                // Tapping the slot already selected only shows the limit-click toast. For example,
                // with selectedIndex 2, a tap on 2 gives a toast and no redraw.
                if (selectedIndex == position) {
                    Toast.makeText(getContext(), galleryConfig.speedInfo.getLimitClickText(), Toast.LENGTH_SHORT).show();
                    return;
                }

                // Any other slot becomes the target, filled or empty; a filled one is replaced by
                // the next accepted add.
                selectedIndex = position;
                updateMediaViewTypes(timeLine.getListBean());
                timeLine.rebindAll();
            }

            @Override
            public void onItemClear(MediaModel model, int position) {
                if (null == timeLine || null == model || position < 0)
                    return;

                // Fullness is read before clearing, because afterwards the board can no longer be
                // full. On a full board selectedIndex may be Integer.MAX_VALUE, so it is
                // re-pointed at the first empty slot. isAllMediaFilled also answers false when no
                // limit-full text is set, and then the selection is kept.
                boolean isAllMediaFilled = isAllMediaFilled();
                model.clearMedia();
                if (isAllMediaFilled) {
                    updateSelectedIndex(timeLine.getListBean());
                }

                // After any slot change the same order follows: view types, redraw, the base-class
                // list, then the next button.
                updateMediaViewTypes(timeLine.getListBean());
                timeLine.rebindAll();
                refreshMediaList(timeLine.getListBean());
                updateNextButton();
            }

            @Override
            public void onItemExchange(MediaModel model_1, MediaModel model_2) {
                GalleryOptions galleryConfig = GalleryConfigHolder.getInstance().options;
                GalleryOptions galleryConfig2 = GalleryConfigHolder.getInstance().options;

                // A swap needs both slots to have a positive pit duration, and each model's
                // duration times the speed limit must exceed the other slot's pit, unless that
                // model is empty (duration 0). For example, with speed 4, model_1 duration 1000
                // against model_2 pit 3000 gives 4000 > 3000, so that side passes. A missing
                // speedInfo or model refuses the swap.
                boolean isCanExchange = true;
                if (null != galleryConfig2 && null != galleryConfig2.speedInfo
                        && null != model_1 && null != model_2 &&
                        model_1.getPitDuration() > 0 && model_2.getPitDuration() > 0) {
                    MediaSpeedInfo speedInfo = galleryConfig2.speedInfo;
                    // A non-positive speed limit is replaced by 4 and written back into the shared
                    // speedInfo, so later checks in addMediaItem also use 4.
                    if (speedInfo.getLimitVideoSpeed() <= 0)
                        speedInfo.setLimitVideoSpeed(4);
                    int videoSpeed = speedInfo.getLimitVideoSpeed();
                    isCanExchange &= model_1.getDuration() * videoSpeed > model_2.getPitDuration() || model_1.getDuration() == 0;
                    isCanExchange &= model_2.getDuration() * videoSpeed > model_1.getPitDuration() || model_2.getDuration() == 0;
                } else {
                    isCanExchange = false;
                }

                if (!isCanExchange) {
                    Toast.makeText(getContext(), galleryConfig.speedInfo.getLimitExchangeText(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // model_2 is copied first because coverItem overwrites it with model_1; the copy
                // then supplies model_1. The two slot objects stay in place.
                MediaModel tempMedia = model_2.copy();
                model_2.coverItem(model_1);
                model_1.coverItem(tempMedia);

                // A swap can move an empty slot, so the selection is re-pointed at the first empty
                // one. With no empty slot it keeps its value.
                updateSelectedIndex(timeLine.getListBean());
                updateMediaViewTypes(timeLine.getListBean());
                timeLine.rebindAll();
            }
        });

        // The initial slots come from speedInfo's list; without a non-empty list the timeline gets
        // no items.
        GalleryOptions galleryConfig = GalleryConfigHolder.getInstance().options;
        if (null == galleryConfig || null == galleryConfig.speedInfo || null == galleryConfig.speedInfo.getList()
                || galleryConfig.speedInfo.getList().size() == 0) {
            return;
        }
        MediaSpeedInfo speedInfo = galleryConfig.speedInfo;
        // chooseId picks the starting selection. When it matches nothing, -2 makes setMediaList
        // select the first empty slot.
        setMediaList(speedInfo.getList(), getDefaultSelectedIndex(speedInfo.getList(), speedInfo.getChooseId()));
    }

    // 返回chooseId对应的位置，找不到时返回-2
    private static int getDefaultSelectedIndex(List<MediaModel> dataList, String chooseId) {
        // A null entry ends the search with -2 instead of being skipped. Every entry checked must
        // have a non-null id.
        if (null == dataList || dataList.size() == 0 || TextUtils.isEmpty(chooseId))
            return -2;

        for (int index = 0; index < dataList.size(); index++) {
            MediaModel model = dataList.get(index);
            if (null == model)
                return -2;

            if (model.getId().equals(chooseId))
                return index;
        }
        return -2;
    }

    /**
     * Only the first entry goes through addMediaItem, into the currently selected slot; the list
     * itself is never added to the timeline.
     */
    private void addFirstMedia(List<MediaModel> dataList) {
        if (null == dataList || dataList.size() == 0)
            return;

        MediaModel model = dataList.get(0);
        if (null == model)
            return;

        addMediaItem(model);
    }

    /**
     * Points selectedIndex at the first slot with an empty file path. A null entry ends the scan,
     * and with no empty slot selectedIndex stays as it was, for example still Integer.MAX_VALUE
     * after the board fills.
     */
    private void updateSelectedIndex(List<MediaModel> dataList) {
        if (null == dataList || dataList.size() == 0)
            return;

        for (int index = 0; index < dataList.size(); index++) {
            MediaModel model = dataList.get(index);
            if (null == model)
                return;

            if (TextUtils.isEmpty(model.getFilePath())) {
                selectedIndex = index;
                break;
            }
        }
    }

    /**
     * templateIssueType is enabled as soon as any one slot holds media, not only once all slots
     * are filled.
     */
    private void updateNextButton() {
        if (null != timeLine && null != templateIssueType) {
            boolean isEnable = hasAnyMedia(timeLine.getListBean());
            templateIssueType.setEnabled(isEnable);
        }
    }

    private void updateMediaViewTypes(List<MediaModel> dataList) {
        if (null == dataList || dataList.size() == 0)
            return;

        for (int index = 0; index < dataList.size(); index++) {
            updateMediaViewType(dataList.get(index), index);
        }
    }

    /**
     * True only for a non-empty list in which every slot has a file path. It also answers false
     * whenever the limit-full text is missing, so callers then treat the board as not full.
     */
    private boolean isAllMediaFilled() {
        GalleryOptions galleryConfig = GalleryConfigHolder.getInstance().options;
        if (null == galleryConfig || null == galleryConfig.speedInfo || TextUtils.isEmpty(galleryConfig.speedInfo.getLimitFullText())
                || null == timeLine || null == timeLine.getListBean() || timeLine.getListBean().size() == 0)
            return false;

        for (MediaModel model : timeLine.getListBean()) {
            if (null == model || TextUtils.isEmpty(model.getFilePath()))
                return false;
        }

        return true;
    }

    /**
     * Counts null or pathless slots. Under the same guard as isAllMediaFilled it returns 0, so
     * addMediaItem then never sees a last gap.
     */
    private int countEmptyMedia() {
        int count = 0;
        GalleryOptions galleryConfig = GalleryConfigHolder.getInstance().options;
        if (null == galleryConfig || null == galleryConfig.speedInfo || TextUtils.isEmpty(galleryConfig.speedInfo.getLimitFullText())
                || null == timeLine || null == timeLine.getListBean() || timeLine.getListBean().size() == 0)
            return count;

        for (MediaModel model : timeLine.getListBean()) {
            if (null == model || TextUtils.isEmpty(model.getFilePath()))
                count += 1;
        }
        return count;
    }

    /**
     * A null entry ends the scan with false, even if a later slot holds media.
     */
    private static boolean hasAnyMedia(List<MediaModel> dataList) {
        if (null == dataList || dataList.size() == 0)
            return false;

        for (MediaModel model : dataList) {
            if (null == model)
                return false;

            if (!TextUtils.isEmpty(model.getFilePath()))
                return true;
        }
        return false;
    }

    // 类型：0 已有素材，1 已有素材且选中，2 空位，3 空位且选中
    private void updateMediaViewType(MediaModel model, int position) {
        // Example: selectedIndex 1 over [filled, empty, filled] gives types 0, 3, 0. With
        // selectedIndex Integer.MAX_VALUE no position matches, so filled slots get 0 and empty
        // ones 2. A missing galleryType or a negative selection sets 0 for every slot.
        GalleryOptions galleryConfig = GalleryConfigHolder.getInstance().options;
        if (null == model)
            return;

        if (null == galleryConfig || null == galleryConfig.galleryType || position < 0 || selectedIndex < 0) {
            model.setMediaViewType(0);
            return;
        }

        int type = 2;
        if (TextUtils.isEmpty(model.getFilePath()) && position == selectedIndex) {
            type = 3;
        } else if (!TextUtils.isEmpty(model.getFilePath()) && position != selectedIndex) {
            type = 0;
        } else if (!TextUtils.isEmpty(model.getFilePath()) && position == selectedIndex) {
            type = 1;
        }
        model.setMediaViewType(type);
    }

    @Override
    public boolean containsMedia(MediaModel model) {
        // Matching is by id only, and the scan stops with false at a null slot or one whose id is
        // empty.
        if (null == model)
            return false;

        List<MediaModel> list = timeLine.getListBean();
        for (int index = 0; index < list.size(); index++) {
            MediaModel media = list.get(index);
            if (null == media || TextUtils.isEmpty(media.getId()))
                return false;

            if (media.getId().equals(model.getId()))
                return true;
        }
        return false;
    }

    @Override
    public int indexOfMedia(MediaModel model) {
        // Same id matching as containsMedia, answering the slot position or -1.
        if (null == model || null == timeLine || null == timeLine.getListBean())
            return -1;

        List<MediaModel> list = timeLine.getListBean();
        for (int index = 0; index < list.size(); index++) {
            MediaModel media = list.get(index);
            if (null == media || TextUtils.isEmpty(media.getId()))
                return -1;

            if (media.getId().equals(model.getId()))
                return index;
        }
        return -1;
    }

    @Override
    public void removeMedia(MediaModel model) {
        // After the base removal the model's content is cleared. If the board had been full with
        // no selection, the selection returns to the first empty slot.
        super.removeMedia(model);
        model.clearMedia();
        if (selectedIndex == Integer.MAX_VALUE) {
            updateSelectedIndex(timeLine.getListBean());
        }
        updateMediaViewTypes(timeLine.getListBean());
        timeLine.rebindAll();
        refreshMediaList(timeLine.getListBean());
        updateNextButton();
    }

    @Override
    public void onMediaChanged(final MediaModel model) {
        // Media picked elsewhere is routed through addMediaItem into the selected slot.
        super.onMediaChanged(model);
        if (null == timeLine || null == model)
            return;
        addMediaItem(model);
    }

    @Override
    public void addMediaItem(MediaModel model) {
        GalleryOptions galleryConfig = GalleryConfigHolder.getInstance().options;
        if (null == galleryConfig)
            return;

        // A missing limit text, a negative speed limit or duration, or a negative selection aborts
        // with only a log entry.
        if (null == galleryConfig.speedInfo || galleryConfig.speedInfo.getLimitVideoSpeed() < 0
                || TextUtils.isEmpty(galleryConfig.speedInfo.getLimitAddText())
                || TextUtils.isEmpty(galleryConfig.speedInfo.getLimitFullText())
                || model.getDuration() < 0 || selectedIndex < 0) {
            DebugLogger.log(TAG + " : addMediaItem params error");
            return;
        }

        int emptyCount = countEmptyMedia();
        List<MediaModel> list = timeLine.getListBean();
        if (list == null || list.size() == 0)
            return;

        // Exactly one empty slot left, and it is the selected one, means this add completes the
        // board.
        boolean isLastWait = emptyCount == 1 && selectedIndex < list.size() && null != list.get(selectedIndex)
                && TextUtils.isEmpty(list.get(selectedIndex).getFilePath());
        // A full board with no selection refuses the add with the limit-full text. A full board
        // with a filled slot chosen by tapping falls through, and that slot is replaced.
        boolean isAllMediaFilled = isAllMediaFilled();
        MediaSpeedInfo speedInfo = galleryConfig.speedInfo;
        if (isAllMediaFilled && selectedIndex == Integer.MAX_VALUE) {
            Toast.makeText(this.getContext(), galleryConfig.speedInfo.getLimitFullText(), Toast.LENGTH_SHORT).show();
            return;
        }
        // For source type 0, the duration times the speed limit must reach the selected slot's
        // pit. For example, speed 4 and duration 2000 give 8000, which is refused against a pit of
        // 10000.
        if (model.getSourceType() == 0 && model.getDuration() * speedInfo.getLimitVideoSpeed() < speedInfo.getPitDuration(selectedIndex)) {
            Toast.makeText(this.getContext(), galleryConfig.speedInfo.getLimitAddText(), Toast.LENGTH_SHORT).show();
            return;
        }
        MediaModel selectedModel = timeLine.getBean(selectedIndex);
        if (null == selectedModel && !isAllMediaFilled)
            return;

        // On an ordinary fill the selection advances to the first empty slot. Otherwise this add
        // either closes the last gap or replaces a slot on a full board, and the selection becomes
        // Integer.MAX_VALUE. Example: for slots [filled, empty] with selectedIndex 1, isLastWait
        // is true, so the else branch runs.
        boolean isMustAdd = !isLastWait && (!isAllMediaFilled || selectedIndex >= Integer.MAX_VALUE || selectedIndex < 0);
        if (isMustAdd) {
            selectedModel.coverItem(model);
            updateSelectedIndex(timeLine.getListBean());
            updateMediaViewTypes(timeLine.getListBean());
            timeLine.rebindAll();
        } else {
            selectedModel.coverItem(model);
            selectedIndex = Integer.MAX_VALUE;
            updateMediaViewTypes(timeLine.getListBean());
            timeLine.rebindAll();
        }
        // Both branches end by syncing the base-class list and the next button, then scrolling.
        refreshMediaList(timeLine.getListBean());
        updateNextButton();
        insertMediaToTimeline(selectedModel);
    }

    /**
     * Scrolls to the empty selected slot (type 3) when one exists; otherwise to the slot just
     * filled.
     */
    private void insertMediaToTimeline(final MediaModel selectInsertModel) {
        if (null == timeLine)
            return;

        MediaModel selectAddModel = getSelectAddModel();
        if (null == selectAddModel) {
            timeLine.scrollToModel(selectInsertModel);
            return;
        }
        timeLine.scrollToModel(selectAddModel);
    }

    /**
     * Depends on types already set by updateMediaViewTypes; a null entry ends the search with
     * null.
     */
    private MediaModel getSelectAddModel() {
        if (null == timeLine || null == timeLine.getListBean() || timeLine.getListBean().size() == 0)
            return null;

        for (MediaModel model : timeLine.getListBean()) {
            if (null == model)
                return null;

            if (3 == model.getMediaViewType())
                return model;
        }
        return null;
    }

    @Override
    public ArrayList<MediaModel> getMediaMissionList() {
        if (null == timeLine)
            return null;
        return timeLine.getListBean();
    }

    @Override
    public int getSelectedMediaCount() {
        if (null == timeLine)
            return 0;
        int count = 0;
        List<MediaModel> list = timeLine.getListBean();
        if (null != list) {
            for (MediaModel model : list) {
                if (null != model && !TextUtils.isEmpty(model.getFilePath()))
                    count += 1;
            }
        }
        return count;
    }

    @Override
    public void setMediaList(List<MediaModel> dataList, int position) {
        if (null == dataList)
            return;

        // -1：添加第一个素材
        if (-1 == position) {
            addFirstMedia(dataList);
            return;
        }

        // -2：未指定选中位置，选中第一个空位
        if (-2 == position) {
            updateSelectedIndex(dataList);
        } else {
            selectedIndex = position;
        }

        // Types are set before addItems, so the timeline receives slots that are already marked.
        updateMediaViewTypes(dataList);
        timeLine.addItems(dataList);

        refreshMediaList(dataList);
        updateNextButton();

        // Only positions 1 to size-1 are centred, posted 200 ms later on the timeline's queue.
        // Position 0, the sentinels and out-of-range values skip the scroll.
        if (position > 0 && position < dataList.size()) {
            final MediaModel selectModel = dataList.get(position);
            if (null == selectModel)
                return;

            timeLine.postDelayed(new Runnable() {
                @Override
                public void run() {
                    timeLine.scrollToCenter(selectModel);
                }
            }, 200);
        }
    }

}
