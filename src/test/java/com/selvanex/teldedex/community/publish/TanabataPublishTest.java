/*
 * Checks that to-do 931, run with a hashtag, opens TanabataPublishActivity, which must then send
 * an upload-token request mentioning that hashtag and finish. A prepared app, a signed-in user and
 * a saved draft named night are set up first, so there is a current project for the screen to
 * export.
 */
package com.selvanex.teldedex.community.publish;

import static com.solletor.videomakermaster.MyStudioTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.teldedex.router.user.model.LoginUserInfo;
import com.solletor.videomakermaster.MyStudioTest;

import io.reactivex.plugins.RxJavaPlugins;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.TodoHelper;

/** To-do 931 exports the current project for an event and asks the server for its upload, tagged with the event. */
@RunWith(RobolectricTestRunner.class)
public class TanabataPublishTest extends AppTestBase {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void todoExportsAndPublishesForTheEvent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MyStudioTest.prepare(app);
        LoginUserInfo me = new LoginUserInfo();
        me.auid = "mia";
        me.token = "t1";
        UserServiceProxy.saveLoginUserInfo(me);
        // Saves the draft that the to-do's screen exports.
        MyStudioTest.draft(app, "night");

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The to-do's payload carries only the hashtag Stars.
        TodoHelper.executeTodoParam(from, TodoHelper.parseTodoParam("{\"a\":\"931\",\"b\":\"{\\\"hashtag\\\":\\\"Stars\\\"}\"}"));
        Intent started = nextStarted(from);
        assertNotNull("to-do 931 starts a screen", started);
        assertEquals(TanabataPublishActivity.class.getName(), started.getComponent().getClassName());

        TanabataPublishActivity page = Robolectric.buildActivity(TanabataPublishActivity.class, started).setup().get();
        // Nothing is tapped; creating the screen is enough to lead to the upload request.
        await(() -> !SERVER.records("checkAndGetUploadToken").isEmpty());
        // Stars is searched for in the request's whole JSON text, not in one named field.
        assertTrue("the publish carries the event topic", SERVER.records("checkAndGetUploadToken").get(0).toString().contains("Stars"));
        // The screen is already finishing once the request has been sent.
        assertTrue(page.isFinishing());
    }
}
