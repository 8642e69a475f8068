/*
 * Tests that to-do 913 opens the nearby grid, that the grid asks the server with the device's last
 * known GPS fix, and that it lists only the videos close to that fix. Each test seeds users and
 * videos into the stub server, grants the location permissions and sets a last known location
 * before the screen is started, because the activity reads the fix as it starts. The activity is
 * set up but never made visible, so each test measures and lays out the RecyclerView by hand
 * before it reads the rows.
 */
package com.selvanex.teldedex.community.video.nearby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.R;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.TodoHelper;

/** To-do 913 opens the nearby grid; it asks the server with the device's position and shows the videos near it, with their distance. */
@RunWith(RobolectricTestRunner.class)
public class NearByGridTest extends AppTestBase {

    @Before
    public void setUp() {
        // Work sent to the IO scheduler runs on the calling thread, so Rx chains finish inside the
        // looper idles below; the @After method undoes this for other tests.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void todoOpensGridOfVideosNearTheDevice() throws Exception {
        post("stub/community/user", "{\"auid\":\"walker\",\"nickName\":\"Walker\"}");
        // This video lies about 0.0022 degrees of latitude south of the device's fix; at roughly
        // 111.2 km per degree that is about 245 m, the distance the row must show.
        post("stub/community/video", "{\"puid\":\"near1\",\"pver\":\"1\",\"title\":\"Round the corner\",\"ownerAuid\":\"walker\","
                + "\"duration\":\"00:10\",\"latitude\":48.8584,\"longitude\":2.2950}");
        // This video is hundreds of kilometres from the fix, so the grid must leave it out even
        // though the stub server holds it.
        post("stub/community/video", "{\"puid\":\"far1\",\"pver\":\"1\",\"title\":\"Other town\",\"ownerAuid\":\"walker\","
                + "\"duration\":\"00:10\",\"latitude\":43.2965,\"longitude\":5.3698}");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(48.8606);
        here.setLongitude(2.2950);
        here.setTime(System.currentTimeMillis());
        // The fix is set on the GPS provider with the current time, so a reader that skips stale
        // fixes still takes it.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        TodoHelper.executeTodoParam(from, TodoHelper.parseTodoParam("{\"a\":\"913\",\"b\":\"\"}"));
        Intent started = nextStarted(from);
        assertNotNull("to-do 913 starts a screen", started);
        assertEquals(NearByGridActivity.class.getName(), started.getComponent().getClassName());

        NearByGridActivity page = Robolectric.buildActivity(NearByGridActivity.class, started).setup().get();
        // The server request goes out after the activity starts, so the test polls for it: at most
        // 20 rounds of 300 ms looper time plus 20 ms real sleep, stopping as soon as one is
        // recorded.
        for (int i = 0; i < 20 && SERVER.records("api/rest/v/vz").isEmpty(); i++) {
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // One more second lets the response be parsed and handed to the grid's adapter.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        List<com.google.gson.JsonElement> asked = SERVER.records("api/rest/v/vz");
        assertEquals(1, asked.size());
        JsonObject q = asked.get(0).getAsJsonObject();
        // The request carries the latitude in "d" and the longitude in "c"; the 0.001 tolerance
        // allows for float rounding of the fix.
        assertEquals(48.8606, q.get("d").getAsDouble(), 0.001);
        assertEquals(2.2950, q.get("c").getAsDouble(), 0.001);

        RecyclerView grid = page.findViewById(R.id.nearby_recycler_view);
        // A measure spec of 0 is UNSPECIFIED, and the explicit 1080x1920 layout makes the
        // RecyclerView bind and attach its rows.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        int shown = 0;
        // Only rows with a video title view are counted, so any rows without one are not taken for
        // videos.
        for (int i = 0; i < grid.getChildCount(); i++) {
            shown += grid.getChildAt(i).findViewById(R.id.gride_video_title) != null ? 1 : 0;
        }
        assertEquals("only the video near the device", 1, shown);
        TextView title = grid.getChildAt(0).findViewById(R.id.gride_video_title);
        assertEquals("Round the corner", title.getText().toString());
        assertEquals("245m", ((TextView) grid.getChildAt(0).findViewById(R.id.text_location_distance)).getText().toString());
    }

    /** West of Greenwich the longitude is negative: the device's fix is still taken and the videos near it shown. */
    @Test
    public void westOfGreenwichTheGridShowsTheVideosNearTheDevice() throws Exception {
        post("stub/community/user", "{\"auid\":\"walker\",\"nickName\":\"Walker\"}");
        post("stub/community/video", "{\"puid\":\"near1\",\"pver\":\"1\",\"title\":\"Times Square\",\"ownerAuid\":\"walker\","
                + "\"duration\":\"00:10\",\"latitude\":40.7580,\"longitude\":-73.9855}");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(40.7570);
        here.setLongitude(-73.9855);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        // The count of requests already recorded is taken first, so the checks below look only at
        // the request this test causes.
        int before = SERVER.records("api/rest/v/vz").size();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        TodoHelper.executeTodoParam(from, TodoHelper.parseTodoParam("{\"a\":\"913\",\"b\":\"\"}"));
        NearByGridActivity page = Robolectric.buildActivity(NearByGridActivity.class, nextStarted(from)).setup().get();
        // This polls as in the first test, but waits for the count to grow past the earlier count
        // instead of for the first record.
        for (int i = 0; i < 20 && SERVER.records("api/rest/v/vz").size() == before; i++) {
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        List<com.google.gson.JsonElement> asked = SERVER.records("api/rest/v/vz");
        assertEquals("the server is asked with the device's fix", before + 1, asked.size());
        JsonObject q = asked.get(before).getAsJsonObject();
        assertEquals(40.7570, q.get("d").getAsDouble(), 0.001);
        // The negative longitude must reach the server with its sign, or the query would point at
        // the other side of Greenwich.
        assertEquals(-73.9855, q.get("c").getAsDouble(), 0.001);

        RecyclerView grid = page.findViewById(R.id.nearby_recycler_view);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        TextView title = null;
        // The loop stops at the first row that holds a title, so rows without one in front of it
        // are passed over.
        for (int i = 0; i < grid.getChildCount() && title == null; i++) {
            title = grid.getChildAt(i).findViewById(R.id.gride_video_title);
        }
        assertNotNull("the video near the device is shown", title);
        assertEquals("Times Square", title.getText().toString());
    }
}
