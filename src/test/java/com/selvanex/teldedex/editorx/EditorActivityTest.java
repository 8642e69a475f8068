package com.selvanex.teldedex.editorx;

import static com.selvanex.teldedex.editorx.EditorTimelineTest.await;
import static com.selvanex.teldedex.editorx.EditorTimelineTest.clickTool;
import static com.selvanex.teldedex.editorx.EditorTimelineTest.openOnPickedClips;
import static com.selvanex.teldedex.editorx.EditorTimelineTest.pressBack;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.mobile.engine.project.ProjectDao;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.R;
import com.selvanex.teldedex.community.video.activity.XYActivityVideoListActivityV6;
import com.selvanex.teldedex.editor.TmpGalleryActivity;
import com.selvanex.teldedex.editor.advance.AdvanceEditorGif;
import com.selvanex.teldedex.editor.export.beaut.BeautExportActivity;
import com.selvanex.teldedex.router.BizServiceManager;
import com.selvanex.teldedex.router.editor.IEditorService;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** Leaving the editor (D25), and its export (F12, on to the export screen F13), opened as the gallery hands it picked
 *  clips (helpers shared with EditorTimelineTest). */
@RunWith(RobolectricTestRunner.class)
public class EditorActivityTest extends AppTestBase {

    @Before
    public void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE");
        awaitAppStart();
        // a click time kept from an earlier test (whose clock ran further) would make the first click look too fast
        ReflectionHelpers.setStaticField(unnamed.ClickThrottle.class, "lastClickTime", 0L);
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

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void atPhoneSizeTheSaveChangesDialogIsReadableAndItsSaveCancelAndCloseWorkByTouch() throws Exception {
        // the trim bar's first-use guide seen before: it would take the touches after the mosaic board's Done
        unnamed.GuidePrefs.markShown(unnamed.GuideController.GuideStep.TRIM_BAR);
        EditorActivity editor = openOnPickedClips(1);
        ProjectHandle project = editor.engineController.project;
        java.util.function.Supplier<java.util.List<String>> mosaics = () -> project.getEffectHandle().getEffectList(40).stream()
                .map(m -> m.getEffectPath().endsWith(PIXEL) ? "pixel" : "blur").collect(java.util.stream.Collectors.toList());
        View secondBack = editor.findViewById(R.id.ib_second_back);
        // a blur mosaic kept, then replaced by a pixel one: the title bar's back asks whether to save the change
        replaceANewBlurMosaicWithPixel(editor);
        assertEquals(java.util.List.of("pixel"), mosaics.get());
        View dialog = saveChangesDialogFromTheTitleBar(editor);
        TextView message = dialog.findViewById(R.id.tvDesc), save = dialog.findViewById(R.id.tvNegative), cancel = dialog.findViewById(R.id.tvPositive);
        assertEquals(editor.getString(R.string.xiaoying_second_dialog_tip), message.getText().toString());
        assertEquals(editor.getString(R.string.xiaoying_str_com_save_title), save.getText().toString());
        assertEquals(editor.getString(R.string.xiaoying_str_ve_simpleedit_dialog_cancel), cancel.getText().toString());
        for (TextView label : new TextView[] {message, save, cancel}) {
            assertReadable(label);
        }
        android.widget.ImageView close = dialog.findViewById(R.id.iv_close);
        assertDrawn(close);
        assertNotNull(close.getDrawable());
        // close: the dialog goes, the board stays open with the change
        tap(close);
        await(() -> editor.getSupportFragmentManager().findFragmentByTag("XYBottomDialog") == null);
        assertTrue(secondBack.isShown());
        assertEquals(java.util.List.of("pixel"), mosaics.get());
        // Cancel: the mosaic as kept (blur) comes back and the board is left
        tap(saveChangesDialogFromTheTitleBar(editor).findViewById(R.id.tvPositive));
        await(() -> java.util.List.of("blur").equals(mosaics.get()) && !secondBack.isShown());
        // Save: a second mosaic changed the same way stays pixel and the board is left; the editor stays open
        replaceANewBlurMosaicWithPixel(editor);
        tap(saveChangesDialogFromTheTitleBar(editor).findViewById(R.id.tvNegative));
        await(() -> editor.getSupportFragmentManager().findFragmentByTag("XYBottomDialog") == null && !secondBack.isShown());
        assertEquals(java.util.List.of("blur", "pixel"), mosaics.get());
        assertFalse(editor.isFinishing());
    }

