/*
 * Walks the funny template flow. A template detail is opened through FunnySlideRouter, its create
 * button downloads the theme if needed and starts FunnyEditActivity, and pictures are fed to the
 * editor as MediaChooseEvents posted on the default EventBus, as the gallery would post them. The
 * tests check the session's sources, the export intent, that a failed download can be retried, the
 * text boxes drawn over a paused preview, and the scene strip's marking and fill target. Every
 * editor is registered through opened() so that tearDown destroys it after the test.
 */
package com.selvanex.teldedex.editor.slideshow.funny;

import static com.solletor.videomakermaster.MyStudioTest.await;
import static com.solletor.videomakermaster.MyStudioTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import androidx.recyclerview.widget.RecyclerView;

import com.bradalio.gallery.model.MediaModel;
import com.selvanex.mobile.component.template.XytManager;
import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.R;
import com.selvanex.teldedex.editorx.board.effect.fake.HighLView;
import com.selvanex.teldedex.router.slide.FunnySlideRouter;
import com.selvanex.teldedex.router.editor.export.model.ExportActIntentModel;
import com.selvanex.teldedex.templatex.TemplateManager;
import com.solletor.videomakermaster.MyStudioTest;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import unnamed.EngineManager;
import unnamed.FunnyEditPresenter;
import unnamed.MediaChooseEvent;

/** A funny template's detail, its download, the funny editor with a picture picked into its scene, then the export screen. */
@RunWith(RobolectricTestRunner.class)
public class FunnyEditActivityTest extends AppTestBase {

    /** The editors a test opened; the event bus outlives the test, so each is closed after it, taking its presenter off the bus. */
    private final java.util.List<org.robolectric.android.controller.ActivityController<FunnyEditActivity>> editors = new java.util.ArrayList<>();

    /**
     * The lifecycle is stepped down in order (pause, stop, destroy) for each editor, then RxJava
     * hooks are cleared.
     */
    @After
    public void tearDown() {
        for (org.robolectric.android.controller.ActivityController<FunnyEditActivity> editor : editors) {
            editor.pause().stop().destroy();
        }
        RxJavaPlugins.reset();
    }

    /**
     * Records the controller for tearDown and returns it unchanged, so the builder calls can be
     * chained.
     */
    private org.robolectric.android.controller.ActivityController<FunnyEditActivity> opened(org.robolectric.android.controller.ActivityController<FunnyEditActivity> editor) {
        editors.add(editor);
        return editor;
    }

    /** The download runs on the download queue's own thread: waits up to 10 s for the next screen. */
    private static Intent nextStartedWithin(android.app.Activity from) throws InterruptedException {
        // Makes up to 20 attempts and stops at the first non-null intent. It returns null if none
        // was started within those attempts.
        Intent started = null;
        for (int i = 0; i < 20 && started == null; i++) {
            started = nextStarted(from);
        }
        return started;
    }

    @Test
    public void templateIsDownloadedThenAPictureIsPickedIntoItsSceneAndExported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MyStudioTest.prepare(app);
        TemplateManager.setup();
        String ttid = "0x0100000000000001"; // a theme of the replacement template server

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Plays the part of a template tapped in the funny list. The detail screen is built from
        // the intent the router started.
        FunnySlideRouter.launchTemplateDetail(host, "template_theme_g1", ttid); // a template of the funny list tapped
        Intent detailPage = nextStarted(host);
        assertEquals(FunnyTemplateDetailActivity.class.getName(), detailPage.getComponent().getClassName());
        FunnyTemplateDetailActivity detail = Robolectric.buildActivity(FunnyTemplateDetailActivity.class, detailPage).setup().get();
        // The title comes from the loaded template info, so this waits until that has arrived.
        await(() -> "Theme 1-1".contentEquals(((TextView) detail.findViewById(R.id.title)).getText()));

        idle();
        detail.findViewById(R.id.funny_template_create_tv).performClick(); // not installed yet: downloaded first
        // Returns the editor intent only after the download has finished.
        Intent page = nextStartedWithin(detail);
        assertEquals(FunnyEditActivity.class.getName(), page.getComponent().getClassName());
        // The download must have installed the theme, and the detail screen finishes once it hands
        // over to the editor.
        assertNotNull(XytManager.getXytInfo(0x0100000000000001L));
        assertTrue(detail.isFinishing());
        // Registered through opened() so the editor's presenter leaves the bus when the test ends.
        FunnyEditActivity screen = opened(Robolectric.buildActivity(FunnyEditActivity.class, page)).setup().get();
        idle();
        // The editor's session uses the downloaded theme.
        assertEquals(0x0100000000000001L, EngineManager.getInstance().getSession().GetTheme());

