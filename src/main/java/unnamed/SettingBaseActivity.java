/*
 * Base preference screen that installs a shared layout with a back button, a work-mode icon and a
 * title. It handles clicks on both icons itself, and subclasses can fill in the protected title
 * view.
 */
package unnamed;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class SettingBaseActivity extends PreferenceActivity implements View.OnClickListener {

    private ImageView backButton;
    private ImageView workModeButton;
    protected TextView titleView;
    /**
     * Counts taps on the work-mode icon; nothing in this class reads or resets it.
     */
    public int clickCount = 0;

    @Override
    public void onClick(View view) {
        // Back finishes the screen with a slide from the left, the reverse of the forward slide;
        // clicks from any other view are ignored.
        if (view.equals(backButton)) {
            finish();
            overridePendingTransition(R.anim.activity_slide_in_from_left, R.anim.activity_slide_out_to_right);
        } else if (view.equals(workModeButton)) {
            clickCount++;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.v4_setting_layout);
        // These lookups must follow setContentView, and the layout must contain img_back,
        // imgview_workmode and text_title, or registering the listeners fails with a null pointer.
        backButton = (ImageView) findViewById(R.id.img_back);
        workModeButton = (ImageView) findViewById(R.id.imgview_workmode);
        backButton.setOnClickListener(this);
        workModeButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.text_title);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
