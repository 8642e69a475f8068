/*
 * Drives a two-tab header inside a given view: it looks up two text buttons and two underline
 * views, starts with the left tab highlighted, and on each tap recolors both tabs and shows only
 * the chosen underline before telling the listener. All setup runs in the constructor, so the
 * anchor view must already hold these children when it is passed in.
 */
package com.selvanex.teldedex.template.data;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selvanex.teldedex.template.R;

/**
 * Tab切换控件
 *
 */
public class TabSwitcher {

    private View view;
    private TextView leftButton;
    private TextView rightButton;
    private View leftLine;
    private View rightLine;
    private Context mContext;
    private TabSelectionListener listener;

    public interface TabSelectionListener {
        void  onLeftSelected();
        void onRightSelected();
    }

    /**
     * Fields are stored before init runs because init reads all three of them.
     */
    public TabSwitcher(Context context, View anchorView, TabSelectionListener tabSelectionListener) {
        mContext = context;
        view = anchorView;
        listener = tabSelectionListener;
        init();
    }

    private void init() {
        // With no view or context, nothing is looked up and no click handler is attached, so all
        // four widget fields stay null.
        if (view == null || mContext == null) {
            return;
        }
        leftButton = view.findViewById(R.id.left_button);
        rightButton = view.findViewById(R.id.right_button);
        leftLine = view.findViewById(R.id.left_line);
        rightLine = view.findViewById(R.id.right_line);

        // Initial state: the right tab is greyed and its underline hidden, and the left tab is
        // highlighted with its underline shown.
        if (rightButton != null) {
            rightButton.setTextColor(mContext.getResources().getColor(R.color.color_bdbdbd));
            rightLine.setVisibility(View.INVISIBLE);
        }
        if (leftButton != null) {
            leftButton.setTextColor(mContext.getResources().getColor(R.color.color_ff774e));
            leftLine.setVisibility(View.VISIBLE);
        }

        // Taps are wired only when a listener was given; without one, tapping changes nothing,
        // though selectRight can still be called from code.
        if (listener != null) {
            if (leftButton != null) {
                leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The colors and underlines change before the callback runs, so the
                        // listener already sees the new selection on screen.
                        selectLeft();
                        listener.onLeftSelected();
                    }
                });
            }

            if (rightButton != null) {
                rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectRight();
                        listener.onRightSelected();
                    }
                });
            }
        }
    }

    private void selectLeft() {
        rightButton.setTextColor(mContext.getResources().getColor(R.color.color_bdbdbd));
        leftButton.setTextColor(mContext.getResources().getColor(R.color.color_ff774e));
        rightLine.setVisibility(View.INVISIBLE);
        leftLine.setVisibility(View.VISIBLE);
    }

    /**
     * Public, so callers can move to the right tab from code without firing onRightSelected; it
     * expects init to have found all four views.
     */
    public void selectRight() {
        leftButton.setTextColor(mContext.getResources().getColor(R.color.color_bdbdbd));
        rightButton.setTextColor(mContext.getResources().getColor(R.color.color_ff774e));
        rightLine.setVisibility(View.VISIBLE);
        leftLine.setVisibility(View.INVISIBLE);
    }
}
