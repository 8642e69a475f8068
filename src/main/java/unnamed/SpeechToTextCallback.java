/*
 * Click handler for speech-to-text. While the timeline is already recognizing, it only shows a
 * toast. Otherwise it records the tab click and takes the first branch whose condition holds, in
 * order: speech dialog, duration toast, first-use tip, then the speech board dialog.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import android.util.Log;

import java.util.HashMap;

final class SpeechToTextCallback implements ClickBinder.ClickListener {
    private final EffectFragment presenter;

    public SpeechToTextCallback(EffectFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(Object data) {
        if (presenter.callbacks.getTimeline().isRecognizing()) {
            ToastUtils.show(presenter.rootView.getContext(), presenter.rootView.getContext().getString(R.string.xiaoying_str_speech_to_text_speeching));
        } else {
            EffectStatsRecorder.recordEffectTab2("语音转字幕");
            // The speech dialog needs a non-null clipHolder that is not ready, a positive
            // getCountTwo and neither VIP status for the speech key; the timeline is then hidden
            // with View.GONE (8).
            if (presenter.clipHolder != null && !presenter.clipHolder.isReady() && SpeechSettings.getCountTwo() > 0
                    && !VipStatusHelper.isStatusThree(BackgroundType.SPEECH_TO_TEXT.key) && !VipStatusHelper.isStatusTwo(BackgroundType.SPEECH_TO_TEXT.key)) {
                SpeechDialog speechDialog = new SpeechDialog((FragmentActivity) presenter.rootView.getContext());
                speechDialog.listener = new EffectFragment$2(presenter);
                speechDialog.show();

                AppContextProvider.getContext().getApplicationContext();
                new HashMap<String, String>();
                Log.d("devuser", "recordVipPopDialog() called");

                presenter.callbacks.getTimeline().setVisibility(8);
            } else if (!presenter.clipHolder.isReady() && presenter.project.getEffectHandle().getDuration() > 300000) {
                ToastUtils.show(presenter.rootView.getContext(), "视频时长超过5分钟，建议修剪时长");
            } else if (SpeechSettings.getCountOne() <= 0) {
                (new SpeechTipDialog(presenter.rootView.getContext(), new EffectFragment.SpeechTipDialogCallback(presenter))).build().show();
                IapAdPrefs.getInstance();
                // Showing the tip stores SPEECH_FIRST_TIP_KEY as true.
                IapAdPrefs.putBoolean("SPEECH_FIRST_TIP_KEY", true);
            } else {
                (new SpeechBoardDialog(presenter.rootView.getContext(), presenter.project, presenter.callbacks)).build().show();
            }
        }
    }
}
