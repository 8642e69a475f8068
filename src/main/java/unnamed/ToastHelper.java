package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public final class ToastHelper {
    public static void showSuccess(Context context, int i) {
        showWithIcon(context, i, R.drawable.xyui_toast_success_icon);
    }

    public static void showFail(Context context, CharSequence charSequence) {
        showToast(context, charSequence, R.drawable.xyui_toast_fail_icon);
    }

    public static void showFailById(Context context, int i) {
        showWithIcon(context, i, R.drawable.xyui_toast_fail_icon);
    }

    /**
     * i is a string resource id and i2 is a drawable id.
     */
    public static void showWithIcon(Context context, int i, int i2) {
        showToast(context, context.getString(i), i2);
    }

    private static void showToast(Context context, CharSequence charSequence, int i) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_toast, null);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.image_toast_icon);
        // An icon id of 0 or less hides the icon, leaving a text-only toast.
        if (i > 0) {
            imageView.setImageResource(i);
        } else {
            imageView.setVisibility(8);
        }
        ((TextView) inflate.findViewById(R.id.text_toast)).setText(charSequence);
        Toast toast = new Toast(context);
        // Centered on screen (17 = Gravity.CENTER) with no offset; duration 0 is LENGTH_SHORT.
        toast.setGravity(17, 0, 0);
        toast.setDuration(0);
        toast.setView(inflate);
        toast.show();
    }
}
