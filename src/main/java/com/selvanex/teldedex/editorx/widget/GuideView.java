/*
 * Shows a transparent overlay holding a guide bubble with text and a close control, plus finger,
 * point and scale marker views. GuideLayoutListener reads those views and the public spacing
 * fields to place the bubble next to the finger or an anchor point, then animates it through
 * animHelper. The guide leaves in two ways. The close control first tells the OnGuideCloseListener
 * which guideInfo step ended. A down touch that no child handles leaves without telling it. Both
 * hide the view, cancel its animations and take it off its parent, and detaching from the window
 * cancels them too.
 */
package com.selvanex.teldedex.editorx.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import unnamed.DimenUtils;
import unnamed.GuideController;
import com.selvanex.teldedex.R;
import unnamed.ViewTransitionAnimator;
import androidx.core.content.ContextCompat;

public class GuideView extends RelativeLayout {
    /**
     * Pixel sizes worked out once from dp when the class loads, using DimenUtils at that time.
     */
    private static final int DP_16 = DimenUtils.dpToPx(16);
    private static final int DP_24 = DimenUtils.dpToPx(24);
    private static final int DP_12 = DimenUtils.dpToPx(12);
    private static final int DP_134 = DimenUtils.dpToPx(134);
    private static final int DP_6 = DimenUtils.dpToPx(6);
    private static final int DP_6_ALT = DimenUtils.dpToPx(6); // duplicate constant
    private static final int DP_28 = DimenUtils.dpToPx(28);
    private static final int DP_12_ALT = DimenUtils.dpToPx(12); // duplicate constant
    private static final int DP_0 = DimenUtils.dpToPx(0);
    private static final int DP_24_ALT = DimenUtils.dpToPx(24); // duplicate constant
    private static final int DP_200 = DimenUtils.dpToPx(200);

    public static final String TAG = "GuideView";

    public GuideController.GuideStep guideInfo;

    /**
     * Spacing read by GuideLayoutListener: pointOffset is passed to the entrance animation, and
     * scaleOffset is added to the gap above the anchor in the Placement.THIRD layout.
     */
    public int pointOffset = DimenUtils.dpToPx(40);
    public int marginSmall = DimenUtils.dpToPx(16);
    /**
     * verticalGap plus gapSmall is the clearance between finger and bubble. With 24dp and 6dp, the
     * bubble's bottom lands 30dp above the finger's top margin, or its top 30dp below the finger's
     * bottom.
     */
    public int verticalGap = DimenUtils.dpToPx(24);
    int gapSmall = DimenUtils.dpToPx(6);
    public int scaleOffset = DimenUtils.dpToPx(134);
    /**
     * Sizes of the finger and point markers and of the tip bubble, as the guide layouts set them.
     */
    public int fingerSize = DimenUtils.dpToPx(56);
    public int pointSize = DimenUtils.dpToPx(28);
    public int tipWidth = DimenUtils.dpToPx(200);
    public int tipHeight = DimenUtils.dpToPx(56);

    public ConstraintLayout bgLayout;
    public AppCompatTextView textView;
    public View closeView;
    public AppCompatImageView pointImage;
    public AppCompatImageView fingerImage;
    public FrameLayout scaleLayout;
    AppCompatImageView scaleFirstImage;
    AppCompatImageView scaleSecondImage;
    ViewTransitionAnimator animHelper;

    private OnGuideCloseListener listener;

    public GuideView(Context context) {
        super(context);
        initViews(context);
    }

    public GuideView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews(context);
    }

    /**
     * With no parent there is nothing to remove from, so the guide is only hidden.
     */
    private void removeFromParent() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            setVisibility(GONE);
        } else {
            parent.removeView(this);
        }
    }

    /**
     * The bubble goes inside this view. The point, finger and scale markers are inflated with no
     * parent, so they are not children here, and they start invisible.
     */
    private void initViews(Context context) {
        animHelper = new ViewTransitionAnimator();
        View view = LayoutInflater.from(context).inflate(R.layout.editorx_layout_guide_view, this, true);
        bgLayout = view.findViewById(R.id.gv_bg_layout);
        textView = view.findViewById(R.id.gv_textview);

        closeView = view.findViewById(R.id.iv_close);
        // The listener hears which step closed before the view is hidden, its animations stopped
        // and it is detached.
        closeView.setOnClickListener(view1 -> {
            if (listener != null) {
                listener.onClose(guideInfo);
            }
            setVisibility(GONE);
            animHelper.cancelAnimations();
            removeFromParent();
        });
        pointImage = (AppCompatImageView) LayoutInflater.from(context)
                .inflate(R.layout.editorx_guide_point_img_view, null, false);
        fingerImage = (AppCompatImageView) LayoutInflater.from(context)
                .inflate(R.layout.editorx_guide_finger_img_view, null, false);
        scaleLayout = (FrameLayout) LayoutInflater.from(context)
                .inflate(R.layout.editorx_guide_scale_layout, null, false);
        scaleFirstImage = scaleLayout.findViewById(R.id.gv_scale_first_img);
        scaleSecondImage = scaleLayout.findViewById(R.id.gv_scale_second_img);
        pointImage.setVisibility(INVISIBLE);
        fingerImage.setVisibility(INVISIBLE);
        scaleLayout.setVisibility(INVISIBLE);

        setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A child such as the bubble or the close control that consumes the event keeps the guide
        // up.
        if (super.dispatchTouchEvent(event)) {
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Any other touch goes on to the views beneath, so no up follows here: the guide
            // leaves now.
            setVisibility(GONE);
            animHelper.cancelAnimations();
            removeFromParent();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            removeFromParent();
        }
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animHelper != null) {
            animHelper.cancelAnimations();
        }
    }

    public void setListener(OnGuideCloseListener listener) {
        this.listener = listener;
    }

    public interface OnGuideCloseListener {
        void onClose(GuideController.GuideStep step);
    }

    /**
     * Int codes for step.guideStyle that pick the layout branch in GuideLayoutListener; values()
     * hands out a copy so callers cannot change the shared array.
     */
    public static final class Placement {
        public static final int FIRST = 1;
        public static final int SECOND = 2;
        public static final int THIRD = 3;
        private static final int[] INTS = {FIRST, SECOND, THIRD};

        public static int[] values() {
            return INTS.clone();
        }
    }

    /**
     * Int codes for step.arrowPosition under Placement.FIRST, one per bubble corner beside the
     * finger: above or below, with right or left edges aligned.
     */
    public static final class Side {
        public static final int FIRST_SIDE = 1;
        public static final int SECOND_SIDE = 2;
        public static final int THIRD_SIDE = 3;
        public static final int FOURTH_SIDE = 4;
        private static final int[] INTS = {FIRST_SIDE, SECOND_SIDE, THIRD_SIDE,
                FOURTH_SIDE};

        public static int[] values() {
            return INTS.clone();
        }
    }

}
