package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.selvanex.teldedex.router.todoCode.TODOParamModel;
import com.selvanex.mobile.platform.support.api.model.PageElementResp;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Placeholder AdHost: queries return null, false or 0, and actions do nothing.
 */
public final class NullAdHost implements AdHost {

	@Override
	public final Application getApplication() {
		return null;
	}

	@Override
	public final Context getContext() {
		return null;
	}

	@Override
	public final String getUserId() {
		return null;
	}

	@Override
	public final boolean isGooglePlayReady() {
		return false;
	}

	@Override
	public final boolean isHuaweiReady() {
		return false;
	}

	@Override
	public final boolean isOffline() {
		return false;
	}

	@Override
	public final boolean isNetworkAvailable() {
		return false;
	}

	@Override
	public final boolean isEnabled() {
		return false;
	}

	@Override
	public final Drawable wrapDrawable(Drawable drawable) {
		return null;
	}

	@Override
	public final View createPayView(ViewGroup parentView, int slot) {
		return null;
	}

	@Override
	public final void showPayPage(int slot) {
	}

	@Override
	public final void startPayFlow(Activity activity) {
	}

	@Override
	public final void showPayDialog(Activity activity, int dialogType) {
	}

	@Override
	public final void showPayDialogWithFlag(Activity activity, int dialogType, boolean isExit) {
	}

	@Override
	public final void startPurchaseTimer(Activity activity, long delayMillis) {
	}

	@Override
	public final void bindPayButton(Activity activity, View.OnClickListener listener) {
	}

	@Override
	public final void launchPayPage(Activity activity, TODOParamModel param) {
	}

	@Override
	public final void reportPayEvent(Activity activity, String purchaseType, String reason) {
	}

	@Override
	public final void showPayPrompt(Activity activity, boolean showExitButton) {
	}

	@Override
	public final void handlePayResult(Context context, YoungerModeListener listener) {
	}

	@Override
	public final void logMessage(String message) {
	}

	@Override
	public final void recordPayment(String productId, double amount, String currency) {
	}

	@Override
	public final void putString(String key, String value) {
	}

	@Override
	public final void logError(Throwable error) {
	}

	@Override
	public final void requestPageElements(ResultCallback<SparseArray<List<ChannelItem>>> callback) {
	}

	@Override
	public final void addStateListener(IapInputHelper.StateListener listener) {
	}

	@Override
	public final void addPayListener(VipDescLoader.EntryListCallback listener) {
	}

	@Override
	public final boolean isPayEnabled() {
		return false;
	}

	@Override
	public final boolean setFlag(boolean enabled) {
		return false;
	}

	@Override
	public final String getPayText(String key) {
		return null;
	}

	@Override
	public final Map<String, String> getPayParams(int slot) {
		return null;
	}

	@Override
	public final void hidePayPage(Activity activity, int reason) {
	}

	@Override
	public final void requestOrderList(ResultCallback<List<OrderInfo>> callback) {
	}

	@Override
	public final boolean isPayReady() {
		return false;
	}

	@Override
	public final List<WeakReference<Activity>> getActivityStack() {
		return null;
	}

	@Override
	public final void requestProductList(ResultCallback<List<ProductInfo>> callback) {
	}

	@Override
	public final boolean isProductListed(String productId) {
		return false;
	}

	@Override
	public final int getPayStatus() {
		return 0;
	}

	@Override
	public final String getValue(String key) {
		return null;
	}

	@Override
	public final String getCountryCode() {
		return null;
	}

	@Override
	public final void setPayChannel(String channel) {
	}

	@Override
	public final void refreshState() {
	} 

	@Override
	public final boolean isChannelAvailable() {
		return true;
	}

	@Override
	public final List<PageElementResp.PageElementInfo> getPageElements() {
		return null;
	}

	@Override
	public final Observable4<JSONObject> requestUserInfo() {
		return null;
	}

	@Override
	public final boolean isUserLoggedIn() {
		return false;
	}

	@Override
	public final TODOParamModel getPayModel() {
		return null;
	}

	@Override
	public final boolean isSandboxMode() {
		return false;
	}

	@Override
	public final void resetPayState() {
	}

	@Override
	public final boolean isVipUser() {
		return false;
	}

	@Override
	public final boolean isOrderPending() {
		return false;
	}

	@Override
	public final boolean isDebugEnabled() {
		return false;
	}

	@Override
	public final int getPayCount() {
		return 0;
	}

	@Override
	public final boolean isPayRequired() {
		return false;
	}

	@Override
	public final boolean isPayyVerified() {
		return false;
	}

	@Override
	public final String getRegion() {
		return null;
	}

	@Override
	public final boolean isTrialActive() {
		return false;
	}

	@Override
	public final boolean isStateStale() {
		return false;
	}

	@Override
	public final boolean isAutoRenew() {
		return false;
	}

	@Override
	public final boolean isPurchasePending() {
		return false;
	}

	@Override
	public final boolean isRestoreAllowed() {
		return false;
	}

	@Override
	public final String getVersion() {
		return null;
	}

	@Override
	public final void releasePayResources() {
	}

	@Override
	public final void unregisterReceivers() {
	}

	@Override
	public final String getStateUpdateAction() {
		return null;
	}

	@Override
	public final boolean isPayDisabled() {
		return false;
	}
}
