/*
 * Replaces a PopupWindow's own scroll listener. On each scroll it reads the window's anchor
 * WeakReference through the reflected field, and it forwards the callback to the original listener
 * only while that anchor view is still reachable.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/**
 * anchor已被回收时不再转发滚动事件
 */
final class TipAnchorScrollGuard implements ViewTreeObserver.OnScrollChangedListener {
	final TipPopup tip;

	final Field anchorField;

	final PopupWindow window;

	final ViewTreeObserver.OnScrollChangedListener originalListener;

	TipAnchorScrollGuard(final TipPopup tip, final Field anchorField, final PopupWindow window, final ViewTreeObserver.OnScrollChangedListener originalListener) {
		this.tip = tip;
		this.anchorField = anchorField;
		this.window = window;
		this.originalListener = originalListener;
	}

	@Override
	public final void onScrollChanged() {
		try {
			WeakReference anchorRef = (WeakReference) this.anchorField.get(this.window);
			// A null reference means no anchor is set, so nothing is forwarded in that case
			// either; an IllegalAccessException is only logged.
			if (anchorRef != null) {
				if (anchorRef.get() == null) {
					return;
				}
				this.originalListener.onScrollChanged();
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}
}
