/*
 * Shows a two-button dialog. Cancel just closes it, while the feedback button records a preference
 * flag, opens a FeedbackPopup for the stored feedback type and then closes. The type travels only
 * through the arguments Bundle: the one-argument constructor writes it and onAttach reads it, so
 * it is known before the view is built.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bradalio.widgetlib.R;

public final class FeedbackDialogFragment extends BaseDialogFragment {
    private int feedbackType;
    private Context context;

    /**
     * feedbackType is put in the arguments Bundle, so a dialog the system re-creates keeps it.
     */
    public FeedbackDialogFragment(int feedbackType) {
        Bundle arguments = new Bundle();
        arguments.putInt("feedback_type", feedbackType);
        setArguments(arguments);
    }

    /** Used by the system to re-create the dialog; the type comes back with the arguments. */
    public FeedbackDialogFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // requireArguments throws when no arguments were set, so the dialog must come from the
        // one-argument constructor or be re-created by the system with its arguments.
        this.feedbackType = requireArguments().getInt("feedback_type");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // State is intentionally not saved.
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.free_down_dialog_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View cancelView = view.findViewById(R.id.btn_cancel);
        cancelView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick() {
                closeDialog();
            }
        });
        View feedbackBtn = view.findViewById(R.id.free_down_feedback);
        feedbackBtn.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick() {
                // The flag is written before the popup is shown, and the dialog closes only after
                // the popup has been created from the attached context.
                AppPrefs.getInstance(context).prefs.edit()
                        .putBoolean("is_from_cancel_feedback", true)
                        .apply();
                new FeedbackPopup(context, feedbackType).show();
                closeDialog();
            }
        });
    }
}
