/*
 * Defines everything the pay module asks of its host app, plus default methods that answer derived
 * questions from a few primitives. Defaults such as isChinaRegion, isHuaweiChannel and
 * isVipSubscribed combine region, store readiness and VIP state. Others forward to getPayText,
 * reportPayEvent, bindPayButton or launchPayPage, so an implementation that overrides those
 * primitives changes every default built on them. StateListener and LoginCallback are the
 * callbacks registered through addStateListener.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.selvanex.mobile.platform.support.api.model.PageElementResp;
import com.selvanex.teldedex.router.todoCode.TODOParamModel;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import io.reactivex.Single;

/**
 * What the pay module needs from the app that hosts it: context, user and region, pay state, and
 * the pages it opens. The default methods are built from the others.
 */
public interface IapInputHelper extends SettingsHost {

    String getStateUpdateAction();

    boolean isPayDisabled();

    boolean isVipUser();

    boolean isTrialActive();

    boolean isAutoRenew();

    boolean isPurchasePending();

    boolean isRestoreAllowed();

    void refreshState();

    Application getApplication();

    String getUserId();

    boolean isGooglePlayReady();

    boolean isHuaweiReady();

    boolean isNetworkAvailable();

    Drawable wrapDrawable(Drawable drawable);

    View createPayView(ViewGroup parent, int slot);

    void showPayPage(int slot);

    void startPayFlow(Activity activity);

    void showPayDialog(Activity activity, int dialogType);

    void showPayDialogWithFlag(Activity activity, int dialogType, boolean isExit);

    void startPurchaseTimer(Activity activity, long delayMillis);

    void bindPayButton(Activity activity, View.OnClickListener listener);

    void launchPayPage(Activity activity, TODOParamModel param);

    void reportPayEvent(Activity activity, String url, String title);

    void showPayPrompt(Activity activity, boolean showExitButton);

    void handlePayResult(Context context, YoungerModeListener listener);

    void recordPayment(String productId, double amount, String currency);

    void requestPageElements(DataCallback<SparseArray<List<ChannelItem>>> callback);

    void addStateListener(StateListener listener);

    void addPayListener(VipDescLoader.ProductListCallback listener);

    boolean isPayEnabled();

    String getPayText(String key);

    Map<String, String> getPayParams(int slot);

    void hidePayPage(Activity activity, int reason);

    void requestOrderList(DataCallback<List<OrderInfo>> callback);

    boolean isPayReady();

    List<WeakReference<Activity>> getActivityStack();

    void requestProductList(DataCallback<List<ProductInfo>> callback);

    boolean isProductListed(String productId);

    int getPayStatus();

    String getCountryCode();

    void setPayChannel(String channel);

    boolean isChannelAvailable();

    List<PageElementResp.PageElementInfo> getPageElements();

    Single<JSONObject> requestUserInfo();

    boolean isUserLoggedIn();

    TODOParamModel getPayModel();

    boolean isSandboxMode();

    void resetPayState();

    boolean isOrderPending();

    boolean isDebugEnabled();

    int getPayCount();

    boolean isPayRequired();

    boolean isPayVerified();

    boolean isStateStale();

    void releasePayResources();

    void unregisterReceivers();

    default Context getAppContext() {
        return getContext();
    }

    default boolean ensureReady() {
        // Only reports isPayReady; it starts nothing.
        return isPayReady();
    }

    default boolean checkNetwork(boolean showTip) {
        return isNetworkAvailable();
    }

    /**
     * With the defaults, isNetworkAvailable(boolean) calls checkNetwork, which calls
     * isNetworkAvailable() and ignores showTip. Overriding checkNetwork to call
     * isNetworkAvailable(boolean) without also overriding that method would recurse without end.
     */
    default boolean isNetworkAvailable(boolean showTip) {
        return checkNetwork(showTip);
    }

    default String getCurZoneCode() {
        return getRegion();
    }

    default boolean isChinaRegion() {
        // Case does not matter ("cn" counts), and a null country code gives false.
        return "CN".equalsIgnoreCase(getCountryCode());
    }

    default boolean isDomesticPay() {
        return isChinaRegion();
    }

