/*
 * Tests the follow-request screen against requests seeded for user fr1 through the server's stub
 * path. Rows are found by the nickname shown in them, and each action is checked by the last
 * record the server kept for the follow-action endpoint and by how the row looks after the looper
 * idles. The second test compares the record count before and after a repeated tap.
 */
package com.selvanex.teldedex.community.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.R;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.teldedex.router.user.model.LoginUserInfo;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Follow requests come from the server; approving one confirms it, ignoring one drops it from the list. */
@RunWith(RobolectricTestRunner.class)
public class XYMessageFollowTest extends AppTestBase {

    @Before
    public void setUp() {
        // IO work runs inline so server calls finish inside the idle calls; reset after each test.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /**
     * Scans only the RecyclerView's attached children, so an off-screen or removed row gives null;
     * rows with no text_name view are skipped and the first name match wins.
     */
    private static View rowOf(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.text_name);
            if (text != null && name.equals(text.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void approveConfirmsAndIgnoreRemovesTheRequest() throws Exception {
        LoginUserInfo me = new LoginUserInfo();
        me.auid = "fr1";
        me.token = "t1";
        UserServiceProxy.saveLoginUserInfo(me);
        // Both requests are addressed to fr1, the saved login, so the list should hold two rows.
        post("stub/followApply", "{\"toUser\":\"fr1\",\"auid\":\"ask1\",\"nickname\":\"Asker One\",\"avatarUrl\":\"\"}");
        post("stub/followApply", "{\"toUser\":\"fr1\",\"auid\":\"ask2\",\"nickname\":\"Asker Two\",\"avatarUrl\":\"\"}");

        XYMessageFollowActivity page = Robolectric.buildActivity(XYMessageFollowActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        RecyclerView list = page.findViewById(R.id.recycler_view);
        View one = rowOf(list, "Asker One");
        assertNotNull("request listed", one);
        assertNotNull("request listed", rowOf(list, "Asker Two"));

        one.findViewById(R.id.message_follow).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        List<com.google.gson.JsonElement> actions = SERVER.records("api/rest/u/followAction");
        // Records build up over the test, so the latest one is taken; its field a holds the action
        // name.
        JsonObject confirm = actions.get(actions.size() - 1).getAsJsonObject();
        assertEquals("confirm", confirm.get("a").getAsString());
        // After confirming, the follow button shows the approved string.
        assertEquals(page.getString(R.string.xiaoying_str_message_apply_follow_approved),
                ((TextView) rowOf(list, "Asker One").findViewById(R.id.message_follow)).getText().toString());

        rowOf(list, "Asker Two").findViewById(R.id.message_ignore).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        actions = SERVER.records("api/rest/u/followAction");
        assertEquals("ignore", actions.get(actions.size() - 1).getAsJsonObject().get("a").getAsString());
        // The ignored row is gone from the list while the approved one stays.
        assertEquals(null, rowOf(list, "Asker Two"));
        assertNotNull(rowOf(list, "Asker One"));
    }

    @Test
    public void anApprovedRequestTappedAgainIsNotConfirmedTwice() throws Exception {
        LoginUserInfo me = new LoginUserInfo();
        me.auid = "fr1";
        me.token = "t1";
        UserServiceProxy.saveLoginUserInfo(me);
        post("stub/followApply", "{\"toUser\":\"fr1\",\"auid\":\"ask1\",\"nickname\":\"Asker One\",\"avatarUrl\":\"\"}");

        XYMessageFollowActivity page = Robolectric.buildActivity(XYMessageFollowActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        RecyclerView list = page.findViewById(R.id.recycler_view);
        rowOf(list, "Asker One").findViewById(R.id.message_follow).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Record count after the single approval, the baseline for the repeated tap.
        int confirms = SERVER.records("api/rest/u/followAction").size();

        // the greyed "approved" button touched once more
        rowOf(list, "Asker One").findViewById(R.id.message_follow).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // A second tap on the approved button adds no record.
        assertEquals(confirms, SERVER.records("api/rest/u/followAction").size());
    }
}
