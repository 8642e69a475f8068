package unnamed;

/**
 * Only AppConfigStoreManager creates an instance. The class declares no members.
 */
final class AppConfigLock {
}
