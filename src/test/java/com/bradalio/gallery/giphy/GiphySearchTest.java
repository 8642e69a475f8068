/*
 * Uploads two GIFs to the test server, opens GiphySearchActivity, searches for cat and polls the
 * fragment tree until a GiphyCategoryFragment has a populated list. It then expects one item, with
 * cat first in the search history. A class-level setup first makes Retrofit pick its device
 * platform, so that Retrofit callbacks arrive on the main looper the test idles.
 */
package com.bradalio.gallery.giphy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.R;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.GiphyCategoryFragment;

/** A Giphy search lists the matching GIFs from the (replacement) Giphy service and is kept in the history. */
@RunWith(RobolectricTestRunner.class)
public class GiphySearchTest extends AppTestBase {

    /**
     * Retrofit picks its platform once, from java.vm.name: on a device (Dalvik) it hands callbacks to the main thread.
     * The JVM running Robolectric is not Dalvik, so Retrofit's platform is chosen here as on a device.
     */
    @BeforeClass
    public static void retrofitAsOnADevice() throws Exception {
        // The JVM's own value is kept so the finally can put it back for any later code that reads
        // java.vm.name.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            // Class.forName with initialize true runs retrofit2.Platform's static initialiser now,
            // while the property reads Dalvik.
            Class.forName("retrofit2.Platform", true, GiphySearchTest.class.getClassLoader());
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /**
     * Posts one GIF record to giphy/v1/upload as JSON, sized 100 by 80. Its file field is Base64
     * of the six ASCII bytes GIF89a.
     */
    private static void upload(String title, String tags) throws Exception {
        JsonObject gif = new JsonObject();
        gif.addProperty("category", "gifs");
        gif.addProperty("title", title);
        gif.addProperty("tags", tags);
        gif.addProperty("width", 100);
        gif.addProperty("height", 80);
        gif.addProperty("file", Base64.getEncoder().encodeToString("GIF89a".getBytes(StandardCharsets.US_ASCII)));
        post("giphy/v1/upload", gif.toString());
    }

    /**
     * Searches two levels, the activity's fragments and then each one's child fragments, for the
     * first GiphyCategoryFragment whose RecyclerView has an adapter with at least one item. It
     * returns null until such a page exists.
     */
    private static GiphyCategoryFragment listed(GiphySearchActivity search) {
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            for (Fragment page : f.getChildFragmentManager().getFragments()) {
                if (page instanceof GiphyCategoryFragment && ((GiphyCategoryFragment) page).getRecyclerView() != null
                        && ((GiphyCategoryFragment) page).getRecyclerView().getAdapter() != null
                        && ((GiphyCategoryFragment) page).getRecyclerView().getAdapter().getItemCount() > 0) {
                    return (GiphyCategoryFragment) page;
                }
            }
        }
        return null;
    }

    @Test
    public void searchListsTheMatchingGifsAndIsRemembered() throws Exception {
        // Only the first upload has cat in its title and tags, so one match is expected.
        upload("Sleepy cat", "cat,sleep");
        upload("Running dog", "dog");
        // the gallery opens its media store before any of its pages (AlbumTemplatePresenter)
        unnamed.MediaDbFacade.init(RuntimeEnvironment.getApplication());
        GiphySearchActivity search = Robolectric.buildActivity(GiphySearchActivity.class).setup().get();
        EditText field = search.findViewById(R.id.editview_search);
        field.setText("cat");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        GiphyCategoryFragment gifs = null;
        // Runs up to 200 rounds of 50 ms looper time and 10 ms real sleep, ending as soon as
        // listed finds a populated page.
        for (int i = 0; i < 200 && gifs == null; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
            gifs = listed(search);
        }
        assertNotNull(gifs);
        assertEquals(1, gifs.getRecyclerView().getAdapter().getItemCount());
        // Index 0 is checked, so the newest search must be placed at the head of the history.
        assertEquals("cat", GiphySearchActivity.getHistoryList(search).get(0));
    }
}
