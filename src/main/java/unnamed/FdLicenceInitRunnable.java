/*
 * Runnable whose only action is logging an "initFDLicence" trace.
 */
package unnamed;

public final class FdLicenceInitRunnable implements Runnable {
    @Override
    public final void run() {
        DebugLogger.trace("initFDLicence");
    }
}
