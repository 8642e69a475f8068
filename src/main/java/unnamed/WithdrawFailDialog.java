/*
 * Shows a one-button dialog for a failed withdrawal. It has a white background, a fixed title, the
 * message from the given string resource, and a confirm button whose only effect is to dismiss.
 */
package unnamed;

import android.content.Context;

/**
 * 提现失败弹框
 */
public final class WithdrawFailDialog {
    /**
     * resId must be a string resource id; it becomes the body text.
     */
    public static void show2(Context context, int resId) {
        ((DialogBuilder.CommonDialogBuilder) ((DialogBuilder.CommonDialogBuilder) ((DialogBuilder.CommonDialogBuilder) new DialogBuilder.CommonDialogBuilder(context).backgroundColor(context.getResources().getColor(R.color.white)))
                .setTitle(R.string.xiaoying_str_svip_withdraw_fail).setContentColor(R.color.black)).setContent(resId)
                .setNegativeColor(R.color.color_8E8E93).setPositiveText(R.string.xiaoying_str_community_confirm_btn).setPositiveColor(R.color.color_ff5e13))
                .setPositiveListener(new DialogBuilder.DialogClickListener() {
                    @Override
                    public final void onClick(DialogBuilder dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                }).build().show();
    }
}
