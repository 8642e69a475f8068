/*
 * Shows a feedback chooser with two rows. After dismissing itself, it reports index 0 (online) or
 * 1 (call) to its public listener; the close button only dismisses.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class FeedbackDialog extends BaseDialogFragment2 {
    public ChoiceListener listener;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.app_dialog_feedback_type_choose, viewGroup, false);
        // Taps outside the dialog do not close it, so the user must pick a row or press the close
        // button.
        getDialog().setCanceledOnTouchOutside(false);
        inflate.findViewById(R.id.fb_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dismiss();
            }
        });
        inflate.findViewById(R.id.fb_online_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Until a listener is assigned, row clicks are ignored and the dialog stays open.
                // When one is set, dismissal comes before the callback runs.
                if (listener != null) {
                    dismiss();
                    listener.onChoiceSelected(0);
                }
            }
        });
        inflate.findViewById(R.id.fb_call_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (listener != null) {
                    dismiss();
                    listener.onChoiceSelected(1);
                }
            }
        });
        return inflate;
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    /**
     * Receives 0 for the online row and 1 for the call row.
     */
    public interface ChoiceListener {
        void onChoiceSelected(int i);
    }
}
