/*
 * Lets the user reorder a project's clips by dragging thumbnails in a grid. onCreate takes the
 * current project item from the ProjectSource singleton and finishes at once if the item, its
 * storyboard or its clip cache is missing. Otherwise it fills the adapter with one entry per
 * non-cover clip. Drags report grid positions, which exchangeClips and loadThumbnail shift by one
 * when the storyboard has a cover clip, so that they address the storyboard and cache. Each
 * exchange that reaches the engine sets dataChanged, which exitWithResult turns into the activity
 * result and a stored flag.
 */
package com.selvanex.teldedex.editor.preview.clipsort;

import teldedex.engine.storyboard.QStoryboard;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.editor.preview.model.ClipItemInfo;
import com.selvanex.teldedex.router.editor.EditorModes;
import com.selvanex.teldedex.sdk.model.editor.ProjectItem;
import com.selvanex.mobile.engine.EngineFacade;
import com.selvanex.mobile.engine.editor.ClipEditor;
import com.selvanex.mobile.engine.editor.util.ClipUtils;
import com.selvanex.mobile.engine.model.ClipModel;

import java.util.ArrayList;

import unnamed.BaseActivity;
import unnamed.BitmapSource;
import unnamed.ClipModelCache;
import unnamed.ClipSortAdapter;
import unnamed.ClipThumbnailModel;
import unnamed.EventLogger;
import unnamed.ConfigurableGridSpacingDecoration;
import unnamed.Logger;
import unnamed.ProjectSource;
import unnamed.ProjectStore;
import com.selvanex.teldedex.R;
import unnamed.GifUtil;
import unnamed.ItemTouchCallback;
import unnamed.EditorViewAnimations;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import androidx.recyclerview.widget.ItemTouchHelper;

public class ClipSortActivity extends BaseActivity {
    private ProjectSource editorSession;
    ClipSortAdapter adapter;
    ClipModelCache clipList;
    boolean dataChanged;
    private ProjectItem projectItem;
    RecyclerView recyclerView;
    QStoryboard storyboard;
    /**
     * Given to the adapter, which calls it with a grid index; it always returns null, because
     * loadThumbnail fills the ImageView through Glide itself.
     */
    private BitmapSource thumbnailLoader = new BitmapSource() {
        @Override
        public final Bitmap loadBitmap(ImageView imageView, int gridIndex) {
            return ClipSortActivity.this.loadThumbnail(imageView, gridIndex);
        }
    };

