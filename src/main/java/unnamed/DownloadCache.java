/*
 * Downloads a URL into a file in the cache directory on a background thread, at most once every
 * two hours for each file name. The time of the last good download is kept in the "arg_cache"
 * preferences through CampaignManager's context, so CampaignManager.init must have run or the
 * check throws. A failed write deletes the partial file and leaves the stored time unchanged, so
 * the next call tries again.
 */
package unnamed;

import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;

public final class DownloadCache {
    public static void download(final String downloadUrl, final String filename) {
        // When there is no cache directory or the URL is empty, the only effect is a log line.
        if(CacheDirChecker.isCacheAvailable() && !TextUtils.isEmpty(downloadUrl)) {
            // This relaxes the StrictMode policy of the calling thread, while the network work
            // itself runs on the new thread below.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            final String path = getCachePath(filename);
            final File cacheFile = new File(path);
            // 1000 * 60 * 60 * 2 is 7,200,000 ms. A file fetched 90 minutes ago (5,400,000 ms) is
            // kept, and one fetched three hours ago is downloaded again. A missing stored time
            // reads as 0, so an existing file with no record is always fetched again.
            if (cacheFile.exists() && (System.currentTimeMillis() - getLastDownloadTime(filename)) < 1000 * 60 * 60 * 2) {
                Log.e("AG_CACHE", "File last modified @ : " + new Date(cacheFile.lastModified()).toString());
                return;
            }
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        URL url = new URL(downloadUrl);
                        URLConnection urlConnection = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                        urlConnection.connect();
                        // The content length comes from this first connection; the bytes are then
                        // read through a second stream that openStream opens on the same URL.
                        int fileLength = urlConnection.getContentLength();

                        InputStream inputStream = new BufferedInputStream(FirebasePerfUrlConnection.openStream(url), 8192);
                        try {
                            FileOutputStream fileOutputStream = new FileOutputStream(cacheFile);
                            try {
                                byte[] data = new byte[4096];
                                long total = 0;
                                int count;

                                while ((count = inputStream.read(data)) != -1) {
                                    total += count;
                                    // Progress is bytes read times 100 divided by the content
                                    // length; for example, 2048 of 8192 bytes logs 25.
                                    Log.e("AG_CACHE", "Process" + (int) (total * 100 / fileLength));
                                    fileOutputStream.write(data, 0, count);
                                }

                                fileOutputStream.flush();
                            } catch (Exception ex) {
                                fileOutputStream.close();
                                // Removes the partial file before rethrowing; the outer catch only
                                // logs the error.
                                cacheFile.delete();
                                throw ex;
                            } finally {
                                fileOutputStream.close();
                            }
                        } finally {
                            inputStream.close();
                        }
                        if (cacheFile.exists()) {
                            Log.e("AG_CACHE", " " + cacheFile.getPath());
                            // The time is recorded only after both streams close, so a failed
                            // download does not start the two-hour wait.
                            setLastDownloadTime(filename);
                        }
                    } catch (Exception e) {
                        Log.e("AG_CACHE", String.valueOf(e.getMessage()), e);
                    }
                }
            });
            thread.start();
        }else{
            Log.e("AG_CACHE", "File not config path");
        }
    }

    private static void setLastDownloadTime(String filename) {
        // Times are keyed by file name, so each cached file has its own timestamp.
        CampaignManager.getInstance().context.getSharedPreferences("arg_cache", 0).edit().putLong(filename, System.currentTimeMillis()).apply();
    }

    private static long getLastDownloadTime(String filename) {
        return CampaignManager.getInstance().context.getSharedPreferences("arg_cache", 0).getLong(filename, 0);
    }


    public static String getCachePath(String fileName) {
        // The path is the cache directory, a slash, the cache prefix and then the name; for
        // example, prefix "ag_" and name "banner.png" give dir/ag_banner.png.
        return AgCacheFiles.getCacheFile()+"/"+AgCacheFiles.getCachePrefix() + fileName;
    }

}
