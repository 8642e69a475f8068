/*
 * Builds three developer screens in turn and checks what each shows: the first one's timeline
 * holds ten clips and a button switches its clip state to Sticker, the trim demo places its
 * MultiTrimTimeline in the time container at 15000, and the kit test's button starts the web
 * activity.
 */
package com.selvanex.teldedex.timeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.R;
import com.selvanex.teldedex.editorx.KitTestActivity;
import com.selvanex.teldedex.supertimeline.view.SuperTimeLineGroup;
import com.selvanex.teldedex.timeline.fixed.trim.MultiTrimTimeline;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.BaseTimeline;
import unnamed.EditorTimelineView;

/** The developer screens (timeline demos, kit test) start and drive what they demonstrate. */
@RunWith(RobolectricTestRunner.class)
public class DemoScreensTest extends AppTestBase {

    @Test
    public void timelineDemosShowTheirClipsAndKitTestOpensTheWebPage() throws Exception {
        ALiuTestActivity aliu = Robolectric.buildActivity(ALiuTestActivity.class).setup().get();
        // Idling the main looper for one second runs work the screen posted during setup before
        // the clips are counted.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        EditorTimelineView timeline = ((SuperTimeLineGroup) aliu.findViewById(R.id.stlg)).getSuperTimeLine();
        assertEquals(10, timeline.getClipApi().getClips().size());
        aliu.findViewById(R.id.bt2).performClick();
        assertEquals(BaseTimeline.ClipMode.Sticker, timeline.getClipState());

        TimelineDemoActivity demo = Robolectric.buildActivity(TimelineDemoActivity.class).setup().get();
        // The demo's trim timeline is reached through a static accessor and must have been added
        // under R.id.time_container.
        MultiTrimTimeline trim = TimelineDemoActivity.getTrimTimeline(demo);
        assertEquals(demo.findViewById(R.id.time_container), trim.getParent());
        assertEquals(15000L, trim.getCurrentTime());

        KitTestActivity kit = Robolectric.buildActivity(KitTestActivity.class).setup().get();
        kit.findViewById(R.id.bt_h5).performClick();
        Intent web = null;
        // The web screen is started only after the click's posted work runs, so this polls up to
        // 50 times with a 100 ms sleep and a looper idle between checks.
        for (int i = 0; i < 50 && web == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            web = shadowOf(kit.getApplication()).getNextStartedActivity();
        }
        assertNotNull(web);
        assertEquals("com.bradalio.mobile.h5core.ui.H5Activity", web.getComponent().getClassName());
    }
}
