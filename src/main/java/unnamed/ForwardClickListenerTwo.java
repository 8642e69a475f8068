/*
 * Click listener that passes each click to SpeechStatusView.handleRetryClick for the status view
 * it was built with; the clicked view is ignored.
 */
package unnamed;

import android.view.View;

final class ForwardClickListenerTwo implements android.view.View.OnClickListener
{
    private final SpeechStatusView statusView;

    public ForwardClickListenerTwo(SpeechStatusView statusView)
    {
        this.statusView = statusView;
    }

    @Override
    public final void onClick(View view)
    {
        SpeechStatusView.handleRetryClick(statusView);
    }
}
