/*
 * Exposes the pay and ad host as a process-wide IapInputHelper singleton. A static AdHost starts
 * as a NullAdHost and is replaced by init. Almost every interface method forwards to whichever
 * host is current at the moment of the call, not the one present when the instance was made. The
 * same host is also handed to the SettingsHostDelegate base when an instance is built, and
 * payments go straight to IapService through the static pay method.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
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

public final class PayManagerFacade extends SettingsHostDelegate implements IapInputHelper {

    /**
     * Lazily created singleton; init always replaces it, while getInstance creates one only when
     * none exists yet.
     */
    private static PayManagerFacade instance;
    /**
     * Read by the forwarding methods on each call; holds a NullAdHost until init supplies a host,
     * so calls made before init reach that placeholder.
     */
    private static AdHost delegate = new NullAdHost();

    /**
     * Private so instances come only from init or getInstance; the host given here is fixed in the
     * base class for this instance, unlike the static delegate.
     */
    private PayManagerFacade(SettingsHost settingsHost) {
        super(settingsHost);
    }

    /**
     * Sets the static delegate before building the instance, so both the new instance and every
     * later forward see this host. Calling again swaps the host and discards the previous
     * instance; references from an earlier getInstance keep their old base-class host but forward
     * to the new delegate.
     */
    public static void init(AdHost host) {
        delegate = host;
        instance = new PayManagerFacade(host);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_login_cb_success");
        intentFilter.addAction("action_logout_success");
    }

    /**
     * Returns the existing instance or builds one from the current delegate; if this runs before
     * init, that instance is based on the NullAdHost until init replaces it.
     */
    public static IapInputHelper getInstance() {
        if (instance == null) {
            instance = new PayManagerFacade(delegate);
        }
        return instance;
    }

    /** Pays a domestic request through the pay module. */
    public static void pay(Context context, PayRequest request, PayCallback callback) {
        // Does not consult the delegate or the singleton instance.
        IapService.startPayment(context, request, callback);
    }

    @Override
    public final String getStateUpdateAction() {
        // Answered locally with a fixed string that does not depend on which host is installed.
        return "iap_state_update_action";
    }

    @Override
    public final boolean isPayDisabled() {
        // Like the forwards below, reads the static delegate at call time, so the answer can
        // change after init installs a different host.
        return delegate.isPayDisabled();
    }

    @Override
    public final boolean isVipUser() {
        return delegate.isVipUser();
    }

    @Override
    public final boolean isTrialActive() {
        return delegate.isTrialActive();
    }

    @Override
    public final boolean isAutoRenew() {
        return delegate.isAutoRenew();
    }

    @Override
    public final boolean isPurchasePending() {
        return delegate.isPurchasePending();
    }

    @Override
    public final boolean isRestoreAllowed() {
        return delegate.isRestoreAllowed();
    }

    @Override
    public final void refreshState() {
        delegate.refreshState();
    }

    @Override
    public final Application getApplication() {
        // The host's Application is passed back unchanged; the facade holds no context of its own.
        return delegate.getApplication();
    }

    @Override
    public final String getUserId() {
        return delegate.getUserId();
    }

    @Override
    public final boolean isGooglePlayReady() {
        return delegate.isGooglePlayReady();
    }

    @Override
    public final boolean isHuaweiReady() {
        return delegate.isHuaweiReady();
    }

    @Override
    public final boolean isNetworkAvailable() {
        return delegate.isNetworkAvailable();
    }

    @Override
    public final Drawable wrapDrawable(Drawable drawable) {
        return delegate.wrapDrawable(drawable);
    }

    @Override
    public final View createPayView(ViewGroup viewGroup, int i) {
        // The view comes entirely from the host; both arguments pass through unchanged.
        return delegate.createPayView(viewGroup, i);
    }

    @Override
    public final void showPayPage(int i) {
        delegate.showPayPage(i);
    }

    @Override
    public final void startPayFlow(Activity activity) {
        delegate.startPayFlow(activity);
    }

    @Override
    public final void showPayDialog(Activity activity, int i) {
        delegate.showPayDialog(activity, i);
    }

    @Override
    public final void showPayDialogWithFlag(Activity activity, int i, boolean flag) {
        delegate.showPayDialogWithFlag(activity, i, flag);
    }

    @Override
    public final void startPurchaseTimer(Activity activity, long timeout) {
        delegate.startPurchaseTimer(activity, timeout);
    }

    @Override
    public final void bindPayButton(Activity activity, View.OnClickListener onClickListener) {
        delegate.bindPayButton(activity, onClickListener);
    }

    @Override
    public final void launchPayPage(Activity activity, TODOParamModel todoParamModel) {
        delegate.launchPayPage(activity, todoParamModel);
    }

    @Override
    public final void reportPayEvent(Activity activity, String s, String s1) {
        delegate.reportPayEvent(activity, s, s1);
    }

    @Override
    public final void showPayPrompt(Activity activity, boolean flag) {
        delegate.showPayPrompt(activity, true);
    }

    @Override
    public final void handlePayResult(Context context, YoungerModeListener youngerModeListener) {
        delegate.handlePayResult(context, youngerModeListener);
    }

    @Override
    public final void recordPayment(String s, double v, String s1) {
        delegate.recordPayment(s, v, s1);
    }

    @Override
    public final void requestPageElements(DataCallback<SparseArray<List<ChannelItem>>> dataCallback) {
        // The callback goes to the host as is; delivery, threading and failure reporting are up to
        // the host.
        delegate.requestPageElements(dataCallback);
    }

    @Override
    public final void addStateListener(IapInputHelper.StateListener stateListener) {
        // The listener is stored by the host, not the facade, so after init swaps hosts earlier
        // listeners stay with the old host.
        delegate.addStateListener(stateListener);
    }

    @Override
    public final void addPayListener(VipDescLoader.ProductListCallback vipListener) {
        delegate.addPayListener(vipListener);
    }

    @Override
    public final boolean isPayEnabled() {
        return delegate.isPayEnabled();
    }

    @Override
    public final String getPayText(String s) {
        return delegate.getPayText(s);
    }

    @Override
    public final Map<String, String> getPayParams(int i) {
        return delegate.getPayParams(i);
    }

    @Override
    public final void hidePayPage(Activity activity, int i) {
        delegate.hidePayPage(activity, i);
    }

    @Override
    public final void requestOrderList(DataCallback<List<OrderInfo>> dataCallback) {
        delegate.requestOrderList(dataCallback);
    }

    @Override
    public final boolean isPayReady() {
        return delegate.isPayReady();
    }

    @Override
    public final List<WeakReference<Activity>> getActivityStack() {
        // Returns the host's list directly; entries are weak references, so get() on one can
        // return null once its Activity is collected.
        return delegate.getActivityStack();
    }

    @Override
    public final void requestProductList(DataCallback<List<ProductInfo>> dataCallback) {
        delegate.requestProductList(dataCallback);
    }

    @Override
    public final boolean isProductListed(String s) {
        return delegate.isProductListed(s);
    }

    @Override
    public final int getPayStatus() {
        return delegate.getPayStatus();
    }

    @Override
    public final void setPayChannel(String channel) {
        delegate.setPayChannel(channel);
    }

    @Override
    public final boolean isChannelAvailable() {
        return delegate.isChannelAvailable();
    }

    @Override
    public final List<PageElementResp.PageElementInfo> getPageElements() {
        return delegate.getPageElements();
    }

    @Override
    public final Single<JSONObject> requestUserInfo() {
        // The host's Single is returned as is, with no scheduler or error handling added here.
        return delegate.requestUserInfo();
    }

    @Override
    public final boolean isUserLoggedIn() {
        return delegate.isUserLoggedIn();
    }

    @Override
    public final TODOParamModel getPayModel() {
        return delegate.getPayModel();
    }

    @Override
    public final boolean isSandboxMode() {
        return delegate.isSandboxMode();
    }

    @Override
    public final String getCountryCode() {
        return delegate.getCountryCode();
    }

    @Override
    public final void resetPayState() {
        delegate.resetPayState();
    }

    @Override
    public final boolean isOrderPending() {
        return delegate.isOrderPending();
    }

    @Override
    public final boolean isDebugEnabled() {
        return delegate.isDebugEnabled();
    }

    @Override
    public final int getPayCount() {
        return delegate.getPayCount();
    }

    @Override
    public final boolean isPayRequired() {
        return delegate.isPayRequired();
    }

    @Override
    public final boolean isPayVerified() {
        return delegate.isPayVerified();
    }

    @Override
    public final boolean isStateStale() {
        return delegate.isStateStale();
    }

    @Override
    public final void releasePayResources() {
        delegate.releasePayResources();
    }

    @Override
    public final void unregisterReceivers() {
        // Only the host's cleanup runs here; the static delegate and instance stay in place, so
        // later calls still reach the same host.
        delegate.unregisterReceivers();
    }
}
