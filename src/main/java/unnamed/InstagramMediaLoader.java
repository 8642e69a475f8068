/*
 * Pages through the signed-in user's recent Instagram media and hands the growing list to a
 * listener after each page. load decides whether to start a network fetch or to republish the
 * current or cached list. LoadMediaTask fetches one page in the background, merges the parsed
 * items into the list and stores the next page URL in nextUrl. onPostExecute publishes the list
 * and caches a copy when the page succeeded. It then calls load again while a next page exists,
 * the loader is not paused and the network was available, and UiHandler shows the wait dialog when
 * a fresh load starts and dismisses it when the chain ends.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.selvanex.mobile.platform.httpcore.ServiceFactory;
import com.selvanex.teldedex.common.MSize;
import com.bradalio.mediasourcelib.model.MediaGroupItem;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class InstagramMediaLoader implements MediaLoader {
    /**
     * Accumulates items across pages; parseMediaItems receives this list and its result replaces
     * it, and load clears it only when a fresh load begins.
     */
    List<MediaGroupItem> items = new ArrayList();
    private MediaLoadListener listener;
    /**
     * Empty means the next fetch starts from the first page; a non-empty value is the pagination
     * URL to fetch next and marks a continuation for load.
     */
    String nextUrl = "";
    /**
     * A single worker thread, so cache saves run one at a time in the order pages finish.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private MSize size;
    /**
     * Handler's no-argument constructor binds to the looper of the creating thread, so dialog
     * messages are handled on that thread.
     */
    private Handler handler = new UiHandler();
    /**
     * Checked only between pages, so pausing stops the chain after the page in flight rather than
     * cancelling it.
     */
    private volatile boolean paused = false;
    private volatile boolean networkAvailable = false;
    boolean keepDuplicates = true;
    boolean skipFiltered = true;
    private String sourceId;
    static final String TAG = "ofy";

    static final class UiHandler extends Handler {
        private UiHandler() {
        }

        /**
         * Message 4097 carries the activity and shows a loading dialog; 4098 dismisses the dialog
         * only if that activity exists and is not finishing.
         */
        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case 4097:
                    LoadingDialogHelper.showDialog((Activity) msg.obj, R.string.xiaoying_str_com_wait_tip, null, true);
                    return;
                case 4098:
                    Activity activity = (Activity) msg.obj;
                    if (activity != null && !activity.isFinishing()) {
                        LoadingDialogHelper.dismissDialog();
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    final class LoadMediaTask extends AsyncTask {
        private Activity activity;
        private String id;

        /**
         * Returns the size of the whole list, not of this page, and -1 if no page was parsed, since
         * every exception is caught here.
         */
        private Integer loadMedia() {
            String strURL = ServiceFactory.getBaseUrl() + "instagram/v1/users/self/media/recent?access_token=" + new SessionStore(this.activity).getAccessToken();
            int i = -1;
            try {
                URI u;
                // nextUrl is cleared as soon as it is consumed, so a failed request or a response
                // without a next URL leaves it empty and ends the chain in onPostExecute.
                if (TextUtils.isEmpty(InstagramMediaLoader.this.nextUrl)) {
                    u = new URI(strURL);
                } else {
                    u = new URI(InstagramMediaLoader.this.nextUrl);
                    InstagramMediaLoader.this.nextUrl = "";
                }
                InstagramMediaLoader instagramMediaLoader = InstagramMediaLoader.this;
                String string = this.id;
                HttpResponse httpResponse = HttpUtil.requestWithPairs(0, u.toString(), null, 0, 0);
                if (httpResponse != null && httpResponse.isEnabled()) {
                    strURL = httpResponse.body;
                    if (!TextUtils.isEmpty(strURL)) {
                        Log.i(InstagramMediaLoader.TAG, strURL);
                        JSONObject jsonObject = new JSONObject(strURL);
                        instagramMediaLoader.items = MediaGroupUtils.parseMediaItems(jsonObject.getJSONArray("data"), string, instagramMediaLoader.items, instagramMediaLoader.keepDuplicates, instagramMediaLoader.skipFiltered);
                        // A missing pagination object yields "" and a non-object value yields
                        // null; both count as empty, so nextUrl stays empty and paging stops.
                        JSONObject jsonPagination = jsonObject.has("pagination") ? jsonObject.optJSONObject("pagination") : new JSONObject();
                        String optString = jsonPagination != null ? jsonPagination.has("next_url") ? jsonPagination.optString("next_url") : "" : null;
                        if (!TextUtils.isEmpty(optString)) {
                            instagramMediaLoader.nextUrl = optString;
                        }
                        // i becomes the total count across pages, e.g. 20 earlier items plus a
                        // page of 10 gives 30.
                        if (instagramMediaLoader.items != null) {
                            i = instagramMediaLoader.items.size();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return Integer.valueOf(i);
        }

        @Override
        public final void onPostExecute(Object obj) {
            Integer itemCount = (Integer) obj;
            // Any count of zero or more is a success, even an empty page.
            final boolean failed = itemCount.intValue() < 0;
            if (InstagramMediaLoader.this.listener != null) {
                // The cache is read only when this page failed and nothing was loaded earlier; a
                // failure after earlier pages republishes the in-memory list instead.
                if (failed && (InstagramMediaLoader.this.items == null || InstagramMediaLoader.this.items.size() <= 0)) {
                    InstagramMediaLoader.this.items = SnsMediaDownloadStore.loadCachedItems(31);
                }
                if (InstagramMediaLoader.this.items == null) {
                    InstagramMediaLoader.this.items = new ArrayList();
                }
                InstagramMediaLoader.this.listener.onMediaLoaded(InstagramMediaLoader.this.items);
                if (InstagramMediaLoader.this.executor != null && !failed) {
                    // The copy is taken here on the UI thread, so a later clear in load does not
                    // change the list being saved.
                    final List<MediaGroupItem> snapshot = new ArrayList(InstagramMediaLoader.this.items);
                    InstagramMediaLoader.this.executor.execute(new Runnable() {
                        public final void run() {
                            SnsMediaDownloadStore.saveCachedItems(snapshot);
                        }
                    });
                }
            }
            // The recursive load skips the dialog and the clear because nextUrl is set, so the
            // next page is added to the same list.
            if (TextUtils.isEmpty(InstagramMediaLoader.this.nextUrl) || InstagramMediaLoader.this.paused || !InstagramMediaLoader.this.networkAvailable) {
                MediaGroupUtils.onLoadFinished(this.activity, true, 31, null, true);
                InstagramMediaLoader.this.handler.sendMessage(InstagramMediaLoader.this.handler.obtainMessage(4098, this.activity));
            } else {
                // More pages are available: continue with the next page
                InstagramMediaLoader.this.load(this.activity, InstagramMediaLoader.this.sourceId, InstagramMediaLoader.this.size);
            }
            super.onPostExecute(itemCount);
        }

        @Override
        public final Object doInBackground(Object... params) {
            return loadMedia();
        }

        @Override
        public final void onCancelled() {
            super.onCancelled();
        }

        public LoadMediaTask(Activity activity, String string) {
            this.activity = activity;
            this.id = string;
        }
    }

    public InstagramMediaLoader() {
    }

    @Override
    public final void publish(Activity activity, MSize requiredSize) {
        if (this.listener != null) {
            this.listener.onMediaLoaded(this.items);
        }
    }

    @Override
    public final void pause() {
        this.paused = true;
    }

    @Override
    public final void load(final Activity activity, final String sourceId, MSize requiredSize) {
        this.paused = false;
        this.sourceId = sourceId;
        this.size = requiredSize;
        // The user id is read from the session only while the shared store has none.
        if (TextUtils.isEmpty(SnsMediaDownloadStore.userId)) {
            SnsMediaDownloadStore.userId = new SessionStore(activity).getUserId();
        }
        if (TextUtils.isEmpty(this.nextUrl)) {
            this.handler.sendMessage(this.handler.obtainMessage(4097, activity));
        }
        this.networkAvailable = NetworkUtils.isNetworkAvailable(activity, false);
        if (!this.networkAvailable) {
            ToastUtils.showToast(activity, R.string.xiaoying_str_com_msg_network_inactive, 1);
        }
        // Fetches when the network is up and a reload is needed, a page is pending, or nothing is
        // loaded; e.g. empty items and nextUrl "" with network give a fresh fetch, while a full
        // list with no reload needed falls through to republishing.
        if ((MediaGroupUtils.isReloadNeeded(activity, 31) || !TextUtils.isEmpty(this.nextUrl) || this.items == null || this.items.size() <= 0) && this.networkAvailable) {
            // Clears only for a fresh load (nextUrl empty), so continuation pages add to the list.
            if (!(this.items == null || !TextUtils.isEmpty(this.nextUrl))) {
                this.items.clear();
            }
            new LoadMediaTask(activity, sourceId).execute(activity, sourceId);
        } else if (this.listener != null) {
            if (this.items == null || this.items.size() <= 0) {
                this.items = SnsMediaDownloadStore.loadCachedItems(31);
            }
            if (this.items == null) {
                this.items = new ArrayList();
            }
            this.listener.onMediaLoaded(this.items);
            this.handler.sendMessage(this.handler.obtainMessage(4098, activity));
        }
    }

    @Override
    public final void setListener(MediaLoadListener mediaLoadListener) {
        this.listener = mediaLoadListener;
    }
}
