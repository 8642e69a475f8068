/*
 * Recycler adapter that shows one section's templates as TemplateItemView cells and reports taps
 * to OnTemplateClickListener along with that section. A full bind lays out the cell from its model
 * and reads the adapter's focus fields. setFocusTemplate instead sends TemplateItemChange payloads
 * to the old and new focused rows, and the payload bind path turns them into an animated focus
 * change without a full rebind. So the focus fields must describe the current focus whenever a
 * full bind happens.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.editorx.widget.magic.model.TemplateMagicModel;
import com.selvanex.teldedex.templatex.entity.TemplateMode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public final class TemplateAdapter extends RecyclerView.Adapter {
    /**
     * The adapter owns this list; setTemplates replaces its contents rather than keeping the
     * caller's list.
     */
    private List<TemplateMagicModel> templates = new ArrayList();
    TemplateSection section;
    public OnTemplateClickListener listener;

    /**
     * Id of the focused template, or -1 when none is focused. Together with focusHasSubtitle it
     * sets the unanimated focus state of full binds.
     */
    public long focusTemplateId = -1;
    public boolean focusHasSubtitle = false;

    public TemplateAdapter(TemplateSection section) {
        this.section = section;
    }

    /**
     * A null list is ignored and the old items stay; otherwise every row is rebound.
     */
    public final void setTemplates(List<TemplateMagicModel> list) {
        if (list == null) {
            return;
        }

        this.templates.clear();
        this.templates.addAll(list);
        this.notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return this.templates.size();
    }

    /**
     * Returns early when the id is unchanged, so a change in hasSubtitle alone is not applied.
     * Otherwise each row holding the old id gets an unfocus payload (none when the old id is -1).
     * Each row holding the new id gets a focus payload carrying hasSubtitle, and duplicated ids
     * are all notified.
     */
    public final void setFocusTemplate(long wantFocusTemplateId, boolean hasSubtitle) {
        Log.d("MagicDebug","wantFocusTemplateId="+wantFocusTemplateId+",hasSubtitle="+hasSubtitle);

        if (focusTemplateId == wantFocusTemplateId) {
            return;
        }
        int index = 0;
        for (TemplateMagicModel template : templates) {
            if (template.getTemplateId() == focusTemplateId && focusTemplateId != -1 && index >= 0 && index < templates.size()) {
                TemplateItemChange payload = new TemplateItemChange();
                payload.focused = false;
                this.notifyItemChanged(index, payload);
            }
            index++;
        }
        index = 0;
        for (TemplateMagicModel template : templates) {
            if (template.getTemplateId() == wantFocusTemplateId && index >= 0 && index < templates.size()) {
                TemplateItemChange payload = new TemplateItemChange();
                payload.focused = true;
                payload.hasSubtitle = hasSubtitle;
                this.notifyItemChanged(index, payload);
            }
            index++;
        }

        // Stored after the loops so that the first loop can still find rows by the previous id.
        this.focusTemplateId = wantFocusTemplateId;
        this.focusHasSubtitle = hasSubtitle;


    }

    /**
     * The position argument is not used; bindItem reads the holder's adapter position instead.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TemplateViewHolder holder = (TemplateViewHolder) viewHolder;
        this.bindItem(holder);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        TemplateViewHolder holder = (TemplateViewHolder) viewHolder;
        // With no payloads this is a full bind. Otherwise only TemplateItemChange payloads are
        // kept, and if none remain the cell is left as it was.
        if (payloads.isEmpty()) {
            this.bindItem(holder);
        } else {
            List<TemplateItemChange> changes = new ArrayList<>();
            Iterator iterator = payloads.iterator();

            while (iterator.hasNext()) {
                Object payload = iterator.next();
                if (payload instanceof TemplateItemChange) {
                    changes.add((TemplateItemChange) payload);
                }
            }

            applyPayloads(holder, changes);
        }

    }

    /**
     * Returns without binding when the holder has no adapter position (-1).
     */
    private void bindItem(TemplateViewHolder holder) {
        int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition == -1) {
            return;
        }

        TemplateMagicModel template = this.templates.get(adapterPosition);
        TemplateItemView content = holder.content;
        float paddingEndDp;
        if (template != null) {
            // A retry model shows only the error view, and content.template keeps the model the
            // cell was last bound to.
            if (template.retry) {
                content.errorView.setVisibility(View.VISIBLE);
                content.noneLayout.setVisibility(View.GONE);
                content.normalContentLayout.setVisibility(View.GONE);
            } else {
                content.errorView.setVisibility(View.GONE);
                if (template != null) {
                    content.template = template;
                    content.titleView.setText(template.getTemplateChild().getTitle());
                    content.normalContentLayout.setVisibility(View.VISIBLE);
                    content.noneLayout.setVisibility(View.GONE);
                    // Mode None shows the none layout instead of a cover. Cloud loads the
                    // template's icon and Local loads a thumbnail built from the file path at
                    // ThumbCache size, both falling back to the default cover.
                    if (content.template.getTemplateChild().getTemplateMode() == TemplateMode.None) {
                        content.noneLayout.setVisibility(View.VISIBLE);
                        content.normalContentLayout.setVisibility(View.GONE);
                    } else {
                        RequestBuilder request;
                        if (content.template.getTemplateChild().getTemplateMode() == TemplateMode.Cloud) {
                            request = Glide.with(content.coverView).load(template.getTemplateChild().getQETemplateInfo().iconFromTemplate);
                            ((RequestBuilder) ((RequestBuilder) request.placeholder(R.drawable.editorx_template_default_cover)).error(R.drawable.editorx_template_default_cover)).into(content.coverView);
                        } else if (content.template.getTemplateChild().getTemplateMode() == TemplateMode.Local) {
                            EffectThumbGlideModel thumbParams = new EffectThumbGlideModel(content.template.getTemplateChild().getXytInfo().getFilePath(), ThumbCache.THUMB_WIDTH, ThumbCache.THUMB_HEIGHT);
                            request = Glide.with(content.coverView).load(thumbParams);
                            ((RequestBuilder) ((RequestBuilder) request.placeholder(R.drawable.editorx_template_default_cover)).error(R.drawable.editorx_template_default_cover)).into(content.coverView);
                        }
                    }

                    // Only the last item of a group gets a 12dp end margin. Both layouts get it,
                    // so whichever one is visible is spaced.
                    if (content.template.isGroupLast()) {
                        paddingEndDp = 12.0F;
                    } else {
                        paddingEndDp = 0.0F;
                    }

                    TemplateItemView.setEndMargin(content.normalContentLayout, DimenUtils.dipToPx(paddingEndDp));
                    TemplateItemView.setEndMargin(content.noneLayout, DimenUtils.dipToPx(paddingEndDp));
                    // Both mask backgrounds are cast to GradientDrawable, so the layout must give
                    // them shape drawables. The coloured mask gets a 2dp stroke in the template's
                    // colour and the none mask a fixed grey.
                    GradientDrawable focusMaskBackground = (GradientDrawable) content.focusMaskView.getBackground();
                    focusMaskBackground.setStroke(DimenUtils.dipToPx(2.0F), template.getColorResInt());
                    GradientDrawable noneMaskBackground = (GradientDrawable) content.focusMaskNoneView.getBackground();
                    noneMaskBackground.setStroke(DimenUtils.dipToPx(2.0F), content.getResources().getColor(R.color.color_e6e6e6));
                    content.titleEditButton.setBackgroundColor(template.getColorResInt());
                    content.titleEditButton.setAlpha(0.94F);
                    template.getColorResInt();
                    content.vipIcon.setImageDrawable(TemplateLockIcons.getLockIcon(content.template.getTemplateId()));
                    // With no file info the download state follows progress. A value strictly
                    // between 0 and 100, such as 45, shows the bar at 45 and hides the button; 0,
                    // 100 or anything else shows the button. With file info both are hidden, and
                    // the bar is kept INVISIBLE so it still takes space.
                    if (content.template.getTemplateChild().getXytInfo() == null) {
                        if (content.template.getTemplateChild().getProgress() < 100 && content.template.getTemplateChild().getProgress() > 0) {
                            content.downloadButton.setVisibility(View.GONE);
                            content.progressBar.setVisibility(View.VISIBLE);
                            content.progressBar.setProgress(content.template.getTemplateChild().getProgress());
                        } else {
                            content.progressBar.setVisibility(View.INVISIBLE);
                            content.downloadButton.setVisibility(View.VISIBLE);
                        }
                    } else {
                        content.progressBar.setVisibility(View.INVISIBLE);
                        content.downloadButton.setVisibility(View.GONE);
                    }
                }
            }
        }

        Log.d("MagicDebug", this.section + " size=" + this.templates.size() + ",lastFocusTemplateId=" + this.focusTemplateId);
        // Full binds set focus without animation, using the adapter's focus fields.
        holder.content.setContentState(template.getTemplateId() == this.focusTemplateId, this.focusHasSubtitle, false);
        // Each bind makes a new listener that captures this row's model. The adapter's listener is
        // read at click time, so it can be set after binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (listener != null) {
                    listener.onTemplateClick(template, section);
                }

            }
        });

    }

    /**
     * Merges all payloads in order: the last non-null focused and the last non-null hasSubtitle
     * win, and hasSubtitle defaults to false. For [unfocus, focus with subtitle] the cell ends
     * focused and may show the edit button. Nothing changes unless some payload sets focused;
     * progressValue and retry are not read here.
     */
    private static void applyPayloads(TemplateViewHolder holder, List<TemplateItemChange> list) {
        Iterator<TemplateItemChange> iterator = list.iterator();
        Boolean focus = null;
        boolean hasSubtitle = false;

        while (iterator.hasNext()) {
            TemplateItemChange change = iterator.next();
            if (change.focused != null) {
                focus = change.focused;
            }

            if (change.hasSubtitle != null) {
                hasSubtitle = change.hasSubtitle.booleanValue();
            }
        }

        if (focus != null) {
            holder.content.setContentState(focus.booleanValue(), hasSubtitle, true);
        }

    }

    /**
     * There is a single view type, and each cell is a new TemplateItemView.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TemplateViewHolder(new TemplateItemView(parent.getContext()));
    }

    static final class TemplateViewHolder extends RecyclerView.ViewHolder {
        TemplateItemView content;

        TemplateViewHolder(TemplateItemView content) {
            super(content);
            this.content = content;
        }
    }
}
