/*
 * A bottom panel holding one PopSeekBar whose moves are forwarded to a ProgressListener.
 * setProgressValue can be called before or after initViews: the value is cached in progressValue
 * and applied when the bar is created, or sent straight to a bar that already exists. Clicks on
 * the root layout dismiss the panel. The dismiss callback it supplies reports onCancel to the
 * listener.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvanex.teldedex.editorx.widget.seekbar.PopSeekBar;

/**
 * 进度展示
 */
public final class ProgressPopup extends BaseBottomPanel {

    private PopSeekBar seekBar;

    private View backgroundView;

    private ConstraintLayout rootLayout;

    /**
     * Keeps the last value from setProgressValue so that initViews can apply it to a bar created
     * later.
     */
    private int progressValue;

    /**
     * Optional; every use checks it for null first.
     */
    public ProgressListener valueListener;

    @Override
    public final void initViews() {
        rootLayout = (ConstraintLayout) super.getContentView().findViewById(R.id.layout_filter_normal_value_root);

        backgroundView = super.getContentView().findViewById(R.id.filter_normal_bg);

        seekBar = (PopSeekBar) super.getContentView().findViewById(R.id.filter_normal_seek_bar);

        // Root and background both send clicks to onClick, but only the root dismisses; background
        // clicks reach only the superclass handler.
        rootLayout.setOnClickListener(this);

        backgroundView.setOnClickListener(this);

        seekBar.setCallback(new PopSeekBar.Callback() {
            @Override
            public final String getText(int i) {
                // The bar's label is the plain integer, for example 42 shows as "42".
                return String.valueOf(i);
            }

            @Override
            public final void onSeekStart() {

            }

            @Override
            public final void onSeekProgress(int i, boolean b) {
                // Reports each step while dragging; onSeekEnd then reports the final value again,
                // so the listener can receive the same value twice.
                if (valueListener != null) {
                    valueListener.onValueChanged(i);
                }
            }

            @Override
            public final void onSeekBegin(int i) {
                // Resolves to this callback's own empty onSeekStart, so the start of a seek
                // reports nothing to valueListener.
                onSeekStart();
            }

            @Override
            public final void onSeekEnd(int i) {
                if (valueListener != null) {
                    valueListener.onValueChanged(i);
                }
            }
        });
        // Applies any value set before the views existed; without it an early setProgressValue
        // would be lost.
        seekBar.setProgress(progressValue);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.editorx_filter_normal_value_dialog;
    }

    @Override
    public final int getBackgroundColorId() {
        return R.color.transparent;
    }

    @Override
    public final int getDialogHeight() {
        // 178 dp converted to pixels with the content view's context, so the content view must
        // already exist when this is asked; the margins below use 15 dp the same way.
        return (DensityUtils.dpToPx(super.getContentView().getContext(), 178.0F));
    }

    @Override
    public final int getLeftMargin() {
        return DensityUtils.dpToPx(super.getContentView().getContext(), 15.0F);
    }

    @Override
    public final int getRightMargin() {
        return DensityUtils.dpToPx(super.getContentView().getContext(), 15.0F);
    }

    @Override
    public final BottomDialog.DismissCallback getDismissCallback() {
        return new BottomDialog.DismissCallback() {
            @Override
            public final void onDismiss2() {
                if (valueListener != null) {
                    // Cancel goes to the listener only when it is set; no value is sent on
                    // dismiss.
                    valueListener.onCancel();
                }
            }
        };
    }

    @Override
    public final int getThemeId() {
        return R.style.XYBottomTranDialogCute;
    }

    @Override
    public final View getContentView() {

        return super.getContentView();

    }

    @Override
    public final void onClick(View v) {
        // The superclass handler runs first for every click, and dismissal follows only for the
        // root layout.
        super.onClick(v);
        if (v == rootLayout) {
            dismiss();
        }
    }

    public final void setProgressValue(int value) {
        this.progressValue = value;
        // Before initViews the bar is null, so only the cached value is kept.
        if (seekBar != null) {
            seekBar.setProgress(value);
        }
    }

    public ProgressPopup(FragmentActivity activity) {
        super(activity);
    }

    public interface ProgressListener {
        void onCancel();

        void onValueChanged(int progress);
    }
}
