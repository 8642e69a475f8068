/*
 * Turns a storyboard's audio into subtitles through a speech-to-text service. start resets state,
 * sets up an audio provider whose observer receives the audio in packets, opens a session stream
 * over the storyboard and starts the provider. Each packet is keyed by an MD5 of its bytes plus
 * its timestamp, language and API version. Cached keys reuse stored results; the others are queued
 * and sent one after another. When a packet near the end arrives and no request is outstanding,
 * the gathered results are merged into subtitles, handed to the callback, and everything is torn
 * down by destroy.
 */
package unnamed;

import teldedex.engine.QEngine;
import teldedex.engine.audioprovider.AudioSourceObserver;
import teldedex.engine.audioprovider.QAudioInfo;
import teldedex.engine.audioprovider.QAudioProvider;
import teldedex.engine.base.IQSessionStateListener;
import teldedex.engine.base.QDisplayContext;
import teldedex.engine.base.QSessionState;
import teldedex.engine.base.QSessionStream;
import teldedex.engine.base.QSessionStreamOpenParam;
import teldedex.engine.storyboard.QStoryboard;
import teldedex.utils.QRect;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.selvanex.teldedex.stt.speech.SttClient;
import com.selvanex.teldedex.stt.speech.model.AudioModel;
import com.selvanex.teldedex.stt.speech.model.SpeechModel;
import com.selvanex.teldedex.stt.speech.model.SttModel;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import com.google.gson.reflect.TypeToken;

public final class SpeechRecognizer {
    private String TAG = "fuck";

    private QSessionStream sessionStream;

    public QAudioProvider audioProvider;

    /**
     * Set on every received packet and cleared when results are delivered or the run is reset.
     */
    public boolean hasResult;

    private Context context;

    SttCallback callback;

    /**
     * Results of the current run in packet arrival order, which is the order the merge emits
     * subtitles in. It is capped at 500 packets, and the oldest are dropped first.
     */
    BoundedLinkedHashMap<String, List<SpeechModel>> finalResults =
            new BoundedLinkedHashMap<>();
    /**
     * Kept across runs: access-ordered, so the 500 least recently used packet keys are evicted
     * first. The constructor may replace it with the copy loaded from preferences.
     */
    BoundedLinkedHashMap<String, List<SpeechModel>> resultCache = new BoundedLinkedHashMap<>((byte) 0);
    private final String prefsName = "speech";
    private final String prefsKey = "sttKey";

    /**
     * Packets waiting for recognition. isDecoding stays true while a request chain is running, so
     * a new chain starts only when none is active.
     */
    Queue<AudioModel> audioQueue = new LinkedList<>();
    AudioModel currentAudio;
    boolean isDecoding = false;
    /**
     * Becomes true once a packet's timestamp is within nearEndBuffer of the storyboard duration
     * and triggers delivery. For example, duration 60000, timestamp 58500 and buffer 2000 give
     * 1500 < 2000.
     */
    boolean nearEnd = false;
    int duration;


    /**
     * Counts the packets of the current provider; it is only logged.
     */
    int counter = 0;

    private boolean providerReady;

    StringBuffer textBuffer = new StringBuffer();
    HashMap<String, String> resultMap = new LinkedHashMap<>();
    private List<SttModel> sttModels = new ArrayList<>();
    SttRequestConfig config = new SttRequestConfig();

    /**
     * Loads the saved cache. With nothing saved, the empty access-ordered map stays; a parse that
     * yields null is replaced by a new one.
     */
    public SpeechRecognizer(Context context) {
        this.context = context;
        SharedPreferences sp = context.getSharedPreferences(prefsName
                , Context.MODE_PRIVATE);
        String srJson = sp.getString(prefsKey, "");
        if (!TextUtils.isEmpty(srJson)) {
            Type type = new TypeToken<BoundedLinkedHashMap<String,
                    List<SpeechModel>>>() {
            }.getType();
            resultCache = new Gson().fromJson(srJson, type);
            if (resultCache == null)
                resultCache = new BoundedLinkedHashMap<>((byte) 0);
        }
    }

