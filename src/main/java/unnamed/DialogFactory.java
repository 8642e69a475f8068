/*
 * Every public method hands back a new builder made by one of the two create methods, so all of
 * them behave the same. The many names differ only in whether the button texts are passed in. Only
 * createConfirmDialog(Context) finds its own texts.
 */
package unnamed;

import android.content.Context;

/**
 * Starts the app's standard dialog builder, optionally with the texts of its two buttons
 * (cancel first, then ok; a null text leaves that button out).
 */
public final class DialogFactory {

    public static DialogBuilder.CommonDialogBuilder create(Context context) {
        return new DialogBuilder.Builder(context);
    }

    /**
     * The cancel text goes to the negative button and the ok text to the positive one. Each null
     * check skips its own button, so create(ctx, null, null) gives the same builder as
     * create(ctx).
     */
    public static DialogBuilder.CommonDialogBuilder create(Context context, CharSequence cancelText, CharSequence okText) {
        DialogBuilder.CommonDialogBuilder builder = create(context);
        if (cancelText != null) {
            builder.negativeText(cancelText);
        }
        if (okText != null) {
            builder.positiveText(okText);
        }
        return builder;
    }

    public static DialogBuilder.CommonDialogBuilder createBuilder(Context context) {
        return create(context);
    }

    public static DialogBuilder.CommonDialogBuilder createBuilder(Context context, CharSequence cancelText, CharSequence okText) {
        return create(context, cancelText, okText);
    }

    public static DialogBuilder.CommonDialogBuilder createCommonDialog(Context context) {
        return create(context);
    }

    public static DialogBuilder.CommonDialogBuilder createConfirmDialog(Context context) {
        // Only overload that fills in both texts itself, from the cancel and ok string resources,
        // so both buttons always appear.
        return create(context, context.getString(R.string.xiaoying_str_com_cancel), context.getString(R.string.xiaoying_str_com_ok));
    }

    public static DialogBuilder.CommonDialogBuilder createConfirmDialog(Context context, CharSequence cancelText, CharSequence okText) {
        return create(context, cancelText, okText);
    }

    public static DialogBuilder.CommonDialogBuilder createDialog(Context context) {
        return create(context);
    }

    public static DialogBuilder.CommonDialogBuilder createDialog(Context context, CharSequence cancelText, CharSequence okText) {
        return create(context, cancelText, okText);
    }

    public static DialogBuilder.CommonDialogBuilder createSimple(Context context) {
        return create(context);
    }

    public static DialogBuilder.CommonDialogBuilder createTwoButtonDialog(Context context, CharSequence cancelText, CharSequence okText) {
        return create(context, cancelText, okText);
    }
}
