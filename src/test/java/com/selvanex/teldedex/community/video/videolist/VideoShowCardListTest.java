/*
 * Exercises the hot video list screen against the stub server by posting seed records to stub
 * endpoints, building the activity with Robolectric, triggering a refresh and reading back the
 * rows it lays out. Rx IO work is sent to the trampoline scheduler so network calls finish on the
 * test thread, and tear-down restores the default schedulers. The failure test swaps the hot-list
 * endpoint for one that answers 500 and puts the saved handler back afterward, so later tests
 * sharing SERVER see the normal endpoint.
 */
package com.selvanex.teldedex.community.video.videolist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.R;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The hot video card list, pulled to refresh, shows the server's videos, a description's "#topic#" with them. */
@RunWith(RobolectricTestRunner.class)
public class VideoShowCardListTest extends AppTestBase {

    @After
    public void tearDown() {
        // Clears the IO scheduler override each test installs; without this the trampoline handler
        // would leak into other tests running in the same JVM.
        RxJavaPlugins.reset();
    }

    @Test
    public void pullToRefreshListsTheServersVideos() throws Exception {
        // Trampoline runs IO-scheduled work synchronously on the calling thread, so the request
        // completes inside onPullRefresh and only main-looper posts remain to run.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // The user is posted before the videos so each video's ownerAuid can resolve to the
        // nickname "Maker" asserted below.
        post("stub/community/user", "{\"auid\":\"maker\",\"nickName\":\"Maker\"}");
        post("stub/community/video", "{\"puid\":\"hv1\",\"pver\":\"1\",\"title\":\"One\",\"desc\":\"Hills #trip#\",\"ownerAuid\":\"maker\"}");
        // This video has no desc, so its description view should not be shown; that is why two
        // owners but only one description are expected.
        post("stub/community/video", "{\"puid\":\"hv2\",\"pver\":\"1\",\"title\":\"Two\",\"ownerAuid\":\"maker\"}");

        VideoShowCardListActivity page = Robolectric.buildActivity(VideoShowCardListActivity.class).setup().get();
        page.onPullRefresh();
        // Runs the main-looper tasks the refresh posted, such as handing the result to the list.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        android.view.View root = page.getWindow().getDecorView();
        // Measuring and laying out the window at 1080x1920 makes the list create its child rows,
        // so getChildCount below is not zero.
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        java.util.List<String> owners = new java.util.ArrayList<>();
        java.util.List<String> descs = new java.util.ArrayList<>();
        for (int i = 0; i < page.videoListView.getChildCount(); i++) {
            android.widget.TextView owner = page.videoListView.getChildAt(i).findViewById(R.id.text_owner_nickname);
            if (owner != null) {
                owners.add(owner.getText().toString());
            }
            android.widget.TextView desc = page.videoListView.getChildAt(i).findViewById(R.id.xiaoying_com_text_video_desc);
            // isShown leaves out rows whose description view is hidden, which is how the video
            // without desc drops out of the list.
            if (desc != null && desc.isShown()) {
                descs.add(desc.getText().toString().trim());
            }
        }
        assertEquals(java.util.Arrays.asList("Maker", "Maker"), owners);
        // The "#topic#" marker must reach the screen as written; trim only removes surrounding
        // whitespace.
        assertEquals(java.util.Arrays.asList("Hills #trip#"), descs);
    }

    @Test
    public void failedPullToRefreshStopsTheRefreshIndicator() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // Reads the server's private endpoint map by reflection to keep the current hot-list
        // handler for the finally block.
        java.util.Map<String, com.selvanex.stubserver.StubServer.Endpoint> endpoints =
                org.robolectric.util.ReflectionHelpers.getField(SERVER, "endpoints");
        com.selvanex.stubserver.StubServer.Endpoint hotList = endpoints.get("api/rest/v/vp");
        // the hot list answers HTTP 500
        SERVER.addEndpoint("api/rest/v/vp", call -> new com.selvanex.stubserver.StubServer.Refused(500,
                com.google.gson.JsonParser.parseString("{\"success\":false,\"code\":500}")));
        try {
            VideoShowCardListActivity page = Robolectric.buildActivity(VideoShowCardListActivity.class).setup().get();
            androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh = page.findViewById(R.id.videoshow_fragment_pull_refresh_view);
            // the user pulls the list down: the indicator spins and the refresh starts
            refresh.setRefreshing(true);
            page.onPullRefresh();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // Once the request fails the screen must clear the indicator itself; if the error path
            // skipped that, isRefreshing would stay true.
            assertFalse(refresh.isRefreshing());
        } finally {
            // Runs even when an assertion fails, so the shared SERVER is back to its normal hot
            // list for later tests.
            SERVER.addEndpoint("api/rest/v/vp", hotList);
        }
    }
}
