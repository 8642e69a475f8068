package unnamed;

/** Told when the work a NotifyItem announces has been handled (it carries no calls of its own yet). */
public interface NotifyCallback {
}
