/*
 * Holds a single static click timestamp shared by classes in this package.
 */
package unnamed;

public final class ClickTimeHolder {
    static long lastClickTime;
}
