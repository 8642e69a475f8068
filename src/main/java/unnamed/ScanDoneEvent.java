package unnamed;

/** Posted sticky on the EventBus when the scan for project files has finished. */
public final class ScanDoneEvent {
}
