/*
 * Takes a link typed by the user, hands it to the video fetcher manager and lists every download
 * stored in the fetcher database with its state. showDownloads rebuilds the whole list from the
 * repository each time it runs: on create, right after a fetch is started, and whenever the
 * manager calls it back.
 */
package com.selvanex.teldedex.component.videofetcher.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.selvanex.teldedex.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.FetcherDownloadRepository;
import unnamed.FetcherDownloadDbManager;
import unnamed.VideoFetcherManager;

/** The video fetcher (to-do 934): a link in, its video downloaded; the list shows every fetched video and its state. */
public class MainFetcherActivity extends Activity {
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fetcher_act_main);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) findViewById(R.id.lvFetcherDownloads)).setAdapter(adapter);
        final EditText urlView = findViewById(R.id.etFetcherUrl);
        findViewById(R.id.btnFetch).setOnClickListener(v -> {
            String url = urlView.getText().toString().trim();
            // Blank or whitespace-only input is ignored: no fetch starts and the field keeps its
            // text.
            if (!TextUtils.isEmpty(url)) {
                VideoFetcherManager.getInstance().fetch(this, url, this::showDownloads);
                urlView.setText("");
                // Refreshes at once rather than waiting for the manager's callback.
                showDownloads();
            }
        });
        showDownloads();
    }

    private void showDownloads() {
        List<String> rows = new ArrayList<>();
        for (FetcherDownloadRepository.Item item : FetcherDownloadDbManager.getInstance().repository.getAll()) {
            // Any state other than done or failed is shown as downloading.
            int state = item.state == FetcherDownloadRepository.STATE_DONE ? R.string.fetcher_state_done
                    : item.state == FetcherDownloadRepository.STATE_FAILED ? R.string.fetcher_state_failed
                    : R.string.fetcher_state_downloading;
            // Only the file name of the path is shown; a path ending in clip.mp4 gives "clip.mp4 -
            // " plus the state label.
            rows.add(new File(item.path).getName() + " - " + getString(state));
        }
        // Clearing before adding keeps each refresh from appending duplicate rows.
        adapter.clear();
        adapter.addAll(rows);
    }
}
