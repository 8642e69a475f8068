package unnamed;

import java.util.List;

/**
 * Callback handler for VIP card data loading operations.
 * <p>
 * Processes successful data fetches to update UI state, with error handling delegation.
 * Extends base result callback with VIP-specific success logic.
 * </p>
 */
public final class VipCenterCardDataCallback extends ResultCallback {

    /**
     * Initializes callback with target VIP card component
     *
     * @param card The VIP card to update with loaded data
     */
    public VipCenterCardDataCallback(VipCenterCard card) {
        this.card = card;
    }

    final VipCenterCard card;

    /**
     * Processes successful data load by updating card with result data.
     *
     * @param data The loaded content data (may be null or empty)
     */
    @Override
    public final void onSuccess(Object data) {
        List<?> itemList = (List<?>) data;
        // A null or empty list gives 8, matching the fallback in refresh. Otherwise the count is
        // the list size.
        VipCenterCard.privilegeCount = (itemList != null && !itemList.isEmpty()) ? itemList.size() : 8;
        // The count must be set before refresh, which reads it for the non-VIP text.
        card.refresh();
    }

    /** {@inheritDoc} */
    @Override
    public final void onFailure(String errorMessage) {
        super.onFailure(errorMessage);
    }
}
