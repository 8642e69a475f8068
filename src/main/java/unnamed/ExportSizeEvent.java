/*
 * Event with a message and a size; BeautExportFragment treats it as the signal that the export
 * ended.
 */
package unnamed;

import com.selvanex.teldedex.common.MSize;

public final class ExportSizeEvent {
    public String message;
    public MSize size;

    public ExportSizeEvent(String str, MSize mSize) {
        this.message = str;
        this.size = mSize;
    }
}
