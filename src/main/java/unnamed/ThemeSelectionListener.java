/*
 * Callback told, as a boolean, when a selection state changes.
 */
package unnamed;

public interface ThemeSelectionListener extends BaseListener {
    void onSelectionChanged(boolean z);
}
