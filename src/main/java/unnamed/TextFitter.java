package unnamed;

import android.graphics.Paint;

/**
 * 文本适配
 * 根据控件宽度 调节 文本大小
 */
public final class TextFitter {

	/**
	 * 调整 文本大小 以适应 控件宽度 （每次减 1）
	 * @param textPaint 控件画笔
	 * @param size 初始文本大小
	 * @param text 文本内容
	 * @param width 控件宽度
	 * @return 适应控件宽度的文本大小
	 */
	public static float fitTextSize(final Paint textPaint, float size, final String text, final int width) {
		int feedback;
		// Shrinks by 1.0 until the text is strictly narrower than width or the size reaches zero.
		// The paint is left at the returned size.
		while (true) {
			textPaint.setTextSize(size);
			feedback = width;
			if (feedback > textPaint.measureText(text) || size <= 0) {
				break;
			}
			size -= 1.0f;
		}
		return size;
	}
}
