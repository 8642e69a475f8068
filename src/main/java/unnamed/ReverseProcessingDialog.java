/*
 * Full-screen dialog shown while a reverse operation is processed, with a progress bar and a
 * cancel button.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

public final class ReverseProcessingDialog extends Dialog {

    public ProgressBar progressBar;

    public ReverseProcessingDialog(Context context) {
        super(context, R.style.XYCustomDialog);
        // Calling create here runs onCreate right away, so progressBar and the cancel wiring are
        // ready as soon as the constructor returns.
        create();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.editorx_dialog_reverse_processing);

        if (getWindow() != null) {

            // The dim background color is read through the application context, not the dialog's
            // own context.
            getWindow().setBackgroundDrawable(
                    new ColorDrawable(
                            AppContextProvider.getAppContext()
                                    .getResources()
                                    .getColor(R.color.black_p80)
                    )
            );

            // Matching the parent in both directions makes the dialog cover the whole screen.
            getWindow().setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
        }

        // Stays null if the layout has no view with this id.
        progressBar = findViewById(R.id.progressBar);

        ImageView btnCancel = findViewById(R.id.btnCancel);

        if (btnCancel != null) {
            btnCancel.setOnClickListener(new ReverseProcessingCancelListener(this));
        }
    }
}
