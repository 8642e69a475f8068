/*
 * Drives the help center end to end against the stub server from AppTestBase. The first test seeds
 * the FAQ list and opens the help page from home. It then checks how entries fall under the two
 * group headers and that opening one group closes the other. Next it follows the support chat
 * through its question picker to a sent message and checks the filed issue's country and language.
 * The second test opens the chat alone and checks that its upload picker accepts videos. Each wait
 * polls the main looper in short rounds, because server answers arrive on background threads and
 * reach the views only through main-looper posts.
 */
package com.selvanex.moblie.component.feedback.faq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.JsonObject;
import com.selvanex.moblie.component.feedback.cate.FeedbackCateAct;
import com.selvanex.moblie.component.feedback.detail.FeedbackDetailAct;
import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.MainActivity;
import com.selvanex.teldedex.common.model.AppStateModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.FaqChildItem;
import unnamed.FaqGroupItem;
import unnamed.HelpCenterNavigator;

/** The help center lists the server's questions and courses in two groups, one open at a time; its support chat takes a message. */
@RunWith(RobolectricTestRunner.class)
public class HelpCenterTest extends AppTestBase {

    /**
     * Flattens the adapter's current rows into strings so a whole list can be compared in one
     * assertion. A child row gives its configTitle and a group row its title prefixed with "#", so
     * a header never equals a question with the same text.
     */
    private static List<String> titles(UserFaqAct faq) {
        List<String> titles = new ArrayList<>();
        for (MultiItemEntity item : faq.getListAdapter().getData()) {
            titles.add(item instanceof FaqChildItem ? ((FaqChildItem) item).configTitle : "#" + ((FaqGroupItem) item).title);
        }
        return titles;
    }

