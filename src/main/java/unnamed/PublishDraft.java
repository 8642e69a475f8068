/*
 * Holds the metadata of a video about to be published: text fields, a location, an activity tag,
 * media clip entries, and the export duration and frame size. fromJson fills the text fields,
 * address and activity from a project's extraInfo JSON; setAddress, setActivity and addMediaItem
 * can also be called directly. ensureExportInfo, usually reached through prepareExport, probes
 * videoPath once with a MediaPlayer and stores the result in exportInfo. The nested info classes
 * are inner, not static, so each instance belongs to a PublishDraft.
 */
package unnamed;

import android.media.MediaPlayer;

import com.selvanex.teldedex.common.MSize;
import com.selvanex.teldedex.router.editor.export.ExportVideoInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import com.google.gson.JsonObject;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

public final class PublishDraft {
    public ActivityInfo activity;
    public AddressInfo address;
    public String coverPath = "";
    public String coverTitle = "";
    public String description = "";
    public ExportVideoInfo exportInfo;
    public String extension = "";
    public int height;
    public String language = "";
    public List<MediaItem2> mediaItems = new ArrayList<>();
    public String mediaName;
    public int permitType;
    public int progress = 0;
    public String remark = "";
    public String shareUrl = "";
    public String shootTime = "";
    public int status;
    public String sourceName = "";
    public String subtitle = "";
    public String tags = "";
    public JsonObject uploadResult;
    public String videoPath = "";
    public String videoTitle = "";
    public int width;

    public final class ActivityInfo {
        public String activityId;
        public String keyword;

        public ActivityInfo() {
        }
    }

    public final class AddressInfo {
        public String detail;
        public String latitude;
        public String longitude;
        public String name;
        public String precision;
        public int type = 0;

        public AddressInfo() {
        }
    }

    public final class MediaItem2 {
        public String duration;
        public String endTime;
        public String fileName;
        public String index;
        public String path;
        public String startTime;

        public MediaItem2() {
        }
    }

    /**
     * Reads duration and frame size by preparing a MediaPlayer on the file synchronously. Any
     * exception is printed and swallowed, so the returned VideoMeta keeps its initial values for
     * whatever was not read; an unreadable file, for instance, leaves duration and size as created
     * here.
     */
    private static VideoMeta readVideoMeta(String filePath) {
        VideoMeta videoMeta = new VideoMeta();
        MSize mSize = new MSize();
        videoMeta.size = mSize;
        MediaPlayer mediaPlayer = null;
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
            videoMeta.duration = mediaPlayer.getDuration();
            mSize.width = mediaPlayer.getVideoWidth();
            mSize.height = mediaPlayer.getVideoHeight();
            mediaPlayer.reset();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException stateException) {
            stateException.printStackTrace();
        } catch (IOException ioException) {
            ioException.printStackTrace();
        } catch (Exception otherException) {
            otherException.printStackTrace();
        } finally {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
        }
        return videoMeta;
    }

    /**
     * Lazy and one-shot: the file is probed only while exportInfo is null, so later calls keep the
     * first result even if videoPath changes. videoPath must therefore be set before the first
     * call.
     */
    public final void ensureExportInfo() {
        if (this.exportInfo == null) {
            VideoMeta readVideoMeta = readVideoMeta(this.videoPath);
            this.exportInfo = new ExportVideoInfo(readVideoMeta.duration, readVideoMeta.size.width, readVideoMeta.size.height);
        }
    }

    /**
     * Each numeric argument is stored as its decimal string, so startMs 1500 becomes "1500". Items
     * are appended in call order.
     */
    public final void addMediaItem(int itemIndex, String mediaPath, long startMs, long endMs, long durationMs) {
        MediaItem2 mediaItem2 = new MediaItem2();
        mediaItem2.index = String.valueOf(itemIndex);
        // File.getName keeps only the last path segment, so "/sdcard/clips/a.mp4" gives "a.mp4".
        mediaItem2.fileName = new File(mediaPath).getName();
        mediaItem2.path = FilePathUtils.normalizePath(mediaPath);
        mediaItem2.startTime = String.valueOf(startMs);
        mediaItem2.endTime = String.valueOf(endMs);
        mediaItem2.duration = String.valueOf(durationMs);
        this.mediaItems.add(mediaItem2);
    }

    /**
     * Each call replaces activity with a new ActivityInfo, and null ids or keywords become empty
     * strings.
     */
    public final void setActivity(String newActivityId, String newKeyword) {
        this.activity = new ActivityInfo();
        if (newActivityId == null) {
            newActivityId = "";
        }
        this.activity.activityId = newActivityId;
        if (newKeyword == null) {
            newKeyword = "";
        }
        this.activity.keyword = newKeyword;
    }

    /**
     * Unlike setActivity, this stores the arguments as given, including nulls. type stays 0.
     */
    public final void setAddress(String addressName, String addressDetail, String addressPrecision, String addressLongitude, String addressLatitude) {
        this.address = new AddressInfo();
        this.address.name = addressName;
        this.address.detail = addressDetail;
        this.address.precision = addressPrecision;
        this.address.longitude = addressLongitude;
        this.address.latitude = addressLatitude;
    }

    /**
     * Parses projectInfo.extraInfo as a JSON object and copies its keys into the draft. optString
     * supplies empty strings for absent text keys. If the JSON is invalid, nothing is set.
     */
    public final void fromJson(ProjectInfo projectInfo) {
        try {
            JSONObject extraJson = new JSONObject(projectInfo.extraInfo);
            this.language = extraJson.optString("language", "");
            this.shootTime = extraJson.optString("shoottime", "");
            this.tags = extraJson.optString("tags", "");
            // getInt throws when permitType is missing or not a number. The catch below then ends
            // the method, leaving language, shootTime and tags already set but the titles, address
            // and activity unchanged.
            this.permitType = extraJson.getInt("permitType");
            this.coverTitle = extraJson.optString("coverTitle", "");
            this.videoTitle = extraJson.optString("videoTitle", "");
            String addressName = extraJson.optString("addrName", "");
            String addressDetail = extraJson.optString("addrDetail", "");
            String addressPrecision = extraJson.optString("addrPrecision", "");
            String addressLongitude = extraJson.optString("longitude", "");
            setAddress(addressName, addressDetail, addressPrecision, addressLongitude, extraJson.optString("latitude", ""));
            String newActivityId = extraJson.optString("ayiddigest", "");
            String newKeyword = extraJson.optString("activityKeyword", "");
            setActivity(newActivityId, newKeyword);
        } catch (Exception unused) {
        }
    }

    /**
     * Emits TRUE once ensureExportInfo has run. The blocking probe runs on the thread where the
     * Observable is subscribed, so a caller can move it off the main thread with subscribeOn.
     */
    public final Observable<Boolean> prepareExport() {
        return Observable.just(Boolean.TRUE).map(new Function() {
            @Override
            public final Object apply(Object obj) throws Exception {
                PublishDraft.this.ensureExportInfo();
                return Boolean.TRUE;
            }
        });
    }
}
