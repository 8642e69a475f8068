/*
 * Ten ParamAdjustView sliders inside a ControllableScrollView edit one array of EffectPropData.
 * The constructor finds the sliders, sizes them, and gives every one the same listener. When a
 * slider reports a move, the listener shows the slider's title and a signed rate in a separate
 * indicator view that then fades out. It also writes the raw value into the matching slot of
 * currentData and passes the whole array to changeListener. applyValues pushes stored values back
 * onto the sliders, and isChanged compares currentData with originalData.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvanex.teldedex.editor.clipedit.paramadjust.view.ParamAdjustView;
import com.selvanex.teldedex.editor.common.view.ControllableScrollView;
import com.selvanex.mobile.engine.model.effect.EffectPropData;

import java.text.DecimalFormat;

public final class ClipParamPanel {
	public ControllableScrollView scrollView;
	/**
	 * The caller supplies both arrays. Slot order, as used by the listener and applyValues, is
	 * brightness, contrast, saturation, sharpen, temperature, vignette, tone, shadow, highlight,
	 * fade.
	 */
	public EffectPropData[] originalData, currentData;
	public ParamsListener changeListener;
	TextView valueText, titleText;
	/**
	 * The pattern gives at least one integer digit and exactly two decimals, so 0.25 prints as
	 * "0.25" and 1 as "1.00".
	 */
	DecimalFormat valueFormat = new DecimalFormat("##0.00");
	private ParamAdjustView.ClipParamAdjustListener adjustListener = new ParamAdjustView.ClipParamAdjustListener() {
		@Override
		public final void onParamAdjust(ParamAdjustView view, int dy, boolean dragging) {
			// Drags do nothing until currentData holds exactly ten entries. In that case neither
			// the indicator nor changeListener is touched.
			if (ClipParamPanel.this.currentData == null || ClipParamPanel.this.currentData.length != 10) {
				return;
			}
			ClipParamPanel clipParamPanel = ClipParamPanel.this;
			// Scrolling is turned off while a drag is in progress, so the finger moves the slider
			// rather than the container. Scrolling comes back on the first event with dragging
			// false.
			clipParamPanel.scrollView.setEnableScroll(!dragging);
			if (!clipParamPanel.indicatorView.isShown()) {
				clipParamPanel.indicatorView.setVisibility(View.VISIBLE);
			}
			clipParamPanel.titleText.setText(view.getContentDescription());
			TextView textView = clipParamPanel.valueText;
			// Views centred at 50 show a signed offset from the middle
			int offset = view.getViewReferenceF() != 50 ? dy : dy - 50;
			// For a slider referenced at 50, dy 75 gives offset 25 and rate 0.25, shown as "+
			// 0.25". dy 0 gives -50 and -0.5, shown as "- 0.50". For any other reference, dy 100
			// gives 1.00.
			float rate = ((float) offset * 0.5f) / 50.0f;
			StringBuilder builder;
			if (rate > 0.0f) {
				builder = new StringBuilder();
				builder.append("+ ");
				builder.append(clipParamPanel.valueFormat.format(rate));
				textView.setText(builder.toString());
			} else if (rate < 0.0f) {
				builder = new StringBuilder();
				builder.append("- ");
				builder.append(clipParamPanel.valueFormat.format((double) (-rate)));
				textView.setText(builder.toString());
			} else {
				textView.setText("0.00");
			}
			View buttonView = clipParamPanel.indicatorView;
			// Clearing first restarts the fade on every event. The indicator stays opaque for 200
			// ms after the last event, then fades over 500 ms. setFillAfter keeps it transparent
			// afterwards while its visibility stays VISIBLE.
			buttonView.clearAnimation();
			AlphaAnimation fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
			fadeAnimation.setDuration(500L);
			fadeAnimation.setFillAfter(true);
			fadeAnimation.setFillBefore(false);
			fadeAnimation.setStartOffset(200L);
			buttonView.startAnimation(fadeAnimation);
			// If the view is none of the ten sliders, the assignment is skipped but changeListener
			// is still notified.
			adjustTarget: {
				EffectPropData effectPropData;
				if (view.equals(clipParamPanel.brightnessView)) {
					effectPropData = clipParamPanel.currentData[0];
				} else if (view.equals(clipParamPanel.contrastView)) {
					effectPropData = clipParamPanel.currentData[1];
				} else if (view.equals(clipParamPanel.saturationView)) {
					effectPropData = clipParamPanel.currentData[2];
				} else if (view.equals(clipParamPanel.sharpenView)) {
					effectPropData = clipParamPanel.currentData[3];
				} else if (view.equals(clipParamPanel.temperatureView)) {
					effectPropData = clipParamPanel.currentData[4];
				} else if (view.equals(clipParamPanel.vignetteView)) {
					effectPropData = clipParamPanel.currentData[5];
				} else if (view.equals(clipParamPanel.toneView)) {
					effectPropData = clipParamPanel.currentData[6];
				} else if (view.equals(clipParamPanel.shadowView)) {
					effectPropData = clipParamPanel.currentData[7];
				} else if (view.equals(clipParamPanel.highlightView)) {
					effectPropData = clipParamPanel.currentData[8];
				} else if (view.equals(clipParamPanel.fadeView)) {
					effectPropData = clipParamPanel.currentData[9];
				} else {
					break adjustTarget;
				}
				// The raw dy is stored, not the displayed rate, so mValue stays in the slider's
				// own units, which is what applyValues feeds back through setValue.
				effectPropData.mValue = dy;
			}
			// The listener receives the currentData array itself, so it sees the value just
			// assigned.
			if (ClipParamPanel.this.changeListener != null) {
				ClipParamPanel.this.changeListener.onParamsChanged(ClipParamPanel.this.currentData);
			}
		}
	};
	ParamAdjustView brightnessView;
	ParamAdjustView contrastView;
	ParamAdjustView saturationView;
	ParamAdjustView sharpenView;
	ParamAdjustView temperatureView;
	ParamAdjustView vignetteView;
	ParamAdjustView toneView;
	ParamAdjustView shadowView;
	ParamAdjustView highlightView;
	ParamAdjustView fadeView;
	View indicatorView;

	/**
	 * view must be a ControllableScrollView; otherwise no field is assigned. view2 is the
	 * indicator and must contain both text views.
	 */
	public ClipParamPanel(View view, View view2) {
		if (view instanceof ControllableScrollView) {
			this.scrollView = (ControllableScrollView) view;
			this.indicatorView = view2;
			this.valueText = (TextView) view2.findViewById(R.id.clip_param_value);
			this.titleText = (TextView) view2.findViewById(R.id.clip_param_title);
			// A single LayoutParams instance is shared by all ten sliders. Its height is the
			// screen width minus 32dp and 44dp, divided by 2.5.
			ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
			layoutParams.height = (int) ((AnimConstants.screenWidth - DimenUtils.dpToPx(32.0f) - DimenUtils.dpToPx(44.0f)) / 2.5d);
			this.brightnessView = (ParamAdjustView) view.findViewById(R.id.clipparam_adjust_brightness);
			this.contrastView = (ParamAdjustView) view.findViewById(R.id.clipparam_adjust_contrast);
			this.sharpenView = (ParamAdjustView) view.findViewById(R.id.clipparam_adjust_sharpen);
			this.saturationView = (ParamAdjustView) view.findViewById(R.id.clipparam_adjust_saturation);
			this.temperatureView = (ParamAdjustView) view.findViewById(R.id.clipparam_adjust_temperature);
			this.vignetteView = (ParamAdjustView) view.findViewById(R.id.clipparam_adjust_vignette);
			this.toneView = (ParamAdjustView) view.findViewById(R.id.clipparam_adjust_tone);
			this.fadeView = (ParamAdjustView) view.findViewById(R.id.clipparam_adjust_fade);
			this.shadowView = (ParamAdjustView) view.findViewById(R.id.clipparam_adjust_shadow);
			this.highlightView = (ParamAdjustView) view.findViewById(R.id.clipparam_adjust_hightlight);
			setupAdjustView(this.brightnessView, R.drawable.editor_selector_adjust_brightness, layoutParams);
			setupAdjustView(this.contrastView, R.drawable.editor_selector_adjust_contrast, layoutParams);
			setupAdjustView(this.sharpenView, R.drawable.editor_selector_adjust_sharpen, layoutParams);
			setupAdjustView(this.saturationView, R.drawable.editor_selector_adjust_saturation, layoutParams);
			setupAdjustView(this.temperatureView, R.drawable.editor_selector_adjust_temperature, layoutParams);
			setupAdjustView(this.vignetteView, R.drawable.editor_selector_adjust_vignetee, layoutParams);
			setupAdjustView(this.toneView, R.drawable.editor_selector_adjust_tone, layoutParams);
			setupAdjustView(this.shadowView, R.drawable.editor_selector_adjust_shadow, layoutParams);
			setupAdjustView(this.highlightView, R.drawable.editor_selector_adjust_highlight, layoutParams);
			setupAdjustView(this.fadeView, R.drawable.editor_selector_adjust_fade, layoutParams);
		}
	}

	/**
	 * Sets the icon and shared size, and attaches the common listener that routes every slider's
	 * moves through one handler.
	 */
	private void setupAdjustView(ParamAdjustView adjustViews, int id, ViewGroup.LayoutParams params) {
		adjustViews.setIconResource(id);
		adjustViews.setLayoutParams(params);
		adjustViews.setClipParamAdjustListener(this.adjustListener);
	}

	/**
	 * The first six slots are always read. Tone, shadow, highlight and fade are read only when the
	 * array has more than six entries.
	 */
	public final void applyValues(EffectPropData[] effectPropDataArr) {
		this.brightnessView.setValue(effectPropDataArr[0].mValue);
		this.contrastView.setValue(effectPropDataArr[1].mValue);
		this.saturationView.setValue(effectPropDataArr[2].mValue);
		this.sharpenView.setValue(effectPropDataArr[3].mValue);
		this.temperatureView.setValue(effectPropDataArr[4].mValue);
		this.vignetteView.setValue(effectPropDataArr[5].mValue);
		if (effectPropDataArr.length > 6) {
			this.toneView.setValue(effectPropDataArr[6].mValue);
			this.shadowView.setValue(effectPropDataArr[7].mValue);
			this.highlightView.setValue(effectPropDataArr[8].mValue);
			this.fadeView.setValue(effectPropDataArr[9].mValue);
		}
	}

	/**
	 * Returns true at the first slot whose mValue differs. It returns false when either array is
	 * null or empty, or when the lengths differ.
	 */
	public final boolean isChanged() {
		if (!(this.originalData == null || this.currentData == null || this.originalData.length <= 0 || this.currentData.length <= 0 || this.originalData.length != this.currentData.length)) {
			for (int i = 0; i < this.currentData.length; i++) {
				if (this.originalData[i].mValue != this.currentData[i].mValue) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Called after each slider move with the full current array.
	 */
	public interface ParamsListener {
		void onParamsChanged(EffectPropData[] effectPropDataArr);
	}
}
