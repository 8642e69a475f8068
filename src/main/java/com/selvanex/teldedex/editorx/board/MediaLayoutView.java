/*
 * Moves a child NoScrollViewPager to a page index received over the default EventBus, such as the
 * index GalleryHeaderLayout posts on a tab click. It registers when attached and unregisters when
 * detached, so it reacts only while on screen.
 */
package com.selvanex.teldedex.editorx.board;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.bradalio.widgetlib.R;
import com.bradalio.widgetlib.viewpager.NoScrollViewPager;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;


public class MediaLayoutView extends LinearLayout {

    public MediaLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // A failure to register is printed and swallowed, so attaching never crashes; the view
        // then simply receives no page changes.
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives every Integer posted on the default bus, not only tab indices. The pager is looked
     * up on each event, and the event is dropped if none is found.
     */
    @Subscribe
    public void onPageChange(Integer position) {
        NoScrollViewPager viewPager = findViewById(R.id.viewPager);
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
    }

}
