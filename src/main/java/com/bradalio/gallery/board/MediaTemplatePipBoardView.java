/*
 * Manages a picture-in-picture template board: a fixed row of MediaModel slots in a KitTimeLine,
 * loaded from the pipInfo of the shared GalleryOptions. setupView registers a ClipListener whose
 * taps, clears and swaps, like addMediaItem and removeMedia, update the shared selectedIndex and
 * then redraw via updateMediaViewTypes and rebindAll. Accepted media fills the selected slot,
 * after which selection moves to the first empty slot, or to Integer.MAX_VALUE once the last gap
 * closes. Swaps are carried out without any duration check, and additions are checked only for
 * configuration, selection and fullness.
 */
package com.bradalio.gallery.board;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Toast;

import com.bradalio.gallery.model.MediaModel;
import com.bradalio.gallery.model.MediaTemplatePipInfo;
import com.bradalio.gallery.widget.kit.supertimeline.view.KitTimeLine;

import java.util.ArrayList;
import java.util.List;

import com.bradalio.gallery.widget.kit.supertimeline.view.ClipListener;
import unnamed.GalleryConfigHolder;
import unnamed.GalleryOptions;
import com.selvanex.teldedex.R;
import unnamed.DebugLogger;

/**
 * 画中画模板数量视图控制器
 */
public class MediaTemplatePipBoardView extends MediaBoardView {

    private final static String TAG = "MediaTemplatePipBoardView";

    /**
     * Slot targeted by the next add. It starts at 0 until setMediaList runs, and Integer.MAX_VALUE
     * marks a full board with nothing selected.
     */
    private int selectedIndex;
    /**
     * Found in setupView; every method reads the slot list through it, so it must be set before
     * any other call.
     */
    private KitTimeLine timeLine;

