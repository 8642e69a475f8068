package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bradalio.framework.BoxMss;
import com.selvanex.teldedex.MainActivity;

/**
 * Where a tapped push notification lands: opens the app's home screen and closes itself.
 */
public class NotificationLandingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Class<?> target = BoxMss.getInstance(this).activityClass;
        Intent intent = new Intent(this, target != null ? target : MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
}
