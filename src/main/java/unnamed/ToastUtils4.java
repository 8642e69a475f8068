/*
 * Shows a short, centered toast built from a custom layout. The one static toast is the shared
 * state: the previous toast is cancelled before each new one, so messages replace each other
 * instead of queueing. Any exception is printed and swallowed, so callers never see a failure.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public final class ToastUtils4 {

    private static Toast toast;

    public static void showToast(Context context, String content) {
        try {
            if (toast != null) {
                toast.getView();
                // Cancelling the old toast lets the new message appear at once.
                toast.cancel();
            }
            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(R.layout.gallery_toast_layout, null);
            toast = new Toast(context);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            TextView txtContent = layout.findViewById(R.id.toast_content);
            // If the text view is missing or content is null, the layout's own default text shows.
            if (txtContent != null && content != null) {
                txtContent.setText(content);
            }
            toast.setView(layout);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
