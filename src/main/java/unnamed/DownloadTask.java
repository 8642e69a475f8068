/*
 * Downloads a file from a URL on a background thread into a temporary path, then installs it as
 * the engine's hardware codec capability XML. doInBackground streams the response into tempPath
 * and returns a Boolean. onPostExecute, only on true, backs up the current XML, copies the
 * download over it, and then either records the upgrade and enables hardware acceleration or
 * restores the backup. tempPath is the state shared between the two phases.
 */
package unnamed;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.selvanex.mobile.engine.EngineFacade;
import com.selvanex.mobile.engine.storage.EngineStorage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public final class DownloadTask extends android.os.AsyncTask {
    private String url = "";
    private String tempPath = "";

    public DownloadTask(String targetFilePath, String url) {
        this.url = url;
        // The hash code makes the temp name differ per task instance and is appended without a
        // separator, e.g. target "/x/f" with hash 42 gives "/x/f42.temp".
        tempPath = targetFilePath + this.hashCode() + ".temp";
    }

    @Override
    public final void onPostExecute(Object o) {
        Boolean result = (Boolean) o;
        super.onPostExecute(result);
        if (result) {
            String destFile = EngineStorage.getRootPath() + "engine/ini/hw_codec_cap.xml";
            File tempFile = new File(destFile);
            // Picks an unused name beside the destination XML to hold the backup copy of the
            // current file.
            String tempFilePath = com.selvanex.mobile.engine.storage.FileUtil.getFreeFileName(tempFile.getParent(), FileUtils.getNameWithoutExtension(destFile), ".xml", 0);
            // keep the current file aside, then put the download in its place; restore it on failure
            if (FilePathUtils.copyFile(destFile, tempFilePath)) {
                boolean bUpgradeResult = FilePathUtils.copyFile(tempPath, destFile);
                Logger.d("yqg", "bUpgradeResult=" + bUpgradeResult);
                if (bUpgradeResult) {
                    // Stores the upgrade time as epoch milliseconds in string form.
                    PrefsManager.getInstance().putString("flag_config_upgrade_time", String.valueOf(System.currentTimeMillis()));
                    EngineFacade.setHardwareAcceleration(true);
                } else {
                    // Overwrite failed, so the backup is copied back over the destination.
                    FilePathUtils.copyFile(tempFilePath, destFile);
                }
            }
        }
    }

    @Override
    public final Object doInBackground(final Object[] objects) {
        return this.downloadFile();
    }

    private Boolean downloadFile() {
        OutputStream outputStream = null;
        InputStream inputStream = null;
        HttpURLConnection connection = null;
        try {
            // The connection is wrapped for Firebase performance monitoring and configured by
            // ConnectionHelper before connecting.
            connection = (HttpURLConnection) ConnectionHelper.configure((URLConnection) FirebasePerfUrlConnection.instrument(new URL(url).openConnection()));
            connection.connect();

            // anything but HTTP 200 counts as a failed download
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }

            inputStream = connection.getInputStream();
            outputStream = new FileOutputStream(tempPath);

            byte[] buffer = new byte[4096];
            int count;
            while ((count = inputStream.read(buffer)) != -1) {
                if (isCancelled()) {
                    inputStream.close();
                    // Cancellation yields null rather than false.
                    return null;
                }
                outputStream.write(buffer, 0, count);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Close failures are ignored so disconnect still runs.
            try {
                if (outputStream != null)
                    outputStream.close();
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException e) {
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Reached only when the whole body was written without an exception or cancellation.
        return true;
    }
}
