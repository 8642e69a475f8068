package unnamed;

import com.selvanex.teldedex.router.app.device.DeviceUserProxy;
import com.selvanex.mobile.platform.httpcore.ServiceFactory;
import com.selvanex.mobile.platform.httpevent.EventCallback;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 模版文件下载
 */
public final class TemplateDownloader {
    /**
     * Download callbacks read and call this while holding this downloader's monitor.
     */
    public DownloadListener2 listener;
    /**
     * URLs still in flight; each callback removes its own URL once it succeeds or fails.
     */
    public ArrayList<String> downloadingUrls = new ArrayList<>();

    public TemplateDownloader(DownloadListener2 listener) {
        // Builds an HTTP client carrying the device duid, discards its key-value events, and binds
        // it to the application context.
        HttpClient2 client = ServiceFactory.create(
                // 事件回调接口
                new EventCallback() {
                    @Override
                    public void onKVEvent(String key, HashMap<String, String> map) {

                    }
                },
                // 设置duid
                DeviceUserProxy.getDuid())
                .build();

        ClientBinder.bind(com.selvanex.mobile.component.utils.AppContextHolder.getContext(), client);
        this.listener = listener;
    }

    public interface DownloadListener2 {
        void onCompleted(String url, String filePath);

        void onFailed(String url);

        void onProgress(String url, int progress);
    }
}
