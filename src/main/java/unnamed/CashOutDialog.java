/*
 * Dialog for entering a withdrawal amount. onCreate inflates the layout, finds the three views and
 * wires them to AmountTextWatcher, ConfirmClickListener and CancelClickListener. Each of these
 * gets this dialog and reads its package-private fields, which stay null until onCreate runs.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

/**
 * @FileName:
 * CashOutDialog.java
 * @Discription:
 * 提现dialog
 */
public final class CashOutDialog extends Dialog {
    /**
     * 文本输入
     */
    EditText amountInput;
    /**
     * 确定按钮
     */
    TextView confirmButton;
    /**
     * 取消按钮
     */
    private TextView cancelButton;

    public CashOutDialog(Context context) {
        super(context, com.selvanex.teldedex.community.R.style.xiaoying_style_comm_dialog);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comm_dialog_cashout);

        amountInput = (EditText) findViewById(R.id.svip_cashout_input);
        confirmButton = (TextView) findViewById(R.id.svip_cashout_money_sure);
        cancelButton = (TextView) findViewById(R.id.svip_cashout_money_cancel);

        // Starts selected to match the empty field; AmountTextWatcher changes it from then on.
        confirmButton.setSelected(true);

        amountInput.addTextChangedListener(new AmountTextWatcher(this));

        confirmButton.setOnClickListener(new ConfirmClickListener(this));

        cancelButton.setOnClickListener(new CancelClickListener(this));
    }
}
