/*
 * Holds one XS template row. It pushes a TemplateDisplayItem into the row's data binding and
 * restyles the cover image according to the TemplateType: FX clears padding and sets one
 * background colour, SUBTITLE sets another, and other types leave the cover as the layout defines
 * it.
 */
package com.selvanex.teldedex.templatex.ui.adapter;

import android.util.TypedValue;

import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseViewHolder;
import com.selvanex.teldedex.templatex.TemplateType;
import com.selvanex.teldedex.templatex.ui.model.TemplateDisplayItem;
import com.bradalio.widgetlib.R;

import unnamed.AppContextProvider;
import com.selvanex.teldedex.templatex.ui.binding.TemplateItemBindingBase;

public class TemplateXSItemHolder extends BaseViewHolder {
    private TemplateItemBindingBase binding;
    /**
     * Computed once when the class loads, so AppContextProvider must already return a context by
     * then or the resource lookup fails.
     */
    private static final int itemSpacing = dpToPx(10);

    public TemplateXSItemHolder(ViewDataBinding itemView) {
        super(itemView.getRoot());
        // The inflated binding must be a TemplateItemBindingBase or this cast throws.
        binding = (TemplateItemBindingBase) itemView;
    }

    public void bindItem(TemplateDisplayItem item, TemplateType templateType) {
        binding.setItem(item);
        // Only FX removes the cover padding; SUBTITLE changes the background colour alone.
        if (templateType == TemplateType.FX) {
            binding.coverImage.setPadding(0, 0, 0, 0);
            binding.coverImage.setBackgroundColor(binding.getRoot().getResources().getColor(R.color.color_f2f2f2));
        } else if (templateType == TemplateType.SUBTITLE) {
            binding.coverImage.setBackgroundColor(binding.getRoot().getResources().getColor(com.selvanex.teldedex.templatex.ui.R.color.color_333333));
        }
    }

    public static int dpToPx(int dp) {
        // The density conversion is truncated to int; e.g. 10 dp at density 2.75 gives 27.5, which
        // becomes 27 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, AppContextProvider.getAppContext().getResources().getDisplayMetrics());
    }
}
