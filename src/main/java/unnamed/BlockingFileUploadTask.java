/*
 * Runs one file upload on a background thread, waits for it to finish, then sends a local
 * broadcast with the outcome. doInBackground parses the JSON second parameter and checks it
 * through SocialService. It then builds an upload entity and hands it to UploadManager with a
 * callback that feeds the shared results queue. The worker thread blocks on that queue, and
 * onCancelled also puts a value so a cancelled task cannot wait forever. A result of 1 leads to a
 * "file_upload_suc" broadcast; any other result leads to the intent ActivityRouter returns for the
 * upload type.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.selvanex.teldedex.datacenter.SocialService;

import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONObject;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class BlockingFileUploadTask extends AsyncTaskBase {
    private Context context;
    private String token;
    /**
     * Handoff between the upload callback and the blocked worker thread; take() waits until
     * QueueCallback or onCancelled puts a value.
     */
    final LinkedBlockingQueue<Integer> results = new LinkedBlockingQueue<>();

    public BlockingFileUploadTask(Context context, String token) {
        // Keeps the application context rather than the caller's, so the running task does not
        // hold on to an activity.
        this.context = context.getApplicationContext();
        this.token = token;
    }

    @Override
    public final void onCancelled() {
        try {
            // Wakes a worker waiting in take(); 2 is not 1, so the worker follows the failure
            // path.
            results.put(2);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final Object doInBackground(Object[] params) {
        final String taskUUIDId = (String) params[0];
        final String json = (String) params[1];
        final JSONObject jsonObj;
        try {
            jsonObj = new JSONObject(json);
        } catch (Exception e) {
            e.printStackTrace();
            // Unparseable JSON returns this code before any upload is started.
            return 65536;
        }
        String carryOn = jsonObj.optString("c");
        String uploadType = jsonObj.optString("a");
        // A non-zero validation result is returned as-is and no upload starts.
        int ret = SocialService.validateUploadParams(carryOn, uploadType);
        if (ret != 0) {
            return ret;
        }
        UploadFileEntity fileEntity = SocialService.buildUploadFileEntity(taskUUIDId, jsonObj, token);

        UploadManager.getInstance().startUpload(context, "file_" + taskUUIDId, fileEntity, new QueueCallback(results));
        try {
            // Blocks until a result arrives; an interrupt here lands in the catch and returns the
            // failure code without a broadcast.
            final Integer result = results.take();
            if (result != 1) {
                final String type = jsonObj.optString("a");
                // parseInt throws on a non-numeric type, and the catch then returns the same
                // failure code without broadcasting.
                Intent intent = ActivityRouter.getIntent(Integer.parseInt(type));
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                return 327680;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 327680;
        }
        try {
            final String type = jsonObj.optString("a");
            final String remoteUrl = jsonObj.optString("m");
            final int remoteType = Integer.parseInt(type);

            Intent intent = new Intent("file_upload_suc");
            intent.putExtra("param_type", remoteType);
            intent.putExtra("param_url", remoteUrl);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            // The success code is returned whether or not the broadcast was sent, since the catch
            // returns the same value.
            return 131072;
        } catch (Exception e) {
            e.printStackTrace();
            return 131072;
        }
    }

    @Override
    public final void onPostExecute(Object result) {
    }
}