    /**
     * Opens the session stream the provider reads from and records the storyboard duration used
     * for nearEnd. Returns 0 on success, 2 when width or height is not positive, and otherwise the
     * open call's error code.
     */
    private int createStream(QStoryboard storyboard, int decoderType, int width,
                             int height) {
        int nRet;
        duration = storyboard.getDuration();

        QRect screenRect;
        QDisplayContext displayContext = null;
        Log.d(TAG, "width:" + width + ";height:" + height);
        if (width > 0 && height > 0) {
            screenRect = new QRect(0, 0, width, height);
            // The display context covers the full frame with no surface, so the render target set
            // below ends up the same size as the frame.
            displayContext = new QDisplayContext(screenRect, screenRect, 0, 0, 0, 65537, 2);
            displayContext.setSurfaceHolder(null);
        }

        if (displayContext == null)
            return 2;

        Log.d(TAG, "createClipStream decoderType=" + decoderType);

        QSessionStreamOpenParam param = new QSessionStreamOpenParam();
        param.mDecoderUsageType = decoderType;

        param.mFrameSize.mWidth = width;
        param.mFrameSize.mHeight = height;

        screenRect = displayContext.getScreenRect();
        param.mRenderTargetSize.mWidth = screenRect.right - screenRect.left;
        param.mRenderTargetSize.mHeight = screenRect.bottom - screenRect.top;
        param.mResampleMode = displayContext.getResampleMode();

        param.mRotation = displayContext.getRotation();

        // Any previous stream is closed first. sessionStream is assigned only after a successful
        // open, so after a failure it stays null.
        if (sessionStream != null) {
            sessionStream.close();
            sessionStream = null;
        }
        QSessionStream stream = new QSessionStream();
        nRet = stream.open(1, storyboard, param);
        if (nRet != 0) {
            Log.d(TAG, "initSourceStream fail,open stream error =" + nRet
                    + ",storyboard.getDuration =" + storyboard.getDuration());
            return nRet;
        }
        sessionStream = stream;
        return nRet;
    }

    /**
     * 初始化provider
     */
    private void initProvider(QEngine qEngine, int nearEndBuffer) {
        // providerReady stays false until every step below succeeds. Each failure reports onError
        // and returns, and start then stops without opening a stream.
        providerReady = false;
        audioProvider = new QAudioProvider();
        counter = 0;
        // The observer is registered before init, and its result code is checked below.
        int count = this.audioProvider.setAudioObserver(new AudioSourceObserver() {
            @Override
            public int onSourcePacket(byte[] bytes, int timestamp) {
                Log.d("fuck", "counttime:" + ++counter);
                hasResult = true;

                nearEnd = duration - timestamp < nearEndBuffer;

                // ISO-8859-1 maps each byte to one char, so the hash covers the raw audio. Adding
                // the timestamp, language and API version means the same audio at another time or
                // with other settings is not reused. decode builds the same key.
                String fileKey = Md5Util.md5(new String(bytes, StandardCharsets.ISO_8859_1))
                        + timestamp + config.language + config.apiVersion;

                // A cache hit needs no request. If the packet is near the end and nothing is being
                // decoded, the results go out now; if a request is still out, its completion
                // delivers them instead.
                if (resultCache.containsKey(fileKey)) {
                    finalResults.put(fileKey, resultCache.get(fileKey));
                    if (nearEnd && !isDecoding && callback != null) {
                        hasResult = false;
                        callback.onResult(SttResultMerger.mergeSpeechResults
                                (finalResults));
                        destroy();
                    }
                } else {
                    // A miss is queued, and it starts a new chain only when idle, clearing the
                    // text buffers first.
                    AudioModel am = new AudioModel(bytes, timestamp);
                    audioQueue.offer(am);
                    if (!isDecoding) {
                        currentAudio = audioQueue.poll();
                        if (currentAudio != null && currentAudio.bytes != null) {
                            byte[] file = currentAudio.bytes;
                            Log.d("fuck", "length:" + file.length);
                            textBuffer.setLength(0);
                            resultMap.clear();
                            isDecoding = true;
                            decode(currentAudio);
                        }
                    }
                }
                return 0;
            }
        });

        if (count != 0) {
            if (callback != null)
                callback.onError();
            return;
        }

        int nErr = audioProvider.init(qEngine, new IQSessionStateListener() {
            @Override
            public int onSessionStatus(QSessionState qSessionState) {
                return 0;
            }
        });
        if (nErr != 0) {
            if (callback != null)
                callback.onError();
            return;
        }

        // Requests mono, 16 kHz, 16-bit audio from the provider.
        QAudioInfo audioInfo = new QAudioInfo();
        audioInfo.mChannel = 1;
        audioInfo.mSampleRate = 16000;
        audioInfo.mBitsPerSample = 16;
        nErr = audioProvider.setProperty(36865, audioInfo);
        if (nErr != 0) {
            if (callback != null)
                callback.onError();
            return;
        }

        // The near-end buffer is also handed to the provider.
        nErr = audioProvider.setProperty(36870, nearEndBuffer);
        if (nErr != 0) {
            if (callback != null)
                callback.onError();
            return;
        }
        providerReady = true;
    }

