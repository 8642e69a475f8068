/*
 * Tests the tag video list and the search screen against stub data posted to the test server. Two
 * users and five videos are posted first: one video has the tag in its title, one is tagged
 * "dogs", and three more belong to the second user. A to-do command then opens the list for the
 * tag, and its grid must show only the tagged video. The same records feed the four-tab search
 * screen, whose pages are checked for results, for the whole page's "More" link and, after a
 * keyword with no match, for their empty texts. Setup makes IO work run on the calling thread and
 * zeroes the click throttle's static time.
 */
package com.selvanex.teldedex.community.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import unnamed.ClickThrottle;
import unnamed.TodoHelper;

/** To-do 922 opens the video search of a tag; the server is asked for the tag and the matching videos fill the grid; the search screen opens on its four tabs and searches a keyword; the whole page's "Videos" header's "More" opens the videos tab. */
@RunWith(RobolectricTestRunner.class)
public class SearchListTest extends AppTestBase {

    @Before
    public void setUp() {
        // With the trampoline scheduler, IO-scheduled work runs at once on the calling thread, so
        // responses are in place before the looper is idled and asserted on.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // The last click time is static, so it outlives a test; zeroing it keeps earlier taps from
        // bearing on the taps made here.
        ReflectionHelpers.setStaticField(ClickThrottle.class, "lastClickTime", 0L);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void todoSearchesTheTagAndShowsItsVideos() throws Exception {
        // These stub records are what the searches below are expected to find.
        post("stub/community/user", "{\"auid\":\"catlady\",\"nickName\":\"Cat Lady\"}");
        post("stub/community/user", "{\"auid\":\"walker\",\"nickName\":\"Dog Walker\"}");
        post("stub/community/video", "{\"puid\":\"c1\",\"pver\":\"1\",\"title\":\"Sleepy #kittens\",\"ownerAuid\":\"catlady\",\"duration\":\"00:12\"}");
        post("stub/community/video", "{\"puid\":\"d1\",\"pver\":\"1\",\"title\":\"Dog park\",\"ownerAuid\":\"catlady\",\"duration\":\"00:12\",\"tags\":\"dogs\"}");
        // d2 to d4 belong to the second user and carry neither the tag nor any tags, so only their
        // "Dog walk" titles can match a search.
        for (int i = 2; i <= 4; i++) {
            post("stub/community/video", "{\"puid\":\"d" + i + "\",\"pver\":\"1\",\"title\":\"Dog walk " + i + "\",\"ownerAuid\":\"walker\"}");
        }

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The to-do's b field is itself JSON text, so its quotes are escaped twice: once for the
        // outer JSON and once for Java.
        TodoHelper.executeTodoParam(from, TodoHelper.parseTodoParam("{\"a\":\"922\",\"b\":\"{\\\"title\\\":\\\"#kittens\\\"}\"}"));
        Intent started = nextStarted(from);
        assertNotNull("to-do 922 starts a screen", started);
        assertEquals(SearchListActivity.class.getName(), started.getComponent().getClassName());

        SearchListActivity page = Robolectric.buildActivity(SearchListActivity.class, started).setup().visible().get();
        // Idling the main looper for a second lets posted UI work, such as binding the loaded
        // results, finish before the asserts.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("#kittens", ((TextView) page.findViewById(R.id.textview_title)).getText().toString());
        List<com.google.gson.JsonElement> asked = SERVER.records("api/rest/search/searchvideo");
        // The latest search request is the one checked, and its field a carries the keyword the
        // list searched for.
        assertEquals("#kittens", asked.get(asked.size() - 1).getAsJsonObject().get("a").getAsString());

        RecyclerView grid = page.findViewById(R.id.listview_search);
        // Only rows that have an owner nickname view are counted, so any other rows in the grid
        // are skipped.
        int shown = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView nick = grid.getChildAt(i).findViewById(R.id.text_owner_nickname);
            if (nick != null) {
                shown++;
                assertDrawn(grid.getChildAt(i));
                assertEquals("Cat Lady", nick.getText().toString());
            }
        }
        assertEquals("only the video with the tag", 1, shown);
        // the title bar's join and back show their images; join opens the gallery for a new video, back closes the list
        for (int id : new int[]{R.id.btn_join, R.id.btn_back}) {
            assertNotNull("title bar button with no image", ((ImageView) page.findViewById(id)).getDrawable());
        }
        // storage was allowed earlier, so the gallery opens at once
        shadowOf(page.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        tap(page.findViewById(R.id.btn_join));
        assertNotNull("join starts a screen", nextStarted(page));
        tap(page.findViewById(R.id.btn_back));
        assertTrue("back closes the list", page.isFinishing());

        // Started with a keyword extra, the search screen searches on creation without any typing.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                new Intent(page, SearchActivity.class).putExtra("extra_do_search_keyword", "Dog")).setup().visible().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The tab strip is the tab layout's first child, and its children are the individual tabs.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) search.findViewById(R.id.layout_viewpager_tab)).getChildAt(0);
        assertEquals("whole, users, tags, videos", 4, tabs.getChildCount());
        asked = SERVER.records("api/rest/search/searchvideo");
        // The keyword extra alone produced a video search for "Dog".
        assertEquals("Dog", asked.get(asked.size() - 1).getAsJsonObject().get("a").getAsString());

        // the user searches from the screen's search box: each result page shows its results, and with no match its empty text
        ViewGroup pager = search.findViewById(R.id.pager_listview);
        searchFor(search, "Dog");
        EditText box = search.findViewById(R.id.edittext_search);
        assertDrawn(box);
        // The box's inner height, less its compound padding, must fit at least one line of text,
        // or the keyword would be clipped.
        assertTrue("the search box is tall enough for the keyword",
                box.getHeight() - box.getCompoundPaddingTop() - box.getCompoundPaddingBottom() >= box.getLineHeight());
        // The screen is 891dp tall at xxhdpi, about 2673 px, so more than 1000 px shows the pager
        // took the remaining height rather than collapsing.
        assertTrue("the results pager has the screen's remaining height", pager.getHeight() > 1000);
        assertEquals("whole, users, tags, videos", 4, pager.getChildCount());
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView results = pager.getChildAt(i).findViewById(R.id.recycler_view);
            assertEquals(pager.getChildAt(i).getClass().getSimpleName() + " shows its results", View.VISIBLE, results.getVisibility());
            // The result list's sibling at index 1 is the empty text, which stays hidden while
            // results exist.
            assertEquals(View.GONE, ((ViewGroup) results.getParent()).getChildAt(1).getVisibility());
        }
        assertTrue("the whole page shows the user", shows(pager.getChildAt(0), "Dog Walker"));
        assertTrue("the whole page shows the tag", shows(pager.getChildAt(0), "dogs"));
        assertTrue("the user page shows the user", shows(pager.getChildAt(1), "Dog Walker"));
        assertTrue("the tag page shows the tag", shows(pager.getChildAt(2), "dogs"));
        assertTrue("the video page shows the video", shows(pager.getChildAt(3), "Dog park"));
        // the whole page's "Videos" header has its "More" link, which opens the videos tab
        TextView videosHeader = withText(pager.getChildAt(0), search.getString(R.string.xiaoying_str_community_search_tab_video));
        // The "More" link is the second child of the header's parent, next to the header text.
        TextView more = (TextView) ((ViewGroup) videosHeader.getParent()).getChildAt(1);
        assertDrawn(more);
        assertEquals("More", more.getText().toString());
        tap(more);
        // Index 3 is the videos tab in the whole, users, tags, videos order.
        assertEquals("the videos tab", 3, ((androidx.viewpager.widget.ViewPager) pager).getCurrentItem());
        // No posted record mentions Zebra, so every page is expected to be empty.
        searchFor(search, "Zebra");
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView results = pager.getChildAt(i).findViewById(R.id.recycler_view);
            assertEquals(pager.getChildAt(i).getClass().getSimpleName() + " hides its list", View.GONE, results.getVisibility());
            View empty = ((ViewGroup) results.getParent()).getChildAt(1);
            assertEquals("shows the empty text", View.VISIBLE, empty.getVisibility());
            // A positive height shows the empty text was laid out, not just marked visible.
            assertTrue(empty.getHeight() > 0);
        }
        TextView back = search.findViewById(R.id.btn_back);
        assertTrue("back has its word", back.getText().length() > 0);
        tap(back);
        assertTrue("back closes the search", search.isFinishing());
    }

    /**
     * Types the keyword and fires the search action the way the keyboard's search key would, then
     * idles the looper so the results are shown before any checks.
     */
    private static void searchFor(Activity search, String keyword) {
        EditText box = search.findViewById(R.id.edittext_search);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Whether a text view under v, laid out and with every view up to v visible, shows the text. */
    private static boolean shows(View v, String text) {
        // A view that is not VISIBLE hides everything under it, so its whole subtree is skipped.
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        // The check uses contains, so a label that adds text around the keyword still counts,
        // while a zero-height view has not been laid out and does not count.
        if (v instanceof TextView && v.getHeight() > 0 && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        // A depth-first search over the children that stops at the first match.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
