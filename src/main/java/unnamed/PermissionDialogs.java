/*
 * Builds the two permission dialogs used by the request helpers: a rationale dialog before asking
 * and a settings dialog after a refusal. Both take an integer code that selects the permission
 * name and message template: 0 storage, 1 location, 2 camera and microphone, 3 and 7 camera, 4 and
 * 5 microphone, 6 phone. Button taps are routed to plain View click listeners. Titles and messages
 * are formatted through the application context from AppContextProvider, while the passed context
 * only guards against null and supplies the button labels.
 */
package unnamed;

import teldedex.aivideo.com.vmmsbase.R;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.View;

public final class PermissionDialogs {

    /**
     * Any code outside 0 to 7 yields an empty name, which then fills the format arguments of
     * whichever template is chosen.
     */
    private static String getPermissionName(int permission) {
        String permissionName;
        switch (permission) {
            case 0:
                permissionName = AppContextProvider.getInstance().getString(R.string.xiaoying_permission_storage);
                break;
            case 1:
                permissionName = AppContextProvider.getInstance().getString(R.string.xiaoying_permission_location);
                break;
            case 2:
                permissionName = AppContextProvider.getInstance().getString(R.string.xiaoying_permission_camera_and_mic);
                break;
            case 3:
            case 7:
                permissionName = AppContextProvider.getInstance().getString(R.string.xiaoying_permission_camera);
                break;
            case 4:
            case 5:
                permissionName = AppContextProvider.getInstance().getString(R.string.xiaoying_permission_mic);
                break;
            case 6:
                permissionName = AppContextProvider.getInstance().getString(R.string.xiaoying_permission_phone);
                break;
            default:
                permissionName = "";
                break;
        }
        return permissionName;
    }

    static String getRationaleMessage(int permission, Context context) {
        if (context == null) {
            return "";
        }

        String permissionName = getPermissionName(permission);
        StringBuilder message = new StringBuilder();

        // Templates with two arguments get the name twice. Codes 6 and 7 reuse the title template
        // as the message, so their message reads the same as their title. An unknown code matches
        // no case and the builder stays empty.
        switch (permission) {
            // Storage
            case 0:
                message.append(AppContextProvider.getInstance().getString(R.string.xiaoying_permission_rationale_allow_sdcard_msg, permissionName, permissionName));
                break;
            // Phone
            case 6:
                message.append(AppContextProvider.getInstance().getString(R.string.xiaoying_permission_rationale_allow_title, permissionName));
                break;
            // Camera, Microphone, Camera and Microphone
            case 3:
            case 4:
            case 2:
                message.append(AppContextProvider.getInstance().getString(R.string.xiaoying_permission_rationale_allow_mic_camera_msg,
                        permissionName, permissionName));
                break;
            case 1:
                message.append(AppContextProvider.getInstance().getString(R.string.xiaoying_permission_rationale_allow_location_msg,
                        permissionName));
                break;
            case 7:
                message.append(AppContextProvider.getInstance().getString(R.string.xiaoying_permission_rationale_allow_title,
                        permissionName));
                break;
            case 5:
                message.append(AppContextProvider.getInstance().getString(R.string.xiaoying_permission_rationale_allow_record_msg,
                        permissionName, permissionName));
                break;
        }
        return message.toString();
    }

    /**
     * The title message appears before the permission dialog is displayed
     *
     * @param permission requested permission
     * @param context    activity
     * @return the title message displayed in the dialog
     */
    static String getRationaleTitle(int permission, Context context) {
        if (context == null) {
            return "";
        }
        String title = AppContextProvider.getInstance()
                .getString(R.string.xiaoying_permission_rationale_allow_title, getPermissionName
                        (permission));
        // Only the storage title loses a trailing question mark, in ASCII or full-width form, by
        // cutting one character with substring. Other codes keep theirs.
        if (permission == 0 &&
                (title.endsWith("?") || title.endsWith("\uff1f"))) {
            title = title.substring(0, title.length() - 1);
        }
        return title;
    }

