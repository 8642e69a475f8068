/*
 * A base activity for editing screens that holds the engine, controller, effect provider and many
 * public editing-state fields for subclasses. Resuming is delegated to applyResume. If the window
 * lacks focus while the keyguard restricts input, that call waits until focus returns. It also
 * offers an auto-exposure unlock, a guarded engine pause, and key handling that swallows long
 * presses of search and menu.
 */
package unnamed;

import android.app.KeyguardManager;
import android.os.Bundle;
import android.view.KeyEvent;

import com.selvanex.teldedex.template.provider.TemplateProvider;

public abstract class BaseEditActivity extends BaseActivity {
    public PipController controller;
    public PipEngine engine;
    public TemplateProvider effectManager;
    /**
     * True only between a deferred onResume and the next gain of window focus; onPause clears it
     * so a later focus gain does not call applyResume.
     */
    private boolean resumeDeferred;
    public int state = 0;
    public int aspectMode = 0;
    public float scale = 1.0f;
    public int maxValue = 256;
    public int step = 1;
    public int startIndex = 0;
    public int endIndex = 0;
    public int currentIndex = 0;
    public int flags = 0;
    public int holdCount = 0;
    public int retryCount = 0;
    public boolean paused = false;
    public boolean engineLocked = false;
    public boolean inited = false;
    public boolean aeLocked = false;
    public boolean autoResume = true;
    public int lastEvent = 0;
    public String pendingTag = null;

    /**
     * Returns -1 when there is no engine, which pauseEngine treats as having no engine to pause.
     */
    public final int getEngineIndex() {
        PipEngine pipEngine = this.engine;
        if (pipEngine != null) {
            return pipEngine.index;
        }
        return -1;
    }

    @Override
    public void onPause() {
        super.onPause();
        this.resumeDeferred = false;
    }

    protected abstract void applyResume();

    /**
     * The preference is written even when there is no engine. The engine is changed only while
     * aeLocked is true, and clearing the flag makes repeat calls leave the engine alone.
     */
    public final void unlockAeLock() {
        PrefsManager.getInstance().putString("pref_view_ae_lock", "unlock");
        if (this.engine != null && this.aeLocked) {
            this.engine.setAutoExposure(true);
            this.engine.applyParameters();
            this.aeLocked = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // While the keyguard covers the window, resuming waits for window focus
        if (!hasWindowFocus()) {
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService("keyguard");
            if (keyguardManager != null && keyguardManager.inKeyguardRestrictedInputMode()) {
                this.resumeDeferred = true;
                return;
            }
        }
        // Reached when the window has focus or no keyguard restriction applies.
        applyResume();
        this.resumeDeferred = false;
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        // Losing focus, or gaining it with no deferred resume, does nothing.
        if (z && this.resumeDeferred) {
            applyResume();
            this.resumeDeferred = false;
        }
    }

    protected final void pauseEngine() {
        // While auto exposure is locked, the engine is not paused.
        if (getEngineIndex() != -1 && !this.aeLocked) {
            this.engine.pause();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 3 is AudioManager.STREAM_MUSIC, so the volume keys adjust media volume on this screen.
        setVolumeControlStream(3);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Long presses of search (84) and menu (82) are consumed by returning true; other keys and
        // short presses go to the superclass.
        if ((i != 84 && i != 82) || !keyEvent.isLongPress()) {
            return super.onKeyDown(i, keyEvent);
        }
        return true;
    }

    @Override
    public boolean onSearchRequested() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
