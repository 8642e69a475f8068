/*
 * Shows the effect panel's tab bar, with a store icon, a divider line and a finish area; the two
 * clickable parts get listener objects built with this view. The static notify methods pass a
 * store or finish click on to the registered TabListener. setStoreVisible hides or shows the store
 * icon and the divider together.
 */
package com.selvanex.teldedex.editorx.board.effect.ui.effectTab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import unnamed.EffectTabResetClickListener;
import unnamed.EffectTabSubmitClickListener;
import com.selvanex.teldedex.R;
import unnamed.TimelineController;

/**
 * 特效 Tab类
 */

public class EffectTabView extends RelativeLayout {
    private ImageView ivStore;
    /**
     * Left protected so the static notify methods and the listener classes can reach it; it stays
     * null until setTabListener is called.
     */
    protected TabListener tabListener;
    private TimelineController vip;
    private View lineView;

    public EffectTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.editorx_effect_tab_view_layout, this, true);
        View rlvIndicator = view.findViewById(R.id.rlv_indicator);
        ivStore = view.findViewById(R.id.iv_store);
        lineView = view.findViewById(R.id.view_line);
        ivStore.setOnClickListener(new EffectTabResetClickListener(this));
        RelativeLayout rlvChoose = view.findViewById(R.id.layout_choose_finish);
        rlvChoose.setOnClickListener(new EffectTabSubmitClickListener(this));
        // An empty listener still makes the root view clickable, so taps on blank areas of the bar
        // are consumed here instead of reaching views behind it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Static so click listeners outside this class can send the event through a given instance; it
     * does nothing when no TabListener is set.
     */
    public static void notifyStoreClicked(EffectTabView effectTabView) {
        TabListener tabListener = effectTabView.tabListener;
        if (tabListener != null) {
            tabListener.onStoreClicked();
        }
    }

    public static void notifyFinishClicked(EffectTabView effectTabView) {
        TabListener tabListener = effectTabView.tabListener;
        if (tabListener != null) {
            tabListener.onFinishClicked();
        }
    }


    public void setStoreVisible(boolean visible) {
        // 0 is View.VISIBLE and 8 is View.GONE, so the divider always gets the same visibility as
        // the store icon.
        int i = 0;

        ivStore.setVisibility(visible ? VISIBLE : GONE);
        View view = lineView;
        if (!visible) {
            i = 8;
        }
        view.setVisibility(i);
    }


    public void setTabListener(TabListener listener) {
        this.tabListener = listener;
    }

    public void setVip(TimelineController vip) {
        this.vip = vip;
    }

    public interface TabListener {
        void onStoreClicked();

        void onFinishClicked();
    }
}