    /**
     * Returns false only when the storyboard or cache is missing. dataChanged and the
     * project-modified flag are set whatever the engine move returned.
     */
    private boolean exchangeClips(int fromIndex, int toIndex) {
        if (this.storyboard == null || this.clipList == null) {
            return false;
        }
        // Grid positions exclude the cover clip, storyboard positions include it
        if (ClipUtils.hasCoverClip(this.storyboard)) {
            // For example, with a cover clip, a move from grid 0 to grid 2 becomes a move from
            // storyboard 1 to storyboard 3.
            fromIndex++;
            toIndex++;
        }
        QStoryboard qStoryboard = this.storyboard;
        ClipModelCache clipModelCache = this.clipList;
        // A return of 0 counts as success, and only then is the cached clip list updated and
        // refreshed.
        if (ClipEditor.tryMoveClip(qStoryboard, fromIndex, toIndex) == 0) {
            clipModelCache.moveClip(fromIndex, toIndex);
            clipModelCache.swapClip(fromIndex, toIndex);
            clipModelCache.refresh();
        }
        this.dataChanged = true;
        // Marks the whole project as modified through the engine facade, in addition to this
        // activity's own flag.
        EngineFacade.setProjectModified(true);
        return true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        adjustNotchDevice();
        setContentView(R.layout.editor_clip_sort_activity);
        boolean isValid = false;
        this.editorSession = ProjectSource.getInstance();
        if (this.editorSession != null) {
            ProjectItem currentItem = this.editorSession.getCurrentItem();
            this.projectItem = currentItem;
            // The assignments inside the condition fill storyboard and clipList as they are
            // checked, so any null along the chain leaves isValid false.
            if (currentItem != null && (this.storyboard = currentItem.mStoryBoard) != null
                    && (this.clipList = this.projectItem.mClipModelCacheList) != null) {
                isValid = true;
            }
        }
        if (!isValid) {
            // With nothing to sort, the activity closes before any adapter or drag handling is
            // wired up.
            finish();
            return;
        }
        this.recyclerView = (RecyclerView) findViewById(R.id.clip_sort_rcview);
        getApplicationContext();
        // The column count and spacing both come from the adapter's constants, so the layout
        // manager and the decoration agree on the grid shape.
        this.recyclerView.setLayoutManager(new GridLayoutManager(ClipSortActivity.this, ClipSortAdapter.columnCount));
        this.adapter = new ClipSortAdapter(getApplicationContext(), this.thumbnailLoader);
        this.recyclerView.addItemDecoration(new ConfigurableGridSpacingDecoration(ClipSortAdapter.columnCount, ClipSortAdapter.itemSpacing, true));
        this.recyclerView.setAdapter(this.adapter);
        // The callback drives drag reordering on the adapter; the listener below is told when a
        // drag starts and when it is released.
        ItemTouchCallback slideDragCallback = new ItemTouchCallback(this.adapter, true);
        slideDragCallback.dragListener = new ItemTouchCallback.ItemDragListener() {
            @Override
            public final void onItemSelected(View view, int position) {
                if (ClipSortActivity.this.adapter != null) {
                    ClipSortActivity.this.adapter.setEditMode(true);
                }
                EditorViewAnimations.animatePress(view);
                // Gives 100 ms of vibration as feedback when a drag starts; the null check covers
                // a missing vibrator service.
                Vibrator vibrator = (Vibrator) view.getContext().getSystemService("vibrator");
                if (vibrator != null) {
                    vibrator.vibrate(100);
                }
            }

            @Override
            public final void onItemReleased(View view, int fromPosition, int toPosition) {
                if (ClipSortActivity.this.adapter != null) {
                    ClipSortActivity.this.adapter.setEditMode(false);
                }
                ClipSortActivity.this.getApplicationContext();
                // Logs the distance moved, in grid positions, on every release, including a drop
                // back on the starting cell.
                EventLogger.logEvent(String.valueOf(Math.abs(fromPosition - toPosition)), "grid");
                // The storyboard changes only for a real move and only while the activity is not
                // finishing.
                if (fromPosition != toPosition && !ClipSortActivity.this.isFinishing()) {
                    Logger.info("ClipDrag", "exchanged result" + ClipSortActivity.this.exchangeClips(fromPosition, toPosition));
                }
            }
        };
        new ItemTouchHelper(slideDragCallback).attachToRecyclerView(this.recyclerView);
        ArrayList arrayList = new ArrayList();
        // Cover clips are skipped, so adapter positions are cache positions minus one when a cover
        // exists; isAudioMuted still receives the cache index i.
        for (int i = 0; i < this.clipList.size(); i++) {
            ClipModel clip = this.clipList.getClip(i);
            if (clip != null && !clip.isCover()) {
                ClipItemInfo clipItemInfo = new ClipItemInfo();
                clipItemInfo.state = 0;
                boolean isGif = GifUtil.isGifPath(clip.getmClipFilePath());
                clipItemInfo.isImage = clip.isImage();
                clipItemInfo.isGif = isGif;
                clipItemInfo.lDuration = clip.getClipLen();
                // Only non-image clips get audio enabled.
                clipItemInfo.bAudioEnable = !clip.isImage();
                clipItemInfo.lTransDuration = clip.getmTransDuration();
                clipItemInfo.bAudioOn = !ClipEditor.isAudioMuted(this.storyboard, i);
                arrayList.add(clipItemInfo);
            }
        }
        ClipSortAdapter clipSortAdapter = this.adapter;
        // Replaces the adapter's list in place and redraws every item.
        clipSortAdapter.clipList.clear();
        clipSortAdapter.clipList.addAll(arrayList);
        clipSortAdapter.notifyDataSetChanged();
    }

    /**
     * Starts an asynchronous Glide load of a square thumbnail, sized by the dimension resource,
     * into the ImageView and always returns null. Any exception is printed and swallowed.
     */
    private Bitmap loadThumbnail(ImageView imageView, int clipIndex) {
        if (this.clipList != null) {
            try {
                if (ClipUtils.hasCoverClip(this.storyboard)) {
                    clipIndex++;
                }
                ClipModel clip = this.clipList.getClip(clipIndex);
                if (clip != null) {
                    // The reverse-trim start and end are passed only in reverse trim mode with a
                    // range present, otherwise -1; the end adds the range's second value to its
                    // first, so values 500 and 2000 give 2500.
                    ClipThumbnailModel clipThumbnailModel = new ClipThumbnailModel(clipIndex, clip.getmClipFilePath(), clip.getmClipRange().get(0), clip.mClipSrcRange.get(0), clip.getmRotate(), clip.isClipReverseTrimMode() ? clip.getmClipTrimReverseRange() == null ? -1 : clip.getmClipTrimReverseRange().get(0) : -1, clip.isClipReverseTrimMode() ? clip.getmClipTrimReverseRange() == null ? -1 : clip.getmClipTrimReverseRange().get(1) + clip.getmClipTrimReverseRange().get(0) : -1, this.storyboard, clip.isClipReverse());
                    int dimension = (int) getResources().getDimension(R.dimen.xiaoying_glide_clip_thumb_length);
                    ((RequestBuilder) Glide.with(getApplicationContext()).load(clipThumbnailModel).override(dimension, dimension)).into(imageView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private void exitWithResult() {
        // -1 and 0 are Activity.RESULT_OK and RESULT_CANCELED, so the caller learns whether the
        // order changed.
        setResult(this.dataChanged ? -1 : 0);
        getApplicationContext();
        // The same outcome is stored as a flag keyed by the name EditorModes gives mode 1018.
        ProjectStore.putFlag(EditorModes.getEditorModeName(1018), this.dataChanged);
        finish();
    }

    @Override
    public void onBackPressed() {
        exitWithResult();
    }

    /**
     * Confirming behaves the same as pressing back, since each move has already been applied to
     * the storyboard as it was dropped.
     */
    public void sortConfirm(View view) {
        exitWithResult();
    }
}
