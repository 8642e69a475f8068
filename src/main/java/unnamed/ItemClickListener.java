/*
 * The constructor used decides which fields are set and so which path runs. The style constructor
 * fills controller, templateId and ratio, the mix constructor fills panel, and the draft
 * constructor fills draftAdapter and draftItem. onClick tests draftAdapter first and otherwise
 * treats the view as a style tile, while onSimpleItemClick works only through panel. Each path
 * reads the other object's state at click time rather than copying it.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.selvanex.mobile.engine.project.db.entity.ProjectEntity;
import com.selvanex.mobile.engine.model.effect.EffectInfoModel;
import com.selvanex.teldedex.editorx.board.effect.mix.adapter.PipMixAdapter;
import com.selvanex.teldedex.editorx.board.effect.mix.model.PipMixInfo;
import com.selvanex.teldedex.editorx.widget.seekbar.PopSeekBar;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * Item taps of three lists: a picture-in-picture style (a View click, built with the style list
 * controller), a blend mode (a list item click, built with the mix panel) and a draft's operate
 * button (a View click, built with the draft grid adapter).
 */
public final class ItemClickListener extends OnItemClickListener implements View.OnClickListener {
    final PipStyleListController controller;
    final Long                     templateId;
    final int                      ratio;

    ItemClickListener(PipStyleListController controller, Long templateId, int ratio) {
        this.panel = null;
        this.controller = controller;
        this.templateId = templateId;
        this.ratio = ratio;
    }

    public final void onClick(View view) {
        // A draft click hands the view and the stored draft item to the adapter's listener, if
        // there is one, and returns before the style focus code.
        if (draftAdapter != null) {
            ((Integer) view.getTag()).intValue();
            DraftActionListener listener = draftAdapter.listener;
            if (listener != null) {
                listener.onOperateClick(view, draftItem);
            }
            return;
        }
        // Focus moves as in AddItemTask: the previous tile's mark is hidden, this tile's mark is
        // shown, and the controller remembers this view.
        if (controller.focusedView != null && !controller.focusedView.equals(view)) {
            ImageView stylelist_focus = controller.focusedView.findViewById(R.id.xiaoying_pip_stylelist_focus);
            if (stylelist_focus != null) {
                stylelist_focus.setVisibility(View.GONE);
            }
        }
        if (view != null) {
            ImageView stylelist_focus = view.findViewById(R.id.xiaoying_pip_stylelist_focus);
            if (stylelist_focus != null) {
                stylelist_focus.setVisibility(View.VISIBLE);
            }
        }
        controller.focusedView = view;

        if (controller.styleClickListener != null) {
            // The model is looked up by the id AddItemTask stored it under, and its download flag
            // tells the listener whether the style must be fetched first.
            EffectInfoModel effectInfo = controller.effectModels.get(templateId);
            controller.styleClickListener.onStyleClick(ratio, templateId, effectInfo.isbNeedDownload());
        }
    }

    final PipMixPanel panel;

    @Override
    public final void onSimpleItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
        Intrinsics.checkNotNullParameter(view, "view");
        DebugLogger.log("PipMixTab : onSimpleItemClick position = " + position);
        PipMixInfo pipMixInfo;
        PipMixAdapter adapter = this.panel.adapter;
        Integer title;
        // The title is null with no adapter and 0 for a position outside the data, for example
        // position 5 with three items. Otherwise it is the item's title resource id, or null if
        // the list or the item is missing.
        if (adapter == null) {
            title = null;
        } else if (position < 0) {
            title = 0;
        } else {
            List<PipMixInfo> data = adapter.getData();
            Number valueOf = data == null ? null : Integer.valueOf(data.size());
            if (position >= valueOf.intValue()) {
                title = 0;
            } else {
                data = adapter.getData();
                title = (data == null || (pipMixInfo = data.get(position)) == null) ? null : pipMixInfo.getTitle();
            }
        }
        // A title of 0 skips recording. A non-zero title is recorded as its resolved string, and a
        // null title is recorded as null.
        if (title == null || title.intValue() != 0) {
            String str = null;
            if (title != null) {
                RecyclerView recyclerView = this.panel.recyclerView;
                Intrinsics.checkNotNull(recyclerView);
                str = recyclerView.getContext().getString(title.intValue());
            }
            LoginTracker.record(str);
        }
        PipMixAdapter pipMixAdapter = this.panel.adapter;
        // The adapter stores the tapped position even when it is out of range, then redraws every
        // row so the selection follows.
        if (pipMixAdapter != null) {
            pipMixAdapter.selectedPosition = Integer.valueOf(position);
        }
        pipMixAdapter = this.panel.adapter;
        if (pipMixAdapter != null) {
            pipMixAdapter.notifyDataSetChanged();
        }
        PopSeekBar seekBar = this.panel.seekBar;
        // The callback gets the position with the seek bar's current progress, so without a seek
        // bar no effect is reported.
        if (seekBar != null) {
            int progress = seekBar.getProgress();
            PipMixPanel.PipMixCallback callback = this.panel.callback;
            if (callback != null) {
                callback.onEffectSelected(position, progress, false);
            }
        }
    }

    ItemClickListener(PipMixPanel panel) {
        this.controller = null;
        this.templateId = null;
        this.ratio = 0;
        this.panel = panel;
    }

    DraftAdapter draftAdapter;
    ProjectEntity draftItem;

    public ItemClickListener(DraftAdapter draftAdapter, ProjectEntity item) {
        this.controller = null;
        this.templateId = null;
        this.ratio = 0;
        this.panel = null;
        this.draftAdapter = draftAdapter;
        this.draftItem = item;
    }
}