    private static String getSettingMessage(int permission, Context context) {
        // The name is looked up before the null check. A null context still returns an empty
        // string.
        String permissionName = getPermissionName(permission);
        StringBuilder message = new StringBuilder();

        if (context == null) {
            return message.toString();
        }
        message.append(getRationaleMessage(permission, context));
        // Two newlines leave one blank line between the rationale text and the settings hint.
        message.append("\n");
        message.append("\n");
        message.append(AppContextProvider.getInstance().getString(R.string.xiaoying_permission_setting_msg, permissionName));

        return message.toString();
    }

    public static DialogBuilder showSettingsDialog(
            int permission,
            Context context,
            final View.OnClickListener listener,
            final View.OnClickListener otherListener) {
        // Returns null for a null context, otherwise the dialog after it is shown. It is not
        // cancelable, so the user must pick a button; the handlers here do not call dismiss
        // themselves.
        if (context == null) {
            return null;
        }
        DialogBuilder dialog =
                DialogFactory.create(
                        context,
                        context.getString(R.string.xiaoying_permission_not_now),
                        context.getString(R.string.xiaoying_permission_app_settings))
                        .title(PermissionDialogs.getRationaleTitle(permission, context))
                        .content(PermissionDialogs.getSettingMessage(permission, context))
                        .cancelable(false)
                        .onNegative(new DialogBuilder.DialogClickListener() {
                            @Override
                            public void onClick(DialogBuilder d, DialogAction action) {
                                if (otherListener != null) {
                                    // The listener receives the action's button view, so one
                                    // listener can tell which button fired.
                                    otherListener.onClick(d.getActionButton(action));
                                }
                            }
                        })
                        .onPositive(new DialogBuilder.DialogClickListener() {
                            @Override
                            public void onClick(DialogBuilder d, DialogAction action) {
                                if (listener != null) {
                                    listener.onClick(d.getActionButton(action));
                                }
                            }
                        })
                        .build();
        dialog.show();
        return dialog;
    }

    static DialogBuilder showRationaleDialog(
            int permission,
            Context context,
            final View.OnClickListener listener,
            final View.OnClickListener cancelListener) {
        // Cancelable, unlike the settings dialog. Each button handler dismisses the dialog first
        // and then forwards the tap.
        if (context == null) {
            return null;
        }
        DialogBuilder dialog =
                DialogFactory.create(
                        context,
                        context.getString(R.string.xiaoying_permission_deny),
                        context.getString(R.string.xiaoying_permission_allow))
                        .title(getRationaleTitle(permission, context))
                        .content(getRationaleMessage(permission, context))
                        .typeface(Typeface.defaultFromStyle(Typeface.BOLD))
                        .cancelable(true)
                        .onNegative(new DialogBuilder.DialogClickListener() {
                            @Override
                            public void onClick(DialogBuilder dialog, DialogAction action) {
                                // Dismissing before the listener runs means any dialog or prompt
                                // the listener opens appears with this one already gone.
                                dialog.dismiss();
                                if (cancelListener != null) {
                                    cancelListener.onClick(dialog.getActionButton(action));
                                }
                            }
                        })
                        .onPositive(new DialogBuilder.DialogClickListener() {
                            @Override
                            public void onClick(DialogBuilder dialog, DialogAction action) {
                                dialog.dismiss();
                                if (listener != null) {
                                    listener.onClick(dialog.getActionButton(action));
                                }
                            }
                        })
                        .cancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // Back press or an outside tap reaches the caller only if the
                                // negative listener also implements
                                // DialogInterface.OnCancelListener. CameraAndMicPermission,
                                // MicrophonePermission and StoragePermission all pass plain click
                                // listeners, which get nothing.
                                if (cancelListener instanceof DialogInterface.OnCancelListener) {
                                    DialogInterface.OnCancelListener c = (DialogInterface.OnCancelListener) cancelListener;
                                    c.onCancel(dialog);
                                }
                            }
                        })
                        .build();
        dialog.show();
        return dialog;
    }
}
