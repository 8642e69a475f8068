/*
 * Drives the slideshow publish screen under Robolectric against the test server. The helper builds
 * a one-picture story project in the engine singleton, launches the publish router from a bare
 * host activity and returns the intent the router started; each test then builds the screen from
 * that intent. The first test signs a user in, types a title, taps publish and waits for three
 * things: the upload-token request, the own-info screen and the completePush request. The second
 * test checks the description's 200-character cap and its counter. Engine state is set before the
 * screen exists, and RxJava hooks are reset after each test.
 */
package com.selvanex.teldedex.community.publish.slide.story;

import static com.solletor.videomakermaster.MyStudioTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.selvanex.mobile.engine.storyboard.MediaListAdapter;
import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.R;
import com.selvanex.teldedex.community.user.otheruser.UserOwnInfoActivity;
import com.selvanex.teldedex.router.slide.SlideshowRouter;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.teldedex.router.user.model.LoginUserInfo;
import com.solletor.videomakermaster.MyStudioTest;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import teldedex.engine.storyboard.QStoryboard;
import unnamed.EngineManager;
import unnamed.ThemeMode;

/** A slideshow story published from its publish screen: exported, queued for upload, then the own page opens. */
@RunWith(RobolectricTestRunner.class)
public class SlidePublishActivityTest extends AppTestBase {

    @After
    public void tearDown() {
        // Clears any RxJava plugin hooks set during the test so they do not carry into later tests
        // in the same JVM.
        RxJavaPlugins.reset();
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void publishedStoryIsExportedQueuedAndTheOwnPageOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MyStudioTest.prepare(app);
        LoginUserInfo me = new LoginUserInfo();
        me.auid = "mia";
        me.nickname = "Mia";
        me.token = "t1";
        // The signed-in user is saved before the screen is created, so the screen is signed in by
        // the time publish is tapped.
        UserServiceProxy.saveLoginUserInfo(me);

        Intent page = publishPage(app);
        // The router must start the publish screen itself, not some other screen.
        assertEquals(SlidePublishActivity.class.getName(), page.getComponent().getClassName());

        // setup() runs create, start and resume, and visible() attaches the window, so views get
        // laid out and can be tapped and checked as drawn.
        SlidePublishActivity screen = Robolectric.buildActivity(SlidePublishActivity.class, page).setup().visible().get();
        TextView changeCover = screen.findViewById(R.id.tv_modify_cover);
        assertDrawn(changeCover);
        assertTrue(changeCover.getText().length() > 0);
        EditText title = screen.findViewById(R.id.et_share_title);
        assertTrue(!TextUtils.isEmpty(title.getHint()));
        assertTrue(!TextUtils.isEmpty(((EditText) screen.findViewById(R.id.et_share_desc)).getHint()));
        // The tap gives the title focus, as a user's touch would, before any text is set.
        tap(title);
        assertTrue(title.hasFocus());
        title.setText("Summer");
        tap(screen.findViewById(R.id.btn_publish));

        // Publishing runs asynchronously, so await polls until the server has recorded at least
        // one upload-token request.
        await(() -> !SERVER.records("checkAndGetUploadToken").isEmpty());
        // The exported cover's size must be positive, and the title sent must be exactly the one
        // typed.
        assertTrue(SERVER.records("checkAndGetUploadToken").get(0).getAsJsonObject().get("coverSize").getAsLong() > 0);
        assertEquals("Summer", SERVER.records("checkAndGetUploadToken").get(0).getAsJsonObject().get("title").getAsString());
        // A one-element array lets the lambda store the started intent, since a local captured by
        // a lambda must be effectively final.
        Intent[] next = new Intent[1];
        // Each call to getNextStartedActivity pops an intent, so polling drains earlier starts
        // until the own-info screen shows up.
        await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
                && UserOwnInfoActivity.class.getName().equals(next[0].getComponent().getClassName()));
        // The current project's export path must name a real file, which shows the story was
        // actually exported.
        assertTrue(new File(EngineManager.getInstance().getCurrentProject().strPrjExportURL).isFile());
        await(() -> !SERVER.records("completePush").isEmpty()); // the story's queued upload task ran (its row goes once done)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void descriptionOverTheLimitIsCutAndTheCounterShowsNoneLeft() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MyStudioTest.prepare(app);
        // A fresh project is built for this test, so nothing typed in the other test carries over.
        SlidePublishActivity screen = Robolectric.buildActivity(SlidePublishActivity.class, publishPage(app)).setup().visible().get();
        EditText desc = screen.findViewById(R.id.et_share_desc);
        TextView count = screen.findViewById(R.id.share_txt_count);
        desc.setText("Sunny days at the lake");
        assertEquals("200 less the 22 typed", "178", count.getText().toString());
        // new char[205] holds 205 '\0' chars, and replace turns them into 205 'a's, five over the
        // 200 cap.
        desc.setText(new String(new char[205]).replace('\0', 'a'));
        assertEquals("the description is cut to 200", 200, desc.getText().length());
        assertEquals("none left, not a negative count", "0", count.getText().toString());
    }

    /** A story project of one picture scene, published from its editor: the page that the publish starts. */
    private static Intent publishPage(Application app) throws Exception {
        // A real 64x48 PNG is written to the cache, so the engine has an actual image file for the
        // clip and the cover.
        File picture = new File(app.getCacheDir(), "scene.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // This must run before the publish is launched, because later steps read the engine's
        // current project and storyboard.
        EngineManager.getInstance().createProject(ThemeMode.STORY_THEME, "20261215000000", "Trip");
        QStoryboard storyboard = EngineManager.getInstance().getStoryboard();
        // The storyboard is empty, so the clip goes in at index 0, and a return of 0 is taken as
        // success.
        assertEquals(0, storyboard.insertClip(MediaListAdapter.createClip(storyboard, picture.getPath()), 0));
        // The cover path points straight at the picture, whose non-zero size the upload-token
        // request later reports.
        EngineManager.getInstance().getCurrentProject().strCoverURL = picture.getPath();

        // The router needs an activity to start from, and a bare FragmentActivity is enough.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SlideshowRouter.launchSlideshowPublish(host, true, "#trip", null);
        // The intent is returned rather than a running screen, so each caller builds the screen
        // with its own qualifiers.
        return nextStarted(host);
    }
}
