/*
 * Runs two flows of TemplateDetailAct under Robolectric. Both fill TemplateCache, which the
 * activity reads at the index given in extra_template_index. The first hands the activity a picked
 * clip as an activity result and waits for it to finish and start the export screen. It then
 * checks the make request recorded by SERVER, the uploaded file's URL and the single non-empty
 * file in the CloudComp folder. The second serves a 4096-byte download, listens on
 * EffectDownloadManager for onFailed, and checks that the use button and its label are as before.
 * waitFor is the polling helper for both.
 */
package com.selvanex.teldedex.app.home8.template.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.bradalio.gallery.model.MediaModel;
import com.google.gson.JsonObject;
import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.router.todoCode.TODOParamModel;
import com.selvanex.teldedex.template.c.EffectDownloadManager;
import com.selvanex.teldedex.templatex.db.entity.QETemplateInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppConfig4;
import unnamed.TemplateCache;

/** A "school" template rendered in the cloud from the user's clip (upload, make, poll, download, then the export screen). */
@RunWith(RobolectricTestRunner.class)
public class CloudTemplateTest extends AppTestBase {

    /**
     * The condition is checked once before any wait. After that come up to 400 rounds, each a 50
     * ms real sleep plus 1 second of looper time, so about 20 seconds of wall time. The test fails
     * if the condition is still false at the end.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        boolean ok = done.getAsBoolean();
        for (int i = 0; i < 400 && !ok; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            ok = done.getAsBoolean();
        }
        assertTrue(ok);
    }

    @Test
    public void pickedClipIsUploadedRenderedAndTheResultDownloaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        QETemplateInfo template = new QETemplateInfo();
        template.templateCode = "0x0400000000000016";
        // ttid carries the same code as templateCode.
        template.ttid = template.templateCode;
        template.title = "Filter 2-1";
        // what the template list puts in the cache before it opens the detail pager
        TemplateCache.getInstance().tab = "school";
        // tab and templates are shared singleton state, and each test sets both before it builds
        // its activity.
        TemplateCache.getInstance().templates = new ArrayList<>(Collections.singletonList(template));
        TemplateDetailAct detail = Robolectric.buildActivity(TemplateDetailAct.class,
                new Intent(app, TemplateDetailAct.class).putExtra("extra_template_index", 0)).setup().get();

        // the media picker's answer: one video clip and the template's to-do parameters
        File clip = new File(app.getCacheDir(), "pick.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            // Writes 4096 zero bytes, which is enough for a non-empty clip to upload.
            out.write(new byte[4096]);
        }
        MediaModel media = new MediaModel();
        media.setFilePath(clip.getAbsolutePath());
        media.setSourceType(0);
        TODOParamModel todo = new TODOParamModel();
        // The to-do parameter is JSON whose templateRule value is itself a JSON string, hence the
        // doubled escapes. Its id matches the template code.
        todo.mJsonParam = "{\"id\":\"0x0400000000000016\",\"templateRule\":\"{\\\"fileType\\\":\\\"100\\\"}\",\"url\":\"\"}";
        ArrayList<MediaModel> medias = new ArrayList<>(Collections.singletonList(media));
        // onActivityResult is called directly, and -1 is the value of Activity.RESULT_OK. The
        // extras carry the media list and the to-do model under the keys passed here.
        detail.onActivityResult(8738, -1, new Intent().putParcelableArrayListExtra("key_mediaModel_list", medias).putExtra("key_TODOParamModel", todo));

        // The test waits first for the detail screen to finish, then for the activity it started.
        waitFor(detail::isFinishing);
        Intent[] next = new Intent[1];
        // A one-slot array lets the lambda keep the intent it took, since getNextStartedActivity
        // removes it from the queue.
        waitFor(() -> (next[0] = org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity()) != null);
        assertEquals("com.selvanex.teldedex.editor.export.beaut.BeautExportActivity", next[0].getComponent().getClassName());
        // The first recorded make request has to carry the template code. Its first dataList
        // entry's url has to lie under the server's oss/file/ path, which shows the clip was
        // uploaded before the make call.
        JsonObject make = SERVER.records("api/rest/cc/make").get(0).getAsJsonObject();
        assertEquals("0x0400000000000016", make.get("templateCode").getAsString());
        String uploaded = make.getAsJsonArray("dataList").get(0).getAsJsonObject().get("url").getAsString();
        assertTrue(uploaded, uploaded.startsWith(SERVER.baseUrl() + "oss/file/"));
        // The downloaded result is looked for in CloudComp under AppConfig4's save path, and
        // exactly one non-empty file must be there.
        File[] rendered = new File(AppConfig4.getInstance().savePath + "CloudComp").listFiles();
        assertEquals(1, rendered.length);
        assertTrue(rendered[0].length() > 0);
    }

    /** "Use" on a template whose downloaded file does not install gives the button back for another try. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void aTemplateThatFailsToInstallGivesTheUseButtonBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        awaitAppStart();
        org.robolectric.Shadows.shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        // The file source answers only the sunset path, with 4096 zero bytes, and returns null for
        // every other path.
        SERVER.addFileSource(path -> "/themes/sunset.xyt".equals(path) ? new byte[4096] : null);
        QETemplateInfo template = new QETemplateInfo();
        template.templateCode = "0x0100000000000099";
        template.ttid = template.templateCode;
        template.title = "Sunset";
        // downUrl points at the one path the file source answers.
        template.downUrl = SERVER.baseUrl() + "themes/sunset.xyt";
        TemplateCache.getInstance().tab = "school";
        TemplateCache.getInstance().templates = new ArrayList<>(Collections.singletonList(template));
        TemplateDetailAct detail = Robolectric.buildActivity(TemplateDetailAct.class,
                new Intent(app, TemplateDetailAct.class).putExtra("extra_template_index", 0)).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        boolean[] failed = new boolean[1];
        // A dynamic proxy implements the listener, so only onFailed is looked at, and every method
        // call returns null. The |= keeps failed[0] true once it is set.
        EffectDownloadManager.getInstance(app).addListener((EffectDownloadManager.DownloadListener) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{EffectDownloadManager.DownloadListener.class},
                (proxy, method, args) -> {
                    failed[0] |= method.getName().equals("onFailed");
                    return null;
                }));
        android.view.View use = detail.findViewById(com.selvanex.teldedex.R.id.secondary_button);
        TextView label = detail.findViewById(com.selvanex.teldedex.R.id.action_text);
        // The label's text is kept to compare with after the failure.
        String text = label.getText().toString();
        use.performClick();

        waitFor(() -> failed[0]);
        // After the failure the button has to be enabled again and show its original label.
        assertTrue(use.isEnabled());
        assertEquals(text, label.getText().toString());
    }
}
