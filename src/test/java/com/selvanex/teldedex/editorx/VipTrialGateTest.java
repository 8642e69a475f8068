/*
 * Checks the editor's VIP gates by building each screen from the intent the previous screen
 * started. The first test gives the editor a single six-minute clip. It expects the limit toast,
 * the trial badge, and a dialog when the badge title is clicked. The second test reaches the VIP
 * dialog through Save and the 480p choice. It checks that every part of the dialog is drawn,
 * non-empty and stacked top to bottom, and that Cancel starts nothing and stores no export URL.
 * The local await and screenY helpers support these checks.
 */
package com.selvanex.teldedex.editorx;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.TextView;

import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.model.TrimedClipItemDataModel;
import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.R;
import com.selvanex.teldedex.router.PassThoughUrlGenerator;
import com.selvanex.teldedex.router.editor.EditorIntentInfo;
import com.selvanex.teldedex.router.editor.gallery.GalleryIntentInfo;
import com.selvanex.teldedex.router.editor.gallery.GalleryRouter;
import com.selvanex.teldedex.router.editorx.EditorXRouter;

import java.io.File;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;


/** A free user's project over the free length limit shows the editor's trial badge, which opens the VIP feature dialog. */
@RunWith(RobolectricTestRunner.class)
public class VipTrialGateTest extends AppTestBase {

    /**
     * Polls against a 15-second wall-clock deadline and fails with "timed out" once the deadline
     * passes. Each round runs pending main-looper work and then sleeps 10 ms, so work on other
     * threads can also move forward.
     */
    private static void await(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void aProjectOverTheFreeLengthShowsTheTrialBadgeThatOpensTheVipFeatureDialog() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE");
        // the gallery hands over one six-minute clip (the free limit is five)
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "long.mp4");
        file.createNewFile();
        // Robolectric's metadata retriever reports 360000 ms for this path: 360000 / 60000 gives
        // six minutes, one more than the five in the expected toast.
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "360000");
        TrimedClipItemDataModel clip = new TrimedClipItemDataModel();
        clip.mRawFilePath = file.getPath();
        // The clip's range covers the whole file, from 0 to 360000 ms, so the project's length is
        // the full six minutes.
        clip.mVeRangeInRawVideo = new VeRange(0, 360000);
        ArrayList<TrimedClipItemDataModel> picked = new ArrayList<>();
        picked.add(clip);
        GalleryIntentInfo gallery = new GalleryIntentInfo.Builder().setSourceMode(GalleryRouter.SOURCE_ALL)
                .setAction(GalleryRouter.ACTION_NEW).setNewPrj(true).build();
        String url = PassThoughUrlGenerator.generateUrl(GalleryRouter.URL_GALLERY, gallery, new EditorIntentInfo());
        // A bare Activity stands in as the caller, so the editor's intent can be read from its
        // list of started activities.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        EditorXRouter.launchEditorActivityWithData(from, url, picked, new ArrayList<>(), false);
        Intent[] next = new Intent[1];
        // The editor is not launched by Robolectric itself: it is built from whatever intent the
        // router started, so the intent's extras reach it unchanged.
        await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, next[0]).setup().get();

        View badge = editor.findViewById(R.id.try2);
        await(() -> badge.getVisibility() == View.VISIBLE);
        // The toast text is formatted with "5", so the assertion matches only the limit message
        // with that number filled in.
        assertTrue(ShadowToast.showedToast(editor.getString(R.string.xiaoying_str_export_tip_limit, "5")));

        // Runs one more second of main-looper work after the badge appears, so posted work from
        // the badge's appearance has run before the title is clicked.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        badge.findViewById(R.id.ll_trial_title).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void atPhoneSizeTheVipExportDialogReadsTopDownAndItsCancelExportsNothing() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE");
        awaitAppStart();
        // Sets the throttle's static last-click time to zero before any tap in this test.
        org.robolectric.util.ReflectionHelpers.setStaticField(unnamed.ClickThrottle.class, "lastClickTime", 0L);
        // a new user's project without the app's watermark uses a VIP right: Save, then 480p, shows the VIP dialog
        EditorActivity editor = EditorTimelineTest.openOnPickedClips(1);
        String path = editor.engineController.project.getProjectPath();
        // Waits until the project file exists on disk, because the final check looks the project
        // up in the DAO by this same path.
        await(() -> new File(path).isFile());
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        tap(editor.findViewById(R.id.editor_publish));
        androidx.fragment.app.DialogFragment[] panel = new androidx.fragment.app.DialogFragment[1];
        // The export panel is a DialogFragment tagged "XYBottomDialog". Its Dialog exists only
        // after the fragment has been shown, so both the fragment and its dialog are part of the
        // wait.
        await(() -> (panel[0] = (androidx.fragment.app.DialogFragment) editor.getSupportFragmentManager()
                .findFragmentByTag("XYBottomDialog")) != null && panel[0].getDialog() != null);
        tap(panel[0].getDialog().findViewById(R.id.item480));
        // The wait checks for the become-VIP button as well as a showing dialog, so that another
        // dialog shown first cannot be taken for the VIP one.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn_become_vip) != null);
        Dialog vip = ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper();
        // title, description, the feature list, then the two buttons, each with a word, down the screen
        int[] ids = {R.id.tv_title, R.id.tv_desc, R.id.rv_data, R.id.tv_btn_become_vip, R.id.tv_btn_cancel};
        // Walks the ids in their expected order. Every view must be drawn, each TextView must have
        // readable, non-empty text, and each view must start at or below the bottom of the one
        // before it.
        for (int i = 0; i < ids.length; i++) {
            View view = vip.findViewById(ids[i]);
            assertDrawn(view);
            if (view instanceof TextView) {
                assertTrue(view + " has no word", ((TextView) view).getText().length() > 0);
                assertReadable((TextView) view);
            }
            if (i > 0) {
                // Compares the previous view's bottom, its screen y plus its height, with this
                // view's top. For example, a title at y 300 with height 60 needs the description
                // to start at y 360 or lower.
                assertTrue(screenY(vip.findViewById(ids[i - 1])) + vip.findViewById(ids[i - 1]).getHeight() <= screenY(view));
            }
        }
        // Cancel closes the dialog and exports nothing
        tap(vip.findViewById(R.id.tv_btn_cancel));
        await(() -> !vip.isShowing());
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // After Cancel, no activity has been started and the stored project has no export URL, so
        // nothing was exported.
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertNull(com.selvanex.mobile.engine.project.ProjectDao.getInstance().queryByUrl(path).exportUrl);
    }

    /**
     * getLocationOnScreen fills [x, y] in screen coordinates, so views in different parents of the
     * dialog can be compared on one scale.
     */
    private static int screenY(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[1];
    }
}
