/*
 * Panel for adjusting ten filter parameters on the clip under the playhead, built from ten
 * FilterReverseSeekBarView sliders and a list of preset names. loadClipParams reads the clip's
 * stored values into params in slider range, and slider moves or preset taps go through
 * applyParams, which converts them back with toSeekBarValues and runs a ClipAdjustParamsOperation
 * on the engine project. The first edit of a session calls host.onEditStart, registers
 * paramChangeListener, sets editing and snapshots engine state and every clip's values. When the
 * notifier calls onExit, checkUnsavedChanges compares against that snapshot and may ask, through
 * SaveConfirmDialog, whether to restore. setRequest must run before loadClipParams or any edit,
 * because host is dereferenced.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.selvanex.teldedex.editorx.board.filter.FilterReverseSeekBarView;
import com.selvanex.teldedex.editorx.board.filter.adapter.FilterParamNameAdapter;
import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.project.ProjectHandle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class FilterParamAdjustView extends LinearLayout {
    private ClipModelV2 clip;
    public ParamHost host;
    /**
     * Copy of params taken when a drag starts or a preset is tapped; applyParams receives it as
     * the values from before the change.
     */
    private int[] savedParams;
    /**
     * True from the first edit until the session ends, so onEditStart, listener registration and
     * the snapshot happen once per session.
     */
    public boolean editing;
    /**
     * Ten values in slider range; indices 0 to 8 use the value*2-100 mapping, and index 9 is
     * stored unchanged.
     */
    public int[] params = new int[10];
    private final String tag = "Filter_Adjust";
    /**
     * Copy of each clip's stored values when the session starts, keyed by clip object; a clip with
     * no values maps to null.
     */
    Map<ClipModelV2, int[]> clipParamsSnapshot = new HashMap();
    /**
     * Runs when the change notifier exits and decides whether the session left unsaved
     * differences.
     */
    private EditorPlayerControl.Callback paramChangeListener = new EditorPlayerControl.Callback() {
        @Override
        public final void onExit() {
            EditorBehaviorLog.logEnter("参数调节");
            FilterParamAdjustView.this.checkUnsavedChanges();
        }
    };
    private RecyclerView recyclerView;
    private FilterParamNameAdapter nameAdapter;
    private FilterParamSeekBarHelper seekBarController;
    private List<String> filterNames;

    /**
     * Supplies the engine project, the change notifier and the start and end hooks for an edit
     * session.
     */
    public interface ParamHost {
        void onEditStart();

        void onEditEnd();

        EditorPlayerControl getChangeNotifier();

        ProjectHandle getEngineProject();
    }

    public FilterParamAdjustView(Context context) {
        super(context);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.editorx_filter_param_adjust_layout, this, true);

        this.recyclerView = (RecyclerView) view.findViewById(R.id.filter_def_recyclerview);
        this.recyclerView.addItemDecoration(new SpacingDecoration(this.recyclerView.getContext()));

        // Cloned so writes such as params[paramIndex] = ... do not alter the shared
        // presetParams[0] row.
        this.params = (int[]) FilterParamSeekBarHelper.presetParams[0].clone();
        this.seekBarController = new FilterParamSeekBarHelper();
        this.seekBarController.callback = new FilterParamSeekBarHelper.Callback() {
            @Override
            public final void onTrackingStart() {
                // Captures the values from before the drag so a touch change can pass them to
                // applyParams.
                FilterParamAdjustView.this.savedParams = (int[]) FilterParamAdjustView.this.params.clone();
            }

            @Override
            public final void onParamChanged(int paramIndex, int seekBarProgress, boolean fromTouch) {
                // The first change of a session starts it before the new value is written, so the
                // snapshot holds the clip values from before the edit.
                if (!FilterParamAdjustView.this.editing && FilterParamAdjustView.this.host != null) {
                    FilterParamAdjustView.this.host.onEditStart();
                    FilterParamAdjustView.this.host.getChangeNotifier().addCallback(FilterParamAdjustView.this.paramChangeListener);
                    FilterParamAdjustView.this.editing = true;
                    FilterParamAdjustView.this.takeSnapshot();
                }
                FilterParamAdjustView.this.params[paramIndex] = seekBarProgress;
                int[] params = FilterParamAdjustView.this.params;
                // Touch changes pass savedParams as the previous values; other changes pass null,
                // which toSeekBarValues returns as null.
                if (fromTouch) {
                    FilterParamAdjustView.this.applyParams(params, FilterParamAdjustView.this.savedParams, false);
                } else {
                    FilterParamAdjustView.this.applyParams(params, null, false);
                }
            }
        };
        FilterParamSeekBarHelper seekBars = this.seekBarController;
        // All ten sliders share one seekBarCallback, and seekBarController tells them apart
        // through paramIndex.
        if (view != null) {
            seekBars.brightnessSeekBar = (FilterReverseSeekBarView) view.findViewById(R.id.filter_param_brightness);
            seekBars.contrastSeekBar = (FilterReverseSeekBarView) view.findViewById(R.id.filter_param_contrast);
            seekBars.saturationSeekBar = (FilterReverseSeekBarView) view.findViewById(R.id.filter_param_saturation);
            seekBars.sharpenSeekBar = (FilterReverseSeekBarView) view.findViewById(R.id.filter_param_sharpen);
            seekBars.temperatureSeekBar = (FilterReverseSeekBarView) view.findViewById(R.id.filter_param_temperature);
            seekBars.vignetteSeekBar = (FilterReverseSeekBarView) view.findViewById(R.id.filter_param_vignette);
            seekBars.hueSeekBar = (FilterReverseSeekBarView) view.findViewById(R.id.filter_param_hue);
            seekBars.shadowSeekBar = (FilterReverseSeekBarView) view.findViewById(R.id.filter_param_shadow);
            seekBars.highlightSeekBar = (FilterReverseSeekBarView) view.findViewById(R.id.filter_param_highlight);
            seekBars.fadeSeekBar = (FilterReverseSeekBarView) view.findViewById(R.id.filter_param_fade);
            seekBars.brightnessSeekBar.setCallback(seekBars.seekBarCallback);
            seekBars.contrastSeekBar.setCallback(seekBars.seekBarCallback);
            seekBars.saturationSeekBar.setCallback(seekBars.seekBarCallback);
            seekBars.sharpenSeekBar.setCallback(seekBars.seekBarCallback);
            seekBars.vignetteSeekBar.setCallback(seekBars.seekBarCallback);
            seekBars.temperatureSeekBar.setCallback(seekBars.seekBarCallback);
            seekBars.hueSeekBar.setCallback(seekBars.seekBarCallback);
            seekBars.shadowSeekBar.setCallback(seekBars.seekBarCallback);
            seekBars.highlightSeekBar.setCallback(seekBars.seekBarCallback);
            seekBars.fadeSeekBar.setCallback(seekBars.seekBarCallback);
        }
        Context appContext = getContext();
        List<String> names = new ArrayList<>();
        // List position i is passed to selectTab as the preset index, so the names must stay in
        // preset order.
        if (appContext != null) {
            names.add(appContext.getResources().getString(R.string.xiaoying_str_ve_template_empty_title));
            names.add(appContext.getResources().getString(R.string.xiaoying_str_edit_lomo_text));
            names.add(appContext.getResources().getString(R.string.xiaoying_str_edit_enhance_text));
            names.add(appContext.getResources().getString(R.string.xiaoying_str_edit_contour_text));
            names.add(appContext.getResources().getString(R.string.xiaoying_str_edit_retro_text_new));
            names.add(appContext.getResources().getString(R.string.xiaoying_str_edit_film_text));
        }
        this.filterNames = names;
        this.nameAdapter = new FilterParamNameAdapter(new ArrayList());
        this.nameAdapter.setNewData(this.filterNames);
        this.recyclerView.setAdapter(this.nameAdapter);
        this.recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public final void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Saved before the tab switch so applyParams receives the values that were active
                // before the preset.
                FilterParamAdjustView.this.savedParams = (int[]) FilterParamAdjustView.this.params.clone();
                // Only taps on the name text select a preset, and other child views of the row are
                // ignored.
                if (view != null && FilterParamAdjustView.this.nameAdapter != null && view.getId() == R.id.filter_def_name_text) {
                    FilterParamAdjustView.this.selectTab(position, false);
                }
            }
        });
    }

    public final void setRequest(ParamHost host) {
        this.host = host;
    }

    /**
     * Loads the clip at the current player time, and reloads only when force is set or the clip
     * object differs from the cached one. For example, a stored value of 75 becomes 75*2-100 = 50,
     * 0 becomes -100, and index 9 is copied unchanged. If no clip is found, this.clip becomes null
     * and params keep their old values, so later applyParams calls do nothing.
     */
    public final void loadClipParams(boolean force) {
        ProjectHandle engineProject = this.host.getEngineProject();
        if (engineProject == null) {
            return;
        }
        ClipModelV2 clip = engineProject.getTimeline().getClipAt((long) engineProject.getResourceHandle().getPlayerApi().getCurrentPlayerTime());
        if (force | (this.clip != clip)) {
            this.clip = clip;
            if (clip != null) {
                int[] adjustParams2Int = clip.getAdjustParams2Int();
                this.params[0] = (adjustParams2Int[0] * 2) - 100;
                this.params[1] = (adjustParams2Int[1] * 2) - 100;
                this.params[2] = (adjustParams2Int[2] * 2) - 100;
                this.params[3] = (adjustParams2Int[3] * 2) - 100;
                this.params[4] = (adjustParams2Int[4] * 2) - 100;
                this.params[5] = (adjustParams2Int[5] * 2) - 100;
                this.params[6] = (adjustParams2Int[6] * 2) - 100;
                this.params[7] = (adjustParams2Int[7] * 2) - 100;
                this.params[8] = (adjustParams2Int[8] * 2) - 100;
                this.params[9] = adjustParams2Int[9];
                this.seekBarController.setParams(this.params);
            }
        }
    }

    /**
     * Reverses the loadClipParams mapping: every element except the last becomes (p+100)/2, and
     * the last becomes its absolute value. For example, 50 becomes 75, -99 becomes 0 by integer
     * division, and a last value of -30 becomes 30. A zero-length array reaches values[-1] and
     * throws ArrayIndexOutOfBoundsException.
     */
    public static int[] toSeekBarValues(int[] paramArray) {
        if (paramArray == null) {
            return null;
        }
        int[] values = new int[paramArray.length];
        for (int i = 0; i < paramArray.length - 1; i++) {
            values[i] = (paramArray[i] + 100) / 2;
        }
        values[paramArray.length - 1] = Math.abs(paramArray[paramArray.length - 1]);
        return values;
    }

    /**
     * Saves engine state under "Filter_Adjust", the same key that onConfirm restores, and then
     * rebuilds the per-clip map from scratch. Values are cloned so later engine writes cannot
     * change the snapshot.
     */
    private void takeSnapshot() {
        ProjectHandle engineProject = this.host.getEngineProject();
        if (engineProject == null) {
            return;
        }
        engineProject.getEngineInfo().saveState("Filter_Adjust");
        this.clipParamsSnapshot.clear();
        for (ClipModelV2 clipModelV2 : engineProject.getTimeline().getClipList()) {
            this.clipParamsSnapshot.put(clipModelV2, clipModelV2.getAdjustParams2Int() != null ? (int[]) clipModelV2.getAdjustParams2Int().clone() : null);
        }
    }

    /**
     * hasChanges stays true when the loop breaks early, which happens when one side is null and
     * the other is not, such as a clip added after the snapshot. When the loop runs through to the
     * end, hasChanges takes valuesDiffer. A length mismatch or any differing element sets
     * valuesDiffer. For example, a snapshot of {50,…} against current values of {60,…} leads to
     * the dialog.
     */
    public final void checkUnsavedChanges() {
        // 比對各片段目前的調整參數與快照，有差異時詢問使用者
        boolean hasChanges = true;
        boolean valuesDiffer = false;
        Iterator<ClipModelV2> it = this.host.getEngineProject().getTimeline().getClipList().iterator();
        while (true) {
            if (!it.hasNext()) {
                hasChanges = valuesDiffer;
                break;
            }
            ClipModelV2 clipModel = it.next();
            int[] adjustParams2Int = clipModel.getAdjustParams2Int();
            int[] snapshot = this.clipParamsSnapshot.get(clipModel);
            if (adjustParams2Int != null) {
                if (snapshot != null) {
                    if (adjustParams2Int.length != snapshot.length) {
                        valuesDiffer = true;
                        continue;
                    }
                    int i = 0;
                    while (true) {
                        if (i >= adjustParams2Int.length) {
                            break;
                        } else if (adjustParams2Int[i] != snapshot[i]) {
                            valuesDiffer = true;
                            break;
                        } else {
                            i++;
                        }
                    }
                } else {
                    break;
                }
            } else if (snapshot != null) {
                break;
            }
        }
        // Confirm clears the preset selection and restores the snapshot state, while cancel keeps
        // the current edits; both end the session and reset editing so the next edit takes a new
        // snapshot.
        if (hasChanges) {
            SaveConfirmDialog.show(getContext(), new SaveConfirmDialog.DialogCallback() {
                @Override
                public final void onConfirm() {
                    FilterParamAdjustView.this.nameAdapter.setSelectedPosition(-1);
                    FilterParamAdjustView.this.host.getEngineProject().getEngineInfo().restoreState("Filter_Adjust");
                    FilterParamAdjustView.this.host.onEditEnd();
                    FilterParamAdjustView.this.host.getChangeNotifier().stop();
                    FilterParamAdjustView.this.editing = false;
                }

                @Override
                public final void onCancel() {
                    FilterParamAdjustView.this.host.onEditEnd();
                    FilterParamAdjustView.this.host.getChangeNotifier().stop();
                    FilterParamAdjustView.this.editing = false;
                }
            });
            return;
        }
        // With no differences the session ends without asking.
        this.host.onEditEnd();
        this.host.getChangeNotifier().stop();
        this.editing = false;
    }

    /**
     * Starts a session if none is active, then replaces params with the preset's array and applies
     * it with savedParams as the previous values. The sliders are updated only after the operation
     * runs.
     */
    public final void selectTab(int paramIndex, boolean resetParam) {
        if (!this.editing && this.host != null) {
            this.host.onEditStart();
            this.host.getChangeNotifier().addCallback(this.paramChangeListener);
            this.editing = true;
            takeSnapshot();
        }
        EditorBehaviorLog.logType("tab");
        this.nameAdapter.setSelectedPosition(paramIndex);
        int[] tabParams = this.seekBarController.getPresetParams(paramIndex);
        this.params = tabParams;
        applyParams(tabParams, this.savedParams, resetParam);
        this.seekBarController.setParams(tabParams);
        FilterAdjustBehaviour.onPresetSelected(paramIndex);
    }

    /** 
     * 預覽效果
     * @param params 目標參數
     * @param saveParams 儲存參數
     * @param resetParam 重設參數
     */
    private void applyParams(int[] params, int[] saveParams, boolean resetParam) {
        // Does nothing without an engine project. Playback is paused before the operation runs,
        // and nothing is applied unless loadClipParams has cached a clip. The clip's timeline
        // index is looked up by its unique id each time.
        if (this.host.getEngineProject() == null) {
            return;
        }
        this.host.getEngineProject().getResourceHandle().getPlayerApi().pause();
        if (this.clip != null) {
            ClipAdjustParamsOperation operation = new ClipAdjustParamsOperation(this.host.getEngineProject().getTimeline().getClipIndex(clip.getUniqueId()), toSeekBarValues(params), toSeekBarValues(saveParams), false);
            operation.resetRequested = resetParam;
            this.host.getEngineProject().executeOperation(operation);
        }
    }

    /*
    間距裝飾器：
    1. 檢查當前項目是否位於列表的第一位和最後一位
    2. 如果位於第一位：為上方添加間距
    3. 如果位於最後一位：為下方添加間距
     */
    public final class SpacingDecoration extends RecyclerView.ItemDecoration {
        /**
         * Eight dp converted to pixels once, at construction.
         */
        private int spacing;

        public SpacingDecoration(Context context) {
            this.spacing = (int) DisplayUtils3.dpToPx(context, 8.0f);
        }

        @Override
        public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
            super.getItemOffsets(rect, view, recyclerView, state);
            int itemPosition = recyclerView.getChildAdapterPosition(view);
            if (itemPosition == 0) {
                rect.top = this.spacing;
            } else if (itemPosition == FilterParamAdjustView.this.filterNames.size() - 1) {
                rect.bottom = this.spacing;
            }
        }
    }
}
