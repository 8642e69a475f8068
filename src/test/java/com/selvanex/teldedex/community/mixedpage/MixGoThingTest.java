package com.selvanex.teldedex.community.mixedpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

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

/** Job H6: to-do 929 opens the event modules of the mixed page; an event's "more" opens the event page. */
@RunWith(RobolectricTestRunner.class)
public class MixGoThingTest extends AppTestBase {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void todoListsEventModulesAndOpensAnEvent() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        post("stub/community/user", "{\"auid\":\"ann\",\"nickName\":\"Ann\"}");
        post("stub/community/video", "{\"puid\":\"mv1\",\"pver\":\"1\",\"ownerAuid\":\"ann\",\"title\":\"Waves\",\"activityId\":\"summer\"}");
        post("stub/community/video", "{\"puid\":\"mv2\",\"pver\":\"1\",\"ownerAuid\":\"ann\"}");

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        TodoHelper.executeTodoParam(from, TodoHelper.parseTodoParam("{\"a\":\"929\",\"b\":\"\"}"));
        Intent started = nextStarted(from);
        assertNotNull("to-do 929 starts a screen", started);
        assertEquals(MixGoThingActivity.class.getName(), started.getComponent().getClassName());

        MixGoThingActivity page = Robolectric.buildActivity(MixGoThingActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View root = page.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        RecyclerView list = page.findViewById(R.id.mix_gothing_recycle);
        TextView title = null;
        for (int i = 0; i < list.getChildCount() && title == null; i++) {
            title = list.getChildAt(i).findViewById(R.id.mix_gothing_title);
        }
        android.database.Cursor dbg = page.getContentResolver().query(unnamed.ProviderConfig.getUri("MixedPage"), null, null, null, null);
        assertEquals("one event module and the footer", 2, list.getAdapter().getItemCount());
        assertNotNull("an event module is shown", title);
        assertEquals("summer", title.getText().toString());
        RecyclerView videos = ((View) title.getParent().getParent()).findViewById(R.id.recycle_activity_list);
        assertEquals(1, videos.getAdapter().getItemCount());

        ((View) title.getParent()).findViewById(R.id.mix_gothing_more).performClick();
        Intent event = nextStarted(page);
        assertNotNull(event);
        assertEquals(XYActivityVideoListActivityV6.class.getName(), event.getComponent().getClassName());
        assertEquals("summer", event.getStringExtra("extra_activity_id"));

        XYActivityVideoListActivityV6 eventPage = Robolectric.buildActivity(XYActivityVideoListActivityV6.class, event).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNotNull(eventPage.findViewById(R.id.activity_video_list_head_view));
    }
}
