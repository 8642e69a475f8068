/*
 * Stateless Rx mapper, shared as INSTANCE, that turns a loaded ProjectHolder into the path of its
 * exported zip.
 */
package unnamed;

import io.reactivex.functions.Function;

public final class ExportZipMapper implements Function {
    public static final ExportZipMapper INSTANCE = new ExportZipMapper();

    @Override
    public final Object apply(Object obj) throws Exception {
        return FullKitExportHelper.exportZip((FullKitExportHelper.ProjectHolder) obj);
    }
}
