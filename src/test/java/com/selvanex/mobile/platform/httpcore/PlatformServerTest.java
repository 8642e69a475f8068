/*
 * Before each test, starts a StubServer on a free port, points ServiceFactory at it through a
 * system property and initialises the factory with a test app key. Afterwards it stops the server
 * and clears the property. Each test builds a body with RequestBodyBuilder, calls a service
 * interface from ServiceFactory.createService and blocks on the first emission. The tests cover
 * three cases: a channel report is answered and recorded, a short link round-trips to its long
 * URL, and millisecond times in an app-dialog answer are read as longs.
 */
package com.selvanex.mobile.platform.httpcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonObject;
import com.selvanex.mobile.platform.httpcore.session.AppConfig;
import com.selvanex.mobile.platform.link.QLinkApi;
import com.selvanex.mobile.platform.link.model.ShortLinkResponse;
import com.selvanex.mobile.platform.report.api.ReportApi;
import com.selvanex.mobile.platform.report.api.model.ReportChannelResponse;
import com.selvanex.mobile.platform.support.api.SupportApi;
import com.selvanex.mobile.platform.support.api.model.AppDialogResponse;
import com.selvanex.stubserver.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * L5-L7 through the HTTP core and the replacement server: an install report is kept and answered
 * with the attribution set for it; a short link is made and resolved back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PlatformServerTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 asks for any free port, and baseUrl then reports the address actually bound.
        server = StubServer.start(0);
        // The base-URL property is set before ServiceFactory.init runs, and tearDown clears it.
        System.setProperty(ServiceFactory.BASE_URL_PROPERTY, server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        AppConfig config = new AppConfig();
        config.appKey = "TEST_KEY";
        ServiceFactory.init(app, config);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(ServiceFactory.BASE_URL_PROPERTY);
    }

    @Test
    public void channelReportIsKeptAndAnsweredWithItsAttribution() throws Exception {
        String path = "api/rest/report/channel";
        server.setAnswer(path, "{\"todocode\":\"401\",\"todocontent\":\"{}\"}");
        JSONObject content = new JSONObject().put("channel", "campaign-7");
        RequestBody body = RequestBodyBuilder.build(path, content);

        ReportChannelResponse response = ServiceFactory.createService(ReportApi.class, path).channel(body).blockingFirst();

        assertTrue(response.success);
        assertEquals("401", response.data.todocode);
        // records(path) gives the request bodies the server received on that path. Entry 0 is this
        // test's request because each test gets a new server.
        JsonObject kept = server.records(path).get(0).getAsJsonObject();
        assertEquals("campaign-7", kept.get("channel").getAsString());
    }

    @Test
    public void shortLinkResolvesToTheLongOne() throws Exception {
        QLinkApi api = ServiceFactory.createService(QLinkApi.class, "/app/url");
        // longUrl is never fetched; it only has to come back unchanged.
        String longUrl = "https://share.example/video?id=42";
        ShortLinkResponse made = api.long2Short(RequestBodyBuilder.build("/app/url", new JSONObject().put("url", longUrl))).blockingFirst();
        // The short URL must point at the test server under app/. Its uuid is what the reverse
        // lookup uses.
        assertTrue(made.data.url.startsWith(server.baseUrl() + "app/"));

        // The reverse lookup takes the uuid from the first answer and an empty map.
        ShortLinkResponse resolved = api.short2Long(made.data.uuid, new HashMap<>()).blockingFirst();
        assertEquals(longUrl, resolved.data.url);
    }

    @Test
    public void appDialogTimesInMillisecondsAreRead() throws Exception {
        String path = "/api/rest/support/appConfig/queryDialog";
        // Both times exceed the int range, so the checks below fail if the model or the parser
        // narrows them.
        server.setAnswer(path, "{\"expireTime\":1767225600000,\"publishTime\":1764547200000}");
        AppDialogResponse response = ServiceFactory.createService(SupportApi.class, path)
                .queryAppDialog(RequestBodyBuilder.build(path, new JSONObject())).blockingFirst();
        assertEquals(1767225600000L, response.data.expireTime);
        assertEquals(1764547200000L, response.data.publishTime);
    }
}
