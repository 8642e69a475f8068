package unnamed;

/**
 * The free-trial offer of the export VIP dialog: which goods it buys, and how often it was shown.
 */
public final class TrialOfferHelper {

    /** The first listed goods with a free trial, or null when there is none. */
    public String getTrialGoodsId() {
        for (GoodsDetail detail : IapService.getInstance().templateIssueType.getCache().getAll()) {
            if (detail.hasFreeTrial()) {
                return detail.goodsId;
            }
        }
        return null;
    }

    public void markShown() {
        IapPrefs.putInt("trial_offer_shown_count", IapPrefs.getInt("trial_offer_shown_count", 0) + 1);
    }
}
