package unnamed;

/**
 * Passes each bottom bar action (done) to VoiceChangeBoardView.handleDoneClick for this panel.
 */
final class ActionCallbackListener implements BottomActionBar.OnActionListener {
    private final VoiceChangeBoardView panel;

    @Override
    public final void onAction() {
        VoiceChangeBoardView.handleDoneClick(panel);
    }

    public ActionCallbackListener(VoiceChangeBoardView voiceChangeBoardView) {
        this.panel = voiceChangeBoardView;
    }
}
