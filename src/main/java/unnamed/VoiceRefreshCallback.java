/*
 * Remove action of the voice-change VIP dialog: when the tab's view exists, it handles a click on
 * the original-voice button so the view drops the VIP voice.
 */
package unnamed;

final class VoiceRefreshCallback implements TemplateVipDialog.FuncClickListener {
    private final VipResultCallback resultCallback;

    @Override
    public final void onRemoveVipClick() {
        if (this.resultCallback.tab.voiceView != null) {
            RecordVoiceChangeView recordVoiceChangeView = this.resultCallback.tab.voiceView;
            recordVoiceChangeView.handleVoiceClick(recordVoiceChangeView.originalButton, true);
        }
    }

    VoiceRefreshCallback(final VipResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }
}
