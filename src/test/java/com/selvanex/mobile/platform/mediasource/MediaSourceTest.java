package com.selvanex.mobile.platform.mediasource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.selvanex.teldedex.AppTestBase;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import unnamed.MediaSourceState;

/**
 * L5: at the app's start the device ids go to the server's third-party match (api/rest/report/link/record);
 * the campaign it answers becomes the app's media source (type 6) and the finished source is reported
 * back (api/rest/report/sourcereport).
 */
@RunWith(RobolectricTestRunner.class)
public class MediaSourceTest extends AppTestBase {

    /**
     * Runs before Robolectric creates the application: the server's match answer is in place for its start,
     * and what an earlier test's application (same JVM) left in the hub singleton is let go, as in a new process.
     */
    @BeforeClass
    public static void serverKnowsTheCampaign() {
        MediaSource.release();
        ReflectionHelpers.setField(MediaSourceHub.getInstance(), "sourcePrefs", null);
        MediaSourceHub.getInstance().prefs = null;
        MediaSourceState.campaign = null;
        SERVER.setAnswer("api/rest/report/link/record", "{\"campaign\":\"spring-7\",\"origin\":\"s2s\",\"type\":6}");
    }

    @Test
    public void thirdPartyMatchSetsTheCampaign() throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!"spring-7".equals(MediaSourceState.campaign) && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertEquals("spring-7", MediaSourceState.campaign);
        assertEquals(6, MediaSource.getChannel());
        while (SERVER.records("api/rest/report/sourcereport").isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertFalse(SERVER.records("api/rest/report/sourcereport").isEmpty());
    }
}
