/*
 * Installs one theme file, opens the theme test list, switches to its funny filter and taps the
 * only row. The row must show the theme id, and tapping it must start the gallery picker with a
 * pass-through URL carrying a fixed code and then finish the list screen.
 */
package com.selvanex.teldedex.editor.slideshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.mobile.component.template.XytManager;
import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.R;
import com.selvanex.teldedex.templatex.TemplateManager;
import com.solletor.videomakermaster.MyStudioTest;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The test list of installed slideshow themes; a funny theme opens the slideshow picker. */
@RunWith(RobolectricTestRunner.class)
public class SlideThemeTestActivityTest extends AppTestBase {

    @Test
    public void installedFunnyThemeIsListedAndOpensThePicker() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Storage permissions are granted before TemplateManager.setup() and before the screen is
        // built, so both can see them.
        org.robolectric.Shadows.shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        TemplateManager.setup();
        File theme = new File(app.getFilesDir(), "0x0100000000400004.xyt");
        Files.write(theme.toPath(), "TEMPLATE 0x0100000000400004".getBytes());
        // The installed file's name gives the id that the list is expected to show.
        XytManager.install(theme.getPath(), null);

        SlideThemeTestActivity screen = Robolectric.buildActivity(SlideThemeTestActivity.class).setup().get();
        // Lets the list's loading work finish before the filter is tapped.
        MyStudioTest.idle();
        screen.findViewById(R.id.funny_layout).performClick();
        RecyclerView list = screen.findViewById(R.id.rcview);
        // Only the one installed theme appears under the funny filter.
        assertEquals(1, list.getAdapter().getItemCount());
        android.view.View row = MyStudioTest.rowOf(list, 0);
        assertEquals("0x0100000000400004", ((TextView) row.findViewById(R.id.theme_id)).getText().toString());

        row.performClick();
        Intent picker = nextStarted(screen);
        assertEquals("com.selvanex.teldedex.editor.TmpGalleryActivity", picker.getComponent().getClassName());
        // The extra is percent-encoded JSON. The check looks for the mTODOCode key with the value
        // 423.
        assertTrue(picker.getStringExtra("EXTRA_PASS_THROUGH_URL").contains("%22mTODOCode%22%3A423"));
        assertTrue(screen.isFinishing());
    }
}
