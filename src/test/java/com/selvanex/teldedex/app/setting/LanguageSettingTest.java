/*
 * Picks the language at list position 2 on SettingLocaleConfigActivity and saves it. It checks the
 * result code, that the screen finishes, and that ISettingRouter now reports a value other than
 * default. A second screen saved without a new choice returns RESULT_CANCELED and leaves the
 * reported value unchanged. open builds the screen and lays out its list so rows can be clicked.
 */
package com.selvanex.teldedex.app.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.R;
import com.selvanex.teldedex.router.BizServiceManager;
import com.selvanex.teldedex.router.setting.ISettingRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J10: the chosen language is saved and is what the settings service reports; saving the same one saves nothing. */
@RunWith(RobolectricTestRunner.class)
public class LanguageSettingTest extends AppTestBase {

    private static SettingLocaleConfigActivity open() {
        SettingLocaleConfigActivity screen = Robolectric.buildActivity(SettingLocaleConfigActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.choose_language_list);
        // Measuring and laying out by hand gives the RecyclerView a 1080 by 5000 pixel area, so it
        // binds its rows. Without this step, findViewHolderForAdapterPosition finds no holder.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return screen;
    }

    @Test
    public void chosenLanguageIsSavedAndReported() {
        SettingLocaleConfigActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.choose_language_list);
        // The third row is picked, and the test only requires that its value differs from default.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        screen.findViewById(R.id.txtview_save_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());

        // The saved choice is read back through the settings service, not from the activity.
        ISettingRouter settings = BizServiceManager.getService(ISettingRouter.class);
        String chosen = settings.getAppSettedLocaleModel(RuntimeEnvironment.getApplication()).value;
        assertNotEquals("default", chosen);

        SettingLocaleConfigActivity again = open();
        again.findViewById(R.id.txtview_save_btn).performClick();
        // Saving with the same language unchanged reports RESULT_CANCELED, and the stored value
        // stays what the first save wrote.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
        assertEquals(chosen, settings.getAppSettedLocaleModel(RuntimeEnvironment.getApplication()).value);
    }
}
