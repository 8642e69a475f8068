/*
 * Shows a centred dialog from its layout with two buttons: OK only dismisses, and the detail
 * button dismisses and then opens a web page through AppRouter. The style is set in onCreate and
 * the window size, gravity and background in onStart. Each onDismiss call is passed on to
 * dismissListener.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvanex.teldedex.community.R;
import com.selvanex.teldedex.router.AppRouter;

public final class CloseCommunityDialog extends BaseDialogFragment2 {
    /**
     * Optional. When set, it is called after the base dismissal handling and receives the same
     * DialogInterface.
     */
    public DialogInterface.OnDismissListener dismissListener;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(2, R.style.custom_dialog_zoom_theme);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The window exists by onStart, so its size and gravity are applied here; a null dialog or
        // window keeps the defaults. The transparent background lets the layout's own background
        // show.
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.comm_close_community_service_tip_dialog_layout, container, false);
        View btnOk = v.findViewById(R.id.btn_ok);
        View btnDetail = v.findViewById(R.id.btn_detail);

        ClickBinder.bind(o -> dismiss(), new View[]{btnOk});
        ClickBinder.bind(o -> {
            dismiss();
            // The web page helper needs an Activity. With any other context the dialog still
            // closes but no page opens.
            if (getContext() instanceof Activity) {
                AppRouter.startWebPage((Activity) getContext(),
                        "http://community.example/docs/closeCommunity.html", "");
            }
        }, new View[]{btnDetail});
        return v;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }
}
