package unnamed;

/**
 * This is empty data holder
 */
public final class EmptyHolder {
}
