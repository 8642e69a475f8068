package unnamed;

/**
 * The search history was cleared.
 */
public class HistoryClearedEvent {
}
