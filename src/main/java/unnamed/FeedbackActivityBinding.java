package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Field letters do not follow parameter order. b is ivLeft, c topDivider, d ivRight, e ivMid, f
 * topTip, g viewError, h inputBar, i viewEmptyNoMessage, j viewRefresher, k tvReportEmotion, l
 * viewDivider, m recyclerView.
 */
public final class FeedbackActivityBinding {
    public final ConstraintLayout a;
    public final LoadingFrameLayout j;
    public final AppCompatTextView k;
    public final ErrorViewBinding g;
    public final TripleLabelBinding i;
    public final TextItemBinding f;
    public final View c;
    public final View l;
    public final AppCompatImageView b;
    public final InputBarBinding h;
    public final AppCompatImageView d;
    public final RecyclerView m;
    public final AppCompatImageView e;

    public FeedbackActivityBinding(ConstraintLayout root, AppCompatImageView ivLeft, AppCompatImageView ivRight, AppCompatImageView ivMid, TextItemBinding topTip, ErrorViewBinding viewError, InputBarBinding inputBar, View topDivider, TripleLabelBinding viewEmptyNoMessage, LoadingFrameLayout viewRefresher, RecyclerView recyclerView, AppCompatTextView tvReportEmotion, View viewDivider) {
        this.a = root;
        this.b = ivLeft;
        this.d = ivRight;
        this.e = ivMid;
        this.f = topTip;
        this.g = viewError;
        this.h = inputBar;
        this.c = topDivider;
        this.i = viewEmptyNoMessage;
        this.j = viewRefresher;
        this.m = recyclerView;
        this.k = tvReportEmotion;
        this.l = viewDivider;
    }
}
