/*
 * Inflates a layout of nine position buttons into this RelativeLayout: the center, four corners
 * and four edge midpoints. All nine are wired to one shared click handler. The private constructor
 * inflates the layout, looks up each button by id and registers the handler. The public
 * two-argument constructor, the one Android calls when inflating from XML, delegates to it.
 * setPanelClickListener stores an external listener that the handler checks for on each click.
 */
package com.selvanex.teldedex.editorx.board.effect.fake;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.selvanex.teldedex.R;

public class QuickPositionPanel extends RelativeLayout {

    /**
     * Position buttons looked up from the inflated layout. Each id must exist in
     * editorx_layout_text_quick_position, or findViewById returns null and the setOnClickListener
     * calls in the constructor throw.
     */
    private View centerView;
    private View centerLeftView;
    private View centerRightView;
    private View topLeftView;
    private View topRightView;
    private View bottomLeftView;
    private View bottomRightView;
    private View centerTopView;
    private View centerBottomView;

    private PanelClickListener panelListener;

    /**
     * One handler is shared by all nine buttons. It tells them apart by comparing the clicked view
     * with each field in turn, so the first match in the chain wins.
     */
    private OnClickListener buttonClickListener = new OnClickListener() {
        public final void onClick(View v) {
            if (v.equals(centerView)) {
                // Center
            } else if (v.equals(centerLeftView)) {
                // Center Left
            } else if (v.equals(centerRightView)) {
                // Center Right
            } else if (v.equals(topLeftView)) {
                // Top Left
            } else if (v.equals(topRightView)) {
                // Top Right
            } else if (v.equals(bottomLeftView)) {
                // Bottom Left
            } else if (v.equals(bottomRightView)) {
                // Bottom Right
            } else if (v.equals(centerTopView)) {
                // Center Top
            } else if (v.equals(centerBottomView)) {
                // Center Bottom
            }
            if (panelListener != null) {
                PanelClickListener listener = panelListener;
            }
        }
    };

    public interface PanelClickListener {}

    private QuickPositionPanel(Context context, AttributeSet attrs, byte unused) {
        super(context, attrs, 0);
        // With attachToRoot true, the inflated children are added to this panel and the panel
        // itself is returned, so the lookups below search this view's own hierarchy.
        View rootView = LayoutInflater.from(getContext()).inflate(
                R.layout.editorx_layout_text_quick_position, this, true
        );
        centerView = rootView.findViewById(R.id.center);
        centerLeftView = rootView.findViewById(R.id.center_left);
        centerRightView = rootView.findViewById(R.id.center_right);
        topLeftView = rootView.findViewById(R.id.top_left);
        topRightView = rootView.findViewById(R.id.top_right);
        bottomLeftView = rootView.findViewById(R.id.bottom_left);
        bottomRightView = rootView.findViewById(R.id.bottom_right);
        centerTopView = rootView.findViewById(R.id.center_top);
        centerBottomView = rootView.findViewById(R.id.center_bottom);
        centerView.setOnClickListener(buttonClickListener);
        centerLeftView.setOnClickListener(buttonClickListener);
        centerRightView.setOnClickListener(buttonClickListener);
        topLeftView.setOnClickListener(buttonClickListener);
        topRightView.setOnClickListener(buttonClickListener);
        bottomLeftView.setOnClickListener(buttonClickListener);
        bottomRightView.setOnClickListener(buttonClickListener);
        centerTopView.setOnClickListener(buttonClickListener);
        centerBottomView.setOnClickListener(buttonClickListener);
    }

    public QuickPositionPanel(Context context, AttributeSet attrs) {
        // Passes a default style of 0 through to the private constructor, which does the inflation
        // and wiring.
        this(context, attrs, (byte) 0);
    }

    public void setPanelClickListener(PanelClickListener listener) {
        // Replaces any earlier listener. Null is accepted, and the handler checks for null before
        // using it.
        this.panelListener = listener;
    }
}
