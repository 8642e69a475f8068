/*
 * Observer for the account-bind request that turns the server reply into either an updated
 * pay-account field or a toast. A reply without success goes to BindErrorHandler with its code. A
 * successful reply must carry a nickName entry in its data, and that value becomes the pay
 * account.
 */
package unnamed;

import com.google.gson.Gson;
import com.selvanex.teldedex.community.common.model.CommonResponseErrorException;
import com.selvanex.teldedex.community.common.model.CommonResponseResult;
import com.selvanex.teldedex.community.svip.wallet.model.UserWalletInfo;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public final class UserModel$2 implements SingleObserver {
    final UserModel model;
    final UserWalletInfo walletInfo;

    public UserModel$2(UserModel model, UserWalletInfo userWalletInfo) {
        this.model = model;
        walletInfo = userWalletInfo;
    }

    @Override
    public final void onSubscribe(Disposable d) {

    }

    @Override
    public final void onSuccess(Object object) {
        CommonResponseResult result = (CommonResponseResult) object;
        if (!result.success) {
            BindErrorHandler.showError(result.code);
            return;
        }

        DebugLogger.info("svip bind result : " + new Gson().toJson(result));
        // A null data object, or one lacking nickName, is shown as a network failure and leaves
        // the field at its old value.
        if (result.data == null || !((JsonParams) result.data).has("nickName")) {
            ToastUtils.show(AppContextProvider.getAppContext(), R.string.xiaoying_str_com_msg_network_ioexception, 0);
        } else {
            String alipayAccount = ((JsonParams) result.data).get("nickName").getAsString();
            walletInfo.getPayAccountField().set(alipayAccount);
        }
    }

    @Override
    public final void onError(Throwable e) {
        e.printStackTrace();

        // Only a CommonResponseErrorException carries a code; 1006004 swaps the network message
        // for a fixed literal, and any other error shows the network message.
        if (e instanceof CommonResponseErrorException) {
            Number errorCode = ((CommonResponseErrorException) e).code;

            String msg = AppContextProvider.getAppContext().getString(R.string.xiaoying_str_com_msg_network_ioexception);
            if (errorCode.longValue() == 1006004)
                msg = "获取支付授权失败";

            ToastUtils.show(AppContextProvider.getAppContext(), msg, 0);
        } else
            ToastUtils.show(AppContextProvider.getAppContext(), R.string.xiaoying_str_com_msg_network_ioexception, 0);
    }
}
