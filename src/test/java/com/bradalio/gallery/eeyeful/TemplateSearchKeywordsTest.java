/*
 * Starts MainActivity, opens EeyefulSearchAct and polls until the trending RecyclerView's adapter
 * has items. It then expects exactly five items, with both the list and its title view visible.
 */
package com.bradalio.gallery.eeyeful;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.MainActivity;
import com.selvanex.teldedex.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The search screen lists the store's trending search keywords (/api/rest/tc/getSearchKeyword) (searching one opens the gallery's results page). */
@RunWith(RobolectricTestRunner.class)
public class TemplateSearchKeywordsTest extends AppTestBase {

    @Test
    public void searchScreenShowsTheStoresTrendingKeywords() throws Exception {
        // reached from the gallery after the home screen (whose module hooks start the user center)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        Robolectric.buildActivity(MainActivity.class).setup();
        EeyefulSearchAct search = Robolectric.buildActivity(EeyefulSearchAct.class).setup().get();
        RecyclerView trending = search.findViewById(R.id.recyclerview_trending);
        // Runs at most 100 rounds, each a 50 ms real sleep for background threads followed by a
        // one-second looper idle. It stops at the first non-zero item count.
        for (int i = 0; i < 100 && trending.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertEquals(5, trending.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, trending.getVisibility());
        // isShown also needs every ancestor to be visible, which is stricter than the
        // getVisibility check on the list above.
        assertTrue(search.findViewById(R.id.tv_trending).isShown());
    }
}
