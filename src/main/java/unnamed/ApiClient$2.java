package unnamed;

import org.json.JSONObject;

public final class ApiClient$2 extends ApiResponse {
	
	final String socialIdValue;
	final String socialTypeValue;
    final ApiClient apiClient;
	
	public ApiClient$2(ApiClient apiClient,String socialTypeValue,String socialIdValue) {
		this.apiClient = apiClient;
		this.socialTypeValue = socialTypeValue;
		this.socialIdValue = socialIdValue;
	}
	
    @Override
    public final void onResult(Object tag, int statusCode, Object data) {

        this.apiClient.stateFlags &= ~0x40;
		
		if(statusCode == 0) {
			if(data != null) {
				JSONObject jsonObject = (JSONObject)data;
				JSONObject skeyObject = jsonObject.optJSONObject("a");
				if(skeyObject != null) {
					String skey = skeyObject.optString("a");
					this.apiClient.setValue("h", skey);

					this.apiClient.socialType = this.socialTypeValue;
					this.apiClient.socialId = this.socialIdValue;
				} else {
					statusCode = 1;
					try {
						JSONObject obj = new JSONObject();
						obj.put("errCode", ErrorCodes.code9980.code);
						obj.put("errMsg", ErrorCodes.code9980.message);
						data = obj;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		super.onResult(tag,statusCode,data);
    }
}
