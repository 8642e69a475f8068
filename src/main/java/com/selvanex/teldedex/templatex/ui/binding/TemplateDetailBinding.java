/*
 * Holds typed references to the views of a template detail screen (cover image, list, spacer and
 * several texts), plus four bindable values: a template key, a display item, a refresh flag and a
 * TemplateDetailHelper. The view references are final and set once by the constructor. The setters
 * are abstract, so a concrete subclass decides how each value is stored and pushed into the views.
 * Only the display item and the helper can be read back, through getters over the protected
 * fields.
 */
package com.selvanex.teldedex.templatex.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.templatex.ui.TemplateDetailHelper;
import com.selvanex.teldedex.templatex.ui.model.TemplateDetailDisplayItem;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

public abstract class TemplateDetailBinding extends ViewDataBinding {

    @NonNull
    public final TextView countText;

    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final DynamicLoadingImageView coverView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final Space spacer;

    @NonNull
    public final TextView descText;

    @NonNull
    public final TextView tagText;

    protected String mTemplateKey;

    protected TemplateDetailDisplayItem mDetailItem;

    protected boolean mRefreshFlag;

    protected TemplateDetailHelper mViewModel;

    /**
     * Parameters arrive in a fixed order that differs from the field order, and eight of them are
     * TextViews, so swapping two arguments still compiles but puts text in the wrong view; the
     * parameter named textView becomes titleText.
     */
    protected TemplateDetailBinding(Object bindingComponent, View root, int localFieldCount, TextView countText, TextView subtitleText, ImageView btnBack, TextView descText, DynamicLoadingImageView coverView, RecyclerView recyclerView, Space spacer, TextView textView, TextView tagText, TextView footerText) {
        super(bindingComponent, root, localFieldCount);
        this.countText = countText;
        this.subtitleText = subtitleText;
        this.btnBack = btnBack;
        this.descText = descText;
        this.coverView = coverView;
        this.recyclerView = recyclerView;
        this.spacer = spacer;
        this.titleText = textView;
        this.tagText = tagText;
        this.footerText = footerText;
    }

    public abstract void setTemplateKey(@Nullable String templateKey);

    @Nullable
    public TemplateDetailDisplayItem getDetailItem() {
        // Null until a subclass assigns mDetailItem.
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
