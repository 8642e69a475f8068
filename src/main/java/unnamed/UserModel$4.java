/*
 * Function that checks a CommonResponseResult and, on success, reads the apiName entry from its
 * data and returns an AlipayAuthResult.
 */
package unnamed;

import io.reactivex.exceptions.Exceptions;

import android.app.Activity;

import com.selvanex.teldedex.community.common.model.CommonResponseErrorException;
import com.selvanex.teldedex.community.common.model.CommonResponseResult;
import com.selvanex.teldedex.community.svip.api.model.AlipayAuthResult;

import java.util.HashMap;
import java.util.Map;
import io.reactivex.functions.Function;

public final class UserModel$4 implements Function {
    final UserModel model;
    final Activity activityRef;

    public UserModel$4(UserModel model, Activity activity) {
        this.model = model;
        activityRef = activity;
    }

    @Override
    public final Object apply(Object obj) throws Exception {

        CommonResponseResult result = (CommonResponseResult) obj;
        // A failed result is thrown as a CommonResponseErrorException holding the server code and
        // message, the type UserModel$2.onError checks for its code, so the stream ends in an
        // error instead of a value.
        if (!result.success)
            throw Exceptions.propagate(new CommonResponseErrorException(result.code, result.message));
        JsonParams resultData = (JsonParams) result.data;
        String paySign = resultData.get("apiName").getAsString();

        Map<String, String> alphaPayParam = new HashMap<>();

        return new AlipayAuthResult(alphaPayParam);
    }
}