    private static final String PIXEL = "0x0500000000300002.xyt";

    /** The mosaic board: a new blur mosaic, kept (done), then Replace and pixel on its board: the engine's mosaic is pixel. */
    private static void replaceANewBlurMosaicWithPixel(EditorActivity editor) throws Exception {
        ProjectHandle project = editor.engineController.project;
        int count = project.getEffectHandle().getEffectList(40).size();
        tap(editor.findViewById(R.id.tv_effect_tab));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        tap(editor.findViewById(R.id.sitv_mosaic));
        ShadowLooper.idleMainLooper();
        View board = EditorTimelineTest.board().boardTypeManager.tempViews.get(com.selvanex.teldedex.router.editor.studio.BoardType.EFFECT_MOSAIC).createView();
        tap(board.findViewById(R.id.group_blur));
        await(() -> project.getEffectHandle().getEffectList(40).size() == count + 1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tap(board.findViewById(R.id.actionBottomBar).findViewById(R.id.btnDone));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tap(board.findViewById(R.id.sitv_edit));
        tap(board.findViewById(R.id.group_pixel));
        await(() -> project.getEffectHandle().getEffectList(40).get(count).getEffectPath().endsWith(PIXEL));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** A touch on the title bar's back button (the board's): the "Save your changes" dialog it shows. */
    private static View saveChangesDialogFromTheTitleBar(EditorActivity editor) throws Exception {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // past the buttons' double-tap guard
        tap(editor.findViewById(R.id.ib_second_back));
        DialogFragment[] shown = new DialogFragment[1];
        await(() -> (shown[0] = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("XYBottomDialog")) != null
                && shown[0].getDialog() != null && shown[0].getDialog().isShowing());
        ShadowLooper.idleMainLooper();
        return shown[0].getDialog().getWindow().getDecorView();
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void atPhoneSizeTheTitleBarsButtonsAreDrawnSideBySideAndTouched() throws Exception {
        EditorActivity editor = openOnPickedClips(1);
        for (int id : new int[] {R.id.editor_back_btn, R.id.editor_undo_btn, R.id.editor_redo_btn}) {
            assertDrawn(editor.findViewById(id));
            assertNotNull(((ImageButton) editor.findViewById(id)).getDrawable());
        }
        for (int id : new int[] {R.id.editor_draft, R.id.editor_publish}) {
            assertDrawn(editor.findViewById(id));
            assertTrue(((TextView) editor.findViewById(id)).getText().length() > 0);
        }
        // an edit (the mute tool), undone from the title bar
        ProjectHandle project = editor.engineController.project;
        clickTool(editor.findViewById(R.id.recyclerView), 1007);
        await(() -> project.getTimeline().getClipList().get(0).isMute() && editor.findViewById(R.id.editor_undo_btn).isEnabled());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // past the buttons' double-tap guard
        tap(editor.findViewById(R.id.editor_undo_btn));
        await(() -> !project.getTimeline().getClipList().get(0).isMute());
        // back shows the exit menu
        tap(editor.findViewById(R.id.editor_back_btn));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.rl_exit_menu).getVisibility());
    }

