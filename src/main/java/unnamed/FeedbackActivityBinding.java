/*
 * Holds the views of the support chat screen. inflate builds the layout without a parent and hands
 * it to bind. bind looks up each direct view and wraps four sub-layouts in their own binding
 * objects before calling the constructor. The fields are final, so the binding reflects the view
 * tree only as it was at bind time.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the support chat screen (layout qv_fbk_act_chat_detail). c is the top divider, l the
 * divider above the input bar.
 */
public final class FeedbackActivityBinding {
    public final ConstraintLayout root;
    public final LoadingFrameLayout loadingView;
    public final AppCompatTextView tvUploadHint;
    public final ErrorViewBinding layoutError;
    public final TripleLabelBinding layoutUploadMenu;
    public final TextItemBinding layoutAsk;
    public final View c;
    public final View l;
    public final AppCompatImageView btnBack;
    public final InputBarBinding layoutInput;
    public final AppCompatImageView btnCall;
    public final RecyclerView recyclerView;
    public final AppCompatImageView imgLogo;

    /**
     * Parameters come in a different order and under different names than the fields: for example
     * ivLeft is stored as btnBack, topTip as layoutAsk and viewEmptyNoMessage as layoutUploadMenu.
     * Callers must follow this parameter order, not the field order.
     */
    public FeedbackActivityBinding(ConstraintLayout root, AppCompatImageView ivLeft, AppCompatImageView ivRight, AppCompatImageView ivMid, TextItemBinding topTip, ErrorViewBinding viewError, InputBarBinding inputBar, View topDivider, TripleLabelBinding viewEmptyNoMessage, LoadingFrameLayout viewRefresher, RecyclerView recyclerView, AppCompatTextView tvReportEmotion, View viewDivider) {
        this.root = root;
        this.btnBack = ivLeft;
        this.btnCall = ivRight;
        this.imgLogo = ivMid;
        this.layoutAsk = topTip;
        this.layoutError = viewError;
        this.layoutInput = inputBar;
        this.c = topDivider;
        this.layoutUploadMenu = viewEmptyNoMessage;
        this.loadingView = viewRefresher;
        this.recyclerView = recyclerView;
        this.tvUploadHint = tvReportEmotion;
        this.l = viewDivider;
    }

    public static FeedbackActivityBinding inflate(LayoutInflater inflater) {
        // Inflating with a null parent and attachToRoot false yields a detached tree, so the
        // caller must attach the root itself, for example through setContentView.
        return bind(inflater.inflate(R.layout.qv_fbk_act_chat_detail, null, false));
    }

    public static FeedbackActivityBinding bind(View view) {
        // The sub-layout containers are found first because their children are searched within
        // them; if any of these four is absent, the findViewById calls made on it below throw
        // NullPointerException.
        ConstraintLayout ask = view.findViewById(R.id.layout_ask);
        View error = view.findViewById(R.id.layout_error);
        ConstraintLayout input = view.findViewById(R.id.layout_input);
        ConstraintLayout menu = view.findViewById(R.id.layout_upload_menu);
        // The root must be a ConstraintLayout and each found view must match its parameter type,
        // or a ClassCastException is thrown; the other direct lookups are not checked for null.
        return new FeedbackActivityBinding((ConstraintLayout) view, view.findViewById(R.id.btn_back),
                view.findViewById(R.id.btn_call), view.findViewById(R.id.img_logo),
                new TextItemBinding(ask, ask.findViewById(R.id.tv_resolved)),
                new ErrorViewBinding(error, (TextView) error.findViewById(R.id.tv_error), error.findViewById(R.id.btn_retry)),
                new InputBarBinding(input, (EditText) input.findViewById(R.id.et_input),
                        (ImageView) input.findViewById(R.id.iv_gallery), (TextView) input.findViewById(R.id.tv_send)),
                view.findViewById(R.id.top_divider),
                new TripleLabelBinding(menu, menu.findViewById(R.id.btn_draft), menu.findViewById(R.id.btn_cancel),
                        menu.findViewById(R.id.btn_upload)),
                view.findViewById(R.id.loading_view), view.findViewById(R.id.recycler_view),
                view.findViewById(R.id.tv_upload_hint), view.findViewById(R.id.input_divider));
    }
}
