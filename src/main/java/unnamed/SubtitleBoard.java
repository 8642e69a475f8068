/*
 * Hosts the subtitle style board around a SubtitleStyleEditView that is created in the constructor
 * and returned as the view. When an EFFECT_SUBTITLE board change brings an EditorHost, it connects
 * the host's controller and key-frame helper to the view and loads the host's text into the edit
 * field. It also swaps in a fresh text watcher. An Integer payload picks the first tab instead.
 * setProject gives the view its workspace, and activation registers the view's timeline listener
 * and enables touch mode on its panel host, which deactivation reverses.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.selvanex.teldedex.editorx.board.effect.subtitle.SubtitleStyleEditView;
import com.selvanex.teldedex.editorx.board.effect.subtitle.SubtitleTextWatcher;
import com.selvanex.teldedex.editorx.board.effect.subtitle.SubtitleFakeLayerListener;
import com.selvanex.teldedex.router.editor.studio.BoardType;
import com.selvanex.mobile.engine.project.ProjectHandle;

import java.util.HashMap;

public final class SubtitleBoard extends EditorComponent {
    private SubtitleStyleEditView subtitleView;
    private SubtitleTextWatcher textWatcher;

    @Override
    public final void onBoardChanged(BoardType boardType, Object data) {
        if (boardType == BoardType.EFFECT_SUBTITLE) {
            if (data instanceof EditorHost) {
                EditorHost host = (EditorHost) data;
                subtitleView.editorHost = host;
                // The host's controller must be a SubtitleEffectController, or this cast throws
                // ClassCastException.
                subtitleView.styleController = (SubtitleEffectController) subtitleView.editorHost.getController();
                subtitleView.scrollHelper = subtitleView.editorHost.getKeyFrameHelper();

                subtitleView.subtitleEditText.setHint(subtitleView.getContext().getString(R.string.viva_subtitle_default_title));
                EditText editText;
                String text;
                // The default title is only shown as a hint, never as text
                if (subtitleView.editorHost.getEditText().equals(subtitleView.getContext().getString(R.string.viva_subtitle_default_title))) {
                    subtitleView.subtitleEditText.setHint(subtitleView.getContext().getString(R.string.viva_subtitle_default_title));
                    editText = subtitleView.subtitleEditText;
                    text = "";
                } else {
                    editText = subtitleView.subtitleEditText;
                    text = subtitleView.editorHost.getEditText();
                }
                // The old watcher is removed before setText, so loading the host's text does not
                // trigger it; the new watcher is added only after the panels refresh.
                if (textWatcher != null) {
                    subtitleView.subtitleEditText.removeTextChangedListener(textWatcher);
                }
                editText.setText(text);
                // Selects the whole text, so the first keystroke replaces it.
                subtitleView.subtitleEditText.setSelection(0, subtitleView.subtitleEditText.getText().length());

                subtitleView.editorHost.getFakeLayerApi().setActionListener(new SubtitleFakeLayerListener(subtitleView));

                subtitleView.refreshPanels();

                // A new watcher is made on every host change and kept in the field, so the next
                // change can remove it.
                textWatcher = new SubtitleTextWatcher(subtitleView);
                subtitleView.subtitleEditText.addTextChangedListener(textWatcher);
            } else if (data instanceof Integer) {
                Integer index = (Integer) data;
                // The Integer payload is the tab index passed to setChooseFirstTab.
                subtitleView.setChooseFirstTab(index);
            }
        }
    }

    @Override
    public final void onData(Object data) {
        super.onData(data);
    }

    @Override
    public final View createView() {
        return subtitleView;
    }

    @Override
    public final boolean hasUnsavedChanges() {
        if (subtitleView != null) {
            // The view's back handling decides whether there are unsaved changes; with no view the
            // answer is false.
            return subtitleView.onBackPressed();
        }
        return false;
    }

    @Override
    public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results are never consumed by this board.
        return false;
    }

    @Override
    public final void onActivate() {
        if (subtitleView != null) {
            // The timeline listener is registered and touch seeking on the small progress bar enabled only while the board is
            // active. onDeactivate undoes both steps.
            subtitleView.qeWorkspace.getResourceHandle().getObserverApi().register(subtitleView.timelineListener);
            subtitleView.panelHost.setTouchMode(true);
        }
    }

    @Override
    public final void onDeactivate(Object data) {
        if (subtitleView != null) {
            subtitleView.qeWorkspace.getResourceHandle().getObserverApi().unregister(subtitleView.timelineListener);
            subtitleView.panelHost.setTouchMode(false);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // On pause, the player seeks to its own current position; the workspace is checked for
        // null first.
        if (subtitleView != null && subtitleView.qeWorkspace != null) {
            subtitleView.qeWorkspace.getResourceHandle().seekTo(subtitleView.qeWorkspace.getResourceHandle().getPlayerState().getCurrentPosition());
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (subtitleView != null) {
            subtitleView.requestLayout();
        }
    }

    @Override
    public final void release() {
        // Only removes the view's global layout listener, and only if one was set.
        if (subtitleView != null && subtitleView.globalLayoutListener != null) {
            subtitleView.getViewTreeObserver().removeOnGlobalLayoutListener(subtitleView.globalLayoutListener);
        }
    }

    @Override
    public final void setProject(ProjectHandle projectHandle) {
        super.setProject(projectHandle);
        if (subtitleView != null) {
            // The project becomes the view's workspace, which the lifecycle methods above read
            // from.
            subtitleView.setQeWorkspace(projectHandle);
        }
    }

    public SubtitleBoard(HashMap<Class, Object> clazzMap) {
        super(clazzMap);
        subtitleView = new SubtitleStyleEditView(context, boardManager, engine, timelineManager);
    }
}
