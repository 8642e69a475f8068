package unnamed;

/** Posted on the EventBus after a video version was deleted on the server and locally. */
public class ActionDeleteEvent {
    public final String action;
    public final String puid;
    public final String pver;

    public ActionDeleteEvent(String action, String puid, String pver) {
        this.action = action;
        this.puid = puid;
        this.pver = pver;
    }
}
