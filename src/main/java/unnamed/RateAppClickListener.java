package unnamed;

import androidx.fragment.app.FragmentActivity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.HashMap;

public final class RateAppClickListener implements View.OnClickListener {
    private final FragmentActivity hostActivity;

    @Override
    public final void onClick(View view) {
        FragmentActivity activity = this.hostActivity;
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("market://details?id=" + activity.getApplicationContext().getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If no handler accepts the intent, the failure is caught and logged, and an app-not-found
        // toast is shown using the application context.
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(activity.getApplicationContext(), R.string.xiaoying_str_studio_msg_app_not_found, 0);
        }
        HashMap hashMap = new HashMap();
        hashMap.put("star", "5");
    }

    public RateAppClickListener(FragmentActivity activity) {
        this.hostActivity = activity;
    }
}
