/*
 * Shows one drawable from the simple_drawable attribute inside a box whose background marks
 * whether it is chosen; it starts unchosen.
 */
package com.selvanex.teldedex.editorx.board.effect.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selvanex.teldedex.R;

public class SimpleIconView extends RelativeLayout {

    public SimpleIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.editorx_effect_subtitle_style_edit_tab_view,
                this, true);
        final ImageView imageView = view.findViewById(R.id.image_view);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.SimpleIconView);
            final Drawable simpleDrawable = typedArray.getDrawable(R.styleable.SimpleIconView_simple_drawable);
            imageView.setImageDrawable(simpleDrawable);
            typedArray.recycle();
        }

        // Running this in the constructor means the unchosen background replaces any background
        // set in XML.
        setChoose(false);
    }

    /**
     * Only the background changes. The image and the view's own selected state are left alone, and
     * no chosen flag is stored.
     */
    public void setChoose(boolean choose) {
        setBackgroundResource(choose ? R.drawable.editorx_shape_bg_siv_choose : R.drawable.editorx_shape_bg_siv_unchoose);
    }
}
