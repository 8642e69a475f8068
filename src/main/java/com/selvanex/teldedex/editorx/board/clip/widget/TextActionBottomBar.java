/*
 * Bottom bar whose content is a single auto-sized text view with fixed padding and grey text,
 * which either setText overload fills.
 */
package com.selvanex.teldedex.editorx.board.clip.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.bradalio.widgetlib.R;

import unnamed.AppContextProvider;
import unnamed.BottomActionBar;
import unnamed.TextStyler;

public class TextActionBottomBar extends BottomActionBar {

    /**
     * Computed once when the class loads, using the app-wide context, so that context must be
     * available before this class is first touched.
     */
    private static final int paddingHorizontal = dpToPx(15);
    private static final int paddingVertical = dpToPx(14);

    private static int dpToPx(int value) {
        // Converts dp to pixels with the display density and truncates the result. At a density of
        // 3, 15 dp gives 45 px and 14 dp gives 42 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                AppContextProvider.getContext().getResources().getDisplayMetrics());
    }

    private AppCompatTextView textView;

    public TextActionBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final View createContentView() {
        textView = new AppCompatTextView(getContext());
        textView.setTextColor(getResources().getColor(R.color.color_525252));
        textView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        TextStyler.setAutoSizeText(textView, 8, 12, 2);
        return textView;
    }

    /**
     * Both overloads need createContentView to have run first, because textView is only created
     * there.
     */
    public void setText(int stringRes) {
        textView.setText(stringRes);
    }

    public void setText(String s) {
        textView.setText(s);
    }
}
