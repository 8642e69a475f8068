/*
 * Tests the topic picker. A helper starts the picker for a result from a bare activity, checks the
 * request code, builds the picker from the started intent and taps the hint so the input row
 * shows. One test types part of a tag carried by a posted stub video and picks the listed
 * suggestion. The other types a word with spaces around it and presses done. Both expect the
 * picker to finish with RESULT_OK and the topic under key_chosen_tag.
 */
package com.selvanex.teldedex.community.tag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.R;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** Topics: the publish description's "#" opens the topic picker; a server suggestion or the typed word comes back as the topic. */
@RunWith(RobolectricTestRunner.class)
public class HotTagTest extends AppTestBase {

    @Before
    public void setUp() {
        // With the trampoline scheduler, the suggestion request completes synchronously, before
        // the looper is idled.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /** The picker as PublishDescView.addHashtag opens it (HotTagActivity.start, request 105). */
    private static HotTagActivity openPicker() {
        Activity publish = Robolectric.buildActivity(Activity.class).setup().get();
        HotTagActivity.start(publish, "");
        // getNextStartedActivityForResult returns the started intent together with its request
        // code.
        ShadowActivity.IntentForResult started = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(105, started.requestCode);
        HotTagActivity picker = Robolectric.buildActivity(HotTagActivity.class, started.intent).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, picker.findViewById(R.id.hot_tag_hint_layout).getVisibility());
        // The input row only becomes visible after the hint is tapped, so the tap must come before
        // any typing.
        picker.findViewById(R.id.hot_tag_hint_layout).performClick();
        assertEquals(View.VISIBLE, picker.findViewById(R.id.hot_tag_input_layout).getVisibility());
        return picker;
    }

    @Test
    public void suggestedTopicIsChosen() throws Exception {
        // The stub video carries two tags, and only sunset begins with the "suns" typed below.
        post("stub/community/video", "{\"puid\":\"ht1\",\"pver\":\"1\",\"title\":\"Evening\",\"ownerAuid\":\"o1\",\"tags\":\"sunset,beach\"}");
        HotTagActivity picker = openPicker();
        ((EditText) picker.findViewById(R.id.hot_tag_search_input)).setText("suns");
        // Idling lets the suggestion results reach the list before the rows are read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        RecyclerView list = picker.findViewById(R.id.hot_tag_list);
        View sunset = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.txtview_tag_name);
            // contains is used rather than equals, so a row whose name adds text around the tag
            // still matches.
            if (name.getText().toString().contains("sunset")) {
                sunset = list.getChildAt(i);
            }
        }
        assertNotNull("server suggestion listed", sunset);
        sunset.performClick();
        // Picking a suggestion finishes the picker at once and returns the plain tag.
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("sunset", shadowOf(picker).getResultIntent().getStringExtra("key_chosen_tag"));
    }

    @Test
    public void typedTopicIsReturnedOnDone() {
        HotTagActivity picker = openPicker();
        EditText input = picker.findViewById(R.id.hot_tag_search_input);
        // "  my own topic " must come back as "my own topic": the spaces at both ends are trimmed
        // and the inner ones are kept.
        input.setText("  my own topic ");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("my own topic", result.getStringExtra("key_chosen_tag"));
    }
}
