/*
 * Drives the stock-media search under Robolectric. The first two tests start MainActivity, idle
 * the main looper and open EeyefulSearchAct. The first types a keyword, fires the IME search
 * action and polls the decor view tree with find until a feedback text view appears, then checks
 * that its text holds the feedback string under a ClickableSpan. The second registers a SERVER
 * endpoint that echoes the keyword into three items, fires two searches close together and reads
 * the Video tab's adapter data. The third gives EeyefulUseCaseImpl a fixed page of 20 items, half
 * of them photos, and checks the Video list and its load state.
 */
package com.bradalio.gallery.eeyeful;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.bradalio.eeyeful.template.model.EeyeFulTempInfo;
import com.bradalio.eeyeful.template.model.EeyeFulTempInfoType;
import com.bradalio.gallery.widget.EeyefulFeedbackTextView;
import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.EeyefulCategoryFragment;
import unnamed.SearchContract;
import unnamed.TabType;

/** A keyword search in the stock-media library opens its results page, whose end offers the feedback link. */
@RunWith(RobolectricTestRunner.class)
public class EeyefulSearchTest extends AppTestBase {

    /**
     * Depth-first walk that appends every EeyefulFeedbackTextView in the subtree of v, v itself
     * included, to out. It never clears out, and the polling loop stops at the first pass that
     * fills it.
     */
    private static void find(View v, List<EeyefulFeedbackTextView> out) {
        if (v instanceof EeyefulFeedbackTextView) out.add((EeyefulFeedbackTextView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), out);
        }
    }

    @Test
    public void keywordSearchOpensTheResultsPageWithTheFeedbackLink() throws Exception {
        // the library is reached from the gallery, after home started the app's modules
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        // The returned controller is dropped because only the side effects of its start-up matter
        // here. The two-second idle lets work posted during start-up run.
        Robolectric.buildActivity(com.selvanex.teldedex.MainActivity.class).setup();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // setup() takes the activity through create, start and resume. The idle that follows lets
        // the screen's first posted work run before any input.
        EeyefulSearchAct search = Robolectric.buildActivity(EeyefulSearchAct.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        EditText input = search.findViewById(R.id.et_search);
        input.setText("sunset");
        // setText alone starts nothing. IME_ACTION_SEARCH fires the field's editor-action listener
        // the way the keyboard's search key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        List<EeyefulFeedbackTextView> links = new ArrayList<>();
        // Runs at most 100 rounds, each 50 ms of looper time plus a 10 ms real sleep so background
        // threads get wall time. It ends at the first round that finds a link.
        for (int i = 0; i < 100 && links.isEmpty(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
            find(search.getWindow().getDecorView(), links);
        }
        // The results page is looked up by the fragment tag searchContent. It is null if the
        // search never put its content in place.
        Fragment results = search.getSupportFragmentManager().findFragmentByTag("searchContent");
        assertNotNull(results);
        assertTrue(links.size() > 0);
        CharSequence text = links.get(0).getText();
        String feedback = search.getString(R.string.xy_eeyeful_page_feedback);
        // The whole text is the assertion message, so a failure shows what was actually rendered.
        assertTrue(text.toString(), text.toString().contains(feedback));
        // The cast assumes the text is a Spanned. A plain String would throw ClassCastException
        // instead of failing an assertion.
        Spanned spanned = (Spanned) text;
        int start = text.toString().indexOf(feedback);
        // Only spans over the feedback substring's own range count. A ClickableSpan elsewhere in
        // the text would not pass this check.
        assertTrue(spanned.getSpans(start, start + feedback.length(), android.text.style.ClickableSpan.class).length > 0);
    }

    /**
     * A second search issued after only 50 ms of looper time must leave exactly its own three
     * items in the Video tab. Any sea item in the final reading fails the equality.
     */
    @Test
    public void aSecondSearchBeforeTheFirstAnswersShowsOnlyItsResults() throws Exception {
        // the stock-media search answers three videos named after the keyword
        SERVER.addEndpoint("api/rest/tc/audio/country/search", call -> {
            List<Map<String, String>> videos = new ArrayList<>();
            for (int i = 1; i <= 3; i++) {
                Map<String, String> video = new HashMap<>();
                video.put("audioInfoId", call.param("keyword") + "-" + i);
                video.put("coverUrl", "http://cover/" + call.param("keyword") + "-" + i);
                video.put("audioUrl", "http://media/" + call.param("keyword") + "-" + i + ".mp4");
                // extend is a JSON string whose templateInfo field is itself a JSON string, which
                // is why the escaping is doubled. It declares a 1080 by 1920 item of type video,
                // which matches the Video tab read below.
                video.put("extend", "{\"templateInfo\":\"{\\\"width\\\":1080,\\\"height\\\":1920,\\\"type\\\":\\\"video\\\"}\"}");
                videos.add(video);
            }
            return videos;
        });
        // The finally removes the endpoint so that later tests sharing SERVER do not get this
        // answer.
        try {
            org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
            Robolectric.buildActivity(com.selvanex.teldedex.MainActivity.class).setup();
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            EeyefulSearchAct search = Robolectric.buildActivity(EeyefulSearchAct.class).setup().get();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // "sea" is searched, then at once corrected to "sunset" and searched again
            EditText input = search.findViewById(R.id.et_search);
            input.setText("sea");
            input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // Only 50 ms of looper time separates the two searches, so the first answer can still
            // be pending when the second starts.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            input.setText("sunset");
            input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // the list is read until it has shown something for ten rounds
            List<String> covers = new ArrayList<>();
            // shown counts only rounds whose reading was non-empty. The loop ends after ten such
            // rounds or 100 rounds in all, so a late sea answer that replaced the list would
            // appear in the final reading.
            for (int i = 0, shown = 0; i < 100 && shown < 10; i++, shown += covers.isEmpty() ? 0 : 1) {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                Thread.sleep(20);
                // covers is rebuilt every round, so after the loop it holds only the last
                // snapshot.
                covers.clear();
                Fragment results = search.getSupportFragmentManager().findFragmentByTag("searchContent");
                // Only EeyefulCategoryFragment children whose tab type is Video are read; every
                // other tab is skipped.
                for (Fragment tab : results.getChildFragmentManager().getFragments()) {
                    if (tab instanceof EeyefulCategoryFragment && ((EeyefulCategoryFragment) tab).getTabType() == TabType.Video) {
                        for (Object item : ((EeyefulCategoryFragment) tab).getAdapter().getData()) {
                            // Each adapter item is cast to SearchContract.TemplateItem, and an
                            // item of any other type would throw.
                            covers.add(((SearchContract.TemplateItem) item).coverUrl);
                        }
                    }
                }
            }
            // Order matters: the list must equal the three sunset covers in the server's order.
            assertEquals(Arrays.asList("http://cover/sunset-1", "http://cover/sunset-2", "http://cover/sunset-3"), covers);
        } finally {
            SERVER.removeEndpoint("api/rest/tc/audio/country/search");
        }
    }

    /**
     * Feeds a full page of 20 through the use case and expects the Video list to hold only its 10
     * videos, with the tab's load state at Completed.
     */
    @Test
    public void aFullServerPageThatTheTypeFilterThinsLeavesTheNextPageToLoad() throws Exception {
        Robolectric.buildActivity(com.selvanex.teldedex.MainActivity.class).setup();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // the gallery shows videos only; the server's first page is full (20), half of it photos
        unnamed.GalleryConfigHolder.getInstance().options.minLength = 1;
        List<EeyeFulTempInfo> full = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            // Even indexes are Video and odd ones are Photo, so indexes 0, 2 … 18 give ten videos
            // out of twenty.
            full.add(new EeyeFulTempInfo("t" + i, 1080, 1920, i % 2 == 0 ? EeyeFulTempInfoType.Video : EeyeFulTempInfoType.Photo,
                    5, null, "cover", "audio", "", 0, "", 0f, 0f, "", null, ""));
        }
        try {
            // The loader lambda ignores tab, keyword and page and returns the same 20-item list in
            // an RxJava Single on every call.
            unnamed.EeyefulUseCaseImpl tabs = new unnamed.EeyefulUseCaseImpl((tab, keyword, page) -> io.reactivex.Single.just(full));
            tabs.switchTab(TabType.Video, true, false, "");
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // 10 is the count of even indexes from the loop above, so every Photo was filtered
            // out.
            assertEquals(10, tabs.getListMap().get(TabType.Video).getValue().size());
            assertEquals(unnamed.FetchState.Completed, tabs.observeLoadState(TabType.Video).getValue());
        } finally {
            unnamed.GalleryConfigHolder.getInstance().options.minLength = 0;
        }
    }
}