    @Test
    public void publishExportsTheProjectToAFile() throws Exception {
        EditorActivity editor = openOnPickedClips(1);
        String path = editor.engineController.project.getProjectPath();
        await(() -> new File(path).isFile());

        // a new user's project without the watermark uses a VIP right: the VIP dialog, no export
        publishAt480p(editor);
        await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn_become_vip) != null);
        assertNull(shadowOf(editor).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn_cancel).performClick();

        // the app's own watermark needs none
        addOwnWatermark(editor);
        publishAt480p(editor);
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(editor).getNextStartedActivity()) != null);
        assertEquals(BeautExportActivity.class.getName(), next[0].getComponent().getClassName());
        Robolectric.buildActivity(BeautExportActivity.class, next[0]).setup();
        await(() -> ProjectDao.getInstance().queryByUrl(path).exportUrl != null);
        assertTrue(new File(ProjectDao.getInstance().queryByUrl(path).exportUrl).isFile());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void the2KAnd4KRowsAskAFreeUserForVipAndExportAVipsProjectAt2K() throws Exception {
        EditorActivity editor = openOnPickedClips(1);
        String path = editor.engineController.project.getProjectPath();
        await(() -> new File(path).isFile());
        // both rows drawn with their words; a free user's touch on 2K, then on 4K, meets the VIP dialog, no export
        for (int row : new int[] {R.id.item2K, R.id.item4K}) {
            View panel = publish(editor);
            assertDrawn(panel.findViewById(row));
            TextView word = panel.findViewById(row).findViewById(R.id.tvContent);
            assertTrue(word.getText().length() > 0);
            assertReadable(word);
            tap(panel.findViewById(row));
            await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn_become_vip) != null);
            assertNull(shadowOf(editor).getNextStartedActivity());
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn_cancel));
        }
        // the store reports the user's VIP subscription: 2K by touch exports the project at 2K through the engine
        com.android.billingclient.api.BillingClientImpl.addTestPurchase("subs", "{\"productId\":\"premium_platinum_yearly\",\"purchaseToken\":\"token-1\",\"purchaseState\":1,\"acknowledged\":true}", "signature");
        try {
            unnamed.IapService.getInstance().restore();
            await(() -> unnamed.VipManager.getInstance().isVip());
            tap(publish(editor).findViewById(R.id.item2K));
            Intent[] next = new Intent[1];
            await(() -> (next[0] = shadowOf(editor).getNextStartedActivity()) != null);
            assertEquals(BeautExportActivity.class.getName(), next[0].getComponent().getClassName());
            Robolectric.buildActivity(BeautExportActivity.class, next[0]).setup();
            await(() -> ProjectDao.getInstance().queryByUrl(path).exportUrl != null);
            int[] written = teldedex.engine.producer.QProducer.writtenStream(ProjectDao.getInstance().queryByUrl(path).exportUrl);
            assertEquals(2560, Math.max(written[0], written[1]));
        } finally {
            com.android.billingclient.api.BillingClientImpl.clearTestPurchases();
        }
    }

    @Test
    public void aProjectMadeForAnEventIsAlsoExportedAsAGif() throws Exception {
        // the event page's join: the gallery opens for a new project made for the event
        Activity eventPage = Robolectric.buildActivity(Activity.class).setup().get();
        BizServiceManager.getService(IEditorService.class).handleJoinEvent(eventPage, "event1", null, "Event", "feed");
        Intent[] gallery = new Intent[1];
        await(() -> (gallery[0] = shadowOf(eventPage).getNextStartedActivity()) != null);
        Robolectric.buildActivity(TmpGalleryActivity.class, gallery[0]).setup();
        EditorActivity editor = openOnPickedClips(1);
        String path = editor.engineController.project.getProjectPath();
        await(() -> new File(path).isFile());
        addOwnWatermark(editor);

        // the choice offers the GIF; its page makes a GIF on the export screen
        View gif = publish(editor).findViewById(R.id.itemGif);
        assertEquals(View.VISIBLE, gif.getVisibility());
        gif.performClick();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(editor).getNextStartedActivity()) != null);
        assertEquals(AdvanceEditorGif.class.getName(), next[0].getComponent().getClassName());
        AdvanceEditorGif page = Robolectric.buildActivity(AdvanceEditorGif.class, next[0]).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        page.findViewById(R.id.gif_export).performClick();
        await(() -> (next[0] = shadowOf(page).getNextStartedActivity()) != null);
        assertEquals(BeautExportActivity.class.getName(), next[0].getComponent().getClassName());
        Robolectric.buildActivity(BeautExportActivity.class, next[0]).setup();
        await(() -> ProjectDao.getInstance().queryByUrl(path).exportUrl != null);
        String exported = ProjectDao.getInstance().queryByUrl(path).exportUrl;
        assertTrue(exported, exported.endsWith(".gif") && new File(exported).isFile());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void anEventWithNeitherBannerNorDetailOpens() throws Exception {
        post("stub/community/event", "{\"activityId\":\"plain\",\"title\":\"Plain days\"}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), XYActivityVideoListActivityV6.class).putExtra("extra_activity_id", "plain");
        XYActivityVideoListActivityV6 eventPage = Robolectric.buildActivity(XYActivityVideoListActivityV6.class, open).setup().visible().get();
        await(() -> "Plain days".contentEquals(((TextView) eventPage.findViewById(R.id.textview_title)).getText()));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // the header folds away; the title, the videos and the join bar show
        assertDrawn(eventPage.findViewById(R.id.textview_title));
        assertDrawn(eventPage.findViewById(R.id.activity_video_viewpager));
        assertDrawn(eventPage.findViewById(R.id.layout_bottom_bar));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void aProjectJoinedThroughTheEventsOwnToDoKeepsTheEvent() throws Exception {
        // an event whose join runs its own to-do (401, a new video), joined on its page by a touch on the bottom bar
        post("stub/community/event", "{\"activityId\":\"summer\",\"title\":\"Summer days\",\"detail\":\"Film your summer\",\"eventType\":401,\"eventContent\":\"{}\"}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), XYActivityVideoListActivityV6.class).putExtra("extra_activity_id", "summer");
        XYActivityVideoListActivityV6 eventPage = Robolectric.buildActivity(XYActivityVideoListActivityV6.class, open).setup().visible().get();
        // the event's detail has come (its title shows)
        await(() -> "Summer days".contentEquals(((TextView) eventPage.findViewById(R.id.textview_title)).getText()));
        tap(eventPage.findViewById(R.id.layout_bottom_bar));
        Intent gallery = nextStarted(eventPage);
        assertEquals(TmpGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        Robolectric.buildActivity(TmpGalleryActivity.class, gallery).setup();

        // the gallery's picks make the editor's project, which keeps the event: its choice offers the GIF
        EditorActivity editor = openOnPickedClips(1);
        addOwnWatermark(editor);
        View choice = publish(editor);
        assertEquals(View.VISIBLE, choice.findViewById(R.id.itemGif).getVisibility());
        // 480p: the export screen's share info (and the video it publishes) carries the event
        tap(choice.findViewById(R.id.item480));
        BeautExportActivity export = Robolectric.buildActivity(BeautExportActivity.class, nextStarted(editor)).setup().visible().get();
        com.selvanex.teldedex.editor.share.ExportShareView share = export.findViewById(R.id.layoutShare);
        await(() -> "summer".equals(share.videoShareInfo.activityID));
    }

    /** The app's own watermark (the watermark board's last item), which uses no VIP right. */
    private static void addOwnWatermark(EditorActivity editor) throws Exception {
        clickTool(editor.findViewById(R.id.recyclerView), 2008);
        RecyclerView marks = editor.findViewById(R.id.rv_watermark);
        marks.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        marks.layout(0, 0, 1000, 200);
        marks.findViewHolderForAdapterPosition(marks.getAdapter().getItemCount() - 1).itemView.performClick();
        await(() -> !editor.engineController.project.getClipHandle().getEffects(50).isEmpty());
        editor.findViewById(R.id.actionBottomBar).findViewById(R.id.btnDone).performClick();
    }

    /** The editor's publish button, then 480p in the resolution choice (ExportLauncher.startExport). */
    private static void publishAt480p(EditorActivity editor) throws Exception {
        View panel = publish(editor);
        assertEquals(View.GONE, panel.findViewById(R.id.itemGif).getVisibility());
        panel.findViewById(R.id.item480).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The editor's publish button: the resolution choice it shows. */
    private static View publish(EditorActivity editor) throws Exception {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // past the buttons' double-tap guard
        // the save button's text reads light on the black title bar
        assertTrue(android.graphics.Color.luminance(((android.widget.TextView) editor.findViewById(R.id.editor_publish)).getCurrentTextColor()) > 0.5f);
        editor.findViewById(R.id.editor_publish).performClick();
        DialogFragment[] panel = new DialogFragment[1];
        await(() -> (panel[0] = (DialogFragment) editor.getSupportFragmentManager()
                .findFragmentByTag("XYBottomDialog")) != null && panel[0].getDialog() != null);
        return panel[0].getDialog().getWindow().getDecorView();
    }
}
