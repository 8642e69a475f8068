package unnamed;

/**
 * Passes each ActionHelper action to VoiceChangeBoardView.selectRight for this panel.
 */
final class ActionCallbackListener implements ActionHelper.OnActionListener {
    private final VoiceChangeBoardView panel;

    @Override
    public final void onAction() {
        VoiceChangeBoardView.selectRight(panel);
    }

    public ActionCallbackListener(VoiceChangeBoardView voiceChangeBoardView) {
        this.panel = voiceChangeBoardView;
    }
}
