/*
 * Makes each character of a TextView range bounce in turn by attaching one JumpForTextSpan per
 * character, each with a later start delay than the one before. Builder takes defaults from the
 * view's current text: the whole text, 1200 ms and a ratio of 0.65. It derives the stagger, then
 * build() constructs the animator and calls animate() at once. animate() replaces the view's text
 * with a spanned copy.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.widget.TextView;

import com.selvanex.teldedex.module.iap.utils.animation.JumpForTextSpan;

/**
 * 跳动文本动画
 */
public final class JumpTextAnimator {
	/**
	 * Holds one span per character from start to end, indexed from zero; animate() fills it.
	 */
	public JumpForTextSpan[] spans;
	private long duration;
	private long interval;
	private TextView textView;
	private int start;
	private int end;
	private float jumpRatio;
	private CharSequence text;

	public JumpTextAnimator(TextView textView, CharSequence text, long duration, long interval, int start, int end, float jumpRatio) {
		this.textView = textView;
		this.duration = duration;
		this.interval = interval;
		this.start = start;
		this.end = end;
		this.jumpRatio = jumpRatio;
		this.text = text;
	}

	public static Builder builder(TextView textView) {
		return new Builder(textView);
	}

	public static final class Builder {
		private long duration = 1200L;
		private long interval = -1L;
		private float jumpRatio = 0.65F;
		private final TextView textView;
		private CharSequence text = null;
		public int start;
		public int end;
		public Builder(TextView textView) {
			this.textView = textView;
			text = textView.getText();
			start = 0;
			end = text.length();
		}

		public final JumpTextAnimator build() {
			int length;
			if (interval < 0L) {
				length = end - start;
				if (length > 0) {
					// Spreads the starts over half the duration: 10 characters with 1200 ms give
					// 1200/(10*2) = 60 ms, so the last character starts at 540 ms.
					interval = duration / (length * 2);
				} else {
					interval = 0L;
				}
			}
			final JumpTextAnimator jumpTextAnimator = new JumpTextAnimator(textView, text, duration, interval, start, end, jumpRatio);
			jumpTextAnimator.animate();
			return jumpTextAnimator;
		}
	}

	/**
	 * 执行动画
	 */
	public final void animate() {
		CharSequence spannable = (CharSequence)new SpannableStringBuilder(text);
		spans = new JumpForTextSpan[end - start];
		for (int i = start; i < end; i++) {

			// The delay uses the index relative to start. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, which
			// keeps each span on its single character.
			final JumpForTextSpan span = new JumpForTextSpan(textView, duration, interval * (i - start), jumpRatio);
			((SpannableStringBuilder)spannable).setSpan(span, i, i + 1, 33);
			spans[i - start] = span;
		}
		final TextView textView = this.textView;
		textView.setText((CharSequence)spannable);
	}
}
