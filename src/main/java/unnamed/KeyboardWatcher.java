/*
 * Detects the soft keyboard opening and closing by watching, through a global layout listener, the
 * height of a view looked up by a fixed id in the activity. Activity, view and listener are held
 * only through weak references, so the watcher doesn't keep them alive. Call setListener before
 * the view first shrinks, since the layout callback dereferences listenerRef directly, and call
 * removeLayoutListener to detach from the view tree.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public final class KeyboardWatcher
{
    WeakReference<KeyboardListener> listenerRef;
    private WeakReference<Activity> activityRef;
    WeakReference<View> contentViewRef;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    
    public KeyboardWatcher(final Activity activity) {
        super();
        this.activityRef = new WeakReference<Activity>(activity);
        // Throws unless the window's soft input mode has the resize bit the message names, since
        // without resizing the view's height wouldn't change when the keyboard opens.
        if ((0x10 & this.activityRef.get().getWindow().getAttributes().softInputMode) == 0x0) {
            throw new IllegalArgumentException(String.format("Activity %s should have windowSoftInputMode=\"adjustResize\"to make KeyboardWatcher working. You can set it in AndroidManifest.xml", this.activityRef.get().getClass().getSimpleName()));
        }
        this.layoutListener = new SoftInputLayoutListener();
        this.contentViewRef = new WeakReference<View>(this.activityRef.get().findViewById(16908290));
        this.contentViewRef.get().getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
    }
    
    public final void removeLayoutListener() {
        if (this.contentViewRef.get() != null) {
            if (Build.VERSION.SDK_INT >= 16) {
                this.contentViewRef.get().getViewTreeObserver().removeOnGlobalLayoutListener(this.layoutListener);
                return;
            }
            this.contentViewRef.get().getViewTreeObserver().removeGlobalOnLayoutListener(this.layoutListener);
        }
    }
    
    public final void setListener(final KeyboardListener keyboardListener) {
        this.listenerRef = new WeakReference<KeyboardListener>(keyboardListener);
    }
    
    public interface KeyboardListener
    {
        void onKeyboardHidden();
        
        void onKeyboardShown();
    }
    
    final class SoftInputLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
    {
        int lastHeight;
        boolean keyboardVisible;
        boolean pendingHide;
        
        private SoftInputLayoutListener() {
            super();
        }
        
        @Override
        public final void onGlobalLayout() {
            // The first measured height becomes the fixed baseline and is never updated; a height
            // of 0 means the view isn't laid out yet, so the next pass tries again.
            if (this.lastHeight == 0) {
                this.lastHeight = KeyboardWatcher.this.contentViewRef.get().getHeight();
                return;
            }
            // 内容区域变矮说明软键盘弹出，恢复高度说明软键盘收起
            if (this.lastHeight > KeyboardWatcher.this.contentViewRef.get().getHeight()) {
                // pendingHide is false whenever keyboardVisible is, so this test amounts to
                // !pendingHide and onKeyboardShown fires once per shrink. Example: baseline 1800,
                // height 1000 fires it; a later 900 doesn't; a return to 1800 clears pendingHide
                // below.
                if (KeyboardWatcher.this.listenerRef.get() != null && (!this.keyboardVisible || !this.pendingHide)) {
                    this.pendingHide = true;
                    KeyboardWatcher.this.listenerRef.get().onKeyboardShown();
                    KeyboardWatcher.this.contentViewRef.get().getHeight();
                }
            }
            else if (this.pendingHide) {
                this.pendingHide = false;
                // The hidden callback is posted to run after the current layout pass rather than
                // inside it.
                KeyboardWatcher.this.contentViewRef.get().post(new Runnable() {
                    @Override
                    public final void run() {
                        if (KeyboardWatcher.this.listenerRef.get() != null) {
                            KeyboardWatcher.this.listenerRef.get().onKeyboardHidden();
                        }
                    }
                });
            }
            this.keyboardVisible = true;
        }
    }
}
