package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selvanex.teldedex.biz.user.R;

/**
 * Holds title, message and click handler. The constructor only passes the context on; the dialog
 * shows them when it is created: OK runs the click handler, Cancel closes it.
 */
public final class ConfirmDialog extends androidx.appcompat.app.AppCompatDialog {
    String title;
    View.OnClickListener clickListener;
    String message;

    ConfirmDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_dialog_confirm);
        ((TextView) findViewById(R.id.tv_confirm_title)).setText(title);
        ((TextView) findViewById(R.id.tv_confirm_message)).setText(message);
        findViewById(R.id.btn_confirm_ok).setOnClickListener(clickListener);
        findViewById(R.id.btn_confirm_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