    @Test
    public void questionsAndCoursesAreGroupedAndOneGroupIsOpen() throws Exception {
        // Four entries with three model codes. The assertions below expect the two 62007 entries
        // under the questions header, the 62006 entry under courses, and the 99999 entry in
        // neither group.
        SERVER.setAnswer("api/rest/feedback/faq/list", "["
                + "{\"vcmConfigId\":1,\"configTitle\":\"How to export\",\"modelCode\":\"62007\"},"
                + "{\"vcmConfigId\":2,\"configTitle\":\"First steps\",\"modelCode\":\"62006\"},"
                + "{\"vcmConfigId\":3,\"configTitle\":\"Other\",\"modelCode\":\"99999\"},"
                + "{\"vcmConfigId\":4,\"configTitle\":\"Why no sound\",\"modelCode\":\"62007\"}]");
        Application app = RuntimeEnvironment.getApplication();
        // the process's first app start may come before AppTestBase sets the server URL: start the http core again
        com.selvanex.mobile.platform.httpcore.ServiceFactory.init(app, com.selvanex.mobile.platform.httpcore.ServiceFactory.getInitConfig());
        // Storage is granted before home starts, so home's start-up finds it already held.
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets home's start-up posts and delayed work run before anything is opened.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Drops whatever home started while starting up, so the next started activity read below
        // is the one the navigator opens.
        shadowOf(app).clearNextStartedActivities();
        HelpCenterNavigator.openHelpPage(home);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(UserFaqAct.class.getName(), open.getComponent().getClassName());
        // The help page is built from the intent the navigator produced, so any extras it carries
        // reach the page.
        UserFaqAct faq = Robolectric.buildActivity(UserFaqAct.class, open).setup().get();
        // Runs up to 200 rounds of 50 ms looper time plus a 10 ms real pause, and stops as soon as
        // the list has rows. If the answer never arrives, the assertion below fails on an empty
        // list.
        for (int i = 0; i < 200 && faq.getListAdapter().getData().isEmpty(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        // Headers come from the app's strings, so the check holds in whatever language the
        // resources resolve to.
        String questions = "#" + app.getString(com.selvanex.teldedex.R.string.qv_faq_title_question);
        String courses = "#" + app.getString(com.selvanex.teldedex.R.string.qv_faq_title_course);
        // Only the questions group starts expanded, so its two children follow its header while
        // courses shows just its header. That puts the courses header at index 3, the position
        // clicked next.
        assertEquals(List.of(questions, "How to export", "Why no sound", courses), titles(faq));

        // opening the courses closes the questions
        faq.getListAdapter().getOnItemClickListener().onItemClick(faq.getListAdapter(), new android.view.View(faq), 3);
        // After the click, questions has folded to its header and courses shows its single child.
        // That makes index 1 the courses group, which must report itself expanded.
        assertEquals(List.of(questions, courses, "First steps"), titles(faq));
        assertTrue(((FaqGroupItem) faq.getListAdapter().getData().get(1)).isExpanded());

        // chat with support (the list's footer): without a conversation a question is picked first; one tap sends the message
        SERVER.setAnswer("api/rest/feedback/question/list", "[{\"id\":7,\"title\":\"Export fails\",\"type\":1}]");
        HelpCenterNavigator.openFeedbackDetail(faq);
        // The chat is built from the intent that openFeedbackDetail started from the help page.
        FeedbackDetailAct chat = Robolectric.buildActivity(FeedbackDetailAct.class, shadowOf(app).getNextStartedActivity()).setup().get();
        Intent pick = null;
        // Polls the chat itself, not the application, for the picker it starts.
        for (int i = 0; i < 200 && pick == null; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
            pick = shadowOf(chat).getNextStartedActivity();
        }
        FeedbackCateAct picker = Robolectric.buildActivity(FeedbackCateAct.class, pick).setup().get();
        RecyclerView list = picker.findViewById(com.selvanex.teldedex.R.id.recyclerView);
        // Waits until the picker's list has at least two rows, since the row at index 1 is the one
        // tapped below.
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() < 2; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        // Zero specs measure in unspecified mode, and layout at 1080 by 2000 px gives the rows
        // real bounds. Without a window, getChildAt(1) then exists and row.getTop() is a usable
        // position.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        View row = list.getChildAt(1);
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart, at one point inside the row, go to onInterceptTouchEvent.
        // That hands them to the list's item touch listeners without needing the list attached to
        // a window.
        list.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, row.getTop() + 5, 0));
        list.onInterceptTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, row.getTop() + 5, 0));
        // Separately built activities are not linked, so the picker's result code and intent are
        // handed to the chat by hand.
        shadowOf(chat).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // the question's issue opens on the server and the chat reloads with it
        for (int i = 0; i < 200 && chat.getDataCenter().headItem == null; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        // The loop below ends once any request recorded on the send path contains the typed text,
        // or after 200 rounds.
        chat.getBinding().layoutInput.etInput.setText("It stops at 50%");
        chat.getBinding().layoutInput.tvSend.performClick();
        for (int i = 0; i < 200 && !SERVER.records("api/rest/feedback/chat/send").toString().contains("It stops at 50%"); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue(SERVER.records("api/rest/feedback/chat/send").toString().contains("It stops at 50%"));
        // the issue is filed under the app's own country and language
        JsonObject issue = SERVER.records("api/rest/feedback/issue/new").get(0).getAsJsonObject();
        assertEquals(AppStateModel.getInstance().getCountryCode(), issue.get("countryCode").getAsString());
        // Locale.toString joins language and country with an underscore, for example en_US, and
        // the issue's lang must match that form exactly.
        assertEquals(Locale.getDefault().toString(), issue.get("lang").getAsString());
    }

    @Test
    public void theChatsUploadOffersPicturesAndVideos() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both storage permissions are granted before the chat opens, so the upload path finds
        // them already held.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        // A bare intent with no extras opens the chat without a conversation.
        FeedbackDetailAct chat = Robolectric.buildActivity(FeedbackDetailAct.class, new Intent(app, FeedbackDetailAct.class)).setup().get();
        // the gallery button opens the upload menu; its upload entry opens the system picker
        tap(chat.getBinding().layoutInput.ivGallery);
        // tap first asserts that the label is drawn, so the menu must really be showing after the
        // gallery tap. The touch then goes to whatever lies at the label's centre.
        tap(chat.getBinding().layoutUploadMenu.thirdLabel);
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        // Skips activities started for a result with any other request code until the one with
        // 1111. A null ends the loop, and the assertion below then reports that no picker opened.
        while (pick != null && pick.requestCode != 1111) {
            pick = shadowOf(chat).getNextStartedActivityForResult();
        }
        assertTrue("no picker was opened", pick != null);
        // a video from the gallery can be picked as well as a picture
        assertTrue(pick.intent.getType(), "video/mp4".matches(pick.intent.getType().replace("*", ".*")));
        assertTrue(java.util.Arrays.asList(pick.intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)).contains("video/*"));
    }
}
