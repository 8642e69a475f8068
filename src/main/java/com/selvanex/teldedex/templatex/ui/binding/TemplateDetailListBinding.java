/*
 * Holds typed references to the views of a list-style template detail layout (title, subtitle,
 * description, tag and footer texts, a back button and a RecyclerView). It also has bindable slots
 * for a template key, a display item, a refresh flag and a TemplateDetailHelper. Views are fixed
 * at construction, and how each bindable value reaches the views is left to the abstract setters
 * of a subclass. Only the item and the helper can be read back.
 */
package com.selvanex.teldedex.templatex.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.templatex.ui.TemplateDetailHelper;
import com.selvanex.teldedex.templatex.ui.model.TemplateDetailDisplayItem;

public abstract class TemplateDetailListBinding extends ViewDataBinding {

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView tagText;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final TextView descText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView btnBack;

    protected String mTemplateKey;

    protected TemplateDetailDisplayItem mDetailItem;

    protected boolean mRefreshFlag;

    protected TemplateDetailHelper mViewModel;

    /**
     * Five TextViews are passed by position in an order unlike the field order, with textView
     * stored as titleText, so a swapped argument compiles silently.
     */
    protected TemplateDetailListBinding(Object bindingComponent, View root, int localFieldCount, TextView subtitleText, TextView textView, ImageView btnBack, TextView descText, RecyclerView recyclerView, TextView tagText, TextView footerText) {
        super(bindingComponent, root, localFieldCount);
        this.subtitleText = subtitleText;
        this.titleText = textView;
        this.btnBack = btnBack;
        this.descText = descText;
        this.recyclerView = recyclerView;
        this.tagText = tagText;
        this.footerText = footerText;
    }

    public abstract void setTemplateKey(@Nullable String templateKey);

    @Nullable
    public TemplateDetailDisplayItem getDetailItem() {
        // Null until a subclass stores an item.
        return mDetailItem;
    }

    public abstract void setDetailItem(@Nullable TemplateDetailDisplayItem item);

    public abstract void setRefreshFlag(boolean refreshFlag);

    @Nullable
    public TemplateDetailHelper getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable TemplateDetailHelper viewModel);

}
