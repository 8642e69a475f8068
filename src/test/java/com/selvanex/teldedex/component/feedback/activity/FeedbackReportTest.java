package com.selvanex.teldedex.component.feedback.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.MainActivity;
import com.selvanex.teldedex.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.FeedbackSender;

/** An issue report written on the report form, with the issue type picked from the server's list, reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackReportTest extends AppTestBase {
    private static final String REPORT = "api/rest/s/reportIssue";

    private FeedbackActivity openReportForm() {
        // the report screens' services keep the server URL of the process's first app start, which may come before
        // AppTestBase sets it: point them at the replacement server the way the app's settings do
        unnamed.AppConfig2.getInstance().setServerUrl(SERVER.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        shadowOf(app).clearNextStartedActivities();
        FeedbackSender.send(home, "log: export v1", "Export stops");
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), open.getComponent().getClassName());
        FeedbackActivity form = Robolectric.buildActivity(FeedbackActivity.class, open).setup().windowFocusChanged(true).get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return form;
    }

    private static boolean reported(String description) {
        for (JsonElement e : SERVER.records(REPORT)) {
            if (e.isJsonObject() && e.getAsJsonObject().has("description")
                    && description.equals(e.getAsJsonObject().get("description").getAsString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void submittedReportReachesTheServerWithTheAppendedText() throws Exception {
        // the form's settings on the server: the issue types to pick from
        SERVER.setAnswer("api/rest/s/beforeReport", "{\"issueTypeList\":[{\"id\":11,\"title\":\"Export\"},{\"id\":12,\"title\":\"Music\"}]}");
        FeedbackActivity form = openReportForm();
        form.findViewById(R.id.feedback_layout_question_type).performClick();
        PopupWindow types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = (RecyclerView) ((ViewGroup) types.getContentView()).getChildAt(1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1000);
        list.getChildAt(1).performClick();
        ((ViewGroup) types.getContentView()).getChildAt(0).performClick();

        ((EditText) form.findViewById(R.id.feedback_question_msg)).setText("Export stops at 50%");
        Thread.sleep(500); // the form drops a tap within 500 ms (wall clock) of the previous one
        form.findViewById(R.id.feedback_btn_issue_submit).performClick();
        for (int i = 0; i < 200 && !reported("Export stops at 50%\nlog: export v1"); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue(String.valueOf(SERVER.records(REPORT)), reported("Export stops at 50%\nlog: export v1"));
        assertEquals(12, SERVER.records(REPORT).get(SERVER.records(REPORT).size() - 1).getAsJsonObject().get("type").getAsInt());
        // the form closes after its success toast, which tells the report was sent
        await(form::isFinishing);
        assertFalse(((TextView) org.robolectric.shadows.ShadowToast.getLatestToast().getView()).getText().toString().isEmpty());
    }

    @Test
    public void aPickedScreenshotAsksForItsUploadSettingsWithTheAppKeyAndFile() throws Exception {
        List<com.selvanex.stubserver.StubServer.Call> asked = new java.util.concurrent.CopyOnWriteArrayList<>();
        SERVER.addEndpoint("api/rest/s/sf", call -> {
            asked.add(call);
            return new com.selvanex.stubserver.StubServer.Raw(new com.google.gson.JsonObject());
        });
        FeedbackActivity form = openReportForm();
        java.io.File shot = new java.io.File(form.getCacheDir(), "shot.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(shot)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // the gallery answers the add tile's pick with the file
        form.onActivityResult(257, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(shot)));
        await(() -> !asked.isEmpty());
        assertNotNull(asked.get(0).param("appKey"));
        assertTrue(java.net.URLDecoder.decode(asked.get(0).param("requestParam"), "UTF-8").contains("\"b\":\"shot\""));
    }

    @Test
    public void blankReportIsNotSent() throws Exception {
        FeedbackActivity form = openReportForm();
        int before = SERVER.records(REPORT).size();
        ((EditText) form.findViewById(R.id.feedback_question_msg)).setText("   ");
        // the form drops a tap within 500 ms of the last one, and each test starts the clock afresh
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        form.findViewById(R.id.feedback_btn_issue_submit).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Thread.sleep(300);
        List<JsonElement> after = SERVER.records(REPORT);
        assertEquals(before, after.size());
    }

    @Test
    public void aRequestsSubscriberIsSubscribedAndGetsOnlyWhatItAsks() {
        // the feedback requests pass through the activity-bound operator (FlowableRequest)
        io.reactivex.Flowable.just("types", "config").lift(new unnamed.ActivityBoundTransformer<String>(null))
                .test(1).assertValue("types").assertNoErrors().assertNotComplete();
    }

    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    private static int rowOf(androidx.recyclerview.widget.RecyclerView list, String content) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            androidx.recyclerview.widget.RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            if (h != null && ((unnamed.HistoryItemView) h.itemView).contentView.getText().toString().equals(content)) {
                return i;
            }
        }
        return -1;
    }

    /** The first view of a type in a list's laid-out rows that shows a text; null when none does. */
    private static TextView rowText(RecyclerView list, int id) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null && text.getText().length() > 0) {
                return text;
            }
        }
        return null;
    }

    /** Question-and-answer entry: a question asked through Send gets its answer row, whose "read more" opens
     *  the answer and whose "Chat with us" leads to the history and on to the report form. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void questionAskedThroughSendLeadsToTheAnswerAndTheReportForm() throws Exception {
        unnamed.AppConfig2.getInstance().setServerUrl(SERVER.baseUrl());
        SERVER.setAnswer("api/rest/m/question", "[{\"question\":\"Why is the music silent?\",\"synopsis\":\"Check the volume\","
                + "\"answer\":\"<p>Check the clip volume</p>\"},{\"question\":\"How to add music?\",\"synopsis\":\"-\",\"answer\":\"-\"},"
                + "{\"question\":\"Music from my phone\",\"synopsis\":\"-\",\"answer\":\"-\"},"
                + "{\"question\":\"Export in 4K at 60 fps\",\"synopsis\":\"-\",\"answer\":\"-\"}]");
        SERVER.setAnswer("api/rest/m/listHotQA", "[{\"question\":\"How do I trim a clip?\"},{\"question\":\"Where are my drafts?\"}]");
        Application app = RuntimeEnvironment.getApplication();
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        unnamed.FeedbackSender.startFeedback(host, -1, false);
        FeedbackNewActivity page = Robolectric.buildActivity(FeedbackNewActivity.class, nextStarted(host)).setup().visible().get();
        RecyclerView list = page.findViewById(R.id.feedback_rec);
        // the title bar lies above the list, with a back image
        TextView title = page.findViewById(R.id.feedback_title);
        assertDrawn(title);
        assertAbove(title, list);
        // the hot questions stand one under the other
        await(() -> withText(list, "2.Where are my drafts?") != null);
        assertAbove(withText(list, "1.How do I trim a clip?"), withText(list, "2.Where are my drafts?"));
        EditText question = page.findViewById(R.id.feedback_msg_edit);
        assertFalse(question.getHint().toString().isEmpty());
        question.setText("music is silent");
        TextView send = page.findViewById(R.id.feedback_msg_send);
        assertFalse(send.getText().toString().isEmpty());
        tap(send);
        await(() -> rowText(list, R.id.view_all_tv) != null);
        assertEquals("music is silent", rowText(list, R.id.fb_specific_question_tv).getText().toString());
        // its related questions stand one under the other, as the hot ones do
        assertAbove(withText(list, "1.How to add music?"), withText(list, "2.Music from my phone"));

        TextView readMore = rowText(list, R.id.view_all_tv);
        tap(readMore);
        Intent answer = shadowOf(app).getNextStartedActivity();
        assertEquals(FeedbackDetailNewActivity.class.getName(), answer.getComponent().getClassName());
        assertEquals("Why is the music silent?", answer.getStringExtra("title"));
        // another question gets the rows that match it: the server got each question with the page's language
        question.setText("How do I export in 4K?");
        tap(send);
        await(() -> readMores(list).size() == 2);
        tap(readMores(list).get(1));
        assertEquals("Export in 4K at 60 fps", shadowOf(app).getNextStartedActivity().getStringExtra("title"));
        List<JsonElement> asked = SERVER.records("api/rest/m/question");
        assertEquals("music is silent", asked.get(asked.size() - 2).getAsJsonObject().get("a").getAsString());
        assertEquals("How do I export in 4K?", asked.get(asked.size() - 1).getAsJsonObject().get("a").getAsString());
        assertEquals(SERVER.records("api/rest/m/listHotQA").get(0).getAsJsonObject().get("lang"), asked.get(asked.size() - 1).getAsJsonObject().get("b"));
        tap(rowText(list, R.id.fb_manual_customer_service_tv));
        Intent history = shadowOf(app).getNextStartedActivity();
        assertEquals(FeedbackHistoryActivity.class.getName(), history.getComponent().getClassName());
        FeedbackHistoryActivity reports = Robolectric.buildActivity(FeedbackHistoryActivity.class, history).setup().visible().get();
        Thread.sleep(500); // the history drops a tap within 500 ms (wall clock) of the previous one
        tap(reports.findViewById(R.id.feedback_layout_issue_create));
        assertEquals(FeedbackActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        ImageView back = page.findViewById(R.id.feedback_left_icon);
        assertNotNull(back.getDrawable());
        tap(back);
        assertTrue(page.isFinishing());

        // the answer page: a bar with the back image and the question's title beside it
        FeedbackDetailNewActivity detail = Robolectric.buildActivity(FeedbackDetailNewActivity.class, answer).setup().visible().get();
        ImageView detailBack = detail.findViewById(R.id.feedback_left_icon);
        assertNotNull(detailBack.getDrawable());
        TextView detailTitle = withText(detail.getWindow().getDecorView(), "Why is the music silent?");
        assertDrawn(detailTitle);
        android.graphics.Rect backRect = new android.graphics.Rect();
        android.graphics.Rect titleRect = new android.graphics.Rect();
        detailBack.getGlobalVisibleRect(backRect);
        detailTitle.getGlobalVisibleRect(titleRect);
        assertTrue(backRect + " beside " + titleRect, backRect.right <= titleRect.left && titleRect.centerY() > backRect.top && titleRect.centerY() < backRect.bottom);
        tap(detailBack);
        assertTrue(detail.isFinishing());
    }

    /** The shown "read more" of the list's answer rows, top down. */
    private static List<TextView> readMores(RecyclerView list) {
        List<TextView> found = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.view_all_tv);
            if (text != null && text.isShown()) {
                found.add(text);
            }
        }
        return found;
    }

    /** The sent report is listed in the history; its conversation opens and a reply reaches the server. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void historyListsTheReportWhoseConversationTakesAReply() throws Exception {
        FeedbackActivity form = openReportForm();
        ((EditText) form.findViewById(R.id.feedback_question_msg)).setText("Music is silent");
        Thread.sleep(500); // the form drops a tap within 500 ms (wall clock) of the previous one: the last test's submit
        form.findViewById(R.id.feedback_btn_issue_submit).performClick();
        String content = "Music is silent\nlog: export v1";
        Application app = RuntimeEnvironment.getApplication();
        // the history lists only after the submit's answer has put the report in the local list
        await(() -> reported(content) && unnamed.ObjectFileStore.readObjectFromFile(app, "feedback_issue_item") != null);

        shadowOf(app).clearNextStartedActivities();
        unnamed.FeedbackNavigator.openFeedbackHistory(form);
        Intent open = shadowOf(app).getNextStartedActivity();
        FeedbackHistoryActivity history = Robolectric.buildActivity(FeedbackHistoryActivity.class, open).setup().visible().get();
        androidx.recyclerview.widget.RecyclerView list = history.findViewById(R.id.feedback_list);
        await(() -> rowOf(list, content) >= 0);
        // a report is titled with the word and its number, a space between
        String number = ((unnamed.HistoryItemView) list.findViewHolderForAdapterPosition(rowOf(list, content)).itemView).titleView.getText().toString();
        assertTrue(number, number.matches("\\S+ \\d+"));
        // the title bar lies above the list, and the new-report entry says what it is
        TextView title = history.findViewById(R.id.feedback_title);
        assertDrawn(title);
        assertAbove(title, list);
        ViewGroup create = history.findViewById(R.id.feedback_layout_issue_create);
        assertFalse(((TextView) create.getChildAt(0)).getText().toString().isEmpty());
        Thread.sleep(500); // the screens drop a tap within 500 ms (wall clock) of the previous one: the report's submit
        tap(create);
        assertEquals(FeedbackActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        Thread.sleep(500);
        tap(list.findViewHolderForAdapterPosition(rowOf(list, content)).itemView);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(FeedbackDetailActivity.class.getName(), detail.getComponent().getClassName());
        ImageView back = history.findViewById(R.id.feedback_left_icon);
        assertNotNull(back.getDrawable());
        Thread.sleep(500);
        tap(back);
        assertTrue(history.isFinishing());

        FeedbackDetailActivity chat = Robolectric.buildActivity(FeedbackDetailActivity.class, detail).setup().visible().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((EditText) chat.findViewById(R.id.feedback_msg_edit)).setText("Still silent after update");
        TextView send = chat.findViewById(R.id.feedback_msg_send);
        assertFalse(send.getText().toString().isEmpty());
        Thread.sleep(500);
        tap(send);
        for (int i = 0; i < 200 && !SERVER.records("api/rest/s/replyIssueReport").toString().contains("Still silent after update"); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue(SERVER.records("api/rest/s/replyIssueReport") + " " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(),
                SERVER.records("api/rest/s/replyIssueReport").toString().contains("Still silent after update"));
        ImageView chatBack = chat.findViewById(R.id.feedback_left_icon);
        assertNotNull(chatBack.getDrawable());
        Thread.sleep(500);
        tap(chatBack);
        assertTrue(chat.isFinishing());
    }

    private static void assertAbove(View top, View below) {
        android.graphics.Rect topRect = new android.graphics.Rect();
        android.graphics.Rect belowRect = new android.graphics.Rect();
        top.getGlobalVisibleRect(topRect);
        below.getGlobalVisibleRect(belowRect);
        assertTrue(topRect + " under " + belowRect, topRect.bottom <= belowRect.top);
    }
}
