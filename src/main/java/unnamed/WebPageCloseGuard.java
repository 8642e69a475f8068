/*
 * A shared CloseGuard whose canClose always answers false; WebPageDialog installs its instance on
 * the page host.
 */
package unnamed;

final class WebPageCloseGuard implements PageHost.CloseGuard {
    public static final WebPageCloseGuard instance = new WebPageCloseGuard();

    public WebPageCloseGuard() {
    }

    @Override
    public final boolean canClose() {
        return false;
    }
}
