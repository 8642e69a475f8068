/*
 * Packs one PCM packet as base64 into a JSON body with its timestamp, language and API version,
 * and posts it through a Retrofit service. The packet's timestamp is stamped on every returned
 * SpeechModel, and the list goes to the Callback. The network call runs on the IO scheduler, and
 * the callback runs on the main thread.
 */
package com.selvanex.teldedex.stt.speech;

import android.util.Base64;

import com.google.gson.JsonObject;
import com.selvanex.mobile.platform.httpcore.ServiceFactory;
import com.selvanex.teldedex.stt.speech.model.SpeechModel;

import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import unnamed.ApiResponse2;

/**
 * Client of the speech recognition service: sends one PCM packet, gets its recognized words.
 */
public final class SttClient {

    public interface SttApi {
        @POST("api/rest/stt/recognize")
        Single<ApiResponse2<List<SpeechModel>>> recognize(@Body RequestBody body);
    }

    /**
     * Each request ends in one call: onResult for a successful answer, or onError for a failed
     * answer or a transport error.
     */
    public interface Callback {
        void onResult(List<SpeechModel> results);

        void onError(Throwable error);
    }

    /** Recognizes the packet; the callback runs on the main thread. */
    public static void recognize(byte[] pcm, int timestamp, String language, String apiVersion, final Callback callback) {
        JsonObject body = new JsonObject();
        // NO_WRAP keeps the base64 text free of line breaks, so it stays one JSON string value.
        body.addProperty("audio", Base64.encodeToString(pcm, Base64.NO_WRAP));
        body.addProperty("timestamp", timestamp);
        body.addProperty("language", language);
        body.addProperty("apiVersion", apiVersion);
        // The service is told the audio is 16 kHz mono 16-bit, so pcm must already be in that
        // form; nothing here converts it.
        body.addProperty("format", "pcm;rate=16000;channels=1;bits=16");
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString());
        ServiceFactory.create(SttApi.class, "api/rest/stt/recognize").recognize(requestBody)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A null answer, or one whose success flag is false, becomes an
                    // IllegalStateException carrying the server's message.
                    if (response == null || !response.success) {
                        callback.onError(new IllegalStateException(response == null ? "no answer" : response.message));
                        return;
                    }
                    // A null data list is passed on to onResult as null.
                    List<SpeechModel> list = response.data;
                    if (list != null) {
                        for (SpeechModel model : list) {
                            // Each result gets the packet start, so word positions inside the
                            // packet can later be placed on the project timeline.
                            model.setStartTime(timestamp);
                        }
                    }
                    callback.onResult(list);
                }, callback::onError);
    }
}
