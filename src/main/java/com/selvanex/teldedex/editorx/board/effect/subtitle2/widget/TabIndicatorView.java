/*
 * Draws a tab title with an underline view and remembers whether the tab is chosen. Each
 * setChooseMode call restyles the title and shows or hides the line.
 */
package com.selvanex.teldedex.editorx.board.effect.subtitle2.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvanex.teldedex.R;
import androidx.core.content.ContextCompat;

public class TabIndicatorView extends ConstraintLayout {

    private Context context;
    private AppCompatTextView titleView;
    private View lineView;

    /**
     * Starts false, but nothing is restyled until setChooseMode runs, so the first look comes only
     * from the inflated layout.
     */
    private boolean chosen;
    public TabIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.editorx_effect_subtitle_tab_indicator_view,this, true);

        titleView = view.findViewById(R.id.tvTitle);
        lineView = view.findViewById(R.id.viewLine);

        // A missing tab_title attribute yields a null string, which leaves the title empty.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.TabIndicatorView);
            String title = typedArray.getString(R.styleable.TabIndicatorView_tab_title);
            titleView.setText(title);
            typedArray.recycle();
        }
    }

    public boolean getChooseState() {
        return chosen;
    }

    /**
     * Chosen tabs get color_e6e6e6, fake bold from the text paint and a visible line. Unchosen
     * tabs get color_b3b3b3, normal weight and a line set to GONE, so it takes no space.
     */
    public void setChooseMode(boolean choose) {
        this.chosen = choose;
        if (choose) {
            titleView.setTextColor(ContextCompat.getColor(context, R.color.color_e6e6e6));
            titleView.getPaint().setFakeBoldText(true);
            lineView.setVisibility(VISIBLE);
        } else {
            titleView.setTextColor(ContextCompat.getColor(context, R.color.color_b3b3b3));
            titleView.getPaint().setFakeBoldText(false);
            lineView.setVisibility(GONE);
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
