package unnamed;

import androidx.fragment.app.FragmentActivity;

import android.content.Context;
import android.view.View;

public final class SaveConfirmDialog {
    /**
     * context must be a FragmentActivity, or the cast fails. The negative button calls onCancel and
     * the positive calls onConfirm. A null callback makes both do nothing.
     */
    public static void show(final Context context, final DialogCallback callback) {
        ConfirmWithCloseBuilder builder = new ConfirmWithCloseBuilder((FragmentActivity)context).setMessage(context.getString(R.string.xiaoying_second_dialog_tip)).setNegativeText(context.getString(R.string.xiaoying_str_com_save_title)).setPositiveText(context.getString(R.string.xiaoying_str_ve_simpleedit_dialog_cancel));
        builder.showCloseButton = true;
        builder.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        }).setPositiveListener(new ConfirmClickListener(callback)).build();
    }

    public interface DialogCallback {
        void onConfirm();

        void onCancel();
    }
}
