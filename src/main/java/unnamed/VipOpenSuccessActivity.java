/*
 * Shows a dialog-styled success screen, 78% of the display wide, whose title depends on the
 * isAlreadyVip flag. Companion.start packs the flags into intent extras and launches the screen,
 * through ActivityResultFragment when the caller is a FragmentActivity; the two lazy fields read
 * the flags back on first use. onCreate fills the title and validity line, then asks the user
 * service whether a phone is bound and hands the answer to updateContent, which sets the body text
 * and buttons. The activity stays registered with the default EventBus from onCreate until finish,
 * and a purchase reload event refreshes the validity line.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.selvanex.teldedex.module.iap.R;
import com.selvanex.teldedex.router.user.UserServiceProxy;

import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class VipOpenSuccessActivity extends Activity {
    /**
     * Read once, on first access; a missing extra counts as false, which selects the becoming-VIP
     * title.
     */
    private final kotlin.Lazy isAlreadyVip = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0() {
        @Override
        public final Object invoke() {
            return VipOpenSuccessActivity.this.getIntent().getBooleanExtra("isAlreadyVip", false);
        }
    });
    private final kotlin.Lazy fromEdit = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0() {
        @Override
        public final Object invoke() {
            return VipOpenSuccessActivity.this.getIntent().getBooleanExtra("isFromEdit", false);
        }
    });
    private HashMap viewCache;
    public static final Companion Companion = new Companion((byte) 0);
    
    public static final class Companion {
        private Companion() {
        }
        
        /**
         * Shorter form that passes false for isFromExchange.
         */
        public static void start(Context context, boolean z, boolean z2) {
            NullChecks.checkNotNullParameter(context, "context");
            start(context, z, z2, false);
        }
        
        public static void start(Context context, boolean z, boolean z2, boolean z3) {
            NullChecks.checkNotNullParameter(context, "context");
            Intent putExtra = new Intent(context, VipOpenSuccessActivity.class).putExtra("isAlreadyVip", z).putExtra("isFromExchange", z3);
            NullChecks.checkNotNullExpressionValue(putExtra, "Intent(context, VipOpenS\u2026EXCHANGE, isFromExchange)");
            // Only a FragmentActivity caller gets isFromEdit and a result channel. From any other
            // context isFromEdit is absent and reads as false, so the confirm button never sets a
            // result.
            if (context instanceof FragmentActivity) {
                ActivityResultFragment.Companion.launch((FragmentActivity) context, putExtra.putExtra("isFromEdit", z2));
                return;
            }
            
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which startActivity needs when the
            // context is not an activity.
            putExtra.addFlags(268435456);
            context.startActivity(putExtra);
        }
        
        public Companion(byte b) {
            this();
        }
    }
    
    @Override
    protected final void onCreate(Bundle bundle) {
        overridePendingTransition(R.anim.dialog_enter, R.anim.dialog_exit);
        super.onCreate(bundle);
        setContentView(R.layout.iap_vip_dialog_open_succ_activity_style);
        Window window = getWindow();
        NullChecks.checkNotNullExpressionValue(window, "window");
        WindowManager.LayoutParams attributes = window.getAttributes();
        Resources resources = getResources();
        NullChecks.checkNotNullExpressionValue(resources, "resources");
        // Width is 78% of the display, truncated to an int: with 1080 pixels, 1080 * 0.78 = 842.4
        // gives 842.
        attributes.width = (int) ((resources.getDisplayMetrics().widthPixels * 0.78f));
        // Registration lasts until finish() unregisters; events arrive through onEventMainThread.
        EventBus.getDefault().register(this);
        TextView textView = (TextView) findViewCached(R.id.tvTitle);
        NullChecks.checkNotNullExpressionValue(textView, "tvTitle");
        // The title is the renewal text when isAlreadyVip is true, otherwise the becoming-VIP
        // text.
        textView.setText(getString(((Boolean) this.isAlreadyVip.getValue()).booleanValue() ? R.string.xiaoying_iap_successful_renewal_vip : R.string.xiaoying_iap_congratulations_becoming_vip));
        TextView textView2 = (TextView) findViewCached(R.id.tvVipDuring);
        NullChecks.checkNotNullExpressionValue(textView2, "tvVipDuring");
        // The validity text is wrapped in parentheses; onEventMainThread rebuilds it the same way.
        textView2.setText("(" + getString(R.string.xiaoying_str_iap_valid_until_time, ValidTimeUtil.getValidTime()) + ")");
        Observable<Boolean> checkUserBindPhone = UserServiceProxy.checkUserBindPhone(false);
        // If the service returns null, updateContent never runs and the body text and buttons keep
        // their layout defaults.
        if (checkUserBindPhone != null) {
            checkUserBindPhone.subscribe(new Consumer() {
                @Override
                public final void accept(Object obj) {
                    Boolean bool = (Boolean) obj;
                    VipOpenSuccessActivity vipOpenSuccessActivity = VipOpenSuccessActivity.this;
                    // true ^ bound negates the answer: a bound phone gives false (no bind prompt),
                    // an unbound phone gives true.
                    updateContent(vipOpenSuccessActivity, true ^ bool.booleanValue());
                }
            }, new Consumer() {
                @Override
                public final void accept(Object obj) {
                    VipOpenSuccessActivity vipOpenSuccessActivity = VipOpenSuccessActivity.this;
                    // A failed check is treated like an unbound phone, so the bind prompt is
                    // shown.
                    updateContent(vipOpenSuccessActivity, true);
                }
            });
        }
    }
    
    private final boolean isFromEdit() {
        return ((Boolean) this.fromEdit.getValue()).booleanValue();
    }
    
    /**
     * Looks each id up once and keeps the view in a lazily created map; a null lookup is stored
     * but, since get then returns null, is searched again on the next call.
     */
    private View findViewCached(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
    
    /**
     * Unregistering here pairs with the register call in onCreate; the exit transition uses no
     * enter animation and the dialog exit animation.
     */
    @Override
    public final void finish() {
        super.finish();
        EventBus.getDefault().unregister(this);
        overridePendingTransition(0, R.anim.dialog_exit);
    }
    
    /**
     * Always sets the default body text, the confirm label (back-to-edit when opened from edit,
     * otherwise confirm) and its click handler. With z true, the body becomes the phone-bind tip
     * and the bind button's container is shown; the confirm container is hidden unless opened from
     * edit, so from edit both buttons remain.
     */
    public static final void updateContent(final VipOpenSuccessActivity vipOpenSuccessActivity, boolean z) {
        TextView textView = (TextView) vipOpenSuccessActivity.findViewCached(R.id.tvContent);
        NullChecks.checkNotNullExpressionValue(textView, "tvContent");
        textView.setText(vipOpenSuccessActivity.getString(R.string.xiaoying_iap_all_privileges_available));
        TextView textView2 = (TextView) vipOpenSuccessActivity.findViewCached(R.id.btn_confirm);
        NullChecks.checkNotNullExpressionValue(textView2, "btn_confirm");
        textView2.setText(vipOpenSuccessActivity.getString(vipOpenSuccessActivity.isFromEdit() ? R.string.xiaoying_iap_return_edit : R.string.xiaoying_str_community_confirm_btn));
        ((TextView) vipOpenSuccessActivity.findViewCached(R.id.btn_confirm)).setOnClickListener(new ConfirmClickListener(vipOpenSuccessActivity));
        if (z) {
            if (!vipOpenSuccessActivity.isFromEdit()) {
                TextView textView3 = (TextView) vipOpenSuccessActivity.findViewCached(R.id.btn_confirm);
                NullChecks.checkNotNullExpressionValue(textView3, "btn_confirm");
                ViewParent parent = textView3.getParent();
                // A parent that is not a View is skipped rather than cast.
                if (!(parent instanceof View)) {
                    parent = null;
                }
                View view = (View) parent;
                if (view != null) {
                    // 8 is View.GONE, which removes the container from layout.
                    view.setVisibility(8);
                }
            }
            TextView textView4 = (TextView) vipOpenSuccessActivity.findViewCached(R.id.tvContent);
            NullChecks.checkNotNullExpressionValue(textView4, "tvContent");
            textView4.setText(vipOpenSuccessActivity.getString(R.string.xiaoying_str_phone_bind_guide_alert_tip));
            TextView textView5 = (TextView) vipOpenSuccessActivity.findViewCached(R.id.btn_bind_phone);
            NullChecks.checkNotNullExpressionValue(textView5, "btn_bind_phone");
            ViewParent parent2 = textView5.getParent();
            if (!(parent2 instanceof View)) {
                parent2 = null;
            }
            View view2 = (View) parent2;
            if (view2 != null) {
                // 0 is View.VISIBLE.
                view2.setVisibility(0);
            }
            // The same exchange flag picks the analytics label inside PhoneBindClickListener.
            boolean booleanExtra = vipOpenSuccessActivity.getIntent().getBooleanExtra("isFromExchange", false);
            String str = booleanExtra ? "\u5151\u6362\u6210\u529f" : "\u8d2d\u4e70\u6210\u529f";
            HashMap hashMap = new HashMap(1);
            hashMap.put("from", str);
            PayManagerFacade.getInstance();
            ((TextView) vipOpenSuccessActivity.findViewCached(R.id.btn_bind_phone)).setOnClickListener(new PhoneBindClickListener(vipOpenSuccessActivity, booleanExtra));
        }
    }
    
    /**
     * Exposes the private isFromEdit value to other classes.
     */
    public static final boolean isOpenedFromEdit(VipOpenSuccessActivity vipOpenSuccessActivity) {
        return vipOpenSuccessActivity.isFromEdit();
    }
    
    public VipOpenSuccessActivity() {
    }
    
    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the TextView can be updated
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(EventPurchaseReload eventPurchaseReload) {
        NullChecks.checkNotNullParameter(eventPurchaseReload, "event");
        TextView textView = (TextView) findViewCached(R.id.tvVipDuring);
        NullChecks.checkNotNullExpressionValue(textView, "tvVipDuring");
        textView.setText("(" + getString(R.string.xiaoying_str_iap_valid_until_time, ValidTimeUtil.getValidTime()) + ")");
    }
}
