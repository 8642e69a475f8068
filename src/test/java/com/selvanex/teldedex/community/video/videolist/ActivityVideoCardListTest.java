package com.selvanex.teldedex.community.video.videolist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.R;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.TodoHelper;

/** Job H7: to-do 927 opens an event's video list: its title and only the event's videos show. */
@RunWith(RobolectricTestRunner.class)
public class ActivityVideoCardListTest extends AppTestBase {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void todoOpensTheEventsVideos() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        post("stub/community/user", "{\"auid\":\"ann\",\"nickName\":\"Ann\"}");
        post("stub/community/user", "{\"auid\":\"bob\",\"nickName\":\"Bob\"}");
        post("stub/community/video", "{\"puid\":\"ev1\",\"pver\":\"1\",\"ownerAuid\":\"ann\",\"activityId\":\"summer\"}");
        post("stub/community/video", "{\"puid\":\"ev2\",\"pver\":\"1\",\"ownerAuid\":\"bob\"}");

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        TodoHelper.executeTodoParam(from, TodoHelper.parseTodoParam(
                "{\"a\":\"927\",\"b\":\"{\\\"activityid\\\":\\\"summer\\\",\\\"title\\\":\\\"Summer days\\\"}\"}"));
        Intent started = nextStarted(from);
        assertNotNull("to-do 927 starts a screen", started);
        assertEquals(ActivityVideoCardListActivity.class.getName(), started.getComponent().getClassName());

        ActivityVideoCardListActivity page = Robolectric.buildActivity(ActivityVideoCardListActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("Summer days", ((TextView) page.findViewById(R.id.textview_title)).getText().toString());
        View root = page.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> owners = new ArrayList<>();
        for (int i = 0; i < page.videoListView.getChildCount(); i++) {
            TextView owner = page.videoListView.getChildAt(i).findViewById(R.id.text_owner_nickname);
            if (owner != null) {
                owners.add(owner.getText().toString());
            }
        }
        assertEquals(Arrays.asList("Ann"), owners);
    }
}
