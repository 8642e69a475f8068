/*
 * Base activity that stores itself in the public activity field during onCreate; onInit is an
 * empty hook that subclasses can override.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public class BaseActivity2 extends Activity {
    public Activity activity;
    public String pageTitle;

    protected void onInit() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
    }
}
