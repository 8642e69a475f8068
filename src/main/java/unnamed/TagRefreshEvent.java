package unnamed;

/**
 * The interest tags and their users were fetched again.
 */
public class TagRefreshEvent {
}
