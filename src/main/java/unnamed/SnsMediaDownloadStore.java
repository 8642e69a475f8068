package unnamed;

import android.content.Context;

import com.bradalio.mediasourcelib.model.MediaGroupItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * Local store of the social-network media sources (28 Facebook, 31 Instagram) of the signed-in
 * user (userId): where a remote item is downloaded to, and the last loaded item list of a source.
 */
public final class SnsMediaDownloadStore {
    public static String userId;
    private static SnsMediaDownloadStore instance;
    private final Context context;

    private SnsMediaDownloadStore(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized SnsMediaDownloadStore getInstance(Context context) {
        if (instance == null) {
            instance = new SnsMediaDownloadStore(context);
        }
        return instance;
    }

    /** One remote media file of a source; type is the media type (video or image). */
    public final class DownloadTask {
        public final String url;
        public final int type;
        public final int source;

        public DownloadTask(String url, int type, int source) {
            this.url = url;
            this.type = type;
            this.source = source;
        }
    }

    private static File sourceDir(Context context, int source) {
        File dir = new File(context.getFilesDir(), "sns_media/" + source + "/" + (userId == null ? "" : userId));
        dir.mkdirs();
        return dir;
    }

    /** Local file of the task: the URL's md5 plus the URL's file extension. */
    public String getFilePath(DownloadTask task) {
        String name = task.url;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        int dot = name.lastIndexOf('.');
        String ext = dot > name.lastIndexOf('/') && dot >= 0 ? name.substring(dot) : "";
        return new File(sourceDir(context, task.source), Md5Util.md5(task.url) + ext).getAbsolutePath();
    }

    private static File cacheFile(int source) {
        return new File(sourceDir(AppContextProvider.getApplication(), source), "items.json");
    }

    /** Saves the list under the source of its items (their nFromtype). */
    public static synchronized void saveCachedItems(List<MediaGroupItem> items) {
        if (items == null || items.isEmpty() || items.get(0).mediaItemList == null || items.get(0).mediaItemList.isEmpty()) {
            return;
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(cacheFile(items.get(0).mediaItemList.get(0).nFromtype)), "UTF-8")) {
            new Gson().toJson(items, writer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized List<MediaGroupItem> loadCachedItems(int source) {
        File file = cacheFile(source);
        if (!file.exists()) {
            return new ArrayList<>();
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            List<MediaGroupItem> items = new Gson().fromJson(reader, new TypeToken<List<MediaGroupItem>>() {
            }.getType());
            return items == null ? new ArrayList<>() : items;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
