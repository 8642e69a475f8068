package unnamed;

/** Posted on the EventBus when the project database changed, next to the local broadcast. */
public final class ProjectRefreshEvent {
}
