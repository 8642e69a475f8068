/*
 * Posts the params gathered in BaseUploadRequest to a URL as one multipart form with OkHttp, and
 * reports the outcome in an UploadResult. createRequest turns each plain param into a text part.
 * The RawData param, if any, becomes a part whose bytes are copied from its stream only when
 * OkHttp writes the body. Progress and cancellation go through the throttled callback, which is
 * checked once per chunk, and the call blocks until the reply arrives or fails.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

/**
 * MultipartUploader over OkHttp, on BaseUploadRequest: the params as form parts, the raw data as the file part (name,
 * file name), streamed from its input stream; progress counts the bytes of that part written so far.
 */
public final class HttpMultipartUploader extends BaseUploadRequest implements MultipartUploader {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    @Override
    public UploadResult createRequest(String url) {
        UploadResult result = new UploadResult();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        RawData raw = null;
        // If several params hold RawData, the last one met in the map's order is sent, and a null
        // plain value becomes the text "null".
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (e.getValue() instanceof RawData) {
                raw = (RawData) e.getValue();
            } else {
                builder.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        final InputStream in = raw == null ? null : raw.stream;
        final ProgressCallback callback = throttledCallback;
        if (in != null) {
            // setRawData's 2nd/3rd arguments as MultipartUploader names them: part name, file name.
            builder.addFormDataPart(raw.name, raw.contentType, new RequestBody() {
                @Override
                public MediaType contentType() {
                    return MediaType.parse("application/octet-stream");
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    byte[] buf = new byte[8192];
                    long total = in.available();
                    long sent = 0;
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        // Cancellation is checked after each read and before that chunk is
                        // written; the thrown IOException ends the call, and the catch below maps
                        // it to 2009.
                        if (callback != null && callback.isCancelled()) {
                            throw new IOException("cancelled");
                        }
                        sink.write(buf, 0, n);
                        sent += n;
                        if (callback != null) {
                            // With reads that fill the 8192-byte buffer, a 20000-byte stream
                            // reports 8192, 16384, then 20000 sent.
                            callback.onProgress(sent, total);
                        }
                    }
                }
            });
        }
        // The stream may be null, which try-with-resources skips; the response is closed first,
        // then the stream.
        try (InputStream closeMe = in;
             Response response = CLIENT.newCall(new Request.Builder().url(url).post(builder.build()).build()).execute()) {
            result.code = response.code();
            result.body = response.body() == null ? null : response.body().string();
            result.errorFlag = response.isSuccessful() ? 0 : 1;
        } catch (IOException e) {
            // 2009 when the callback reports cancelled, otherwise 2000; the body is not set on
            // this path.
            result.code = callback != null && callback.isCancelled() ? 2009 : 2000;
            result.errorFlag = 1;
        }
        return result;
    }
}
