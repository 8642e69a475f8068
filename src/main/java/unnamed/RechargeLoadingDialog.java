/*
 * Dialog that reports a recharge's progress: a ProgressBar with a loading message, then either the
 * success or the failure icon with its message. onCreate inflates the layout, finds the three
 * views and enters the loading state. A later setState call switches to an end state, which closes
 * the dialog itself two seconds later on the main thread.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class RechargeLoadingDialog extends Dialog {
    private ProgressBar progressBar;
    private TextView messageText;
    private ImageView stateImage;
    /**
     * Last value passed to setState.
     */
    private int state;

    public RechargeLoadingDialog(Context context) {
        super(context, com.selvanex.teldedex.community.R.style.xiaoying_style_comm_dialog);
    }

    /**
     * Accepts 1 for loading, 2 for success and 3 for failure; any other value changes nothing on
     * screen. Call it only after onCreate has run, because it uses the views found there.
     */
    public final void setState(int state) {
        this.state = state;
        if (1 == state) {
            progressBar.setVisibility(View.VISIBLE);
            stateImage.setVisibility(View.GONE);
            messageText.setText(R.string.viva_svip_recharge_loading);
        } else if (2 == state) {
            progressBar.setVisibility(View.GONE);
            stateImage.setVisibility(View.VISIBLE);
            stateImage.setImageResource(R.drawable.comm_recharge_success_icon);
            messageText.setText(R.string.viva_svip_recharge_success);
            // Scheduled on the main thread because dismiss touches the view; the success and
            // failure branches differ only in icon and text.
            AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    RechargeLoadingDialog.this.dismiss();
                }
            }, 2, TimeUnit.SECONDS);
        } else if (3 == state) {
            progressBar.setVisibility(View.GONE);
            stateImage.setVisibility(View.VISIBLE);
            stateImage.setImageResource(R.drawable.comm_recharge_fail_icon);
            messageText.setText(R.string.viva_svip_recharge_fail);
            AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    RechargeLoadingDialog.this.dismiss();
                }
            }, 2, TimeUnit.SECONDS);
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comm_svip_dialog_recharge_loading);
        this.progressBar = (ProgressBar) findViewById(R.id.recharge_loading_progressbar);
        this.stateImage = (ImageView) findViewById(R.id.recharge_loading_end_state);
        this.messageText = (TextView) findViewById(R.id.recharge_loading_text);
        setState(1);
    }
}
