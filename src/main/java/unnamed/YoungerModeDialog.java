/*
 * Two-button dialog for younger mode whose texts and actions depend on mode, which is 2 unless
 * changed. In mode 1 the enter button reports "on" and opens a web page, and cancel reports
 * "cancel" and clears the open-dialog flag. In mode 2 enter opens the younger-mode settings, and
 * cancel hands an error to YoungerModeManager's listener. Both buttons dismiss afterwards.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selvanex.teldedex.router.AppRouter;

public final class YoungerModeDialog extends Dialog {
    private TextView cancelButton;
    private TextView contentText;
    private Context context;
    private TextView enterButton;
    private int mode = 2;

    public YoungerModeDialog(Context context) {
        super(context, R.style.xiaoying_style_younger_dialog);
        this.context = context;
        setCancelable(true);
        // Back cancels the dialog but a touch outside does not; a back press only dismisses and
        // does not run the cancel button's actions.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_younger_open);
        this.contentText = (TextView) findViewById(R.id.dialog_younger_content);
        this.enterButton = (TextView) findViewById(R.id.dialog_younger_enter);
        this.cancelButton = (TextView) findViewById(R.id.dialog_younger_cancel);
        this.enterButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                if (YoungerModeDialog.this.mode == 1) {
                    StatsReporter.reportOption("on");
                    // The context is cast to Activity here, so mode 1 needs the dialog to be built
                    // with an Activity; any other Context throws ClassCastException on click.
                    AppRouter.startWebPage((Activity) YoungerModeDialog.this.context, "https://homepage.example", "");
                } else if (YoungerModeDialog.this.mode == 2) {
                    AppRouter.startYoungerModeSetting(YoungerModeDialog.this.context, 5);
                }
                // Dismisses in every mode; values other than 1 and 2 do nothing else.
                YoungerModeDialog.this.dismiss();
            }
        });
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                if (2 == YoungerModeDialog.this.mode) {
                    YoungerModeListener listener = YoungerModeManager.getInstance().listener;
                    if (listener != null) {
                        // A mode-2 cancel reaches the listener as an Exception with message "b";
                        // with a null listener only the dismiss happens.
                        listener.onError(new Exception("b"));
                    }
                } else if (1 == YoungerModeDialog.this.mode) {
                    StatsReporter.reportOption("cancel");
                    YoungerModeSettingsManager.getInstance().closeOpenDialogFlag();
                }
                YoungerModeDialog.this.dismiss();
            }
        });
        // The texts are chosen once at creation, while clicks read mode each time, so changing
        // mode later changes the actions but not the labels.
        if (this.mode == 1) {
            this.contentText.setText(R.string.viva_younger_open_content);
            this.enterButton.setText(R.string.viva_younger_into_mode);
            return;
        }
        // Every mode other than 1, including the default 2, shows the close text and the
        // enter-password label.
        this.contentText.setText(R.string.viva_younger_close_content);
        this.enterButton.setText(R.string.viva_younger_enter_password);
    }
}
