/*
 * Lays out nine tappable position views from a layout resource and reports which one was tapped. A
 * single shared click listener compares the clicked view with the nine fields in turn. It maps
 * that view to an int code and a short label string, then hands both to the callback set through
 * setWaterMarkQuickPositionListener. Taps made before a callback is set are dropped.
 */
package com.selvanex.teldedex.editor.effects.customwatermark;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import unnamed.IntStringCallback;
import com.selvanex.teldedex.R;

public class CustomWaterMarkQuickPositionView extends RelativeLayout {
    private View bottomLeftView;
    private View bottomRightView;
    private View bottomView;
    private View centerView;
    private OnClickListener quickPositionClickListener;
    private View leftView;
    private View rightView;
    private View topLeftView;
    private View topRightView;
    private View topView;
    private IntStringCallback watermarkPositionListener;

    public CustomWaterMarkQuickPositionView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        // The listener is created before inflation because the setOnClickListener calls below pass
        // it to each view; if it were null there, the views would have no click handling.
        this.quickPositionClickListener = new OnClickListener() {
            @Override
            public final void onClick(View view) {
                String str;
                // The code starts at 0, so centerView, which sets only its label, reports 0. A
                // view that matches none of the fields also reports 0, with an empty label.
                int i = 0;
                // View does not override equals, so this matches by identity against the exact
                // child instances found in the constructor. For example, a tap on topLeftView
                // (position_0) yields code 3, and a tap on bottomView (position_7) yields 8.
                if (view.equals(CustomWaterMarkQuickPositionView.this.topLeftView)) {
                    str = "\u5de6\u4e0a";
                    i = 3;
                } else if (view.equals(CustomWaterMarkQuickPositionView.this.topView)) {
                    str = "\u4e0a";
                    i = 7;
                } else if (view.equals(CustomWaterMarkQuickPositionView.this.topRightView)) {
                    str = "\u53f3\u4e0a";
                    i = 4;
                } else if (view.equals(CustomWaterMarkQuickPositionView.this.leftView)) {
                    str = "\u5de6";
                    i = 1;
                } else if (view.equals(CustomWaterMarkQuickPositionView.this.centerView)) {
                    str = "\u4e2d";
                } else if (view.equals(CustomWaterMarkQuickPositionView.this.rightView)) {
                    str = "\u53f3";
                    i = 2;
                } else if (view.equals(CustomWaterMarkQuickPositionView.this.bottomLeftView)) {
                    str = "\u5de6\u4e0b";
                    i = 5;
                } else if (view.equals(CustomWaterMarkQuickPositionView.this.bottomView)) {
                    str = "\u4e0b";
                    i = 8;
                } else if (view.equals(CustomWaterMarkQuickPositionView.this.bottomRightView)) {
                    str = "\u53f3\u4e0b";
                    i = 6;
                } else {
                    str = "";
                }
                if (CustomWaterMarkQuickPositionView.this.watermarkPositionListener != null) {
                    CustomWaterMarkQuickPositionView.this.watermarkPositionListener.onResult(i, str);
                }
            }
        };
        // Inflating with this view as root and attach set to true adds the layout's children
        // directly to this RelativeLayout, so the position ids are looked up inside it.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.editor_effect_watermark_quick_position, this, true);
        // Resource ids position_0 to position_8 are bound in order to the nine fields. The layout
        // must contain all of them, because a missing id returns null and the setOnClickListener
        // call that follows would throw.
        this.topLeftView = inflate.findViewById(R.id.position_0);
        this.topLeftView.setOnClickListener(this.quickPositionClickListener);
        this.topView = inflate.findViewById(R.id.position_1);
        this.topView.setOnClickListener(this.quickPositionClickListener);
        this.topRightView = inflate.findViewById(R.id.position_2);
        this.topRightView.setOnClickListener(this.quickPositionClickListener);
        this.leftView = inflate.findViewById(R.id.position_3);
        this.leftView.setOnClickListener(this.quickPositionClickListener);
        this.centerView = inflate.findViewById(R.id.position_4);
        this.centerView.setOnClickListener(this.quickPositionClickListener);
        this.rightView = inflate.findViewById(R.id.position_5);
        this.rightView.setOnClickListener(this.quickPositionClickListener);
        this.bottomLeftView = inflate.findViewById(R.id.position_6);
        this.bottomLeftView.setOnClickListener(this.quickPositionClickListener);
        this.bottomView = inflate.findViewById(R.id.position_7);
        this.bottomView.setOnClickListener(this.quickPositionClickListener);
        this.bottomRightView = inflate.findViewById(R.id.position_8);
        this.bottomRightView.setOnClickListener(this.quickPositionClickListener);
    }

    /**
     * Replaces any earlier callback; passing null stops the reports but leaves the click listeners
     * in place.
     */
    public void setWaterMarkQuickPositionListener(IntStringCallback intStringCallback) {
        this.watermarkPositionListener = intStringCallback;
    }
}
