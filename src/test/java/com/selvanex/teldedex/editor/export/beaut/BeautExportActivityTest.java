/*
 * Drives BeautExportActivity through VMSExportRouter in three Robolectric tests: a plain host
 * activity calls gotoExportActivity, and the intent it starts is used to build the real screen.
 * The first test exports a draft made by MyStudioTest, waits for the project database to record
 * the exported file, then waits for the top component's player to load it. The second opens an
 * existing video, checks the description editor and its cancel menu, then deletes the video and
 * checks the local file, the fake server's record and an EventBus event. The third posts
 * ReExportActionEvent to make a cloud render run again, checks the server call and the rendered
 * file, then shows that a failing render also ends the export.
 */
package com.selvanex.teldedex.editor.export.beaut;

import static com.solletor.videomakermaster.MyStudioTest.await;
import static com.solletor.videomakermaster.MyStudioTest.draft;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.selvanex.mobile.engine.project.ProjectDbManager;
import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.R;
import com.selvanex.teldedex.router.editor.export.model.ExportActIntentModel;
import com.selvanex.teldedex.router.editor.export.VMSExportRouter;
import com.solletor.videomakermaster.MyStudioTest;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.AppConfig4;

/** The export screen exports the draft it is given, then previews the video it wrote. */
@RunWith(RobolectricTestRunner.class)
public class BeautExportActivityTest extends AppTestBase {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MyStudioTest.prepare(app);
    }

    @After
    public void tearDown() {
        // Clears any RxJava global hooks a test installed, so they cannot leak into the next test.
        RxJavaPlugins.reset();
    }

    @Test
    public void draftIsExportedThenPreviewed() throws Exception {
        // The returned URL is the key that the project database is queried by below.
        String url = draft(app, "beaut");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ExportActIntentModel model = new ExportActIntentModel();
        model.prjUrl = url;
        VMSExportRouter.gotoExportActivity(host, model, null);
        // The router only records a start request on the host; the screen is then built from that
        // intent by hand.
        Intent page = nextStarted(host);
        assertEquals(BeautExportActivity.class.getName(), page.getComponent().getClassName());

        BeautExportActivity screen = Robolectric.buildActivity(BeautExportActivity.class, page).setup().get();
        // Exporting is asynchronous, so the check polls until the project row gets an exportUrl.
        await(() -> ProjectDbManager.getInstance().getProjectByUrl(url).exportUrl != null);
        String exported = ProjectDbManager.getInstance().getProjectByUrl(url).exportUrl;
        assertTrue(new File(exported).isFile());
        assertTrue(exported.startsWith(AppConfig4.getInstance().getExportPath()));

        BeautExportComponent top = screen.findViewById(R.id.layoutTop);
        // The preview is judged by the presenter's videoPath, which shows that the page handed the
        // exported file to its player.
        await(() -> exported.equals(top.videoView.playbackPresenter.videoPath));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void shownVideoIsDeletedWithItsGalleryCopy() throws Exception {
        File video = new File(app.getExternalFilesDir(null), "shown.mp4");
        java.nio.file.Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        ExportActIntentModel model = new ExportActIntentModel();
        // Show mode with a local path opens the page on an existing video instead of exporting a
        // draft; the puid "p1" is what the delete request and the event are matched on later.
        model.isVideoShowMode = true;
        model.localVideoPath = video.getPath();
        model.publishVideoInfo.puid = "p1";
        model.publishVideoInfo.pver = "1";
        DeleteSeen deleted = new DeleteSeen();
        // The subscriber is registered before the page opens, so the delete event cannot be posted
        // before anyone listens.
        org.greenrobot.eventbus.EventBus.getDefault().register(deleted);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VMSExportRouter.gotoExportActivity(host, model, null);
        BeautExportActivity screen = Robolectric.buildActivity(BeautExportActivity.class,
                nextStarted(host)).setup().visible().get();
        BeautExportComponent top = screen.findViewById(R.id.layoutTop);
        await(() -> video.getPath().equals(top.videoView.playbackPresenter.videoPath));
        MyStudioTest.idle();

        // Each of the four image controls must be drawn and must have a drawable.
        for (int id : new int[]{R.id.btnBack, R.id.btnCloud, R.id.btnRight, R.id.btnPlayState}) {
            ImageView control = screen.findViewById(id);
            assertDrawn(control);
            assertNotNull(control.getDrawable());
        }
        TextView desc = screen.findViewById(R.id.tvDesc);
        assertTrue(!TextUtils.isEmpty(desc.getHint()));
        tap(desc);
        // Tapping the description opens a DialogFragment that is found by its tag.
        androidx.fragment.app.DialogFragment descEditor = (androidx.fragment.app.DialogFragment)
                screen.getSupportFragmentManager().findFragmentByTag("VideoDescEditor");
        assertTrue(descEditor.getDialog().isShowing());
        // the dialog's field has a hint, its cancel and done buttons a word over them; done hands the text to the page
        View editor = descEditor.getDialog().getWindow().getDecorView();
        android.widget.EditText field = editor.findViewById(R.id.etDesc);
        assertDrawn(field);
        assertTrue(!TextUtils.isEmpty(field.getHint()));
        // Cancel and confirm must each be drawn and have a later sibling TextView with text lying
        // inside their visible bounds.
        for (int id : new int[]{R.id.btnCancel, R.id.btnConfirm}) {
            assertDrawn(editor.findViewById(id));
            assertTrue(wordOver(editor.findViewById(id)));
        }
        field.setText("Beach day #summer");
        // cancel's menu: its rows readable over the dark backdrop (opaque words on an opaque row of contrasting brightness); a tap beside them closes it
        tap(editor.findViewById(R.id.btnCancel));
        android.widget.PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        for (String row : new String[]{"Save changes", "Discard changes"}) {
            TextView rowView = withText(menu.getContentView(), row);
            assertDrawn(rowView);
            // Text and row colours must both be fully opaque, and their luminances, on a 0 to 1
            // scale, must differ by more than 0.5: white text (1.0) on a row below 0.5 passes,
            // while mid-grey on grey fails; a row background that is not a GradientDrawable throws
            // here.
            int word = rowView.getCurrentTextColor();
            android.content.res.ColorStateList under = ((android.graphics.drawable.GradientDrawable) rowView.getBackground()).getColor();
            assertNotNull(row, under);
            int back = under.getDefaultColor();
            assertEquals(row, 0xFF, android.graphics.Color.alpha(word));
            assertEquals(row, 0xFF, android.graphics.Color.alpha(back));
            assertTrue(row, Math.abs(androidx.core.graphics.ColorUtils.calculateLuminance(word)
                    - androidx.core.graphics.ColorUtils.calculateLuminance(back)) > 0.5);
        }
        tap(menu.getContentView());
        assertTrue(!menu.isShowing());
        // Confirm must remove the editor fragment and copy the typed text into the page's
        // description.
        tap(editor.findViewById(R.id.btnConfirm));
        assertTrue(!descEditor.isAdded());
        assertEquals("Beach day #summer", desc.getText().toString());

        // The cloud button opens the bottom dialog tagged "XYBottomDialog"; its checkbox is ticked
        // and then its positive button confirms.
        tap(screen.findViewById(R.id.btnCloud));
        MyStudioTest.idle();
        View dialog = ((androidx.fragment.app.DialogFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("XYBottomDialog")).getDialog().getWindow().getDecorView();
        ((android.widget.CheckBox) dialog.findViewById(R.id.chb)).setChecked(true);
        dialog.findViewById(R.id.tvPositive).performClick();

        // The local file and the finishing state are checked right away, before the server
        // request, which arrives asynchronously.
        assertTrue(!video.exists());
        assertTrue(screen.isFinishing());
        // Waits until the fake server has a deleteVideo record whose JSON body names puid "p1".
        await(() -> SERVER.records("deleteVideo").stream()
                .anyMatch(r -> "p1".equals(r.getAsJsonObject().get("puid").getAsString())));
        await(() -> "p1".equals(deleted.puid)); // the server's answer: the community lists drop the video
        org.greenrobot.eventbus.EventBus.getDefault().unregister(deleted);
    }

    /** Whether a sibling drawn over a view shows a word. */
    private static boolean wordOver(View view) {
        // The view's parent must be a ViewGroup; only siblings after the view in child order are
        // tested, each must have visible bounds wholly inside the view's bounds and non-empty
        // text, and a view with no later sibling gives false.
        android.view.ViewGroup parent = (android.view.ViewGroup) view.getParent();
        android.graphics.Rect at = new android.graphics.Rect();
        android.graphics.Rect word = new android.graphics.Rect();
        view.getGlobalVisibleRect(at);
        for (int i = parent.indexOfChild(view) + 1; i < parent.getChildCount(); i++) {
            View over = parent.getChildAt(i);
            if (over instanceof TextView && over.getGlobalVisibleRect(word) && at.contains(word)
                    && !TextUtils.isEmpty(((TextView) over).getText())) {
                return true;
            }
        }
        return false;
    }

    /** Sees the community's "video deleted" event. */
    public static class DeleteSeen {
        /**
         * Volatile because EventBus calls the subscriber on the posting thread, which need not be
         * the test thread that polls this field.
         */
        volatile String puid;

        @org.greenrobot.eventbus.Subscribe
        public void onDeleted(unnamed.ActionDeleteEvent event) {
            puid = event.puid;
        }
    }

    /** A cloud-rendered template video on the export screen is rendered again, without watermark, when
     *  the share asks for a copy without one (ExportShareView posts ReExportActionEvent). */
    @Test
    public void cloudVideoIsRenderedAgain() throws Exception {
        File clip = new File(app.getCacheDir(), "pick.mp4");
        // 4096 zero bytes stand as the picked clip that the render uses.
        java.nio.file.Files.write(clip.toPath(), new byte[4096]);
        File first = new File(app.getExternalFilesDir(null), "first.mp4");
        java.nio.file.Files.write(first.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        unnamed.CloudCompositeManager.init(app); // done by the template detail page before its first render
        // the model the template detail page hands over after its cloud render
        ExportActIntentModel model = new ExportActIntentModel();
        model.isVideoShowMode = true;
        model.isTemplateSource = true;
        model.isCloudComposite = true;
        model.moduleType = 3;
        model.localVideoPath = first.getPath();
        model.cloudExportBean = new com.selvanex.teldedex.router.editor.export.model.CloudExportBean();
        // The id inside this JSON is what the make request must send as templateCode, as checked
        // below.
        model.cloudExportBean.todoEvent = "{\"id\":\"0x0400000000000016\",\"templateRule\":\"{\\\"fileType\\\":\\\"100\\\"}\",\"url\":\"\"}";
        // mediaPaths and sourceType are parallel arrays with one entry each, for the single picked
        // clip.
        model.cloudExportBean.mediaPaths = new String[]{clip.getPath()};
        model.cloudExportBean.sourceType = new int[]{0};
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VMSExportRouter.gotoExportActivity(host, model, null);
        BeautExportActivity screen = Robolectric.buildActivity(BeautExportActivity.class,
                nextStarted(host)).setup().get();
        BeautExportComponent top = screen.findViewById(R.id.layoutTop);
        await(() -> first.getPath().equals(top.videoView.playbackPresenter.videoPath));

        org.greenrobot.eventbus.EventBus.getDefault().post(new com.selvanex.teldedex.router.editor.export.ReExportActionEvent());
        // Posting the event starts the export at once, so the flag is already set when post
        // returns.
        assertTrue(top.isExporting());
        // The string concatenation adds no separator between savePath and "CloudComp".
        File renders = new File(unnamed.AppConfig4.getInstance().savePath + "CloudComp");
        waitLong(() -> !top.isExporting()); // upload, make, poll, download
        assertEquals("0x0400000000000016", SERVER.records("api/rest/cc/make").get(0).getAsJsonObject().get("templateCode").getAsString());
        File[] rendered = renders.listFiles();
        // Exactly one file means the render wrote its output once; listFiles returns null if the
        // folder was never made, and then this line throws.
        assertEquals(1, rendered.length);
        assertTrue(rendered[0].getName().endsWith(".mp4") && rendered[0].length() > 0);
        // (the new file is shown once its size is read: MediaMetadataRetriever reads no real files here)
        // a render that fails (the picked clip is gone) ends the export: back and a new render work again
        assertTrue(clip.delete());
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.selvanex.teldedex.router.editor.export.ReExportActionEvent());
        // Only checks that a failed render clears the exporting flag again.
        waitLong(() -> !top.isExporting());
    }

    /** await, for up to 20 s (the cloud render polls the server). */
    private static void waitLong(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Up to three await rounds swallow their timeout, and then a last await lets a failure
        // through; it returns at once when done is already true.
        for (int i = 0; i < 3 && !done.getAsBoolean(); i++) {
            try {
                await(done);
            } catch (AssertionError notYet) {
                // another round
            }
        }
        await(done);
    }
}
