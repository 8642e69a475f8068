/*
 * A bottom dialog with a volume seek bar and fade-in and fade-out switches, whose visible parts
 * depend on mode. Callers set the public fields and call setFadeChecked before onShow. initWidget
 * applies those values when the view is built. onShow adds a one-shot layout listener that
 * reapplies progress and switch states, so a reused dialog picks up values changed since it was
 * built. Switch changes go out through OriginalVolumeListener with a flag naming which switch
 * moved.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvanex.teldedex.editorx.widget.seekbar.PopSeekBar;

public final class AudioOriginalVolumeDialog extends BaseDialog2 {
    private ConstraintLayout rootLayout;
    private View backgroundView;
    private PopSeekBar seekBar;
    private TextView fadeInText;
    private TextView fadeOutText;
    private Switch fadeInSwitch;
    private Switch fadeOutSwitch;
    private TextView titleText;
    public PopSeekBar.Callback seekCallback;
    public OriginalVolumeListener switchListener;
    public int progress;
    private boolean fadeInChecked;
    private boolean fadeOutChecked;
    /**
     * A negative value means not yet computed; getDialogHeight then fills it with 64 dp on first
     * use.
     */
    public int cachedHeight = -1;
    /**
     * Read only in initWidget, so changing it after the view is built does not change which
     * controls show.
     */
    public int mode = 1;
    /**
     * Handed to the seek bar as its maximum when the widgets are built.
     */
    public int maxProgress = 200;
    public String title;
    /**
     * Both switches share this listener. It compares the source with each switch and reports true
     * for fade-in and false for fade-out. It is attached before initWidget and onShow call
     * setChecked, so restoring a stored state that differs from the current one also reaches
     * switchListener.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            if (AudioOriginalVolumeDialog.this.fadeInSwitch.equals(compoundButton) && AudioOriginalVolumeDialog.this.switchListener != null) {
                AudioOriginalVolumeDialog.this.switchListener.onFadeChanged(true, isChecked);
            }
            if (AudioOriginalVolumeDialog.this.fadeOutSwitch.equals(compoundButton) && AudioOriginalVolumeDialog.this.switchListener != null) {
                AudioOriginalVolumeDialog.this.switchListener.onFadeChanged(false, isChecked);
            }
        }
    };

    public interface OriginalVolumeListener {
        void onFadeChanged(boolean fadeIn, boolean checked);
    }

    @Override
    public final int getBgColorRes() {
        return R.color.transparent;
    }

    @Override
    public final int getAnimStyle() {
        return R.style.XYBottomTranDialogCute;
    }

    @Override
    public final int getDialogHeight() {
        if (this.cachedHeight < 0) {
            this.cachedHeight = DensityUtils.dpToPx(super.getView().getContext(), 64.0f);
        }
        return this.cachedHeight;
    }

    @Override
    public final int getMarginStart() {
        // Both side margins are 15 dp, converted with the dialog view's context.
        return DensityUtils.dpToPx(super.getView().getContext(), 15.0f);
    }

    @Override
    public final int getMarginEnd() {
        return DensityUtils.dpToPx(super.getView().getContext(), 15.0f);
    }

    @Override
    public final void initWidget() {
        this.rootLayout = (ConstraintLayout) super.getView().findViewById(R.id.layout_original_root);
        this.backgroundView = super.getView().findViewById(R.id.volume_bg);
        this.seekBar = (PopSeekBar) super.getView().findViewById(R.id.volume_pop_seek_bar);
        this.fadeInText = (TextView) super.getView().findViewById(R.id.volume_fade_in_text);
        this.fadeOutText = (TextView) super.getView().findViewById(R.id.volume_fade_out_text);
        this.fadeInSwitch = (Switch) super.getView().findViewById(R.id.volume_fade_in_switch_text);
        this.fadeOutSwitch = (Switch) super.getView().findViewById(R.id.volume_fade_out_switch_text);
        this.titleText = (TextView) super.getView().findViewById(R.id.tvTitle);
        // Mode 2 hides the fade texts and switches and sets the background to 90 dp. Mode 3 hides
        // the seek bar instead, also at 90 dp. Any other mode, such as the default 1, shows the
        // fade controls at 130 dp.
        int currentMode = this.mode;
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.backgroundView.getLayoutParams();
        if (2 == currentMode) {
            this.fadeInText.setVisibility(View.GONE);
            this.fadeOutText.setVisibility(View.GONE);
            this.fadeInSwitch.setVisibility(View.GONE);
            this.fadeOutSwitch.setVisibility(View.GONE);
            layoutParams.height = DensityUtils.dpToPx(this.backgroundView.getContext(), 90.0f);
        } else if (3 == currentMode) {
            this.seekBar.setVisibility(View.GONE);
            this.fadeInText.setVisibility(View.VISIBLE);
            this.fadeOutText.setVisibility(View.VISIBLE);
            this.fadeInSwitch.setVisibility(View.VISIBLE);
            this.fadeOutSwitch.setVisibility(View.VISIBLE);
            layoutParams.height = DensityUtils.dpToPx(this.backgroundView.getContext(), 90.0f);
        } else {
            this.fadeInText.setVisibility(View.VISIBLE);
            this.fadeOutText.setVisibility(View.VISIBLE);
            this.fadeInSwitch.setVisibility(View.VISIBLE);
            this.fadeOutSwitch.setVisibility(View.VISIBLE);
            Context context = this.backgroundView.getContext();
            layoutParams.height = DensityUtils.dpToPx(context, 130.0f);
        }
        this.backgroundView.setLayoutParams(layoutParams);
        // Only a tap on the root layout dismisses, in onClick. The background view also gets this
        // listener, so a tap on the panel itself is consumed there and reaches only super.onClick.
        this.rootLayout.setOnClickListener(this);
        this.backgroundView.setOnClickListener(this);
        this.fadeInSwitch.setOnCheckedChangeListener(this.checkedListener);
        this.fadeOutSwitch.setOnCheckedChangeListener(this.checkedListener);
        this.seekBar.setCallback(this.seekCallback);
        this.seekBar.setProgress(this.progress);
        this.fadeInSwitch.setChecked(this.fadeInChecked);
        this.fadeOutSwitch.setChecked(this.fadeOutChecked);
        this.seekBar.setMaxProgress(this.maxProgress);
        // An empty or null title leaves whatever text the layout already has.
        if (!TextUtils.isEmpty(this.title)) {
            this.titleText.setText(this.title);
        }
    }

    @Override
    public final BottomDialog onShow() {
        // With no view yet, no layout listener is added and only the base show runs.
        if (super.getView() != null) {
            super.getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public final void onGlobalLayout() {
                    // Removed first so it runs once per show, not on every later layout pass.
                    AudioOriginalVolumeDialog.this.getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // The null checks cover a show that happens before initWidget has found the
                    // widgets.
                    if (AudioOriginalVolumeDialog.this.seekBar != null) {
                        AudioOriginalVolumeDialog.this.seekBar.setProgress(AudioOriginalVolumeDialog.this.progress);
                    }
                    if (!(AudioOriginalVolumeDialog.this.fadeInSwitch == null || AudioOriginalVolumeDialog.this.fadeOutSwitch == null)) {
                        AudioOriginalVolumeDialog.this.fadeInSwitch.setChecked(AudioOriginalVolumeDialog.this.fadeInChecked);
                        AudioOriginalVolumeDialog.this.fadeOutSwitch.setChecked(AudioOriginalVolumeDialog.this.fadeOutChecked);
                    }
                }
            });
        }
        return super.onShow();
    }

    public AudioOriginalVolumeDialog(FragmentActivity hostActivity, int mode) {
        super(hostActivity);
        this.mode = mode;
    }

    /**
     * These are only stored; the switches take them in initWidget or in the layout pass after
     * onShow.
     */
    public final void setFadeChecked(boolean fadeIn, boolean fadeOut) {
        this.fadeInChecked = fadeIn;
        this.fadeOutChecked = fadeOut;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.editorx_audio_original_volume_dialog;
    }

    @Override
    public final View getView() {
        return super.getView();
    }

    /**
     * super.onClick runs for every click first; the dialog then closes only when the root layout
     * was tapped.
     */
    @Override
    public final void onClick(View view) {
        super.onClick(view);
        if (view == this.rootLayout) {
            dismissDialog();
        }
    }
}
