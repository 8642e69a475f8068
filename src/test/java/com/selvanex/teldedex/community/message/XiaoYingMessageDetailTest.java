/*
 * Seeds four system notices for user md1, opens the notice box with the extras the message center
 * would pass, and checks the title, the list size and the unread banner.
 */
package com.selvanex.teldedex.community.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.R;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.teldedex.router.user.model.LoginUserInfo;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The system-notice box lists the server's notices and, with more than three unread, marks where the new ones end. */
@RunWith(RobolectricTestRunner.class)
public class XiaoYingMessageDetailTest extends AppTestBase {

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void systemNoticesListWithTheNewMessagesMark() throws Exception {
        LoginUserInfo me = new LoginUserInfo();
        me.auid = "md1";
        me.token = "t1";
        UserServiceProxy.saveLoginUserInfo(me);
        // Box 9, format 7 notices from an official sender, titled n1 to n4, each with its content
        // as nested JSON.
        for (int i = 1; i <= 4; i++) {
            post("stub/message", "{\"toUser\":\"md1\",\"box\":9,\"format\":7,\"title\":\"n" + i + "\","
                    + "\"fromUser\":{\"userId\":\"official\",\"nickname\":\"Team\"},\"content\":\"{\\\"content\\\":\\\"Notice " + i + "\\\"}\"}");
        }

        // the extras the message center's row puts for the system notices (type 4099)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XiaoYingMessageDetailActivity.class)
                .putExtra("type", 4099).putExtra("title", "System").putExtra("unread", 4);
        // The extras give type 4099, title System and unread 4; four unread is more than three, so
        // the mark is expected.
        XiaoYingMessageDetailActivity box = Robolectric.buildActivity(XiaoYingMessageDetailActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("System", ((TextView) box.findViewById(R.id.textview_title)).getText().toString());
        RecyclerView list = box.findViewById(R.id.recycler_view);
        // 4 notices plus 1 mark row gives 5 adapter items.
        assertEquals("four notices and the new-messages mark", 5, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, box.findViewById(R.id.message_note_content).getVisibility());
        // The banner's count text includes the unread figure 4.
        assertTrue(((TextView) box.findViewById(R.id.message_number)).getText().toString().contains("4"));
    }
}
