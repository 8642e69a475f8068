package unnamed;

import android.content.Context;
import android.view.View;

public final class SaveConfirmDialog {
    /**
     * context must be a HostActivity, or the cast fails. The negative button calls onCancel and
     * the positive calls onConfirm. A null callback makes both do nothing.
     */
    public static void show(final Context context, final DialogCallback callback) {
        ConfirmWithCloseBuilder builder = new ConfirmWithCloseBuilder((HostActivity)context).setMessage(context.getString(ResourceIds4.ResString.xiaoying_second_dialog_tip)).setNegativeText(context.getString(ResourceIds4.ResString.xiaoying_str_com_save_title)).setPositiveText(context.getString(ResourceIds4.ResString.xiaoying_str_ve_simpleedit_dialog_cancel));
        builder.showCloseButton = true;
        builder.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        }).setPositiveListener(new ConfirmClickListener(callback)).show();
    }

    public interface DialogCallback {
        void onConfirm();

        void onCancel();
    }
}
