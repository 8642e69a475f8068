/*
 * Shows the slideshow's slide nodes in a RecyclerView, keeps at most one focused row, and reports
 * taps to a SlideListener. Focus and data updates go through notifyItemChanged with a
 * SlideUpdatePayload, so onBindViewHolder can refresh only the focus frame or the cover instead of
 * rebinding the whole row. Drag reordering swaps clip data models between node objects that stay
 * in place, while a swipe removes the node itself. focusedPosition is shared by taps, moves and
 * swipes, and each of them updates it.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.editor.slideshow.model.SlideNodeModel;
import com.selvanex.mobile.engine.model.TrimedClipItemDataModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 幻灯片段列表adapter
 *
 */
public final class SlideNodeAdapter extends RecyclerView.Adapter<SlideNodeAdapter.SlideViewHolder>
        implements ItemTouchCallback.ItemActionListener {
    public SlideListener listener;
    private Context context;
    public List<SlideNodeModel> items = new ArrayList<>();
    public int focusedPosition = -1;

    public SlideNodeAdapter(Context context) {
        this.context = context;
    }

    /**
     * 设置当前焦点的段落索引
     *
     * @param index 段落索引
     */
    public final void setFocusedPosition(int index) {
        // Unfocuses the previous row only when it differs and is still in range, then focuses the
        // new one if it is in range. The index is stored even when out of range, so -1 leaves no
        // row focused. Example: with focus on 1 in a 4-item list, calling with 3 sends a FALSE
        // payload for row 1 and a TRUE one for row 3.
        int preIndex = focusedPosition;
        if (preIndex != index && preIndex >= 0 && preIndex < items.size()) {
            items.get(focusedPosition).setFocus(false);
            SlideUpdatePayload.Builder builder = new SlideUpdatePayload.Builder();
            builder.focusChanged = Boolean.FALSE;
            SlideUpdatePayload focusPayload = builder.build();
            notifyItemChanged(focusedPosition, focusPayload);
        }
        if (index >= 0 && index < items.size()) {
            items.get(index).setFocus(true);
            SlideUpdatePayload.Builder builder = new SlideUpdatePayload.Builder();
            builder.focusChanged = Boolean.TRUE;
            notifyItemChanged(index, builder.build());
        }
        focusedPosition = index;
    }

    /**
     * Full bind: the view keeps a reference to the model, and focus, buttons, cover and duration
     * are all set from it, so a recycled view keeps nothing from its previous row.
     */
    private void bindSlide(final SlideViewHolder holder, int position) {
        final SlideNodeModel model = items.get(position);
        SlideSceneItemView sceneItemView = holder.sceneView;
        sceneItemView.sceneModel = model;
        sceneItemView.setFocused(model.isFocus());
        if (model.containTextAnimation()) {
            sceneItemView.textEditButton.setVisibility(View.VISIBLE);
            sceneItemView.getContext();
            Map<String, String> eventAcMap = new HashMap<>();
        } else {
            sceneItemView.textEditButton.setVisibility(View.INVISIBLE);
        }
        // Once a source is set, the detail layout hides and the cover shows the thumbnail, or a
        // default picture if the bitmap is missing or recycled; without a source, the empty-scene
        // cover is shown.
        if (model.isHasSetSource()) {
            sceneItemView.detailLayout.setVisibility(View.GONE);
            if (model.getThumbnail() != null && !model.getThumbnail().isRecycled()) {
                sceneItemView.coverImage.setImageBitmap(model.getThumbnail());
            } else {
                sceneItemView.coverImage.setImageResource(R.drawable.xiaoying_com_default_pic_bg);
            }
        } else {
            sceneItemView.detailLayout.setVisibility(View.VISIBLE);
            sceneItemView.coverImage.setImageResource(R.drawable.editor_slide_scene_cover_default);
        }
        if (model.getDurationLimit() > 0) {
            sceneItemView.durationLimitText.setVisibility(View.VISIBLE);
            // The limit is in milliseconds and is shown in seconds with one decimal; Locale.US
            // keeps a dot as the separator, so 2500 becomes 2.5s.
            sceneItemView.durationLimitText.setText(String.format(Locale.US, "%.1f%s", model.getDurationLimit() / 1000f, "s"));
        } else {
            sceneItemView.durationLimitText.setVisibility(View.GONE);
        }
        ClickBinder.bind(new ClickBinder.ClickListener<View>() {
            @Override
            public void accept(View v) {
                // The position is read at click time, not bind time, so rows moved since binding
                // report their current index; rows already removed give NO_POSITION and are
                // ignored.
                int position = holder.getAdapterPosition();
                // 此时的position可能不等于model在items的位置
                if(position == RecyclerView.NO_POSITION) {
                    return;
                }
                if (listener != null) {
                    listener.onSlideItemSelected(position, model);
                }
                setFocusedPosition(position);
            }
        }, 300, sceneItemView.getContentLayout());

        // The text edit button reports the bound model as changed and also moves focus to this
        // row.
        ClickBinder.bind(new ClickBinder.ClickListener<View>() {
            @Override
            public void accept(View v) {
                int position = holder.getAdapterPosition();
                // 此时的position可能不等于model在items的位置
                if(position == RecyclerView.NO_POSITION) {
                    return;
                }
                if (listener != null) {
                    listener.onSlideChanged(model);
                }
                setFocusedPosition(position);
            }
        }, 500, sceneItemView.getTextEditBtn());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public SlideViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SlideViewHolder(new SlideSceneItemView(context));
    }

    @Override
    public void onBindViewHolder(SlideViewHolder holder, int position) {
        bindSlide(holder, position);
    }

    @Override
    public void onBindViewHolder(SlideViewHolder holder, int position, List<Object> payloads) {
        // Without payloads the row is fully rebound; otherwise only SlideUpdatePayload entries are
        // kept and any other payload type is dropped.
        if (payloads.isEmpty()) {
            bindSlide(holder, position);
        } else {
            List<SlideUpdatePayload> updatePayloads = new ArrayList<>();
            for (Object payload : payloads) {
                if (payload instanceof SlideUpdatePayload) {
                    updatePayloads.add((SlideUpdatePayload) payload);
                }
            }
            applyPayloads(holder, updatePayloads);
        }
    }

    /**
     * Merges all payloads, with a later non-null flag replacing an earlier one. Only whether a
     * flag is set matters, because the view reads focus from the model. With only foreign
     * payloads, both flags stay null and nothing changes.
     */
    private void applyPayloads(SlideViewHolder holder, List<SlideUpdatePayload> payloads) {
        Boolean focusChanged = null;
        Boolean dataChanged = null;
        for (SlideUpdatePayload payload : payloads) {
            if (payload.focusChanged != null) {
                focusChanged = payload.focusChanged;
            }
            if (payload.dataChanged != null) {
                dataChanged = payload.dataChanged;
            }
        }
        // The holder may no longer map to a valid item, and then nothing is applied.
        final int position = holder.getAdapterPosition();
        if (position < 0 || position >= items.size()) {
            return;
        }
        SlideNodeModel model = items.get(position);
        if (focusChanged != null) {
            holder.sceneView.setFocused(model.isFocus());
        }
        if (dataChanged != null) {
            SlideSceneItemView sceneItemView = holder.sceneView;
            TrimedClipItemDataModel dataModel = model.getDataModel();
            // Copies the node's current clip into the view's model and redraws the cover only if a
            // source is set; rows without a source keep their cover.
            sceneItemView.sceneModel.setDataModel(dataModel);
            if (sceneItemView.sceneModel.isHasSetSource()) {
                if (sceneItemView.sceneModel.getThumbnail() != null
                        && !sceneItemView.sceneModel.getThumbnail().isRecycled()) {
                    sceneItemView.coverImage.setImageBitmap(sceneItemView.sceneModel.getThumbnail());
                } else {
                    sceneItemView.coverImage.setImageResource(R.drawable.xiaoying_com_default_pic_bg);
                }
            }
            sceneItemView.setFocused(sceneItemView.sceneModel.isFocus());
        }
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // Only upper bounds are checked. The loops bubble the data model at fromPosition one step
        // at a time to toPosition: moving 0 to 2 with A,B,C gives B,A,C, then B,C,A.
        if (fromPosition >= items.size() || toPosition >= items.size()) {
            return;
        }
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                SlideNodeModel src = items.get(i);
                SlideNodeModel dst = items.get(i + 1);
                TrimedClipItemDataModel temp = src.getDataModel();
                src.setDataModel(dst.getDataModel());
                dst.setDataModel(temp);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                SlideNodeModel src = items.get(i);
                SlideNodeModel dst = items.get(i - 1);
                TrimedClipItemDataModel temp = src.getDataModel();
                src.setDataModel(dst.getDataModel());
                dst.setDataModel(temp);
            }
        }
        // focusedPosition follows the dragged row or, if the target row was focused, takes the
        // source index; the nodes' focus flags are not changed here.
        if (fromPosition == focusedPosition) {
            focusedPosition = toPosition;
        } else if (toPosition == focusedPosition) {
            focusedPosition = fromPosition;
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemSwiped(int position) {
        // The position must be in range, or List.remove throws. focusedPosition follows the removal.
        items.remove(position);
        // Example: with focus on 3, removing row 1 shifts focus to 2; removing the focused row
        // leaves no focus.
        if (position == focusedPosition) {
            focusedPosition = -1;
        } else if (position < focusedPosition) {
            focusedPosition--;
        }
        notifyItemRemoved(position);
    }

    /**
     * Keeps the item view typed, so binding can reach its child views without casts.
     */
    static final class SlideViewHolder extends RecyclerView.ViewHolder {
        SlideSceneItemView sceneView;

        SlideViewHolder(SlideSceneItemView itemView) {
            super(itemView);
            this.sceneView = itemView;
        }
    }
}
