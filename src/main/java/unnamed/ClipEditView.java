/*
 * Declares what a clip-editing screen offers its presenter: replacing, appending, moving and
 * removing clips by integer lists or positions, selection and progress updates, empty and loading
 * states, and queries for undo, edit mode and the host activity.
 */
package unnamed;

import android.app.Activity;

import java.util.List;

public interface ClipEditView extends BaseEditorView {
    void appendClips(List<Integer> list);

    boolean canUndo();

    Activity getHostActivity();

    int getSelectedCount();

    void hideEmpty();

    boolean isEditing();

    void moveClip(int from, int to);

    void removeClip(int position);

    void saveState();

    void setClips(int mode, List<Integer> list);

    void setLoading(boolean loading);

    void setPlaying(boolean playing);

    void setProgress(int progress);

    void setSelection(List<Integer> list);

    void showEmpty();

    void updateTab(int tabType);
}
