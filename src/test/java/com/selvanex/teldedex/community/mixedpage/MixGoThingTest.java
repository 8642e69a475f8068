/*
 * Checks that to-do 929 launches MixGoThingActivity and that this screen groups community videos
 * into event modules. It then checks that an event can be opened three ways and that the event
 * page renders. The stub server is seeded with one user, two of that user's videos (only mv1
 * carries activityId summer) and an event record for summer. The mixed page and the event page are
 * measured at 1080 by 1920 before their lists are read, because a RecyclerView adds no child views
 * until it is laid out. The module's more button and to-dos 501 and 1202 must each start
 * XYActivityVideoListActivityV6 with extra_activity_id summer, and that page must show the event's
 * title, its detail and only mv1, placed below its tab row.
 */
package com.selvanex.teldedex.community.mixedpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.R;
import com.selvanex.teldedex.community.video.activity.XYActivityVideoListActivityV6;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.TodoHelper;

/** To-do 929 opens the event modules of the mixed page; an event's "more" (and to-dos 501, 1202) opens the event page, which shows its title, detail and videos. */
@RunWith(RobolectricTestRunner.class)
public class MixGoThingTest extends AppTestBase {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void todoListsEventModulesAndOpensAnEvent() throws Exception {
        // Set inside the test rather than in a @Before method; tearDown still resets it.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        post("stub/community/user", "{\"auid\":\"ann\",\"nickName\":\"Ann\"}");
        // mv1 belongs to event summer, while mv2 has no activityId, so mv2 should stay out of the
        // event's module.
        post("stub/community/video", "{\"puid\":\"mv1\",\"pver\":\"1\",\"ownerAuid\":\"ann\",\"title\":\"Waves\",\"activityId\":\"summer\"}");
        post("stub/community/video", "{\"puid\":\"mv2\",\"pver\":\"1\",\"ownerAuid\":\"ann\"}");
        post("stub/community/event", "{\"activityId\":\"summer\",\"title\":\"Summer days\",\"detail\":\"Film your summer\"}");

        // A bare Activity acts as the launcher, so the intent a to-do starts can be read back from
        // it.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Payload b is empty, so to-do 929 runs with no parameters.
        TodoHelper.executeTodoParam(from, TodoHelper.parseTodoParam("{\"a\":\"929\",\"b\":\"\"}"));
        Intent started = nextStarted(from);
        assertNotNull("to-do 929 starts a screen", started);
        assertEquals(MixGoThingActivity.class.getName(), started.getComponent().getClassName());

        MixGoThingActivity page = Robolectric.buildActivity(MixGoThingActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View root = page.getWindow().getDecorView();
        // Forces a 1080 by 1920 measure and layout; without it the RecyclerView has no child views
        // and the search below finds no title.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        RecyclerView list = page.findViewById(R.id.mix_gothing_recycle);
        TextView title = null;
        // Stops at the first child that has a title view; the footer row has none, so it is
        // skipped.
        for (int i = 0; i < list.getChildCount() && title == null; i++) {
            title = list.getChildAt(i).findViewById(R.id.mix_gothing_title);
        }
        // Two adapter items: one module for event summer plus the footer.
        assertEquals("one event module and the footer", 2, list.getAdapter().getItemCount());
        assertNotNull("an event module is shown", title);
        // The module title shows the activity id summer, not the event record's title Summer days.
        assertEquals("summer", title.getText().toString());
        // Two levels up from the title is the module row, which holds the module's own video list.
        RecyclerView videos = ((View) title.getParent().getParent()).findViewById(R.id.recycle_activity_list);
        // One video: only mv1, because mv2 has no activityId.
        assertEquals(1, videos.getAdapter().getItemCount());

        ((View) title.getParent()).findViewById(R.id.mix_gothing_more).performClick();
        Intent event = nextStarted(page);
        assertNotNull(event);
        assertEquals(XYActivityVideoListActivityV6.class.getName(), event.getComponent().getClassName());
        // The event page is identified only by this extra.
        assertEquals("summer", event.getStringExtra("extra_activity_id"));
        // the event's to-dos (501, and 1202 from a video of it) open the same page
        for (String todo : new String[]{"{\"a\":\"501\",\"b\":\"{\\\"ayid\\\":\\\"summer\\\"}\"}",
                "{\"a\":\"1202\",\"b\":\"{\\\"ayid\\\":\\\"summer\\\",\\\"puiddigest\\\":\\\"mv1\\\",\\\"ver\\\":\\\"1\\\"}\"}"}) {
            // Each to-do starts from the bare launcher; 501 passes ayid alone, while 1202 also
            // names video mv1 and its version.
            TodoHelper.executeTodoParam(from, TodoHelper.parseTodoParam(todo));
            Intent byTodo = nextStarted(from);
            assertEquals(XYActivityVideoListActivityV6.class.getName(), byTodo.getComponent().getClassName());
            assertEquals("summer", byTodo.getStringExtra("extra_activity_id"));
        }

        // Built from the intent that the more button started.
        XYActivityVideoListActivityV6 eventPage = Robolectric.buildActivity(XYActivityVideoListActivityV6.class, event).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // This title comes from the event record, unlike the module title checked above.
        assertEquals("Summer days", ((TextView) eventPage.findViewById(R.id.textview_title)).getText().toString());
        View head = eventPage.findViewById(R.id.activity_video_list_head_view);
        // The detail is the head view's second child, and its text is trimmed before it is
        // compared.
        assertEquals("Film your summer", ((TextView) ((android.view.ViewGroup) head).getChildAt(1)).getText().toString().trim());
        RecyclerView eventVideos = eventPage.findViewById(R.id.multi_column_listview_activity_video);
        // Two items: mv1 and the footer, since mv2 is not part of the event.
        assertEquals("the event's video and the footer", 2, eventVideos.getAdapter().getItemCount());
        assertEquals("mv1", ((unnamed.ActivityGridAdapter) eventVideos.getAdapter()).getItem(0).strPuid);
        assertNotNull(eventVideos.getChildAt(0).findViewById(R.id.img_video_thumb));
        // laid out on the screen: the title, and the videos below the tab row, filling the rest of the page
        View eventRoot = eventPage.getWindow().getDecorView();
        // Laid out like the mixed page, at 1080 by 1920, so heights and window positions can be
        // read.
        eventRoot.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        eventRoot.layout(0, 0, 1080, 1920);
        assertTrue("the title shows", eventPage.findViewById(R.id.textview_title).getHeight() > 0);
        // More than 1000 of the 1920 pixels, so the list fills most of the screen.
        assertTrue("the videos fill the page", eventVideos.getHeight() > 1000);
        View video = eventVideos.getChildAt(0);
        assertTrue(video.getHeight() > 0);
        // The view pager's second child is taken as the tab row.
        View tabRow = ((android.view.ViewGroup) eventPage.findViewById(R.id.activity_video_viewpager)).getChildAt(1);
        int[] videoAt = new int[2];
        int[] tabsAt = new int[2];
        video.getLocationInWindow(videoAt);
        tabRow.getLocationInWindow(tabsAt);
        // The tab row's bottom edge (its top plus its height, in window coordinates) must not
        // extend past the first video's top.
        assertTrue("the tab row stays above the videos", tabsAt[1] + tabRow.getHeight() <= videoAt[1]);
    }
}
