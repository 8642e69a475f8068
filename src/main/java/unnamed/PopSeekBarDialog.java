/*
 * Bottom dialog around a PopSeekBar with a title. Its public fields set the progress callback,
 * maximum, starting progress, title and height before the view is built; a height of -1 falls back
 * to 186dp.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import android.text.TextUtils;
import android.widget.TextView;

import com.selvanex.teldedex.editorx.widget.seekbar.PopSeekBar;

public final class PopSeekBarDialog extends BaseDialog2 {
    public BottomDialog.DismissCallback dismissCallback;
    public PopSeekBar.Callback progressCallback;
    public int maxProgress;
    public int progress;
    private PopSeekBar seekBar;
    public int titleResId;
    public String titleText;
    public int height;

    public PopSeekBarDialog(FragmentActivity activity) {
        super(activity);
        // -1 marks progress and height as unset; getHeight checks for the height marker.
        progress = -1;
        height = -1;
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.editorx_dialog_bg_pop_seekbar;
    }

    @Override
    public final int getBackgroundRes() {
        return R.color.transparent;
    }

    @Override
    public final void initViews() {
        seekBar = (PopSeekBar) getContentView().findViewById(R.id.popSeekBar);
        // initViews reads the callback, progress and maximum once, so later changes to these
        // fields do not reach the bar.
        seekBar.setCallback(progressCallback);
        seekBar.setProgress(progress);
        TextView titleTextView = (TextView) getContentView().findViewById(R.id.tvTitle);
        // A positive title resource wins over titleText; when neither is set, the layout's own
        // title text stays.
        if (titleResId > 0) {
            titleTextView.setText(titleResId);
        } else if (!TextUtils.isEmpty(titleText)) {
            titleTextView.setText(titleText);
        }
        seekBar.setMaxProgress(maxProgress);
    }

    @Override
    public final int getHeight() {
        // Example: a height of -1 gives dpToPx(186); any other value, 0 included, is used as
        // given.
        return height == -1 ? DimenUtils.dpToPx(186) : height;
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
