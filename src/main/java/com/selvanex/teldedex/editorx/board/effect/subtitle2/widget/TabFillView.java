/*
 * Builds a vertical tab with an icon above a title, both read from XML attributes, and recolours
 * the title whenever the selected state changes.
 */
package com.selvanex.teldedex.editorx.board.effect.subtitle2.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.selvanex.teldedex.R;
import androidx.core.content.ContextCompat;

public class TabFillView extends LinearLayout {
    private String title;
    private Drawable icon;
    private int titleColor;
    private ImageView iconView;
    private AppCompatTextView titleView;

    public TabFillView(Context context, @androidx.annotation.Nullable AttributeSet attrs) {
        super(context, attrs);
        // Without attrs the fields keep their Java defaults: a null title and icon, and a title
        // colour of 0, which is fully transparent until setSelected is called.
        if (attrs != null) {
            final TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.TabFillView);
            title = typedArray.getString(R.styleable.TabFillView_tfv_tab_title);
            icon = typedArray.getDrawable(R.styleable.TabFillView_tfv_tab_icon);
            // Whatever colour is read here is replaced by a colour resource on the first
            // setSelected call.
            titleColor = typedArray.getColor(R.styleable.TabFillView_tfv_tab_title_color,
                    Color.parseColor("#A8A9AD"));
            typedArray.recycle();
        }
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.editorx_effect_subtitle_tab_fill_view, this,
                true);

        titleView = view.findViewById(R.id.tvTitle);
        iconView = view.findViewById(R.id.iconView);
        titleView.setText(title);
        titleView.setTextColor(titleColor);

        iconView.setImageDrawable(icon);

        setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    public void setSelected(boolean selected) {
        // Passing the state on to the title and icon lets state-based drawables or colours in the
        // inflated layout follow it. The explicit colour set next overrides the one from the
        // attribute.
        super.setSelected(selected);
        titleView.setTextColor(ContextCompat.getColor(getContext(), (selected ? R.color.color_ff8652 : R.color.color_a8a9ad)));
        titleView.setSelected(selected);
        iconView.setSelected(selected);
    }

}
