/*
 * Hosts a RecyclerView of transitions and keeps one tip popup in step with the transition
 * currently applied. Callers set anchorView and listener directly. applyTransitionInfo passes a
 * transition's ttid to showTransitionPopup, which shows or dismisses the popup kept in
 * transitionPopup, and the notify methods forward selections to the listener. Detaching from the
 * window clears the anchor and dismisses the popup.
 */
package com.selvanex.teldedex.editor.clipedit.transition.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.editor.clipedit.transition.TransitionInfo;

import unnamed.AppConfigUtil;
import unnamed.PopupHelper;
import unnamed.PopupHolder;
import com.selvanex.teldedex.R;
import unnamed.TransitionAdapter;

public class TransitionRecyclerView extends RelativeLayout {
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    private PopupHolder transitionPopup;
    public View anchorView;
    public TransitionAdapter listener;

    public TransitionRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is attached to this view here, so recyclerView can be looked up only after
        // this call; layoutManager is left unset by the constructor.
        LayoutInflater inflater = LayoutInflater.from(getContext().getApplicationContext());
        inflater.inflate(R.layout.editor_transition_recycler_view_layout, this, true);
        recyclerView = findViewById(R.id.gallery_common_content_filter);
    }

    public static void applyTransitionInfo(TransitionRecyclerView transitionRecyclerView, TransitionInfo transitionInfo) {
        // A null transitionInfo falls back to ttid 0, so the tip check still runs and can dismiss
        // a popup that is open.
        long j = 0L;
        if (transitionInfo != null) {
            j = transitionInfo.ttid;
        }
        transitionRecyclerView.showTransitionPopup(j);
    }

    // Shows the transition tip popup when the template asks for it, otherwise dismisses a visible one.
    public final void showTransitionPopup(long ttid) {
        // The tip flag is looked up by the ttid as a decimal string, e.g. 42 becomes "42".
        boolean showTip = AppConfigUtil.getInstance().shouldShowTip("" + ttid);
        // A popup that is already visible is left alone, so repeated calls do not stack popups.
        if (showTip && !PopupHelper.isShowing(transitionPopup)) {
            transitionPopup = PopupHelper.show(getContext(), anchorView, "transition", -1);
            return;
        } else if (!showTip && PopupHelper.isShowing(transitionPopup)) {
            PopupHelper.dismiss(transitionPopup);
        }
    }

    public final void notifyTransitionSelected(long ttid, int ramindex) {
        // Selections are dropped while no listener is attached.
        if (listener != null) {
            listener.updateProgress(ttid, ramindex);
        }
    }

    public final void notifyTransitionNameSelected(String path) {
        if (listener != null) {
            listener.selectByPath(path);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the anchor and closes any open popup so neither is held by a detached view.
        anchorView = null;
        PopupHelper.dismiss(transitionPopup);
    }
}
