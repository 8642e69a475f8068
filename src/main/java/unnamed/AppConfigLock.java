package unnamed;

/**
 * Only AppConfigStore2 creates an instance. The class declares no members.
 */
final class AppConfigLock {
}
