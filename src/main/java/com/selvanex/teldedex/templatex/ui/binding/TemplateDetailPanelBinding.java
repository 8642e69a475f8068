/*
 * Holds typed references to the views of a panel-style template detail layout, plus bindable slots
 * for a template key, a display item, a TemplateDetailHelper and a panel flag. Views are fixed at
 * construction, and the abstract setters leave it to a subclass to store each value and update the
 * views. Unlike the refresh flag of the detail and list bindings, the boolean here can be read
 * back through getPanelFlag.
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

public abstract class TemplateDetailPanelBinding extends ViewDataBinding {

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView tagText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final TextView descText;

    @NonNull
    public final ImageView btnBack;

    protected String mTemplateKey;

    protected TemplateDetailDisplayItem mDetailItem;

    protected boolean mPanelFlag;

    protected TemplateDetailHelper mViewModel;

    /**
     * Arguments are positional and five of them are TextViews, so their order matters; textView is
     * stored as titleText.
     */
    protected TemplateDetailPanelBinding(Object bindingComponent, View root, int localFieldCount, TextView subtitleText, TextView textView, ImageView btnBack, TextView descText, RecyclerView recyclerView, TextView tagText, TextView footerText) {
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
        return mDetailItem;
    }

    public abstract void setDetailItem(@Nullable TemplateDetailDisplayItem item);

    @Nullable
    public TemplateDetailHelper getViewModel() {
        // Null until a subclass stores a helper.
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable TemplateDetailHelper viewModel);

    public boolean getPanelFlag() {
        // Reports false until a subclass assigns mPanelFlag, since a boolean field starts false.
        return mPanelFlag;
    }

    public abstract void setPanelFlag(boolean panelFlag);

}