    /**
     * Sends one packet to the recognition service; its result is cached (and saved) under the
     * packet's key, then the next queued packet is sent. Once the end is near and nothing is left,
     * all results are merged and delivered.
     */
    private void decode(final AudioModel audio) {
        final String fileKey = Md5Util.md5(new String(audio.bytes, StandardCharsets.ISO_8859_1)) + audio.timestamp + config.language + config.apiVersion;
        SttClient.recognize(audio.bytes, audio.timestamp, config.language, config.apiVersion, new SttClient.Callback() {
            @Override
            public void onResult(List<SpeechModel> results) {
                // A null result is stored as an empty list, so the key still counts as cached and
                // the merge skips it.
                List<SpeechModel> list = results != null ? results : new ArrayList<SpeechModel>();
                resultCache.put(fileKey, list);
                finalResults.put(fileKey, list);
                // The whole cache is rewritten to preferences after every result.
                context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit()
                        .putString(prefsKey, new Gson().toJson(resultCache)).apply();
                // Sending the next queued packet from this callback keeps requests one after
                // another; isDecoding is cleared only once the queue is empty.
                currentAudio = audioQueue.poll();
                if (currentAudio != null && currentAudio.bytes != null) {
                    decode(currentAudio);
                    return;
                }
                isDecoding = false;
                // If the end is not near yet, nothing is delivered; a later packet either starts a
                // new chain or, when it is cached, delivers by itself.
                if (nearEnd && callback != null) {
                    hasResult = false;
                    callback.onResult(SttResultMerger.mergeSpeechResults(finalResults));
                    destroy();
                }
            }

            @Override
            public void onError(Throwable error) {
                Log.d(TAG, "recognition failed: " + error);
                // A failure drops the queued packets and ends the run without delivering the
                // results gathered so far.
                isDecoding = false;
                audioQueue.clear();
                if (callback != null) {
                    callback.onError();
                }
                destroy();
            }
        });
    }

    /**
     * Clears the state of one run. resultCache is kept so later runs reuse it, and nearEnd is
     * reset by start.
     */
    private void reset() {
        hasResult = false;
        isDecoding = false;
        audioQueue.clear();
        finalResults.clear();
    }

    /**
     * Needs the audioProvider created by initProvider, so it must come after start. It stops and
     * releases the provider, then closes any open stream.
     */
    public void destroy() {
        Log.d("fuck", "destroy");
        audioProvider.stop();
        audioProvider.deactiveStream();
        audioProvider.unInit();
        if (sessionStream != null) {
            sessionStream.close();
            sessionStream = null;
        }
    }

    /**
     * The order matters: the provider must be ready before the stream is opened, and the stream
     * must exist before activeStream. A failed stream open also destroys the provider, while a
     * failed provider setup returns without calling destroy.
     */
    public void start(QEngine qEngine, QStoryboard stb, int decoderType,
                      int width, int height, SttCallback callback, int
                              nearEndBuffer) {
        reset();

        this.callback = callback;

        nearEnd = false;
        initProvider(qEngine, nearEndBuffer);
        if (!providerReady)
            return;

        int nErr = createStream(stb, decoderType, width, height);

        if (nErr != 0) {
            if (this.callback != null)
                this.callback.onError();
            destroy();
            return;
        }

        audioProvider.activeStream(sessionStream);

        audioProvider.start();
    }

    public interface SttCallback {
        void onError();

        /**
         * Receives the merged subtitles; onError carries no detail.
         */
        void onResult(List<SttModel> models);
    }
}
