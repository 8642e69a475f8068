/*
 * Singleton, reached through InstanceHolder.instance and created when that holder class is first
 * used, that records whether an export completed and writes a debug log line on each change. The
 * flag starts as true and changes only through setCompleteExport.
 */
package unnamed;

import teldedex.utils.LogUtils;

public final class ExportStateManager {

    private boolean completeExport = true;

    private ExportStateManager() {
    }

    public static final class InstanceHolder {

        public static ExportStateManager instance = new ExportStateManager();

    }

    public final void setCompleteExport(boolean value) {
        LogUtils.d("ExportStateManager", "setCompleteExport -> " + value);
        this.completeExport = value;
    }

}
