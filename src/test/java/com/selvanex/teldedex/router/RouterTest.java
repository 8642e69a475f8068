/*
 * Drives routing through real screens. Home is built with storage permissions granted and its
 * looper run for two seconds; clicks on two of its views must start the gallery with the
 * new-project and extract actions. A launch intent carrying an app-link bundle, given to the
 * splash screen, must make the next home screen start the search list with the link's tag, and
 * only once. A to-do code no module handles must return false and start nothing. Started intents
 * are read back through nextStarted on the home activity.
 */
package com.selvanex.teldedex.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.MainActivity;
import com.selvanex.teldedex.router.editor.gallery.GalleryIntentInfo;
import com.selvanex.teldedex.router.editor.gallery.GalleryRouter;
import com.selvanex.teldedex.router.todoCode.BizAppTodoActionManager;
import com.selvanex.teldedex.router.todoCode.TODOParamModel;
import com.solletor.videomakermaster.AppSplashActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * L1-L4 as the app joins them: the home screen's buttons run to-dos 401/442 through
 * BizAppTodoActionManager and the route table; a link from another app carries a to-do that the
 * home screen runs once; a code no module knows opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class RouterTest extends AppTestBase {

    /**
     * Both storage permissions are granted before the build, so home starts with them already
     * held; the two seconds of looper time let delayed startup posts run before a test looks at
     * started activities.
     */
    private static MainActivity home() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return home;
    }

    @Test
    public void homeButtonsOpenTheGalleryForANewProjectAndForExtraction() throws Exception {
        MainActivity home = home();
        home.findViewById(2131363288).performClick();
        Intent gallery = nextStarted(home);
        assertNotNull(gallery);
        assertEquals("com.selvanex.teldedex.editor.TmpGalleryActivity", gallery.getComponent().getClassName());
        // Reads back the GalleryIntentInfo packed into the intent; the first click must ask for a
        // new project with ACTION_NEW.
        GalleryIntentInfo info = PassThoughUrlGenerator.getInfoFromIntent(gallery, GalleryIntentInfo.class);
        assertTrue(info.isNewPrj());
        assertEquals(GalleryRouter.ACTION_NEW, info.getAction());

        // Two more seconds of looper time pass between the two clicks.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        home.findViewById(2131364567).performClick();
        Intent extract = nextStarted(home);
        assertNotNull(extract);
        assertEquals(GalleryRouter.ACTION_EXTRACT,
                PassThoughUrlGenerator.getInfoFromIntent(extract, GalleryIntentInfo.class).getAction());
    }

    @Test
    public void linkFromAnotherAppOpensItsToDoOnceHomeIsUp() throws Exception {
        Bundle appLink = new Bundle();
        appLink.putString("target_url", "https://share.example/open?todocode=922&todocontent=%7B%22title%22%3A%22cats%22%7D");
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), AppSplashActivity.class)
                .putExtra("al_applink_data", appLink);
        Robolectric.buildActivity(AppSplashActivity.class, launch).setup();
        // Fifteen seconds of looper time let the splash screen finish its delayed work before home
        // is built.
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);

        MainActivity home = home();
        Intent search = nextStarted(home);
        assertNotNull(search);
        assertEquals("com.selvanex.teldedex.community.search.SearchListActivity", search.getComponent().getClassName());
        assertEquals("cats", search.getStringExtra("extra_video_tag"));

        // the to-do runs once: the next home screen opens nothing
        assertNull(nextStarted(Robolectric.buildActivity(MainActivity.class).setup().get()));
    }

    @Test
    public void aCodeNoModuleKnowsOpensNothing() throws Exception {
        MainActivity home = home();
        TODOParamModel todo = new TODOParamModel();
        // A code the test expects no module to handle; executeTodo must report that with false and
        // start no screen.
        todo.mTODOCode = 77777;
        assertFalse(BizAppTodoActionManager.getInstance().executeTodo(home, todo));
        assertNull(nextStarted(home));
    }
}
