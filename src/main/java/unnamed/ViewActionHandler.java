/*
 * Declares a view callback that reports through its boolean result, plus seven empty subclasses of
 * BundleHolder, each inheriting its package-private Bundle field.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

public interface ViewActionHandler {
    abstract public static class BundleHolder {
        Bundle bundle;
    }

    public final static class Action1 extends BundleHolder {
    }

    public final static class Action2 extends BundleHolder {
    }

    public final static class Action3 extends BundleHolder {
    }

    public final static class Action4 extends BundleHolder {
    }

    public final static class Action5 extends BundleHolder {
    }

    public final static class Action6 extends BundleHolder {
    }

    public final static class Action7 extends BundleHolder {
    }


    boolean onViewAction(View view);
}
