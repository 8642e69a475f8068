package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

public final class ApiClient$1 extends ApiResponse {
	
    final ApiClient apiClient;
    
	public ApiClient$1(ApiClient apiClient) {
		this.apiClient = apiClient;
	}
	
    @Override
    public final void onResult(Object tag, int statusCode, Object data) {

        this.apiClient.stateFlags &= ~0x10;

		if(statusCode == 0) {
			if(data != null) {
				JSONObject jsonObject = (JSONObject)data;
				String uuid = (String)jsonObject.opt("a");
				if(!TextUtils.isEmpty(uuid)) {
					this.apiClient.setValue("f", uuid);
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
