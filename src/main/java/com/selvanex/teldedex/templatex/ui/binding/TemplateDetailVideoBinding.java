/*
 * Holds typed references to the views of a video template detail layout: an XYSimpleVideoView, an
 * icon and a count text alongside title, subtitle, description, tag and footer texts and a back
 * button. It also has bindable slots for a template key, a display item and a
 * TemplateDetailHelper. Views are fixed at construction, the abstract setters leave storage and
 * view updates to a subclass, and the getters read back the item and the helper.
 */
package com.selvanex.teldedex.templatex.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selvanex.teldedex.common.ui.video.XYSimpleVideoView;
import com.selvanex.teldedex.templatex.ui.TemplateDetailHelper;
import com.selvanex.teldedex.templatex.ui.model.TemplateDetailDisplayItem;

public abstract class TemplateDetailVideoBinding extends ViewDataBinding {

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final XYSimpleVideoView videoView;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final TextView countText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView tagText;

    @NonNull
    public final TextView descText;

    protected String mTemplateKey;

    protected TemplateDetailDisplayItem mDetailItem;

    protected boolean mRefreshFlag;

    protected TemplateDetailHelper mViewModel;

    /**
     * Nine views come in by position, six of them TextViews in an order unlike the field order;
     * textView becomes titleText, so a swapped argument compiles yet fills the wrong view.
     */
    protected TemplateDetailVideoBinding(Object bindingComponent, View root, int localFieldCount, TextView subtitleText, TextView textView, ImageView btnBack, ImageView iconView, TextView descText, TextView countText, TextView tagText, TextView footerText, XYSimpleVideoView videoView) {
        super(bindingComponent, root, localFieldCount);
        this.subtitleText = subtitleText;
        this.titleText = textView;
        this.btnBack = btnBack;
        this.iconView = iconView;
        this.descText = descText;
        this.countText = countText;
        this.tagText = tagText;
        this.footerText = footerText;
        this.videoView = videoView;
    }

    public abstract void setTemplateKey(@Nullable String templateKey);

    @Nullable
    public TemplateDetailDisplayItem getDetailItem() {
        // Null until a subclass stores an item.
        return mDetailItem;
    }

    public abstract void setDetailItem(@Nullable TemplateDetailDisplayItem item);

    @Nullable
    public TemplateDetailHelper getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable TemplateDetailHelper viewModel);

}
