/*
 * Decides whether a template must be unlocked before use and, when it must, returns a cold
 * Observable that shows an unlock dialog on subscription. isInterceptRequired gives the yes/no
 * answer from VIP state, ownership and lock type. buildInterceptObservable picks the dialog: a
 * rate-the-app dialog for subscription-locked templates, and a rewarded-ad dialog otherwise. Both
 * paths emit true once the user unlocks.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.selvanex.teldedex.router.kiwi.LDPProtect;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Gates access to locked templates by prompting either a "rate to unlock"
 * dialog or a rewarded-ad dialog, depending on how the template is locked.
 */
@LDPProtect
public final class TemplateLockGate {

    /**
     * Used only to reach isLockedTtid; every member is static.
     */
    public static final TemplateLockGate INSTANCE = new TemplateLockGate();

    private TemplateLockGate() {
    }

    /**
     * Intercepts access to a template item. Emits false when the item carries no template info.
     */
    public static final Observable<Boolean> interceptTemplate(final Activity activity, TemplateListItem templateItem) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if ((templateItem != null ? templateItem.templateInfo : null) == null) {
            Observable<Boolean> observableJust = Observable.just(Boolean.FALSE);
            Intrinsics.checkNotNullExpressionValue(observableJust, "Observable.just(false)");
            return observableJust;
        }
        // The hex template code becomes the numeric ttid. The dialog is built without first
        // calling isInterceptRequired, so callers decide whether gating applies.
        long ttid = com.selvanex.mobile.component.template.XytManager.ttidHexStrToLong(templateItem.templateInfo.templateCode);
        return buildInterceptObservable(activity, templateItem.templateInfo.titleFromTemplate, ttid);
    }

    /** Whether the store template of the item is locked (see isInterceptRequired). */
    public static final boolean isTemplateLocked(TemplateListItem templateItem) {
        if (templateItem == null || templateItem.templateInfo == null) {
            return false;
        }
        // Same null rule as interceptTemplate: a missing item or missing template info counts as
        // unlocked.
        return isInterceptRequired(com.selvanex.mobile.component.template.XytManager.ttidHexStrToLong(templateItem.templateInfo.templateCode));
    }

    /**
     * Returns whether the given template should be intercepted (locked) before
     * the user is allowed to proceed.
     */
    public static final boolean isInterceptRequired(Long l) {
        // A null id counts as unlocked.
        if (l == null) {
            return false;
        }
        VipManager vipManager = VipManager.getInstance();
        Intrinsics.checkNotNullExpressionValue(vipManager, "LocalInventory.getInstance()");
        // VIP users and templates the provider reports as owned skip the lock; only after both
        // checks do the lock rules below apply.
        if (vipManager.isVip()) {
            return false;
        }
        if (AppConfigUtil.getIap().isProductOwned(com.selvanex.mobile.component.template.XytManager.ttidLongToHex(l.longValue()))) {
            return false;
        }
        TemplateLockIcons templateLockIcons = TemplateLockIcons.INSTANCE;
        // Locked when subscription-locked or ad/premium-only. For example, a non-VIP user with an
        // unowned, ad-unlockable template and no ALL, PREMIUM_PACK or AD goods bought gets true.
        return (!isLockedTtid(l.longValue()) && !TemplateLockIcons.isAdOrPremiumOnly(l)) ? false : true;
    }

    private static final boolean isLockedTtid(long ttid) {
        // True when the provider marks the ttid's subscription active and the ALL_TEMPLATE goods
        // are not valid; the same test chooses the rate dialog in buildInterceptObservable.
        return AppConfigUtil.getIap().isSubscriptionActive(ttid) && !VipManager.getInstance().isGoodsValid(BackgroundType.ALL_TEMPLATE.id);
    }

    public static final Observable<Boolean> buildInterceptObservable(final Activity activity, final String templateName, final long ttid) {
        Observable<Boolean> observable;
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Observable.create is cold, so each subscriber shows its own dialog, and nothing appears
        // until someone subscribes.
        if (INSTANCE.isLockedTtid(ttid)) {
            observable = Observable.create((ObservableOnSubscribe) new ObservableOnSubscribe<Boolean>() {
                @Override
                public final void subscribe(final ObservableEmitter<Boolean> emitter) {
                    Intrinsics.checkNotNullParameter(emitter, "e");
                    ContentDialog contentDialog = new RateAppDialog(activity, templateName).build();
                    Intrinsics.checkNotNullExpressionValue(contentDialog, "RateLockDialog(activity, templateName).Build()");
                    RateAppDialog rateAppDialog = (RateAppDialog) contentDialog;
                    rateAppDialog.setResultCallback((Function1) new Function1<Boolean, Unit>() {
                        @Override
                        public final Unit invoke(Boolean bool) {
                            // A false result emits nothing and leaves the stream open. On true,
                            // the stream gets true and completes, and then the rate unlock is
                            // recorded.
                            if (bool.booleanValue()) {
                                emitter.onNext(Boolean.TRUE);
                                emitter.onComplete();
                                AppConfigUtil.getIap().onRateUnlocked();
                            }
                            return Unit.INSTANCE;
                        }
                    });
                    rateAppDialog.show();
                }
            });
            Intrinsics.checkNotNullExpressionValue(observable, "Observable.create { e ->…RateLockDialog>()\n      }");
        } else {
            final String ttidHex = com.selvanex.mobile.component.template.XytManager.ttidLongToHex(ttid);
            observable = Observable.create((ObservableOnSubscribe) new ObservableOnSubscribe<Boolean>() {
                @Override
                public final void subscribe(final ObservableEmitter<Boolean> emitter) {
                    Intrinsics.checkNotNullParameter(emitter, "e");
                    FullWidthRewardAdDialog fullWidthRewardAdDialog = new FullWidthRewardAdDialog((Context) activity);
                    // The hex ttid is both the ad dialog's source and the key later passed to the
                    // ad manager's unlock.
                    fullWidthRewardAdDialog.source = ttidHex;
                    fullWidthRewardAdDialog.updateTexts(RewardAdManager.getAdController().isAdReady());
                    fullWidthRewardAdDialog.unlockListener = new RewardAdDialog.UnlockListener() {
                        @Override
                        public final void onUnlock(boolean z) {
                            // A true argument only pauses the ad controller and emits nothing.
                            // False unlocks the template, shows a toast and emits true, without
                            // completing the stream.
                            if (z) {
                                RewardAdManager.getAdController().pause();
                                return;
                            }
                            RewardAdManager.getAdManager().unlock(ttidHex);
                            ToastUtils.show((Context) activity, activity.getString(R.string.xiaoying_str_reward_video_ad_to_congrats_get));
                            emitter.onNext(Boolean.TRUE);
                        }
                    };
                    Window window = activity.getWindow();
                    Intrinsics.checkNotNullExpressionValue(window, "activity.window");
                    View decorView = window.getDecorView();
                    Intrinsics.checkNotNullExpressionValue(decorView, "view");
                    // When the activity's decor view is not attached, the dialog is never shown,
                    // so the subscriber receives no value.
                    if (decorView.isAttachedToWindow()) {
                        fullWidthRewardAdDialog.show();
                    }
                }
            });
            Intrinsics.checkNotNullExpressionValue(observable, "Observable.create<Boolea…alog.show()\n      }\n    }");
        }
        return observable;
    }
}
