/*
 * Compound view that inflates a fixed item layout into itself and fills its text and image from
 * XML attributes of the ItemPremiumFeature styleable.
 */
package com.solletor.videomakermaster.iap;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.solletor.videomakermaster.R;

import androidx.databinding.DataBindingUtil;
import unnamed.ImageTextBinding;

public class ItemPremiumFeature extends LinearLayout {

    public ItemPremiumFeature(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        ImageTextBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context)
                , R.layout.item_premium_grid, this, true, DataBindingUtil.getDefaultComponent());
        // Index 0 supplies the text and index 1 the image resource, which falls back to the
        // daily-bonus icon when unset; recycle releases the TypedArray once both reads are done.
        TypedArray attrs = getContext().obtainStyledAttributes(attributeSet, R.styleable.ItemPremiumFeature);
        binding.textView.setText(attrs.getString(0));
        binding.imageView.setImageResource(attrs.getResourceId(1, R.drawable.ic_icon_daily_bonus));
        attrs.recycle();
    }
}
