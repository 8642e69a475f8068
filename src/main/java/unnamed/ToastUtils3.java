/*
 * Shows short, centered toasts with a custom layout from either a string or a string resource,
 * using the application returned by ScreenUtils3.INSTANCE.
 */
package unnamed;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public final class ToastUtils3 {
    public static final  ToastUtils3 instance = new ToastUtils3();

    private ToastUtils3(){

    }

    public static void showToastRes(int resId) {
        // Resource id 0 means no resource, so nothing is shown.
        if (resId == 0) return;
        String text = ScreenUtils3.INSTANCE.getApplication().getResources().getString(resId);
        showToast(text);
    }

    public static void showToast(String text) {
        // null and empty text show nothing.
        if (TextUtils.isEmpty(text)) return;
        // Must run on a thread that has a Looper, normally the main thread.
        Toast toast = new Toast(ScreenUtils3.INSTANCE.getApplication());
        View toastView = LayoutInflater.from(ScreenUtils3.INSTANCE.getApplication()).inflate(R.layout.eeyeful_base_toast1, null);
        TextView textView = toastView.findViewById(R.id.tv);
        textView.setText(text);
        toast.setView(toastView);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

}
