/*
 * Handles the speech dialog's become-VIP action by logging two analytics events with the speech
 * source label, then opening the platinum membership page.
 */
package unnamed;

final class EffectFragment$2 implements SpeechDialog.VipCallback {
    final EffectFragment fragment;

    @Override
    public void onBecomeVip() {
        AnalyticsUtil.trackEvent(IapEventNames.membershipPurchaseFrom, "语音识别");
        AnalyticsUtil.logEvent("语音识别");
        AppConfigUtil.prepare();
        // Request code 1111 is the same value as EffectFragment.requestCode.
        AppConfigUtil.openVipPage(fragment.rootView.getContext(), "platinum", null, "speech", 1111);
    }

    EffectFragment$2(EffectFragment fragment) {
        this.fragment = fragment;
    }
}
