package unnamed;

import com.google.gson.Gson;
import com.selvanex.teldedex.router.app.device.DeviceUserProxy;

public final class IapRequestBuilder {

    public static String buildRequestJson(String templateId) {
        IapRequest request = new IapRequest(
                DeviceUserProxy.getDuid(),
                IapTrackerService.getString("Iap_Domestic_Todo_Code", null, new String[0]),
                IapTrackerService.getString(IapEventNames.membershipPurchaseFrom, null, new String[0]),
                templateId
        );
        // A default Gson leaves out null fields. A tracker value that comes back null, or a null
        // templateId, therefore drops that key from the JSON.
        Gson gson = new Gson();
        return gson.toJson(request);
    }

    /**
     * A plain holder whose SerializedName annotations set the JSON key names in place of the Java
     * field names.
     */
    static final class IapRequest {
        @com.google.gson.annotations.SerializedName(value = "DUID")
        String duid;
        @com.google.gson.annotations.SerializedName(value = "Todo_Code")
        String todoCode;
        @com.google.gson.annotations.SerializedName(value = "From")
        String from;
        @com.google.gson.annotations.SerializedName(value = "Template_ID")
        String templateId;

        private IapRequest(String duid, String todoCode, String from, String templateId) {
            this.duid = duid;
            this.todoCode = todoCode;
            this.from = from;
            this.templateId = templateId;
        }
    }
}
