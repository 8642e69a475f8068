package unnamed;

import android.view.View;

/**
 * @FileName:
 * CancelClickListener.java
 * @Discription:
 * 取消按钮监听
 */
final class CancelClickListener implements View.OnClickListener {
    final CashOutDialog dialog;

    CancelClickListener(CashOutDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Closes the dialog without sending anything or checking the entered amount.
        dialog.dismiss();
    }
}