    public MediaTemplatePipBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.gallery_media_templete_pip_board_view_layout;
    }

    @Override
    public void setupView() {
        super.setupView();
        // The timeline is searched inside courseIssueType, which must already hold the inflated
        // layout from the base setup.
        timeLine = courseIssueType.findViewById(R.id.kit_timeline);
        timeLine.setClipListener(new ClipListener() {

            @Override
            public void onItemClick(int position) {
                DebugLogger.log("MediaTemplateEditBoardView : item click");
                GalleryOptions galleryConfig = GalleryConfigHolder.getInstance().options;
                // With no pipInfo or no limit-click text, taps do nothing, not even a change of
                // selection.
                if (null == galleryConfig || null == galleryConfig.pipInfo
                        || TextUtils.isEmpty(galleryConfig.pipInfo.getLimitClickText()))
                    return;
                if (null == timeLine || null == timeLine.getListBean() || position < 0)
                    return;

                // A second tap on the selected slot only shows the limit-click text. For example,
                // with selectedIndex 0, tapping 0 gives a toast.
                if (selectedIndex == position) {
                    Toast.makeText(getContext(), galleryConfig.pipInfo.getLimitClickText(), Toast.LENGTH_SHORT).show();
                    return;
                }

                // Choosing a filled slot means the next add replaces its content.
                selectedIndex = position;
                updateMediaViewTypes(timeLine.getListBean());
                timeLine.rebindAll();
            }

            @Override
            public void onItemClear(MediaModel model, int position) {
                if (null == timeLine || null == model || position < 0)
                    return;

                // Fullness must be read before clearMedia, since clearing breaks it. When the
                // board was full, the selection, possibly Integer.MAX_VALUE, moves to the first
                // empty slot.
                boolean isAllMediaFilled = isAllMediaFilled();
                model.clearMedia();
                if (isAllMediaFilled) {
                    updateSelectedIndex(timeLine.getListBean());
                }

                // The refresh order after a change is view types, redraw, base-class list, next
                // button.
                updateMediaViewTypes(timeLine.getListBean());
                timeLine.rebindAll();
                refreshMediaList(timeLine.getListBean());
                updateNextButton();
            }

            @Override
            public void onItemExchange(MediaModel model_1, MediaModel model_2) {
                // The swap runs unconditionally. model_2 is copied before coverItem overwrites it,
                // and the copy then fills model_1, so the two slot objects trade contents in
                // place.
                MediaModel tempMedia = model_2.copy();
                model_2.coverItem(model_1);
                model_1.coverItem(tempMedia);

                // The empty slot may have moved, so the selection is re-pointed at the first empty
                // slot; with none empty it is unchanged.
                updateSelectedIndex(timeLine.getListBean());
                updateMediaViewTypes(timeLine.getListBean());
                timeLine.rebindAll();
            }
        });

        // Without a non-empty pipInfo list the board is left without items.
        GalleryOptions galleryConfig = GalleryConfigHolder.getInstance().options;
        if (null == galleryConfig || null == galleryConfig.pipInfo || null == galleryConfig.pipInfo.getList()
                || galleryConfig.pipInfo.getList().size() == 0) {
            return;
        }
        MediaTemplatePipInfo speedInfo = galleryConfig.pipInfo;
        // An unmatched or empty chooseId yields -2, which selects the first empty slot.
        setMediaList(speedInfo.getList(), getDefaultSelectedIndex(speedInfo.getList(), speedInfo.getChooseId()));
    }

    // 返回chooseId对应的位置，找不到时返回-2
    private static int getDefaultSelectedIndex(List<MediaModel> dataList, String chooseId) {
        // A null entry ends the search with -2. Entries must carry non-null ids, because equals is
        // called on each id.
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
     * Sends the first entry into the selected slot through addMediaItem; the list is never given
     * to the timeline.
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
     * Picks the first pathless slot. It stops at a null entry, and with no empty slot the old
     * selectedIndex is kept.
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
     * Any single filled slot enables the next button.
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
     * Also answers false when the limit-full text is missing, which callers read as not full.
     */
    private boolean isAllMediaFilled() {
        GalleryOptions galleryConfig = GalleryConfigHolder.getInstance().options;
        if (null == galleryConfig || null == galleryConfig.pipInfo || TextUtils.isEmpty(galleryConfig.pipInfo.getLimitFullText())
                || null == timeLine || null == timeLine.getListBean() || timeLine.getListBean().size() == 0)
            return false;

        for (MediaModel model : timeLine.getListBean()) {
            if (null == model || TextUtils.isEmpty(model.getFilePath()))
                return false;
        }

        return true;
    }

    /**
     * Returns 0 under the same guard as isAllMediaFilled, otherwise the number of null or pathless
     * slots.
     */
    private int countEmptyMedia() {
        int count = 0;
        GalleryOptions galleryConfig = GalleryConfigHolder.getInstance().options;
        if (null == galleryConfig || null == galleryConfig.pipInfo || TextUtils.isEmpty(galleryConfig.pipInfo.getLimitFullText())
                || null == timeLine || null == timeLine.getListBean() || timeLine.getListBean().size() == 0)
            return count;

        for (MediaModel model : timeLine.getListBean()) {
            if (null == model || TextUtils.isEmpty(model.getFilePath()))
                count += 1;
        }
        return count;
    }

    /**
     * Stops with false at the first null entry, even if later slots hold media.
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
        // Example: with selectedIndex 2, an empty third slot gets 3 and an empty first slot gets
        // 2. With Integer.MAX_VALUE no slot is selected, so filled slots give 0 and empty ones 2.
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
        // Id-only match; a null slot or one with an empty id ends the scan with false.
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
        // Returns the slot holding an equal id, or -1, with the same early stop as containsMedia.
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
        // After the base removal the content is cleared, and a board that had been full gets its
        // selection back on the first empty slot.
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
        super.onMediaChanged(model);
        if (null == timeLine || null == model)
            return;
        // Media chosen elsewhere is placed into the selected slot.
        addMediaItem(model);
    }

    @Override
    public void addMediaItem(MediaModel model) {
        GalleryOptions galleryConfig = GalleryConfigHolder.getInstance().options;
        if (null == galleryConfig)
            return;

        // A missing pipInfo or limit text, a negative duration or a negative selection aborts with
        // a log entry only.
        if (null == galleryConfig.pipInfo || model.getDuration() < 0 || TextUtils.isEmpty(galleryConfig.pipInfo.getLimitAddText())
                || TextUtils.isEmpty(galleryConfig.pipInfo.getLimitFullText()) || selectedIndex < 0) {
            DebugLogger.log(TAG + " : addMediaItem params error");
            return;
        }

        // emptyCount is 0 when the limit-full text is missing, so isLastWait is then false.
        int emptyCount = countEmptyMedia();
        List<MediaModel> list = timeLine.getListBean();
        if (list == null || list.size() == 0)
            return;

        // Exactly one empty slot left means this add completes the board if it fills that slot.
        boolean isLastWait = emptyCount == 1;
        // A full board with no selection refuses with the limit-full text. A full board with a
        // tapped filled slot falls through to replacement.
        boolean isAllMediaFilled = isAllMediaFilled();
        if (isAllMediaFilled && selectedIndex == Integer.MAX_VALUE) {
            Toast.makeText(this.getContext(), galleryConfig.pipInfo.getLimitFullText(), Toast.LENGTH_SHORT).show();
            return;
        }

        MediaModel selectedModel = timeLine.getBean(selectedIndex);
        if (null == selectedModel && !isAllMediaFilled)
            return;

        // The last-gap case counts only when the selected slot itself is empty. Example: for
        // [filled, empty, filled] with selectedIndex 1, the else branch fills it and sets
        // Integer.MAX_VALUE. With selectedIndex 0 instead, slot 0 is replaced and the selection
        // advances to 1.
        boolean isMustAdd = !(isLastWait && TextUtils.isEmpty(selectedModel.getFilePath()))
                && (!isAllMediaFilled || selectedIndex >= Integer.MAX_VALUE || selectedIndex < 0);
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
        // Both branches finish by syncing the base list and next button, then scrolling.
        refreshMediaList(timeLine.getListBean());
        updateNextButton();
        insertMediaToTimeline(selectedModel);
    }

    /**
     * Prefers the empty selected slot (type 3) as the scroll target, falling back to the slot just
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
     * Reads the types set by updateMediaViewTypes; a null entry ends the search with null.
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

    /**
     * Returns getListBean's list, including the empty slots.
     */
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

        // Types are computed before addItems, so the items arrive already marked.
        updateMediaViewTypes(dataList);
        timeLine.addItems(dataList);

        refreshMediaList(dataList);
        updateNextButton();

        // Only positions 1 to size-1 are centred, 200 ms later on the timeline's queue; position 0
        // and the sentinels skip the scroll.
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
