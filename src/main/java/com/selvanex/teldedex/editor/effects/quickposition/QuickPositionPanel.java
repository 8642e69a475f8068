/*
 * A grid of nine buttons for quick positioning, each mapped to a fixed code that goes to one
 * PositionListener: 0 center, 1 center-left, 2 center-right, 3 top-left, 4 top-right, 5
 * bottom-left, 6 bottom-right, 7 center-top, 8 center-bottom. The constructor inflates the layout,
 * finds the nine views by id and binds them all to one shared click listener. A click is forwarded
 * only after setPanelClickListener has supplied a listener.
 */
package com.selvanex.teldedex.editor.effects.quickposition;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.HashMap;

import com.selvanex.teldedex.R;

public class QuickPositionPanel extends RelativeLayout {

        /**
         * Views are matched by identity. A click from any other view sends -1, because i starts at
         * -1 and no branch changes it.
         */
        private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            String str = "";
            int i = -1;

            if (view.equals(QuickPositionPanel.this.centerView)) {
                i = 0;
                str = "中心";
            } else if (view.equals(QuickPositionPanel.this.centerLeftView)) {
                i = 1;
                str = "左";
            } else if (view.equals(QuickPositionPanel.this.centerRightView)) {
                i = 2;
                str = "右";
            } else if (view.equals(QuickPositionPanel.this.topLeftView)) {
                i = 3;
                str = "左上";
            } else if (view.equals(QuickPositionPanel.this.topRightView)) {
                i = 4;
                str = "右上";
            } else if (view.equals(QuickPositionPanel.this.bottomLeftView)) {
                i = 5;
                str = "左下";
            } else if (view.equals(QuickPositionPanel.this.bottomRightView)) {
                i = 6;
                str = "右下";
            } else if (view.equals(QuickPositionPanel.this.centerTopView)) {
                i = 7;
                str = "上";
            } else if (view.equals(QuickPositionPanel.this.centerBottomView)) {
                i = 8;
                str = "下";
            }

            if (view.getContext() != null) {
                new HashMap<>().put("direction", str);
            }
            if (QuickPositionPanel.this.panelClickListener != null) {
                QuickPositionPanel.this.panelClickListener.onPositionClick(i);
            }
        }
    };

    private View bottomLeftView;

    private View bottomRightView;

    private View centerBottomView;

    private View centerLeftView;

    private View centerRightView;

    private View centerView;

    private View centerTopView;

    private QuickPositionPanel.PositionListener panelClickListener;

    private View topLeftView;

    private View topRightView;

    /**
     * Every one of the nine ids must exist in the inflated layout, since each view found is given
     * a click listener right away.
     */
    public QuickPositionPanel(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.editor_layout_text_quick_position, this, true);
        this.centerView = view.findViewById(R.id.center);
        this.centerLeftView = view.findViewById(R.id.center_left);
        this.centerRightView = view.findViewById(R.id.center_right);
        this.topLeftView = view.findViewById(R.id.top_left);
        this.topRightView = view.findViewById(R.id.top_right);
        this.bottomLeftView = view.findViewById(R.id.bottom_left);
        this.bottomRightView = view.findViewById(R.id.bottom_right);
        this.centerTopView = view.findViewById(R.id.center_top);
        this.centerBottomView = view.findViewById(R.id.center_bottom);

        this.centerView.setOnClickListener(this.clickListener);
        this.centerLeftView.setOnClickListener(this.clickListener);
        this.centerRightView.setOnClickListener(this.clickListener);
        this.topLeftView.setOnClickListener(this.clickListener);
        this.topRightView.setOnClickListener(this.clickListener);
        this.bottomLeftView.setOnClickListener(this.clickListener);
        this.bottomRightView.setOnClickListener(this.clickListener);
        this.centerTopView.setOnClickListener(this.clickListener);
        this.centerBottomView.setOnClickListener(this.clickListener);
    }

    /**
     * Replaces any earlier listener. Passing null means clicks are no longer forwarded.
     */
    public void setPanelClickListener(QuickPositionPanel.PositionListener paramPositionListener) {
        this.panelClickListener = paramPositionListener;
    }

    public static interface PositionListener {
        void onPositionClick(int param1Int);
    }
}
