/*
 * A ConstraintLayout that shows a trial badge in one of three modes set by setTrialType. Gray and
 * Gold show the try label with a colored background whose top-left corner is rounded, plus a
 * border in the same color drawn in onDraw. Title shows the title layout instead and turns drawing
 * off. The static notify methods pass taps to the registered TrialListener. The constructor finds
 * both child views before it applies the first mode, because setTrialType uses them.
 */
package com.selvanex.teldedex.editorx.controller.vip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvanex.teldedex.R;
import unnamed.DisplayUtils3;
import unnamed.TimelineController;
import unnamed.TrialSecondClickListener;
import unnamed.TrialViewClickListener;

public class InTrialView extends ConstraintLayout {
    private TimelineController.ThemeStyle trialType = TimelineController.ThemeStyle.Gray;
    TextView tryTextView;
    View titleLayout;
    private TrialListener listener;
    private Paint borderPaint;
    /**
     * Shared by the label background and the border paint, so the two always match.
     */
    private int backgroundColor = 0xff363636;
    private int textColor = 0xff808080;
    private Rect borderRect = new Rect();

    public InTrialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.editorx_trial, this);
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(DisplayUtils3.dpToPx(getContext(), 2));

        tryTextView = findViewById(R.id.tv_trial_try);
        titleLayout = findViewById(R.id.ll_trial_title);

        tryTextView.setOnClickListener(new TrialViewClickListener(this));
        titleLayout.setOnClickListener(new TrialSecondClickListener(this));
        // Applies the default Gray mode, so a new view starts styled and with drawing turned on.
        setTrialType(trialType);
    }

    public static void notifyTitleClicked(InTrialView view) {
        // Title taps are forwarded only in Gold mode, and are dropped while no listener is set.
        if (view.trialType == TimelineController.ThemeStyle.Gold && view.listener != null) {
            view.listener.onTrialClicked();
        }
    }

    public static void notifyTryClicked(InTrialView view) {
        if (view.listener != null) {
            view.listener.onTrialClicked();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        borderRect.left = 0;
        borderRect.top = 0;
        borderRect.right = getWidth();
        borderRect.bottom = getHeight();
        // Insets by half the stroke so the centered stroke stays inside the view. For example, a
        // 5px stroke is cast to 5, and integer division makes the inset 2px.
        borderRect.inset((int) borderPaint.getStrokeWidth() / 2, (int) borderPaint.getStrokeWidth() / 2);
        canvas.drawRect(borderRect, borderPaint);
    }

    public void setListener(TrialListener listener) {
        this.listener = listener;
    }

    public void setTrialType(TimelineController.ThemeStyle trialType) {
        this.trialType = trialType;

        switch (trialType) {

            case Gray:
                backgroundColor = 0xff363636;
                textColor = 0xff808080;
                tryTextView.setText(R.string.iap_vip_function_trying);
                break;
            case Gold:
                backgroundColor = 0xfff0cf8d;
                textColor = 0xff1f1f1f;
                tryTextView.setText(R.string.xiaoying_str_vip_func_in_trial);
                break;
            default:
                break;
        }


        switch (trialType) {
            case Gray:
            case Gold:

                // ViewGroups skip onDraw by default, so without this the border would never be
                // drawn.
                setWillNotDraw(false);

                titleLayout.setVisibility(GONE);

                tryTextView.setVisibility(VISIBLE);
                tryTextView.setTextColor(textColor);
                tryTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                GradientDrawable shape = new GradientDrawable();
                shape.setColor(backgroundColor);
                float cornerRadius = DisplayUtils3.dpToPx(getContext(), 4);
                // The radii come in x,y pairs per corner, starting at top-left, so only that
                // corner is rounded.
                shape.setCornerRadii(new float[]{cornerRadius, cornerRadius, 0, 0, 0, 0, 0, 0});
                tryTextView.setBackground(shape);


                borderPaint.setColor(backgroundColor);

                break;
            // The first switch has no Title case, so the stored colors are left unchanged and no
            // border is drawn after this.
            case Title:

                setWillNotDraw(true);

                titleLayout.setVisibility(VISIBLE);
                tryTextView.setVisibility(GONE);
            default:
                break;
        }

    }

    public interface TrialListener {
        void onTrialClicked();
    }
}
