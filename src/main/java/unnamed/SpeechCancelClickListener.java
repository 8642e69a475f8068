/*
 * On a tap, clears the recognizer's hasResult flag, cancels its audio provider, destroys it and
 * hides the status view. The tapped view itself is not used.
 */
package unnamed;

import android.view.View;

final class SpeechCancelClickListener implements View.OnClickListener {
    private final SpeechStatusView speechView;

    public SpeechCancelClickListener(SpeechStatusView speechView) {
        this.speechView = speechView;
    }

    @Override
    public final void onClick(View v) {
        SpeechRecognizer recognizer = speechView.recognizer;
        recognizer.hasResult = false;
        recognizer.audioProvider.cancel();
        recognizer.destroy();
        speechView.setVisibility(View.GONE);
    }
}
