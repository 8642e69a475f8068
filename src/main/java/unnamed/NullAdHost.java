/*
 * Supplies an AdHost that does nothing: each query answers null, false or 0, each command and
 * listener registration is ignored, and no callback passed in is ever invoked. The sole exception
 * is isChannelAvailable, which answers true. Code handed this host must null-check object results
 * such as contexts, views, lists, maps and the user-info Single.
 */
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
import io.reactivex.Single;

public class NullAdHost implements AdHost {

	@Override
	public Application getApplication() {
		return null;
	}

	@Override
	public Context getContext() {
		// Both the context and the application are null, so anything deriving resources from this
		// host must check before use.
		return null;
	}

	@Override
	public String getUserId() {
		return null;
	}

	@Override
	public boolean isGooglePlayReady() {
		return false;
	}

	@Override
	public boolean isHuaweiReady() {
		return false;
	}

	@Override
	public boolean isOffline() {
		return false;
	}

	/**
	 * isOffline and isNetworkAvailable both answer false, so code testing only one of them draws
	 * opposite conclusions about connectivity.
	 */
	@Override
	public boolean isNetworkAvailable() {
		return false;
	}

	@Override
	public boolean isEnabled() {
		return false;
	}

	@Override
	public Drawable wrapDrawable(Drawable drawable) {
		// Returns null rather than the drawable it was given, so the caller loses its drawable.
		return null;
	}

	@Override
	public View createPayView(ViewGroup parentView, int slot) {
		// No view is created; a caller adding the result to parentView must skip null.
		return null;
	}

	@Override
	public void showPayPage(int slot) {
	}

	@Override
	public void startPayFlow(Activity activity) {
	}

	@Override
	public void showPayDialog(Activity activity, int dialogType) {
	}

	@Override
	public void showPayDialogWithFlag(Activity activity, int dialogType, boolean isExit) {
	}

	@Override
	public void startPurchaseTimer(Activity activity, long delayMillis) {
	}

	@Override
	public void bindPayButton(Activity activity, View.OnClickListener listener) {
	}

	@Override
	public void launchPayPage(Activity activity, TODOParamModel param) {
	}

	@Override
	public void reportPayEvent(Activity activity, String purchaseType, String reason) {
	}

	@Override
	public void showPayPrompt(Activity activity, boolean showExitButton) {
	}

	@Override
	public void handlePayResult(Context context, YoungerModeListener listener) {
	}

	@Override
	public void logMessage(String message) {
	}

	@Override
	public void recordPayment(String productId, double amount, String currency) {
	}

	/**
	 * Values written here are dropped and getValue answers null for every key, so putString
	 * followed by getValue yields null.
	 */
	@Override
	public void putString(String key, String value) {
	}

	@Override
	public void logError(Throwable error) {
	}

	/**
	 * The callback is never called, so anything waiting on it receives neither data nor an error.
	 */
	@Override
	public void requestPageElements(DataCallback<SparseArray<List<ChannelItem>>> callback) {
	}

	@Override
	public void addStateListener(IapInputHelper.StateListener listener) {
	}

	/**
	 * Registrations are discarded, so state and product updates never reach the listener.
	 */
	@Override
	public void addPayListener(VipDescLoader.ProductListCallback listener) {
	}

	@Override
	public boolean isPayEnabled() {
		return false;
	}

	@Override
	public boolean setFlag(boolean enabled) {
		// Reports false and records nothing, whichever value is passed.
		return false;
	}

	@Override
	public String getPayText(String key) {
		return null;
	}

	@Override
	public Map<String, String> getPayParams(int slot) {
		return null;
	}

	@Override
	public void hidePayPage(Activity activity, int reason) {
	}

	@Override
	public void requestOrderList(DataCallback<List<OrderInfo>> callback) {
	}

	@Override
	public boolean isPayReady() {
		return false;
	}

	@Override
	public List<WeakReference<Activity>> getActivityStack() {
		// Returns null rather than an empty list.
		return null;
	}

	@Override
	public void requestProductList(DataCallback<List<ProductInfo>> callback) {
	}

	@Override
	public boolean isProductListed(String productId) {
		return false;
	}

	@Override
	public int getPayStatus() {
		return 0;
	}

	@Override
	public String getValue(String key) {
		return null;
	}

	@Override
	public String getCountryCode() {
		return null;
	}

	@Override
	public void setPayChannel(String channel) {
	}

	@Override
	public void refreshState() {
	} 

	@Override
	public boolean isChannelAvailable() {
		// The only query here that answers true.
		return true;
	}

	@Override
	public List<PageElementResp.PageElementInfo> getPageElements() {
		return null;
	}

	@Override
	public Single<JSONObject> requestUserInfo() {
		// Returns no Single at all, so subscribing to the result directly throws
		// NullPointerException.
		return null;
	}

	@Override
	public boolean isUserLoggedIn() {
		return false;
	}

	@Override
	public TODOParamModel getPayModel() {
		return null;
	}

	@Override
	public boolean isSandboxMode() {
		return false;
	}

	@Override
	public void resetPayState() {
	}

	@Override
	public boolean isVipUser() {
		return false;
	}

	@Override
	public boolean isOrderPending() {
		return false;
	}

	@Override
	public boolean isDebugEnabled() {
		return false;
	}

	@Override
	public int getPayCount() {
		return 0;
	}

	@Override
	public boolean isPayRequired() {
		return false;
	}

	@Override
	public boolean isPayVerified() {
		return false;
	}

	@Override
	public String getRegion() {
		return null;
	}

	@Override
	public boolean isTrialActive() {
		return false;
	}

	@Override
	public boolean isStateStale() {
		return false;
	}

	@Override
	public boolean isAutoRenew() {
		return false;
	}

	@Override
	public boolean isPurchasePending() {
		return false;
	}

	@Override
	public boolean isRestoreAllowed() {
		return false;
	}

	@Override
	public String getVersion() {
		return null;
	}

	@Override
	public void releasePayResources() {
	}

	@Override
	public void unregisterReceivers() {
	}

	@Override
	public String getStateUpdateAction() {
		return null;
	}

	/**
	 * isPayEnabled and isPayDisabled both answer false, so branching on either flag leads down
	 * different paths.
	 */
	@Override
	public boolean isPayDisabled() {
		return false;
	}
}
