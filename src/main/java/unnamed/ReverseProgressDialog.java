/*
 * Progress dialog for reversing a clip. The constructor inflates the layout, starts the progress
 * bar at 0, wires the cancel button and installs the content view. The public progressBar and
 * cancelButton fields let callers update progress and change the button afterwards.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selvanex.teldedex.ui.view.ProgressBarWithIndicator;

public final class ReverseProgressDialog extends Dialog implements View.OnClickListener {
    public ProgressBarWithIndicator progressBar;
    private View contentView = null;

    public TextView cancelButton = null;
    private TextView descriptionView = null;
    public boolean canceled = false;

    public ReverseProgressDialog(Context context) {
        super(context, R.style.xiaoying_style_com_dialog);
        this.contentView = LayoutInflater.from(getContext()).inflate(R.layout.editor_dialog_reverse_progress, null);

        this.progressBar = (ProgressBarWithIndicator) this.contentView.findViewById(
                R.id.xiaoying_ve_basic_tool_progressbar);
        this.progressBar.setProgress(0);

        this.cancelButton = (TextView) this.contentView.findViewById(
                R.id.xiaoying_ve_basic_tool_dialog_candel_button);
        this.cancelButton.setOnClickListener(this);

        this.descriptionView = (TextView) this.contentView.findViewById(
                R.id.xiaoying_ve_basic_tool_description);

        this.setContentView(this.contentView);
    }

    @Override
    public final void onClick(View v) {
        // cancel runs any cancel listener set on the dialog and then dismisses it.
        if (v.equals(this.cancelButton)) {
            this.cancel();
        }
    }

    @Override
    public final void show() {
        super.show();
    }
}
