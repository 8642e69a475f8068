/*
 * A snapshot of a PurchaseInfoSource: its result code, recurring flag and message, plus the
 * product ids of the current template sku query.
 */
package unnamed;

import java.util.List;

public final class PurchaseRecord2 {
    public final int resultCode;
    public final boolean recurring;
    public String message;
    public List<String> productIds;

    public PurchaseRecord2(PurchaseInfoSource source) {
        // A null source gives resultCode -1 and recurring false, and leaves message and productIds
        // null.
        if (source == null) {
            resultCode = -1;
            recurring = false;
        } else {
            resultCode = source.resultCode;
            recurring = source.recurring;
            message = source.message;
            productIds = IapService.getInstance().templateIssueType.getSkuQuery().getProductIds();
        }
    }
}