        screen.findViewById(R.id.surface_fake_layout).performClick(); // the preview opens the gallery
        Intent gallery = nextStarted(screen);
        assertEquals("com.selvanex.teldedex.editor.TmpGalleryActivity", gallery.getComponent().getClassName());
        File picture = new File(app.getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MediaChooseEvent picked = new MediaChooseEvent(Collections.singletonList(new MediaModel.Builder().filePath(picture.getPath()).sourceType(1).build()));
        picked.action = 6; // what the gallery posts for a single-file pick
        // The editor is subscribed to the default bus, so this stands in for the gallery's result.
        EventBus.getDefault().post(picked);

        RecyclerView scenes = screen.findViewById(R.id.rc_material);
        // One picked picture gives one scene, and its path becomes the session's first virtual
        // source.
        await(() -> scenes.getAdapter() != null && scenes.getAdapter().getItemCount() == 1);
        assertEquals(picture.getPath(), EngineManager.getInstance().getSession().GetVirtualSourceInfoNodeList()[0].mSourceInfo.mstrSourceFile);

        idle();
        screen.findViewById(R.id.export_btn).performClick();
        idle(); // the export waits 500 ms for the player to let go
        Intent export = nextStarted(screen);
        assertNotNull(export);
        assertEquals("com.selvanex.teldedex.editor.export.beaut.BeautExportActivity", export.getComponent().getClassName());
        String prjUrl = EngineManager.getInstance().getCurrentProject().strPrjURL;
        // The export intent carries its model as Gson JSON. The model must point at the current
        // project and be marked as a slideshow video.
        ExportActIntentModel model = new com.google.gson.Gson().fromJson(export.getStringExtra("intent_model"), ExportActIntentModel.class);
        assertEquals(prjUrl, model.prjUrl);
        assertTrue(model.isSlideshowVideo);
    }

    /** A template download that fails leaves the create button starting a new download on the next tap. */
    @Test
    public void afterAFailedDownloadTheNextCreateTapDownloadsAgain() throws Exception {
        // The static last-click time is reset so a click time left by an earlier test cannot
        // throttle this test's first tap.
        ReflectionHelpers.setStaticField(unnamed.ClickThrottle.class, "lastClickTime", 0L);
        Application app = RuntimeEnvironment.getApplication();
        MyStudioTest.prepare(app);
        TemplateManager.setup();
        String ttid = "0x0100000000000002"; // a theme no other case here downloads
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FunnySlideRouter.launchTemplateDetail(host, "template_theme_g1", ttid);
        FunnyTemplateDetailActivity detail = Robolectric.buildActivity(FunnyTemplateDetailActivity.class, nextStarted(host)).setup().get();
        // The template info must be present before its URL can be swapped.
        await(() -> detail.templateInfo != null);
        idle();

        // the first download fails (its file cannot be fetched)
        java.util.concurrent.atomic.AtomicBoolean failed = new java.util.concurrent.atomic.AtomicBoolean();
        // A dynamic proxy listens only for onDownloadFailed. equals answers by identity and
        // hashCode with 0, and every other method returns null.
        com.selvanex.teldedex.template.download.TemplateDownloadManager.Listener watcher =
                (com.selvanex.teldedex.template.download.TemplateDownloadManager.Listener) java.lang.reflect.Proxy.newProxyInstance(
                        getClass().getClassLoader(), new Class<?>[]{com.selvanex.teldedex.template.download.TemplateDownloadManager.Listener.class},
                        (proxy, method, args) -> {
                            if (method.getName().equals("onDownloadFailed")) {
                                failed.set(true);
                            }
                            return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : null;
                        });
        com.selvanex.teldedex.template.download.TemplateDownloadManager.getInstance(app).addListener(watcher);
        String url = detail.templateInfo.strUrl;
        // An empty URL makes the first download fail. The real URL is kept for the retry.
        detail.templateInfo.strUrl = "";
        detail.findViewById(R.id.funny_template_create_tv).performClick();
        // Each poll idles the looper so that callbacks posted to the main thread can run and
        // report the failure.
        await(() -> {
            idle();
            return failed.get();
        });
        // The download manager is a per-app instance that outlives this test, so the watcher is
        // taken off it.
        com.selvanex.teldedex.template.download.TemplateDownloadManager.getInstance(app).removeListener(watcher);

        // the next tap downloads it and opens the editor
        detail.templateInfo.strUrl = url;
        idle();
        detail.findViewById(R.id.funny_template_create_tv).performClick();
        Intent page = nextStartedWithin(detail);
        assertNotNull(page);
        assertEquals(FunnyEditActivity.class.getName(), page.getComponent().getClassName());
    }

