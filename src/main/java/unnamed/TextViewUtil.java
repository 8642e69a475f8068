/*
 * Sets a TextView's text only when the characters differ from what it already shows, comparing by
 * reference first and then char by char. Only plain characters count, so a styled sequence with
 * the same characters as the current text is not applied. A null new value is skipped when the
 * current text is empty and applied otherwise.
 */
package unnamed;

import android.widget.TextView;

public final class TextViewUtil {
	public static void setTextIfChanged(TextView textView, CharSequence charSequence) {
	CharSequence text = textView.getText();
	if (charSequence != text) {
		// For example, null against "" returns without a call, while null against "a" falls
		// through and calls `setText(null)`.
		if (charSequence != null || text.length() != 0) {
			boolean areEqual;
			if ((charSequence == null) != (text == null)) {
				areEqual = false;
			} else if (charSequence != null) {
				int length = charSequence.length();
				if (length != text.length()) {
					areEqual = false;
				} else {
					int i = 0;
					while (true) {
						if (i < length) {
							if (charSequence.charAt(i) != text.charAt(i)) {
								areEqual = false;
								break;
							}
							i++;
						} else {
							areEqual = true;
							break;
						}
					}
				}
			} else {
				areEqual = true;
			}
			
			if (areEqual) {
				return;
			} else {
				textView.setText(charSequence);
			}
		}
	}
	}
}
