/*
 * Tracking event names, each built once at class initialization by IapTrackerService.buildName
 * from an event name and one parameter key. The subscription query-result event is paired with
 * three keys (goodsId, from, source) and the button-click event with two (type, payChannel), so
 * several constants share one event.
 */
package unnamed;

public final class IapEventNames{
    public static final String membershipPurchaseFrom=IapTrackerService.buildName("Domestic_VIP_MembershipPage_Purchase",new String[]{"from"});
    public static final String subscriptionGoodsId = IapTrackerService.buildName("Domestic_Subscription_query_result_new", new String[]{"goodsId"});
    public static final String subscriptionBtnType = IapTrackerService.buildName("Domestic_Subscription_Btn_Click", new String[]{"type"});
    public static final String subscriptionResultFrom = IapTrackerService.buildName("Domestic_Subscription_query_result_new", new String[]{"from"});
    public static final String subscriptionPayChannel = IapTrackerService.buildName("Domestic_Subscription_Btn_Click", new String[]{"payChannel"});
    public static final String subscriptionResultSource = IapTrackerService.buildName("Domestic_Subscription_query_result_new", new String[]{"source"});
}
