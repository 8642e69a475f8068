/*
 * A header of three image tabs that works as a page switcher. A click on a tab posts that tab's
 * index (0, 1 or 2) as an Integer on the default EventBus, and then only that tab is marked
 * selected. The tab views are looked up and wired when the view is attached. The first tab is
 * selected by default.
 */
package com.selvanex.teldedex.editorx.board;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import org.greenrobot.eventbus.EventBus;


public class GalleryHeaderLayout extends LinearLayout implements View.OnClickListener {

    private ImageView firstTabView;
    private ImageView secondTabView;
    private ImageView thirdTabView;

    public GalleryHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        firstTabView = findViewById(R.id.iv_first);
        secondTabView = findViewById(R.id.iv_second);
        thirdTabView = findViewById(R.id.iv_third);

        // An existing selection of the second or third tab is kept across attaches; the first tab
        // is selected only when neither of the others is.
        boolean otherSelected = (secondTabView != null && secondTabView.isSelected())
                || (thirdTabView != null && thirdTabView.isSelected());
        if (!otherSelected) {
            setViewSelected(true, firstTabView);
        }

        // setClickView skips tab ids that are missing from the layout, so a layout with fewer tabs
        // still attaches without error.
        setClickView(firstTabView);
        setClickView(thirdTabView);
        setClickView(secondTabView);
    }

    private void setClickView(View view) {
        if (view == null) {
            return;
        }
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Posts the selected page index and updates the tab highlight
        switch (v.getId()) {
            case R.id.iv_first:
                // The index goes out as a boxed Integer, so every subscriber that takes an Integer
                // receives it, MediaLayoutView.onPageChange among them.
                EventBus.getDefault().post(0);
                updateTabSelection(true, false, false);
                break;

            case R.id.iv_second:
                EventBus.getDefault().post(1);
                updateTabSelection(false, true, false);
                break;

            case R.id.iv_third:
                EventBus.getDefault().post(2);
                updateTabSelection(false, false, true);
                break;

        }
    }

    private void updateTabSelection(boolean firstSelected, boolean secondSelected, boolean thirdSelected) {
        setViewSelected(firstSelected, firstTabView);
        setViewSelected(secondSelected, secondTabView);
        setViewSelected(thirdSelected, thirdTabView);
    }

    /**
     * Null views are ignored, so updateTabSelection also works when a tab id is absent from the
     * layout.
     */
    private static void setViewSelected(boolean selected, View view) {
        if (view == null) {
            return;
        }
        view.setSelected(selected);
    }
}
