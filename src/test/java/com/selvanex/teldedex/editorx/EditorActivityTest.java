package com.selvanex.teldedex.editorx;

import static com.selvanex.teldedex.editorx.EditorTimelineTest.await;
import static com.selvanex.teldedex.editorx.EditorTimelineTest.openOnPickedClips;
import static com.selvanex.teldedex.editorx.EditorTimelineTest.pressBack;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.selvanex.mobile.engine.project.ProjectDao;
import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Leaving the editor (D25), opened as the gallery hands it picked clips (helpers shared with EditorTimelineTest). */
@RunWith(RobolectricTestRunner.class)
public class EditorActivityTest extends AppTestBase {

    @Before
    public void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE");
        awaitAppStart();
    }

    @Test
    public void leavingANewProjectWithoutSavingDeletesIt() throws Exception {
        EditorActivity editor = openOnPickedClips(1);
        String path = editor.engineController.project.getProjectPath();
        assertNotNull(ProjectDao.getInstance().queryByUrl(path));

        pressBack(editor);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.rl_exit_menu).getVisibility());
        editor.findViewById(R.id.ll_just_exit).performClick();
        await(editor::isFinishing);
        assertNull(ProjectDao.getInstance().queryByUrl(path));
        assertFalse(new File(path).exists());
    }
}
