package unnamed;

/**
 * The view side of the editor's presenters (clip edit, tool list, playback ...).
 */
public interface BaseEditorView extends BaseListener {
}
