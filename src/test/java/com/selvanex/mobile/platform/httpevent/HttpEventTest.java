package com.selvanex.mobile.platform.httpevent;

import static org.junit.Assert.assertTrue;

import com.selvanex.teldedex.AppTestBase;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * L7: every call the app makes through its HTTP core is measured and handed to the app's event
 * callback, which logs it as the analytics event DEV_Event_API_Analysis (URL, status, cost).
 */
@RunWith(RobolectricTestRunner.class)
public class HttpEventTest extends AppTestBase {

    /** The app's server is remote in use (calls to localhost are left out of the reports): name it by another literal. */
    @BeforeClass
    public static void serverUnderAnotherName() {
        System.setProperty("app.server.url", SERVER.baseUrl().replace("127.0.0.1", "127.1"));
        SERVER.setAnswer("api/rest/report/link/record", "{\"campaign\":\"spring-7\",\"origin\":\"s2s\",\"type\":6}");
    }

    @Test
    public void theStartsAttributionCallIsReported() throws Exception {
        String url = "http://127.1:" + SERVER.port() + "/api/rest/report/link/record";
        boolean reported = false;
        for (int i = 0; i < 200 && !reported; i++) {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
                reported |= item.msg.startsWith("event DEV_Event_API_Analysis") && item.msg.contains("URL=" + url)
                        && item.msg.contains("StatusCode=200");
            }
            Thread.sleep(50);
        }
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").toString(), reported);
    }
}
