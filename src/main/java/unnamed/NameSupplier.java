/*
 * Supplies a custom name, which ThemeUserInfo prefers over its default nickname.
 */
package unnamed;

public interface NameSupplier {
    String getCustomName();
}
