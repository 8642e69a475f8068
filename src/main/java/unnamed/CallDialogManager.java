/*
 * Offers a phone-call prompt for the feedback screen. One shared instance is created lazily on the
 * first Companion.getInstance3() call. isCallEnabled requires both the data store's callEnabled
 * flag and a non-empty phone number. showCallDialog inflates a bottom dialog whose confirm button
 * hands that number to the system dialer, and the button's anonymous listener reads the number
 * through the static getCallNumber accessor.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class CallDialogManager {
    public static final Companion Companion = new Companion((byte) 0);
    /**
     * SYNCHRONIZED mode lets only one thread run CallDialogManagerFactory, so every caller of
     * getInstance3 receives the same object.
     */
    private static final Lazy lazyInstance = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, (Function0) CallDialogManagerFactory.INSTANCE);
    private String phoneNumber;

    public final boolean isCallEnabled() {
        FeedbackCore.Companion companion = FeedbackCore.Companion;
        // TextUtils.isEmpty treats null and "" alike, so either one leaves calling disabled even
        // when the config flag is on.
        return FeedbackCore.Companion.getInstance().dataStore.callEnabled && !TextUtils.isEmpty(this.phoneNumber);
    }

    private CallDialogManager() {
    }

    /**
     * The byte parameter only tells this constructor apart from the private one;
     * CallDialogManagerFactory passes 0 and the value is ignored.
     */
    public CallDialogManager(byte marker) {
        this();
    }

    /**
     * Returns the shown dialog so the caller can keep a handle to it; a null activity makes
     * checkParameterIsNotNull throw before anything is inflated.
     */
    public final BaseDialogFragment2 showCallDialog(FragmentActivity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        // Inflating with a null parent gives the root no layout params from a container;
        // BottomDialog2 then hosts that root view.
        ConfirmDialogBinding bind = ConfirmDialogBinding.bind(LayoutInflater.from(activity).inflate(R.layout.qv_fbk_dialog_call, (ViewGroup) null));
        Intrinsics.checkExpressionValueIsNotNull(bind, "QvFbkDialogCallBinding.b\u2026log_call, null)\n        )");
        ConstraintLayout constraintLayout = bind.root;
        Intrinsics.checkExpressionValueIsNotNull(constraintLayout, "binding.root");
        BottomDialog2 bottomDialog = new BottomDialog2(constraintLayout);
        bind.negative.setOnClickListener((View.OnClickListener) new CallDismissListener(bottomDialog));
        bind.positive.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            public final void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call; for example, a number of 12345 becomes the URI tel:12345.
                Intent intent = new Intent("android.intent.action.DIAL");
                Uri parse = Uri.parse("tel:" + CallDialogManager.getCallNumber(CallDialogManager.this));
                Intrinsics.checkExpressionValueIsNotNull(parse, "Uri.parse(\"tel:$callNumber\")");
                intent.setData(parse);
                activity.startActivity(intent);
                bottomDialog.dismiss();
            }
        });
        // The tag fbk_call_dialog lets the fragment manager find this dialog by name.
        bottomDialog.show(activity.getSupportFragmentManager(), "fbk_call_dialog");
        return bottomDialog;
    }

    public static final class Companion {
        static final KProperty[] properties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Companion.class), "instance", "getInstance()Lcom/selvanex/moblie/component/feedback/detail/FbkCallMgr;"))};

        private Companion() {
        }

        public Companion(byte marker) {
            this();
        }

        /**
         * lazy.getValue builds the instance on the first call and returns the cached one on every
         * later call.
         */
        public static CallDialogManager getInstance3() {
            Lazy lazy = CallDialogManager.getLazyInstance();
            Companion companion = CallDialogManager.Companion;
            return (CallDialogManager) lazy.getValue();
        }
    }

    /**
     * This static accessor lets the anonymous click listener read the private phoneNumber field.
     */
    public static final String getCallNumber(CallDialogManager callDialogManager) {
        return callDialogManager.phoneNumber;
    }

    public static final Lazy getLazyInstance() {
        return lazyInstance;
    }
}
