package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

/**
 * MultipartUploader over OkHttp. The file part is streamed from the given input stream; progress
 * counts the bytes of that part written so far.
 */
public final class HttpMultipartUploader implements MultipartUploader {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Map<String, String> params = new LinkedHashMap<>();
    private InputStream in;
    private String partName;
    private String fileName;
    private ProgressCallback callback;

    @Override
    public void addParam(String name, String value) {
        params.put(name, value);
    }

    @Override
    public void setRawData(InputStream in, String partName, String fileName) {
        this.in = in;
        this.partName = partName;
        this.fileName = fileName;
    }

    @Override
    public void setProgressCallback(ProgressCallback callback) {
        this.callback = callback;
    }

    @Override
    public UploadResult createRequest(String url) {
        UploadResult result = new UploadResult();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : params.entrySet()) {
            builder.addFormDataPart(e.getKey(), e.getValue());
        }
        if (in != null) {
            builder.addFormDataPart(partName, fileName, new RequestBody() {
                @Override
                public MediaType contentType() {
                    return MediaType.parse("application/octet-stream");
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    byte[] buf = new byte[8192];
                    long sent = 0;
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        if (callback != null && callback.isCancelled()) {
                            throw new IOException("cancelled");
                        }
                        sink.write(buf, 0, n);
                        sent += n;
                        if (callback != null) {
                            callback.onProgress(sent, -1);
                        }
                    }
                }
            });
        }
        try (InputStream closeMe = in;
             Response response = CLIENT.newCall(new Request.Builder().url(url).post(builder.build()).build()).execute()) {
            result.code = response.code();
            result.body = response.body() == null ? null : response.body().string();
            result.errorFlag = response.isSuccessful() ? 0 : 1;
        } catch (IOException e) {
            result.code = callback != null && callback.isCancelled() ? 2009 : 2000;
            result.errorFlag = 1;
        }
        return result;
    }
}
