/*
 * A trim bar that inflates a left group and a right group, each with a main button and a cursor
 * button, and shows one group at a time. setMode stores the mode and cross-fades the groups with
 * AnimatorFactory alpha animators. Its listeners set VISIBLE when a fade-in starts and GONE when a
 * fade-out ends. setMode then attaches the two callbacks to the shown group's buttons.
 * setCursorBtnEnable reads the stored mode to pick which cursor button to toggle.
 */
package com.selvanex.teldedex.editorx.widget.trimBar;

import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import unnamed.AnimatorFactory;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class TrimBarView extends RelativeLayout {
    public static final Companion Companion = new Companion((byte) 0);

    private ImageView leftBtn;

    private ImageView leftCursorBtn;

    private ViewGroup leftLayout;

    /**
     * Kept so that a left fade-out still running can be stopped when mode 0 is requested again.
     */
    private AnimatorSet leftHideAnimator;
    /**
     * Stays -1 until setMode or setMMode is called. Here 0 selects the left group and 1 the right
     * group.
     */
    private int mode = -1;

    private ImageView rightBtn;

    private ImageView rightCursorBtn;

    private ViewGroup rightLayout;

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }
    }

    public TrimBarView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // attachToRoot is true, so the inflated views become children of this view and the lookups
        // below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.editorx_effect_trim_bar, this, true);
        View findViewById = findViewById(R.id.layout_left);
        // Throws if the inflated layout lacks this id, so each view field is non-null once
        // construction finishes.
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.layout_left)");
        this.leftLayout = (ViewGroup) findViewById;
        View findViewById2 = findViewById(R.id.layout_right);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.layout_right)");
        this.rightLayout = (ViewGroup) findViewById2;
        View findViewById3 = findViewById(R.id.im_left);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(R.id.im_left)");
        this.leftBtn = (ImageView) findViewById3;
        View findViewById4 = findViewById(R.id.im_left_cursor);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(R.id.im_left_cursor)");
        this.leftCursorBtn = (ImageView) findViewById4;
        View findViewById5 = findViewById(R.id.im_right);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(R.id.im_right)");
        this.rightBtn = (ImageView) findViewById5;
        View findViewById6 = findViewById(R.id.im_right_cursor);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(R.id.im_right_cursor)");
        this.rightCursorBtn = (ImageView) findViewById6;
    }

    public final ImageView getLeftBtn() {
        return this.leftBtn;
    }

    public final ImageView getLeftCursorBtn() {
        return this.leftCursorBtn;
    }

    public final ViewGroup getLeftLayout() {
        return this.leftLayout;
    }

    public final int getMMode() {
        return this.mode;
    }

    public final ImageView getRightBtn() {
        return this.rightBtn;
    }

    public final ImageView getRightCursorBtn() {
        return this.rightCursorBtn;
    }

    public final ViewGroup getRightLayout() {
        return this.rightLayout;
    }

    /**
     * Mode 1 targets the right cursor button. Every other mode, including the initial -1, targets
     * the left one.
     */
    public final void setCursorBtnEnable(boolean z) {
        ImageView imageView;
        if (this.mode == 1) {
            imageView = this.rightCursorBtn;
        } else {
            imageView = this.leftCursorBtn;
        }
        imageView.setEnabled(z);
    }

    /**
     * checkNotNullParameter rejects null. Listeners already attached to the previous view stay on
     * that view.
     */
    public final void setLeftBtn(ImageView imageView) {
        Intrinsics.checkNotNullParameter(imageView, "<set-?>");
        this.leftBtn = imageView;
    }

    public final void setLeftCursorBtn(ImageView imageView) {
        Intrinsics.checkNotNullParameter(imageView, "<set-?>");
        this.leftCursorBtn = imageView;
    }

    public final void setLeftEnable(boolean z) {
        this.leftBtn.setEnabled(z);
    }

    public final void setLeftLayout(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "<set-?>");
        this.leftLayout = viewGroup;
    }

    public final void setMMode(int i) {
        this.mode = i;
    }

    public final void setRightBtn(ImageView imageView) {
        Intrinsics.checkNotNullParameter(imageView, "<set-?>");
        this.rightBtn = imageView;
    }

    public final void setRightCursorBtn(ImageView imageView) {
        Intrinsics.checkNotNullParameter(imageView, "<set-?>");
        this.rightCursorBtn = imageView;
    }

    public final void setRightEnable(boolean z) {
        this.rightBtn.setEnabled(z);
    }

    public final void setRightLayout(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "<set-?>");
        this.rightLayout = viewGroup;
    }

    /**
     * Modes other than 0 and 1 only store the value. Because the mode is assigned first, a later
     * setCursorBtnEnable call targets the newly chosen group.
     */
    public final void setMode(int i, Function0<Unit> function0, Function0<Unit> function02) {
        Intrinsics.checkNotNullParameter(function0, "leftClick");
        Intrinsics.checkNotNullParameter(function02, "rightClick");
        this.mode = i;
        if (i != 0) {
            if (i == 1) {
                // Visibility 0 is VISIBLE and 8 is GONE. Checking first means a repeated call with
                // the same mode starts no new fade.
                if (this.rightLayout.getVisibility() != 0) {
                    AnimatorSet fadeAnimator = AnimatorFactory.createAlphaAnimator(this.rightLayout, 0.0f, 1.0f);
                    fadeAnimator.addListener(new RightLayoutShowListener(this));
                    fadeAnimator.start();
                }
                if (this.leftLayout.getVisibility() != 8) {
                    AnimatorSet fadeAnimator2 = AnimatorFactory.createAlphaAnimator(this.leftLayout, 1.0f, 0.0f);
                    fadeAnimator2.addListener(new LeftLayoutHideListener(this));
                    this.leftHideAnimator = fadeAnimator2;
                    fadeAnimator2.start();
                }
                // In mode 1 the first callback goes to the right cursor button and the second to
                // the right main button.
                this.rightCursorBtn.setOnClickListener(new RightCursorClickListener(function0));
                this.rightBtn.setOnClickListener(new RightButtonClickListener(function02));
                return;
            }
            return;
        }
        // Cancelling an Animator also fires onAnimationEnd, so the listeners are removed first.
        // Otherwise LeftLayoutHideListener would set the group GONE just as it is shown again.
        // Alpha is reset to 1 because the cancelled fade stopped part-way.
        if (this.leftHideAnimator != null && this.leftHideAnimator.isRunning()) {
            this.leftHideAnimator.removeAllListeners();
            this.leftHideAnimator.cancel();
            this.leftLayout.setAlpha(1.0f);
        }
        if (this.leftLayout.getVisibility() != 0) {
            AnimatorSet fadeAnimator3 = AnimatorFactory.createAlphaAnimator(this.leftLayout, 0.0f, 1.0f);
            fadeAnimator3.addListener(new LeftLayoutShowListener(this));
            fadeAnimator3.start();
        }
        // Checking for GONE, not VISIBLE, means a right group that is still fading out gets
        // another fade-out.
        if (this.rightLayout.getVisibility() != 8) {
            AnimatorSet fadeAnimator4 = AnimatorFactory.createAlphaAnimator(this.rightLayout, 1.0f, 0.0f);
            fadeAnimator4.addListener(new RightLayoutHideListener(this));
            fadeAnimator4.start();
        }
        // In mode 0 the first callback goes to the left main button and the second to the left
        // cursor button, the reverse of the mode 1 pairing.
        this.leftBtn.setOnClickListener(new LeftButtonClickListener(function0));
        this.leftCursorBtn.setOnClickListener(new LeftCursorClickListener(function02));
    }
}
