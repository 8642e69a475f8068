package unnamed;

import androidx.recyclerview.widget.SimpleItemAnimator;

/**
 * The item animator with switchable change animations: androidx's SimpleItemAnimator (its
 * obfuscated copy stood here).
 */
public abstract class BaseItemAnimator extends SimpleItemAnimator {

    public final void disableChangeAnimations() {
        setSupportsChangeAnimations(false);
    }
}