    default boolean isHuaweiChannel() {
        // True only when Huawei is ready and Google Play is not; with both ready this gives false.
        return isHuaweiReady() && !isGooglePlayReady();
    }

    default boolean isSubscriptionSupported() {
        return isGooglePlayReady();
    }

    default boolean isSupported() {
        return isPayEnabled();
    }

    default boolean isVipSubscribed() {
        // Needs both VIP and auto-renew, so a VIP user without auto-renew gives false.
        return isVipUser() && isAutoRenew();
    }

    default boolean isActive() {
        return isEnabled();
    }

    default boolean isLoginRequired() {
        return !isUserLoggedIn();
    }

    default boolean isRestricted() {
        return isPayDisabled();
    }

    default boolean isAlternatePayFlow() {
        return isHuaweiChannel();
    }

    /**
     * Follows isAlternatePayFlow and therefore isHuaweiChannel, while V4 below is fixed at false.
     */
    default boolean useAlternateFunctionV2() {
        return isAlternatePayFlow();
    }

    default boolean useAlternateFunctionV4() {
        return false;
    }

    default boolean isRtl() {
        Context context = getContext();
        // False when there is no context; otherwise it reads the layout direction of the current
        // configuration.
        return context != null && context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    default boolean shouldSkipDialog() {
        return isVipUser();
    }

    default String getSignStatusValue() {
        // A status of 3 becomes "3".
        return String.valueOf(getPayStatus());
    }

    default String getPriceText(String productId) {
        return getPayText(productId);
    }

    default String buildUrl(String url) {
        return getPayText(url);
    }

    default Map<String, String> getRequestParam(int slot) {
        return getPayParams(slot);
    }

    default void addListener(StateListener listener) {
        // addListener and addStateListener are the same entry point.
        addStateListener(listener);
    }

    default void reportError(Throwable error) {
        logError(error);
    }

    /**
     * Takes the last entry of the activity stack as the top; a null or empty stack, or a cleared
     * last reference, makes this do nothing.
     */
    default void login() {
        Activity top = null;
        List<WeakReference<Activity>> stack = getActivityStack();
        if (stack != null && !stack.isEmpty()) {
            top = stack.get(stack.size() - 1).get();
        }
        if (top != null) {
            launchPayPage(top, getPayModel());
        }
    }

    default void refreshUserInfo() {
        refreshState();
    }

    default boolean hasFeedbackPage() {
        return false;
    }

    default void openFeedbackPage(FragmentActivity activity) {
        // Opens whatever getPayText returns for "feedback" as a web page with an empty title.
        reportPayEvent(activity, getPayText("feedback"), "");
    }

    default void openFeedbackWithId(FragmentActivity activity, long id) {
        // The id is not passed on.
        openFeedbackPage(activity);
    }

    default void openWebPage(Activity activity, String url, String title) {
        reportPayEvent(activity, url, title);
    }

    default void showRestoreGuide(Activity activity, View.OnClickListener listener) {
        bindPayButton(activity, listener);
    }

    default void startPayFlow(Activity activity, View.OnClickListener listener) {
        // Binding comes first. With IapHostImpl, whose bindPayButton runs the listener at once,
        // the listener runs before the pay flow starts.
        bindPayButton(activity, listener);
        startPayFlow(activity);
    }

    default void restartApp(Activity activity, boolean clearTask) {
        if (activity != null) {
            // clearTask is ignored, and a null activity does nothing.
            activity.recreate();
        }
    }

    default void onLastDisplay(int id) {
        // Stored as a decimal string under "iap_last_display"; for example, id 12 gives "12".
        putString("iap_last_display", String.valueOf(id));
    }

    /** Told when the pay state (VIP, orders) changes. */
    interface StateListener {
        void onStateChanged();
    }

    /** Told once a login asked for by the pay module has succeeded. */
    interface LoginCallback extends StateListener {
        void onLoggedIn();

        @Override
        default void onStateChanged() {
            // A LoginCallback registered as a plain listener would therefore run onLoggedIn on
            // every state change.
            onLoggedIn();
        }
    }
}
