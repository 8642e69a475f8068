/*
 * Checks the home-config fetch against the test server. MMKV storage is initialized and the server
 * URL is pointed at SERVER before the call, so the request reaches the canned api/rest/s/sh
 * answer. The test then checks the parsed result and the parameters recorded for that request.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selvanex.teldedex.AppTestBase;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * L6: the home config comes from the app-config service (api/rest/s/sh) through a signed form
 * body whose "i" carries the request's parameters.
 */
@RunWith(RobolectricTestRunner.class)
public class AppConfigRepositoryTest extends AppTestBase {

    @Test
    public void homeConfigIsFetchedWithItsSignedParameters() {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        AppConfig2.getInstance().setServerUrl(SERVER.baseUrl());
        SERVER.setAnswer("api/rest/s/sh", "{\"340\":[{\"extend\":\"x\"}],\"shareOn\":true}");

        // blockingGet waits on the returned reactive source, so the assertions below run only
        // after the answer has been parsed into JsonParams.
        JsonParams config = AppConfigRepository.fetchHomeConfig(6).blockingGet();

        assertEquals(true, config.get("shareOn").getAsBoolean());
        JsonObject sent = SERVER.records("api/rest/s/sh").get(0).getAsJsonObject();
        // The first request recorded for the path is read. Both fields are compared as strings, so
        // the argument 6 is expected to travel as "6".
        assertEquals("3", sent.get("a").getAsString());
        assertEquals("6", sent.get("c").getAsString());
    }
}
