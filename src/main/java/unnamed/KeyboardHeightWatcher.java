/*
 * Detects the soft keyboard opening and closing by reading an anchor view's visible display frame
 * on each global layout pass. One listener, built lazily, compares each new visible height with
 * the last recorded one and asks NavBarHeightResolver for an offset. An offset above one sixth of
 * the screen height counts as a shown keyboard and is saved in preferences under
 * "keyboard_height", while one below it counts as hidden. The keyboardVisible and keyboardHidden
 * flags let the listener callback fire once per transition, not on every layout pass.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public final class KeyboardHeightWatcher {
    boolean keyboardHidden;
    boolean keyboardVisible;
    public boolean autoClose;
    public KeyboardListener listener;
    int visibleHeight;
    int previousHeight;
    int keyboardHeight;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public final void watch(final Context context, final View anchor, final int screenHeight) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        // The listener is built only once and then reused, so later watch calls keep the context,
        // anchor and screenHeight captured by the first call.
        if (this.layoutListener == null) {
            this.layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect visibleRect = new Rect();
                    if (anchor != null) {
                        anchor.getWindowVisibleDisplayFrame(visibleRect);
                    }

                    KeyboardHeightWatcher.this.visibleHeight = visibleRect.height();
                    // The first pass with a non-zero height only records a baseline, because zero
                    // means no height has been stored yet.
                    if (KeyboardHeightWatcher.this.previousHeight == 0) {
                        KeyboardHeightWatcher.this.previousHeight = KeyboardHeightWatcher.this.visibleHeight;
                    } else {
                        // An unchanged height means nothing moved, so the pass ends before any
                        // offset lookup.
                        if (KeyboardHeightWatcher.this.previousHeight == KeyboardHeightWatcher.this.visibleHeight) {
                            return;
                        }

                        // The offset is measured against the last recorded height, and
                        // previousHeight advances only when a show or a hide is detected.
                        int navBarOffset = NavBarHeightResolver.Holder.getInstance().getNavBarOffset(context, visibleRect, KeyboardHeightWatcher.this.previousHeight);
                        // Example: on a 2400-pixel screen the threshold is 400, so an offset of
                        // 900 counts as shown and 100 as hidden. An offset of exactly 400 matches
                        // neither branch and leaves every field as it was.
                        int threshold = screenHeight / 6;
                        if (navBarOffset > threshold) {
                            KeyboardHeightWatcher.this.previousHeight = KeyboardHeightWatcher.this.visibleHeight;
                            KeyboardHeightWatcher.this.keyboardHeight = navBarOffset;
                            IapAdPrefs.getInstance();
                            IapAdPrefs.putInt("keyboard_height", KeyboardHeightWatcher.this.keyboardHeight);
                            KeyboardHeightWatcher.this.keyboardHidden = false;
                            // At this point keyboardHidden is already false and keyboardVisible is
                            // still false, so the shown callback reports both flags as false and
                            // fires only if the keyboard was not already visible.
                            if (!KeyboardHeightWatcher.this.keyboardVisible) {
                                KeyboardListener listener = KeyboardHeightWatcher.this.listener;
                                if (listener != null) {
                                    listener.onKeyboardChanged(navBarOffset, KeyboardHeightWatcher.this.keyboardHidden, KeyboardHeightWatcher.this.keyboardVisible, KeyboardHeightWatcher.this.autoClose, true);
                                }

                                KeyboardHeightWatcher.this.keyboardVisible = true;
                            }
                        } else if (navBarOffset < threshold) {
                            KeyboardHeightWatcher.this.previousHeight = KeyboardHeightWatcher.this.visibleHeight;
                            KeyboardHeightWatcher.this.keyboardVisible = false;
                            if (!KeyboardHeightWatcher.this.keyboardHidden) {
                                KeyboardListener listener = KeyboardHeightWatcher.this.listener;
                                if (listener != null) {
                                    listener.onKeyboardChanged(navBarOffset, KeyboardHeightWatcher.this.keyboardHidden, KeyboardHeightWatcher.this.keyboardVisible, KeyboardHeightWatcher.this.autoClose, false);
                                }

                                KeyboardHeightWatcher.this.keyboardHidden = true;
                            }
                        }

                    }
                }
            };
        }

        // Removing before adding stops the same listener from being registered twice when watch is
        // called again with the same anchor.
        if (anchor != null) {
            ViewTreeObserver viewTreeObserver = anchor.getViewTreeObserver();
            if (viewTreeObserver != null) {
                viewTreeObserver.removeOnGlobalLayoutListener(this.layoutListener);
            }
        }

        if (anchor != null) {
            ViewTreeObserver viewTreeObserver = anchor.getViewTreeObserver();
            if (viewTreeObserver != null) {
                viewTreeObserver.addOnGlobalLayoutListener(this.layoutListener);
            }
        }

    }

    /**
     * Receives the offset, the two state flags as they stand at call time, the autoClose setting,
     * and true for a show or false for a hide.
     */
    public interface KeyboardListener {
        void onKeyboardChanged(int height, boolean hidden, boolean visible, boolean autoClose, boolean shown);
    }
}
