/*
 * Bottom dialog holding a ColorSeekBar. Its public fields set the bar's listener, color type and
 * default color and supply the dismiss callback; the dialog has a transparent background, zero
 * side margins and a fixed 186dp height.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.selvanex.teldedex.editorx.widget.seekbar.ColorSeekBar;

public final class ColorSeekBarDialog extends BaseDialog2 {
    public BottomDialog.DismissCallback dismissCallback;
    public ColorSeekBar.OnColorChangeListener colorCallback;
    public int defaultColor;
    public int colorType;

    @Override
    public final int getLayoutRes() {
        return R.layout.editorx_dialog_bg_color_seekbar;
    }

    public ColorSeekBarDialog(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public final int getBackgroundRes() {
        return R.color.transparent;
    }

    @Override
    public final void initViews() {
        // colorCallback, colorType and defaultColor are read only here, so they must be set before
        // initViews runs; later changes do not reach the bar.
        ColorSeekBar colorSeekBar = (ColorSeekBar) getContentView().findViewById(R.id.colorSeekBar);
        colorSeekBar.setCallback(colorCallback);
        colorSeekBar.setColorType(colorType);
        colorSeekBar.setDefaulColor(defaultColor);
    }

    @Override
    public final int getHeight() {
        return DimenUtils.dpToPx(186);
    }

    @Override
    public final int getMarginLeft() {
        return 0;
    }

    @Override
    public final int getMarginRight() {
        return 0;
    }

    @Override
    public final BottomDialog.DismissCallback getDismissCallback() {
        return dismissCallback;
    }

    @Override
    public final int getWindowAnimations() {
        return R.style.XYBottomTranDialogCute;
    }

    @Override
    public final boolean isCancelable() {
        return true;
    }
}
