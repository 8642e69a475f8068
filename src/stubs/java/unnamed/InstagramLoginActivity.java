// Stand-in for the Instagram sign-in page (InstagramLoginActivity, which InstagramLogin opens): there is no Instagram here, so it signs nobody in; it closes at once, reporting that sign-in is not available.
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class InstagramLoginActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED, new Intent().putExtra("error", "Instagram sign-in is not available"));
        finish();
    }
}
