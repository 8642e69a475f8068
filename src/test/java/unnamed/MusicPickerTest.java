/*
 * Tests the audio pickers reached through ARouter routes against the test SERVER, the template
 * database and Robolectric's external storage. The static helpers build on each other. host
 * attaches a picker to a fresh activity with storage permissions granted, and pickSound opens the
 * sound-effect route, waits for its rows and clicks one. counted looks through SERVER's
 * updateAudioInfoDownCount records, and openExplorerFromThePicker follows the local-music button
 * into FileExplorerActivity. Lists are measured and laid out at 1080 × 1920 by hand before a view
 * holder is looked up by position, so that rows are bound. The scan tests write files with
 * storageFile and compare the paths saved by the media scanner shadow.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.router.explorer.MusicDataItem;
import com.selvanex.teldedex.template.data.db.TemplateDbManager;
import com.selvanex.teldedex.template.data.db.model.DBTemplateAudioInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Sound effects, music from the library and the device storage scan for audio: the pickers the
 * audio board opens by route, and the file explorer their local page opens.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicPickerTest extends AppTestBase {

    static void await(BooleanSupplier done) throws InterruptedException {
        // up to 15 s: under a loaded machine, ARouter's pool first waits for its interceptors' start-up
        for (long end = System.currentTimeMillis() + 15_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            // Each round gives 10 ms of looper time and sleeps 25 ms. The final assertion makes a
            // timeout fail rather than return quietly.
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The server was told that the library track was downloaded (type 1) or deleted (type 2). */
    static boolean counted(String audioId) {
        return counted(audioId, 1);
    }

    /**
     * Both audioId, compared as a string, and type must match one recorded request. The result is
     * false when nothing was recorded.
     */
    static boolean counted(String audioId, int type) {
        for (com.google.gson.JsonElement e : SERVER.records("updateAudioInfoDownCount")) {
            if (audioId.equals(e.getAsJsonObject().get("audioId").getAsString())
                    && type == e.getAsJsonObject().get("type").getAsInt()) {
                return true;
            }
        }
        return false;
    }

    static FragmentActivity host(Fragment picker) {
        // Permissions are granted before the fragment is added, so a picker that checks storage
        // access at creation sees them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow plus an idle creates the fragment's views before the caller looks them up.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, picker).commitNow();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Opens the sound-effect picker as the audio board does (AudioPanel.showMusicEffect), taps a row, returns the pick. */
    static MusicDataItem pickSound(int row, int expectedRows) throws InterruptedException {
        // The cast expects the route to yield a MusicSelectFragment. The category is passed as the
        // extra_category_id string.
        MusicSelectFragment picker = (MusicSelectFragment) ARouter.getInstance().build("/Explorer/MusicEffect")
                .withString("extra_category_id", "音效").navigation();
        List<MusicDataItem> picked = new ArrayList<>();
        // The callback is set on the field before the picker is attached, so it is in place before
        // any row can be clicked.
        picker.listener = new MusicSelectCallback() {
            @Override
            public void onReset() {
            }

            @Override
            public void onMusicSelected(MusicDataItem item) {
                picked.add(item);
            }
        };
        FragmentActivity activity = host(picker);
        RecyclerView list = activity.findViewById(R.id.xiaoying_music_local_list);
        await(() -> list.getAdapter().getItemCount() == expectedRows);
        // Without a measure and layout, no view holder would exist for the row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        // A click may start a download first, so the pick is awaited. Only the first pick is
        // returned.
        await(() -> !picked.isEmpty());
        return picked.get(0);
    }

    @Test
    public void soundEffectIsListedFromTheServerDownloadedAndPicked() throws Exception {
        // Row 0 is expected to be "Door Bell", whose index is "4".
        MusicDataItem item = pickSound(0, 2);
        assertEquals("Door Bell", item.title);
        assertTrue(item.filePath, new File(item.filePath).isFile());
        assertArrayEquals(Files.readAllBytes(new File("src/stubs/resources/music-library/files/track_4.wav").toPath()),
                Files.readAllBytes(new File(item.filePath).toPath()));
        boolean stored = false;
        for (DBTemplateAudioInfo row : TemplateDbManager.getInstance().getAudioDao().queryAll()) {
            // The |= keeps the flag set once any row matches both the index and the downloaded
            // path.
            stored |= "4".equals(row.index) && item.filePath.equals(row.musicFilePath);
        }
        assertTrue(stored);
        await(() -> counted("4"));
    }

    @Test
    public void aDownloadedSoundIsPickedAgainWithoutAnotherDownload() throws Exception {
        MusicDataItem first = pickSound(1, 2);
        await(() -> counted("5"));
        // The number of count requests is taken after the first download has been counted, so the
        // second pick can be checked to add none.
        int counts = SERVER.records("updateAudioInfoDownCount").size();
        MusicDataItem second = pickSound(1, 2);
        assertEquals(first.filePath, second.filePath);
        assertTrue(new File(second.filePath).isFile());
        // A second of looper time gives any late count request a chance to be recorded before the
        // comparison.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(counts, SERVER.records("updateAudioInfoDownCount").size());
    }

    @Test
    public void aDownloadedSoundIsDeletedOnTheDownloadedPage() throws Exception {
        MusicDataItem item = pickSound(0, 2);
        // A fresh sound-effect picker is opened after the download. Its second page lists
        // downloaded sounds.
        FragmentActivity activity = host((Fragment) ARouter.getInstance().build("/Explorer/MusicEffect").navigation());
        androidx.viewpager.widget.ViewPager pages = activity.findViewById(R.id.music_viewpager);
        pages.setCurrentItem(1);
        View rubbish = activity.findViewById(R.id.music_rubbish_icon);
        // The rubbish icon appears only once the downloaded page shows, so it is awaited before
        // the click that switches to deleting.
        await(() -> rubbish.getVisibility() == View.VISIBLE);
        rubbish.performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView downloaded = (RecyclerView) pages.getChildAt(1).findViewById(R.id.xiaoying_music_local_list);
        downloaded.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        downloaded.layout(0, 0, 1080, 1920);
        @SuppressWarnings("unchecked")
        List<DBTemplateAudioInfo> rows = (List<DBTemplateAudioInfo>)
                ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) downloaded.getAdapter()).getData();
        int doorBell = -1;
        for (int i = 0; i < rows.size(); i++) {
            // This keeps the last row with index "4", or -1 when none has it.
            doorBell = "4".equals(rows.get(i).index) ? i : doorBell;
        }
        downloaded.findViewHolderForAdapterPosition(doorBell).itemView.performClick();
        ShadowLooper.idleMainLooper();
        for (Object row : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) downloaded.getAdapter()).getData()) {
            assertTrue(!"4".equals(((DBTemplateAudioInfo) row).index));
        }
        // Deleting removes the sound from the list, from storage and from the database, and
        // reports type 2 to the server.
        assertTrue(!new File(item.filePath).exists());
        for (DBTemplateAudioInfo row : TemplateDbManager.getInstance().getAudioDao().queryAll()) {
            assertTrue(!"4".equals(row.index));
        }
        await(() -> counted("4", 2));
    }

    @Test
    public void aSearchWithoutMatchesShowsTheKeywordInTheEmptyHint() throws Exception {
        FragmentActivity activity = host((Fragment) ARouter.getInstance().build("/Explorer/MusicNew").navigation());
        // Two seconds of looper time let the page load before the search icon is clicked.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        activity.findViewById(R.id.music_search_icon).performClick();
        ShadowLooper.idleMainLooper();
        View search = activity.findViewById(R.id.layoutFragment);
        android.widget.EditText keywords = search.findViewById(R.id.etKeywords);
        keywords.setText("zzz");
        // onEditorAction with the search action starts the search as the keyboard key would.
        keywords.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        await(() -> search.findViewById(R.id.tvHint) != null
                && ((android.widget.TextView) search.findViewById(R.id.tvHint)).getText().toString().endsWith("\"zzz\""));
    }

    @Test
    public void musicIsSearchedInTheLibraryDownloadedAndUsed() throws Exception {
        // The audio board's "music" button: AudioPanel.showMusicNew.
        MusicSelectFragment2 picker = (MusicSelectFragment2) ARouter.getInstance().build("/Explorer/MusicNew")
                .withString("extra_from", "audio board").navigation();
        List<MusicDataItem> picked = new ArrayList<>();
        picker.selectListener = new MusicSelectCallback() {
            @Override
            public void onReset() {
            }

            @Override
            public void onMusicSelected(MusicDataItem item) {
                picked.add(item);
            }
        };
        FragmentActivity activity = host(picker);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        activity.findViewById(R.id.music_search_icon).performClick();
        ShadowLooper.idleMainLooper();
        View search = activity.findViewById(R.id.layoutFragment);
        android.widget.EditText keywords = search.findViewById(R.id.etKeywords);
        keywords.setText("night");
        keywords.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = search.findViewById(R.id.music_recycle_view);
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> results = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter();
        // The keyword "night" is expected to match exactly one library track.
        await(() -> results.getData().size() == 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // BaseQuickAdapter places header views before the data, so the first result sits at
        // position getHeaderLayoutCount().
        View row = list.findViewHolderForAdapterPosition(results.getHeaderLayoutCount()).itemView;
        row.findViewById(R.id.music_item_download_btn).performClick();
        await(() -> counted("2"));

        // Two seconds pass before the use button is clicked, so the row can update after its
        // download.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        row.findViewById(R.id.music_item_use_btn).performClick();
        await(() -> !picked.isEmpty());
        MusicDataItem item = picked.get(0);
        assertEquals("Night Drive", item.title);
        assertArrayEquals(Files.readAllBytes(new File("src/stubs/resources/music-library/files/track_2.wav").toPath()),
                Files.readAllBytes(new File(item.filePath).toPath()));
    }

    /** The picker's empty local page: its "local music" button opens the file explorer for audio (route /Explorer/FileExplorer). */
    static android.app.Activity openExplorerFromThePicker() throws InterruptedException {
        FragmentActivity activity = host((Fragment) ARouter.getInstance().build("/Explorer/MusicNew").navigation());
        // The local-music button is awaited because the local page fills in after loading.
        await(() -> activity.findViewById(R.id.btnLocalMusic) != null);
        activity.findViewById(R.id.btnLocalMusic).performClick();
        ShadowLooper.idleMainLooper();
        android.content.Intent[] started = new android.content.Intent[1];
        // the route's storage interceptor runs on ARouter's pool, so the screen starts a moment later
        await(() -> started[0] != null || (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        android.content.Intent next = started[0];
        assertEquals(com.selvanex.teldedex.explorer.file.FileExplorerActivity.class.getName(), next.getComponent().getClassName());
        android.app.Activity explorer = Robolectric.buildActivity(com.selvanex.teldedex.explorer.file.FileExplorerActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return explorer;
    }

    static File storageFile(String path) throws java.io.IOException {
        // The file sits under Robolectric's external storage root. Parent folders are created, and
        // three bytes are written so the file is not empty.
        File file = new File(android.os.Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        return file;
    }

    static java.util.Set<String> scanned() {
        // The saved paths are copied into a set, so order and repeats do not affect the
        // comparisons.
        return new java.util.HashSet<>(org.robolectric.shadows.ShadowMediaScannerConnection.getSavedPaths());
    }

    @Test
    public void quickScanIndexesTheAudioFilesOfTheStorage() throws Exception {
        File song = storageFile("Music/song.mp3");
        storageFile("Music/clip.mp4");
        storageFile("notes.txt");
        storageFile(".hidden/secret.mp3");
        android.app.Activity explorer = openExplorerFromThePicker();
        assertTrue(((android.widget.TextView) explorer.findViewById(R.id.btn_qucik_scan)).getText().length() > 0);
        explorer.findViewById(R.id.btn_qucik_scan).performClick();
        await(() -> !scanned().isEmpty());
        // Only the .mp3 outside the hidden folder is expected. The video, the text file and the
        // file under .hidden are all left out.
        assertEquals(java.util.Collections.singleton(song.getAbsolutePath()), scanned());
    }

    @Test
    public void customScanIndexesOnlyTheTickedFiles() throws Exception {
        File song = storageFile("Music/song.mp3");
        storageFile("Music/other.mp3");
        storageFile("Music/clip.mp4");
        android.app.Activity explorer = openExplorerFromThePicker();
        android.widget.ListView files = explorer.findViewById(R.id.file_listview);
        files.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        files.layout(0, 0, 1080, 1920);
        int music = -1;
        for (int i = 0; i < files.getCount(); i++) {
            // Items carry paths relative to the listed folder, so the folder is found as "/Music".
            if ("/Music".equals(((FileItem) files.getItemAtPosition(i)).path)) {
                music = i;
            }
        }
        // Clicking the folder item opens it. The list then holds only its contents.
        files.performItemClick(null, music, music);
        // In the folder: the two audio files, sorted by name; the video is not listed.
        assertEquals(2, files.getCount());
        assertEquals("/other.mp3", ((FileItem) files.getItemAtPosition(0)).path);
        // Position 1 is song.mp3, the only file ticked, so the custom scan must save just its
        // path.
        files.performItemClick(null, 1, 1);
        explorer.findViewById(R.id.btn_scan).performClick();
        await(() -> !scanned().isEmpty());
        assertEquals(java.util.Collections.singleton(song.getAbsolutePath()), scanned());
    }
}
