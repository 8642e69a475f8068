/*
 * Base clickable span drawn without underline; skipping super also leaves the link colour
 * unapplied.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class ClickableSpanNoUnderline extends ClickableSpan {
  @Override
  public void updateDrawState(TextPaint textPaint) {
    textPaint.setUnderlineText(false);
  }
}
