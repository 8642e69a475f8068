/*
 * An AppCompatImageView with only the three standard view constructors and no behavior of its own,
 * so it can be created in code or inflated from layouts wherever a plain image is shown.
 */
package com.selvanex.mobile.component.imageview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The app's plain image view (banners, empty-state art, cover pairs).
 */
public class XYImageView extends AppCompatImageView {
    public XYImageView(Context context) {
        super(context);
    }

    public XYImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XYImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
