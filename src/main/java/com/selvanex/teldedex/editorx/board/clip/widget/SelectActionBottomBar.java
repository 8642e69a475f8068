/*
 * Bottom bar with a title and two mutually exclusive buttons, with the left one selected when the
 * content is built. createContentView attaches click listeners, made with this bar, to both
 * buttons. The static selectLeft and selectRight update the buttons and report the side to
 * OnSelectBtnListener, while setSelect moves the selection without reporting it.
 */
package com.selvanex.teldedex.editorx.board.clip.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selvanex.teldedex.xyui.RoundedTextView;

import unnamed.BottomActionBar;
import com.selvanex.teldedex.R;
import unnamed.SelectActionFirstClickListener;
import unnamed.SelectActionSecondClickListener;

public class SelectActionBottomBar extends BottomActionBar {

    private TextView titleView;
    private RoundedTextView leftButton;
    private RoundedTextView rightButton;

    private OnSelectBtnListener listener;

    public SelectActionBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final View createContentView() {
        // The layout is inflated with no parent, so the root's layout attributes are not applied
        // here. Every select method dereferences the buttons, so this must run before any of them.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.editorx_view_aciton_bottom_bar_sub_select, null);

        titleView = view.findViewById(R.id.tvTitle);
        leftButton = view.findViewById(R.id.btnLeft);
        rightButton = view.findViewById(R.id.btnRight);

        leftButton.setSelected(true);
        leftButton.setOnClickListener(new SelectActionFirstClickListener(this));
        rightButton.setOnClickListener(new SelectActionSecondClickListener(this));

        return view;
    }

    /**
     * The report and the button update both happen only while a listener is set. With no listener,
     * the call changes nothing.
     */
    public static void selectLeft(SelectActionBottomBar bar) {
        if (bar.listener != null) {
            bar.listener.onSelectChanged(true);
            bar.leftButton.setSelected(true);
            bar.rightButton.setSelected(false);
        }
    }

    /**
     * The buttons switch even when no listener is set. A listener, if present, receives false.
     */
    public static void selectRight(SelectActionBottomBar bar) {
        if (bar.listener != null) {
            bar.listener.onSelectChanged(false);
        }
        bar.leftButton.setSelected(false);
        bar.rightButton.setSelected(true);
    }

    public void setOnSelectBtnListener(OnSelectBtnListener listener) {
        this.listener = listener;
    }

    /**
     * Changes only the buttons' selected state and never calls the listener, so it can restore the
     * selection from code without triggering callbacks.
     */
    public void setSelect(boolean isFirst) {
        if (isFirst) {
            leftButton.setSelected(true);
            rightButton.setSelected(false);
        } else {
            leftButton.setSelected(false);
            rightButton.setSelected(true);
        }
    }

    public interface OnSelectBtnListener {
        /**
         * 选中切换
         */
        void onSelectChanged(boolean isLeft);
    }
}
