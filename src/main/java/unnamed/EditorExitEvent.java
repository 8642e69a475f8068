package unnamed;

/**
 * EventBus event: the editor was left for good; the export screen closes with it.
 */
public final class EditorExitEvent {
}
