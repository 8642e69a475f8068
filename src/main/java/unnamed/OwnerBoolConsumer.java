/*
 * Passes each emitted value, cast to Boolean, to the owning EditorThemeFragment through its
 * access$2700 hook; any other type fails with ClassCastException.
 */
package unnamed;

import io.reactivex.functions.Consumer;

final class OwnerBoolConsumer implements Consumer {
    private final EditorThemeFragment owner;

    public OwnerBoolConsumer(EditorThemeFragment editorThemeFragment) {
        owner = editorThemeFragment;
    }

    @Override
    public final void accept(Object obj) {
        EditorThemeFragment.access$2700(owner, (Boolean) obj);
    }
}
