/*
 * RecyclerView adapter for a horizontal list of ThemeDetailModel rows. Types 1 and 2 use a
 * ThemeSpecificItemView and all others a ThemeItemView. The owning fragment supplies a
 * ThemeItemCallback in listener. The inner itemListener adapts it to the views'
 * ThemeDetailItemListener for clicks, selection checks and first-display reports. selectedPosition
 * tracks the focused row, and ThemeUpdatePayload objects let the fragment redraw one row's focus,
 * download state or progress without a full rebind.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.editor.preview.fragment.theme.b.model.ThemeDetailModel;
import com.selvanex.mobile.engine.util.TemplateIdUtils;

import java.util.ArrayList;
import java.util.List;
import com.bumptech.glide.Glide;

public final class ThemeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * May be null; every forwarding call then does nothing or answers false, and onItemShown
     * reports an empty name.
     */
    public ThemeItemCallback listener;
    /**
     * -1 means no row is focused; selectTemplate, onThemesLoaded and updateFocusState keep it.
     */
    public int selectedPosition = -1;
    Context context;
    /**
     * Replaced whole by the fragment in onThemesLoaded, and read by index in every bind.
     */
    public List<ThemeDetailModel> templates = new ArrayList<>();

    private ThemeDetailItemListener itemListener = new ThemeDetailItemListener() {
        @Override
        public final void onItemClick(ThemeDetailModel effectTemplate) {
            if (listener != null) {
                listener.onItemClick(effectTemplate);
            }
        }

        @Override
        public final boolean hasContent() {
            if (listener != null) {
                return listener.isSelectionEnabled();
            }
            return false;
        }

        @Override
        public final boolean isItemSelected(ThemeDetailModel effectTemplate) {
            if (listener != null) {
                return listener.isItemUsable(effectTemplate);
            }
            return false;
        }

        @Override
        public final void onItemShown(int pos) {
            ThemeDetailModel effectTemplate = templates.get(pos);
            if (effectTemplate != null) {
                EventLogger.reportTemplate(listener != null ? listener.getItemName(effectTemplate.mTemplateId) : "",
                        effectTemplate.mName, TemplateIdUtils.formatTemplateId(effectTemplate.mTemplateId), pos);
            }
        }
    };

    /**
     * Merges several payloads field by field, with the last non-null value winning. Example:
     * [progress 30] then [progress 60, focused false] give progress 60 and focused false.
     */
    private void applyPayloads(RecyclerView.ViewHolder vVar, List<ThemeUpdatePayload> list) {
        if (list.size() == 0) {
            return;
        }
        Integer num = null;
        Integer num2 = null;
        Boolean bool = null;
        for (ThemeUpdatePayload bVar : list) {
            if (bVar.downloadState != null) {
                num = bVar.downloadState;
            }
            if (bVar.progress != null) {
                num2 = bVar.progress;
            }
            if (bVar.focused != null) {
                bool = bVar.focused;
            }
        }
        ThemeDetailModel effectTemplate = templates.get(vVar.getAdapterPosition());
        // Download and progress values serve only as a signal; bindModel reads the actual state
        // from the model, which updateDownloadState has already changed.
        if (!(num2 == null && num == null) && (vVar instanceof ThemeViewHolder)) {
            ((ThemeViewHolder) vVar).themeItemView.bindModel(effectTemplate);
        }
        // A focus change redraws a standard row from its model, but passes the boolean directly to
        // a special row.
        if (bool != null) {
            if (vVar instanceof ThemeViewHolder) {
                ((ThemeViewHolder) vVar).themeItemView.updateEditState(effectTemplate);
            } else if (vVar instanceof ThemeEffectViewHolder) {
                ((ThemeEffectViewHolder) vVar).themeSpecificItemView.setFocused(bool.booleanValue());
            }
        }
    }

    /**
     * Returns true whenever ttid is listed, even if it is already focused, in which case no
     * payload is sent. Otherwise the old row gets an unfocus payload and the new one a focus
     * payload.
     */
    public final boolean selectTemplate(long ttid) {
        int pos = findTemplatePosition(ttid);
        if (pos < 0 || pos >= templates.size()) {
            return false;
        }
        if (pos >= 0 && pos < templates.size() && selectedPosition != pos) {
            if (selectedPosition != -1) {
                ThemeUpdatePayload.Builder unfocus = new ThemeUpdatePayload.Builder();
                unfocus.focused = Boolean.FALSE;
                notifyItemChanged(selectedPosition, unfocus.build());
            }
            ThemeUpdatePayload.Builder focus = new ThemeUpdatePayload.Builder();
            focus.focused = Boolean.TRUE;
            notifyItemChanged(pos, focus.build());
            selectedPosition = pos;
        }
        return true;
    }

    final class ThemeViewHolder extends RecyclerView.ViewHolder {
        ThemeItemView themeItemView;

        ThemeViewHolder(ThemeItemView themeItemView) {
            super(themeItemView);
            this.themeItemView = themeItemView;
        }
    }

    final class ThemeEffectViewHolder extends RecyclerView.ViewHolder {
        ThemeSpecificItemView themeSpecificItemView;

        ThemeEffectViewHolder(ThemeSpecificItemView themeSpecificItemView) {
            super(themeSpecificItemView);
            this.themeSpecificItemView = themeSpecificItemView;
        }
    }

    public ThemeListAdapter(Context context2) {
        // Keeps the application context so the adapter does not hold a reference to the activity
        // passed in.
        context = context2.getApplicationContext();
    }

    /**
     * Returns the first row whose template id equals ttid, skipping null entries; -1 for an absent
     * id or an empty or null list.
     */
    public final int findTemplatePosition(long ttid) {
        if (templates == null || templates.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < templates.size(); i++) {
            if (templates.get(i) != null && ttid == templates.get(i).mTemplateId) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final int getItemCount() {
        return templates.size();
    }

    /**
     * A null model falls back to the default type 0, which onCreateViewHolder treats as a standard
     * row.
     */
    @Override
    public final int getItemViewType(int position) {
        ThemeDetailModel effectTemplate = templates.get(position);
        if (effectTemplate != null) {
            return effectTemplate.getThemeItemType();
        }
        return super.getItemViewType(position);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder vVar, int i) {
        ThemeDetailModel effectTemplate = templates.get(i);
        if (effectTemplate == null) {
            return;
        }
        if (vVar instanceof ThemeViewHolder) {
            ThemeItemView themeItemView = ((ThemeViewHolder) vVar).themeItemView;
            themeItemView.listener = itemListener;
            themeItemView.editContainer.setVisibility(View.GONE);
            // Every sub-view is tagged with the template id, so a recycled view always carries the
            // id of its current row.
            themeItemView.itemContainer.setTag(Long.valueOf(effectTemplate.mTemplateId));
            themeItemView.iapIcon.setTag(Long.valueOf(effectTemplate.mTemplateId));
            themeItemView.downloadIcon.setTag(Long.valueOf(effectTemplate.mTemplateId));
            themeItemView.downloadContainer.setTag(Long.valueOf(effectTemplate.mTemplateId));
            themeItemView.editContainer.setTag(Long.valueOf(effectTemplate.mTemplateId));
            themeItemView.progressContainer.setTag(Long.valueOf(effectTemplate.mTemplateId));
            themeItemView.progressText.setTag(Long.valueOf(effectTemplate.mTemplateId));
            themeItemView.coverImage.setOnClickListener(new ThemeItemClickListener(themeItemView, effectTemplate));
            String str = effectTemplate.mName != null ? effectTemplate.mName : "";
            themeItemView.nameText.setText(str);
            // A remote thumbnail URL is loaded when present; otherwise the cover is rendered from
            // the local template path at 71 dp square.
            if (!TextUtils.isEmpty(effectTemplate.mThumbUrl)) {
                GlideImageLoader.loadImage(effectTemplate.mThumbUrl, themeItemView.coverImage);
            } else {
                Glide.with(AppContextProvider.getAppContext())
                        .load(
                                new EffectThumbParams(effectTemplate.mPath, DimenUtils.dpToPx(71.0F), DimenUtils.dpToPx(71.0F)))
                        .into(themeItemView.coverImage);
            }
            // Both the edit state and the model state are redrawn on each full bind, since a
            // recycled view may still show another row's state.
            themeItemView.updateEditState(effectTemplate);
            themeItemView.bindModel(effectTemplate);
            // report the item only the first time this view is bound
            if (!themeItemView.interactive) {
                themeItemView.interactive = true;
                if (themeItemView.listener != null) {
                    themeItemView.listener.onItemShown(i);
                }
            }
        } else if (vVar instanceof ThemeEffectViewHolder) {
            ThemeSpecificItemView themeSpecificItemView = ((ThemeEffectViewHolder) vVar).themeSpecificItemView;
            ThemeDetailItemListener itemListener2 = itemListener;
            if (effectTemplate != null) {
                themeSpecificItemView.listener = itemListener2;
                // Type 1 shows the empty-template title and origin background; type 2 shows the
                // get-more title and store background.
                if (effectTemplate.getThemeItemType() == 1) {
                    themeSpecificItemView.titleText.setText(R.string.xiaoying_str_ve_template_empty_title);
                    themeSpecificItemView.coverImage.setImage(R.drawable.editor_theme_origin_item_bg);
                } else if (effectTemplate.getThemeItemType() == 2) {
                    themeSpecificItemView.titleText
                            .setText(R.string.xiaoying_str_template_get_more);
                    themeSpecificItemView.coverImage
                            .setImage(R.drawable.editor_theme_store_item_bg);
                }
                themeSpecificItemView.coverImage
                        .setOnClickListener(new SpecificItemClickListener(themeSpecificItemView, effectTemplate));
                // Focus is taken from the callback's selection check instead of selectedPosition.
                ThemeDetailItemListener currentListener = themeSpecificItemView.listener;
                themeSpecificItemView.setFocused(
                        currentListener != null
                                && currentListener.isItemSelected(effectTemplate));
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder vVar, int i, List<Object> list) {
        if (list.isEmpty()) {
            onBindViewHolder(vVar, i);
            return;
        }
        List<ThemeUpdatePayload> arrayList = new ArrayList<>();
        for (Object next : list) {
            if (next instanceof ThemeUpdatePayload) {
                arrayList.add((ThemeUpdatePayload) next);
            }
        }
        applyPayloads(vVar, arrayList);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Must agree with the model's theme item type: 1 and 2 get the special view that the
        // binder fills.
        if (i == 1 || i == 2) {
            return new ThemeEffectViewHolder(new ThemeSpecificItemView(viewGroup.getContext()));
        }
        return new ThemeViewHolder(new ThemeItemView(viewGroup.getContext()));
    }
}
