package unnamed;

/**
 * EventBus event: the export screen should reopen the project in its editor.
 */
public final class LaunchEditorEvent {
}
