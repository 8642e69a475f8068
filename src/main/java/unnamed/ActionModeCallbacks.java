/*
 * Hooks for a support action mode starting and finishing, and for supplying the mode that a window
 * starts.
 */
package unnamed;

import androidx.appcompat.view.ActionMode;

public interface ActionModeCallbacks {
   void onSupportActionModeStarted(ActionMode mode);

   void onSupportActionModeFinished(ActionMode mode);

   ActionMode onWindowStartingSupportActionMode(ActionMode.Callback callback);
}
