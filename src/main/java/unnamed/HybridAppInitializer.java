/*
 * Gives the web engine an ActionBarProvider that reads the title bar from a shared Ref on each
 * call, so the element chosen after construction is the one returned.
 */
package unnamed;

import kotlin.jvm.internal.Ref;

final class HybridAppInitializer implements ActionBarProvider {
    final Ref.ObjectRef titleBarRef;

    @Override
    public final ActionBarView getActionBar() {
        return (ActionBarView) ((TitleBar) this.titleBarRef.element);
    }

    HybridAppInitializer(Ref.ObjectRef titleBarRef) {
        this.titleBarRef = titleBarRef;
    }
}
