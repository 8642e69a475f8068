/*
 * Tests the full-screen avatar viewer: given an avatar URL on the test server, it stays open until
 * the image view is tapped, and given no avatar extra, it finishes during setup.
 */
package com.selvanex.teldedex.community.user;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** An avatar opens full screen and a tap closes it; without an avatar the screen closes at once. */
@RunWith(RobolectricTestRunner.class)
public class UserAvatarLargeTest extends AppTestBase {

    @Test
    public void avatarShowsFullScreenAndTapCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserAvatarLargeActivity.class)
                .putExtra("intent_key_avatar_url", SERVER.baseUrl() + "avatar/u1.png");
        UserAvatarLargeActivity page = Robolectric.buildActivity(UserAvatarLargeActivity.class, intent).setup().get();
        // Idling lets the avatar load finish before the checks and the tap.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(page.isFinishing());
        // The tap goes to the image view itself, which closes the screen.
        page.findViewById(R.id.user_avater_large).performClick();
        assertTrue(page.isFinishing());

        UserAvatarLargeActivity none = Robolectric.buildActivity(UserAvatarLargeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserAvatarLargeActivity.class)).setup().get();
        // No URL extra was passed, so the screen is already finishing right after setup, before
        // any tap.
        assertTrue(none.isFinishing());
    }
}
