package unnamed;

/**
 * Trying and closing both call SpeechSettings.markCountOne, so either choice records the same
 * count.
 */
final class EffectFragment$3 implements SpeechTipDialog.SpeechTipCallback {
    final EffectFragment fragment;

    @Override
    public void onTry() {
        //点击体验
        new SpeechBoardDialog(fragment.rootView.getContext(), fragment.project, fragment.callbacks).build().show();
        EffectStatsRecorder.recordSpeechDialog2("立即体验");
        SpeechSettings.markCountOne();

    }

    EffectFragment$3(EffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClose() {
        // 点击关闭
        EffectStatsRecorder.recordSpeechDialog2("关闭弹窗");
        SpeechSettings.markCountOne();

    }
}
