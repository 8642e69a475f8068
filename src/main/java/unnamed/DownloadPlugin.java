/*
 * Serves the "download" H5 action by naming a local file after the URL, reporting at once if that
 * file already exists, or else recording the URL in DownloadRegistry and starting a ServiceFactory
 * download. An anonymous callback runs the progress dialog and, on finish, responds to the call
 * with status and path, asks the media scanner to index a successful file, and shows a toast.
 * Pressing cancel in the dialog reaches onCancel, which cancels the latest task's request and
 * clears its URL from the registry. The call, dialog and task fields are shared by these
 * callbacks, and each new handle replaces the call and the task.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.selvanex.mobile.platform.download.DownloadRequest;
import com.selvanex.mobile.platform.httpcore.ServiceFactory;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@H5Plugin(actions = {"download"})
public class DownloadPlugin implements DownloadProgressDialog.CancelListener, EventListener {
    private H5Call call;
    private DownloadProgressDialog progressDialog;
    private HybridDownload downloadTask;

    @Override
    public final boolean intercept(H5Call h5call) throws JSONException {
        // Returning false lets every call go on to handle.
        return false;
    }

    @Override
    public final boolean handle(final H5Call h5call) throws JSONException {
        // The callbacks read this field for the dialog's activity; each download responds to the
        // call that started it.
        this.call = h5call;
        String h5Action = h5call.action;
        final JSONObject jsParam = h5call.params;
        // The action match ignores case; getString throws JSONException when "url" is absent, so
        // that error leaves handle instead of returning a result.
        if ("download".equalsIgnoreCase(h5Action) && jsParam != null && !TextUtils.isEmpty(jsParam.getString("url"))) {
            // A finishing activity ends the call as handled with no download and no response.
            if (this.call.getActivity().isFinishing()) {
                return true;
            }
            String url = jsParam.getString("url");
            HybridDownload task = new HybridDownload();
            this.downloadTask = task;
            Context appContext = call.getActivity().getApplicationContext();
            HybridDownload.DownloadCallback callback = new HybridDownload.DownloadCallback() {
                @Override
                public final void onStart() {
                    // The dialog is built once and reused by later downloads; setting its listener
                    // to this plugin routes its cancel to onCancel.
                    if (DownloadPlugin.this.progressDialog == null) {
                        DownloadPlugin.this.progressDialog = new DownloadProgressDialog(DownloadPlugin.this.call.getActivity(), R.style.MyAlertDialogStyle);
                        DownloadPlugin.this.progressDialog.listener = DownloadPlugin.this;
                    }
                    DownloadPlugin.this.progressDialog.show();
                    DownloadPlugin.this.progressDialog.updateProgress(0);
                }

                @Override
                public final void onProgress(int progress, boolean isCancel) {
                    if (DownloadPlugin.this.progressDialog != null && DownloadPlugin.this.progressDialog.isShowing() && !isCancel) {
                        DownloadPlugin.this.progressDialog.updateProgress(progress);
                    }
                }

                @Override
                public final void onFinish(String finishPath, boolean success) {
                    // The response and toast depend on the dialog existing. When the file already
                    // exists and no earlier download created the dialog, finishing does nothing
                    // visible and the call gets no response.
                    if (DownloadPlugin.this.progressDialog != null) {
                        DownloadPlugin.this.progressDialog.dismiss();
                        h5call.respond(buildResult(success, finishPath));
                        if (success) {
                            H5Call current = DownloadPlugin.this.call;
                            if (current != null && !current.getActivity().isFinishing()) {
                                Uri data = Uri.parse("file://" + finishPath);
                                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                                intent.setData(data);
                                current.getActivity().sendBroadcast(intent);
                            }
                        }

                        Application application = h5call.getActivity().getApplication();
                        if (success) {
                            ToastHelper.showSuccess(application, R.string.xiaoying_str_watermark_remove_success);
                        } else {
                            ToastHelper.showFailById(application, R.string.xiaoying_str_watermark_remove_failure);
                        }
                    }
                }
            };
            // If the context is missing, the URL is empty or either DownloadChecks test fails,
            // handle returns true without responding.
            if (appContext != null && !TextUtils.isEmpty(url) && DownloadChecks.isAvailable(appContext, true)
                    && DownloadChecks.isAllowed(appContext) && !TextUtils.isEmpty(url)) {
                // 文件名由 URL 生成的名字加上 URL 的扩展名组成，没有扩展名或扩展名含路径分隔符时用 .mp4
                StringBuilder builder = new StringBuilder().append(FileNames.forUrl(url));
                boolean empty = TextUtils.isEmpty(url);
                String extension = ".mp4";
                String savePath = null;
                if (!empty) {
                    int lastIndexOf = url.lastIndexOf(".");
                    String suffix;
                    if (lastIndexOf > 0) {
                        suffix = url.substring(lastIndexOf);
                    } else {
                        suffix = null;
                    }
                    if (!TextUtils.isEmpty(suffix) && suffix.indexOf('/') < 0 && suffix.indexOf('\\') < 0
                            && suffix.indexOf(File.separatorChar) < 0) {
                        extension = suffix;
                    }
                }
                String fileName = builder.append(extension).toString();
                // Only http or https URLs get a save path; other schemes leave it null.
                if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(fileName)
                        && (url.startsWith("http://") || url.startsWith("https://"))) {
                    savePath = HybridDownload.getDownloadDir() + File.separator + fileName;
                }
                Log.i("DownloadHelper", "[download] path: " + savePath + " name: " + fileName);
                String downloadDir = HybridDownload.getDownloadDir();
                // An existing file counts as a finished download and is reported as a success
                // without fetching anything.
                if (FileUtils.exists(savePath)) {
                    callback.onFinish(savePath, true);
                } else {
                    HashMap<String, String> downloading = DownloadRegistry.getInstance().tasks;
                    // The registry is keyed by URL, so a second request for a URL that is still
                    // downloading only shows a toast.
                    if (downloading != null && downloading.containsKey(url)) {
                        ToastUtils.show(appContext, R.string.xiaoying_str_com_msg_downloading_list, 0);
                    } else {
                        HashMap<String, String> pending = DownloadRegistry.getInstance().tasks;
                        if (pending != null) {
                            pending.put(url, url);
                        }
                        task.url = url;
                        // The request stores the directory and the file name separately; these
                        // join to form the same savePath that the listener receives.
                        task.request = new DownloadRequest(url, downloadDir, fileName);
                        callback.onStart();
                        ServiceFactory.getInstance().download(task.request, new HybridDownload.DownloadListener(task, callback, url, savePath));
                    }
                }
            }
        }
        return true;
    }

    // Builds the response body {"status", "path"}; with org.json, a null path removes the "path"
    // key, so it is left out of the result.
    private static JSONObject buildResult(boolean status, String path) {
        JSONObject result = new JSONObject();
        try {
            result.put("status", status);
            result.put("path", path);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public final void registerKeys(KeyRegistry keyRegistry) {

    }

    @Override
    public final void onCancel() {
        // Only the most recent task can be cancelled, because each handle overwrites downloadTask.
        HybridDownload task = this.downloadTask;
        if (task != null) {
            if (task.request != null) {
                ServiceFactory.getInstance().cancel(task.request);
                // Clearing the request means a second cancel does not call ServiceFactory again.
                task.request = null;
            }
            if (!TextUtils.isEmpty(task.url)) {
                // Clearing the URL from the registry lets the same URL be downloaded again later.
                DownloadRegistry.getInstance().removeTask(task.url);
            }
        }
    }

    @Override
    public final void release() {

    }
}