    /** The album template's file names two texts; with a picture in, the paused preview outlines their boxes. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void templateTextBoxesAreDrawnOverThePausedPreview() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MyStudioTest.prepare(app);
        TemplateManager.setup();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // An album template whose file names two texts.
        FunnySlideRouter.launchTemplateDetail(host, "template_album_g1", "0x0100000000000007");
        FunnyTemplateDetailActivity detail = Robolectric.buildActivity(FunnyTemplateDetailActivity.class, nextStarted(host)).setup().get();
        await(() -> "Album 1-1".contentEquals(((TextView) detail.findViewById(R.id.title)).getText()));
        idle();
        detail.findViewById(R.id.funny_template_create_tv).performClick();
        // visible() gives the editor a laid-out window, so the highlight view can be shown and
        // drawn.
        FunnyEditActivity screen = opened(Robolectric.buildActivity(FunnyEditActivity.class, nextStartedWithin(detail))).setup().visible().get();
        idle();
        File picture = new File(app.getCacheDir(), "boxes.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MediaChooseEvent picked = new MediaChooseEvent(Collections.singletonList(new MediaModel.Builder().filePath(picture.getPath()).sourceType(1).build()));
        picked.action = 6;
        EventBus.getDefault().post(picked);

        View boxes = screen.findViewById(R.id.high_light_view);
        View play = screen.findViewById(R.id.play_btn);
        // The boxes only show once a picture is in and the player is ready and paused.
        await(() -> boxes.isShown()); // the player is ready, not playing
        tap(play);
        await(() -> play.isSelected() && !boxes.isShown()); // playing: no boxes
        assertEquals(android.R.drawable.ic_media_pause, shadowOf(((ImageView) play).getDrawable().getCurrent()).getCreatedFromResId()); // playing shows pause
        // Without advancing the clock, the second tap would fall inside the play button's throttle
        // and be ignored.
        ShadowSystemClock.advanceBy(Duration.ofMillis(500)); // the play button takes one tap in 500 ms
        tap(play);
        await(() -> !play.isSelected() && boxes.isShown()); // paused: the boxes again
        assertEquals(android.R.drawable.ic_media_play, shadowOf(((ImageView) play).getDrawable().getCurrent()).getCreatedFromResId());
        assertDrawn(boxes);
        // The presenter is private, so it is read by reflection to compare the texts from the
        // template file.
        FunnyEditPresenter presenter = ReflectionHelpers.getField(screen, "presenter");
        assertEquals("Happy birthday", presenter.textAnimations[0].getText());
        assertEquals("Best wishes", presenter.textAnimations[1].getText());
        // One highlight item is drawn per text, so two in all.
        java.util.List<HighLView.HighlightItem> drawn = ReflectionHelpers.getField(boxes, "highlightList");
        assertEquals(2, drawn.size());
        // The box width is 0.8 of the preview width, within 1 px.
        assertEquals(presenter.previewSize.width * 0.8f, drawn.get(0).bounds.width(), 1f); // left 1000 to right 9000 of 10000
    }

    /** The scene strip shows each scene's number and picture and marks the chosen scene; a tap chooses the scene the gallery fills. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void sceneStripShowsEachSceneAndATapChoosesTheSceneThePickFills() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MyStudioTest.prepare(app);
        TemplateManager.setup();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FunnySlideRouter.launchTemplateDetail(host, "template_theme_g1", "0x0100000000000001");
        FunnyTemplateDetailActivity detail = Robolectric.buildActivity(FunnyTemplateDetailActivity.class, nextStarted(host)).setup().get();
        await(() -> "Theme 1-1".contentEquals(((TextView) detail.findViewById(R.id.title)).getText()));
        idle();
        detail.findViewById(R.id.funny_template_create_tv).performClick();
        FunnyEditActivity screen = opened(Robolectric.buildActivity(FunnyEditActivity.class, nextStartedWithin(detail))).setup().visible().get();
        idle();
        java.util.List<MediaModel> files = new java.util.ArrayList<>();
        for (int i = 0; i < 3; i++) {
            File picture = new File(app.getCacheDir(), "scene" + i + ".png");
            Bitmap dark = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            // Each scene picture is filled with one solid colour, so a tile's thumbnail pixels can
            // be told apart from the focus frame.
            dark.eraseColor(0xFF1A2D66);
            try (FileOutputStream out = new FileOutputStream(picture)) {
                dark.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            files.add(new MediaModel.Builder().filePath(picture.getPath()).sourceType(1).build());
        }
        // Only the first two files are posted, giving two scenes. The third is kept for the later
        // pick.
        MediaChooseEvent picked = new MediaChooseEvent(files.subList(0, 2)); // two pictures: two scenes
        picked.action = 6;
        EventBus.getDefault().post(picked);

        RecyclerView scenes = screen.findViewById(R.id.rc_material);
        await(() -> scenes.getAdapter() != null && scenes.getAdapter().getItemCount() == 2);
        idle();
        View first = scenes.findViewHolderForAdapterPosition(0).itemView;
        View second = scenes.findViewHolderForAdapterPosition(1).itemView;
        for (View item : new View[]{first, second}) {
            assertReadable(item.findViewById(R.id.scene_item_order));
            assertDrawn(item.findViewById(R.id.scene_thumb)); // the scene's picture
        }
        // Order labels count from 1, so the second tile reads "2".
        assertEquals("2", ((TextView) second.findViewById(R.id.scene_item_order)).getText().toString());
        assertDrawn(first.findViewById(R.id.scene_focus_bg)); // the chosen scene is marked, the other not
        assertTrue(!second.findViewById(R.id.scene_focus_bg).isShown());
        // The window is rendered and the pixel 1 px inside each tile's top-left corner is sampled.
        // The marked and unmarked tiles must differ by a contrast ratio of at least 3.
        View root = screen.getWindow().getDecorView();
        Bitmap drawn = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(drawn));
        int[] at = new int[2];
        first.getLocationInWindow(at);
        int marked = drawn.getPixel(at[0] + 1, at[1] + 1);
        second.getLocationInWindow(at);
        int unmarked = drawn.getPixel(at[0] + 1, at[1] + 1);
        assertTrue("#" + Integer.toHexString(marked) + " vs #" + Integer.toHexString(unmarked),
                androidx.core.graphics.ColorUtils.calculateContrast(marked, unmarked) >= 3);

        tap(second); // the second scene chosen: marked, and the gallery's pick goes into it
        // The strip animates the focus change, so checks wait until it has settled.
        await(() -> !scenes.isAnimating());
        assertDrawn(scenes.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.scene_focus_bg));
        assertTrue(!scenes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.scene_focus_bg).isShown());
        // currentIndex is zero-based: 1 is the second scene.
        assertEquals(1, ((FunnyEditPresenter) ReflectionHelpers.getField(screen, "presenter")).currentIndex);
        tap(screen.findViewById(R.id.surface_fake_layout));
        assertEquals("com.selvanex.teldedex.editor.TmpGalleryActivity", nextStarted(screen).getComponent().getClassName());
        picked = new MediaChooseEvent(files.subList(2, 3));
        picked.action = 6;
        // The pick goes to the chosen scene only.
        EventBus.getDefault().post(picked);
        idle();
        // Scene 0 keeps the first file, and scene 1 now holds the third file in place of the
        // second.
        assertEquals(files.get(0).getFilePath(), EngineManager.getInstance().getSession().GetVirtualSourceInfoNodeList()[0].mSourceInfo.mstrSourceFile);
        assertEquals(files.get(2).getFilePath(), EngineManager.getInstance().getSession().GetVirtualSourceInfoNodeList()[1].mSourceInfo.mstrSourceFile);
        // After the pick the strip still marks scene 2, the scene the next pick fills, and only it
        await(() -> !scenes.isAnimating() && !scenes.isLayoutRequested());
        // The pick can rebind the list, so the view holders are fetched again rather than reused.
        first = scenes.findViewHolderForAdapterPosition(0).itemView;
        second = scenes.findViewHolderForAdapterPosition(1).itemView;
        assertDrawn(second.findViewById(R.id.scene_focus_bg));
        assertTrue(!first.findViewById(R.id.scene_focus_bg).isShown());
        // The same bitmap is redrawn, and the corner samples are taken again with the tiles' roles
        // swapped.
        root.draw(new android.graphics.Canvas(drawn));
        second.getLocationInWindow(at);
        marked = drawn.getPixel(at[0] + 1, at[1] + 1);
        first.getLocationInWindow(at);
        unmarked = drawn.getPixel(at[0] + 1, at[1] + 1);
        assertEquals("#" + Integer.toHexString(marked), 0xFFFF7043, marked); // the orange frame on scene 2's tile
        assertTrue("#" + Integer.toHexString(marked) + " vs #" + Integer.toHexString(unmarked),
                androidx.core.graphics.ColorUtils.calculateContrast(marked, unmarked) >= 3);
    }
}
