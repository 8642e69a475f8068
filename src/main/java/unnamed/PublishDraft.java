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

/**
 * Mutable publish state; most string fields default to "" rather than null.
 */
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
     * Any failure is printed and swallowed, so the caller gets a VideoMeta whose size fields keep
     * their defaults.
     */
    private static VideoMeta readVideoMeta(String str) {
        VideoMeta videoMeta = new VideoMeta();
        MSize mSize = new MSize();
        videoMeta.size = mSize;
        MediaPlayer mediaPlayer = null;
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(str);
            mediaPlayer.prepare();
            videoMeta.duration = mediaPlayer.getDuration();
            mSize.width = mediaPlayer.getVideoWidth();
            mSize.height = mediaPlayer.getVideoHeight();
            mediaPlayer.reset();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e2) {
            e2.printStackTrace();
        } catch (IOException e3) {
            e3.printStackTrace();
        } catch (Exception e4) {
            e4.printStackTrace();
        } finally {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
        }
        return videoMeta;
    }

    /**
     * Computed only once; later calls keep the existing exportInfo even if videoPath has changed.
     * prepare() runs synchronously, so this blocks while the file is opened.
     */
    public final void ensureExportInfo() {
        if (this.exportInfo == null) {
            VideoMeta readVideoMeta = readVideoMeta(this.videoPath);
            this.exportInfo = new ExportVideoInfo(readVideoMeta.duration, readVideoMeta.size.width, readVideoMeta.size.height);
        }
    }

    /**
     * Numbers are stored as decimal strings and items are appended in call order, with no
     * duplicate check on index. E.g. (0, "/a/b.mp4", 0, 3000, 3000) gives index "0", fileName
     * "b.mp4", startTime "0" and endTime "3000".
     */
    public final void addMediaItem(int i, String str, long j, long j2, long j3) {
        MediaItem2 mediaItem2 = new MediaItem2();
        mediaItem2.index = String.valueOf(i);
        mediaItem2.fileName = new File(str).getName();
        mediaItem2.path = FilePathUtils.normalizePath(str);
        mediaItem2.startTime = String.valueOf(j);
        mediaItem2.endTime = String.valueOf(j2);
        mediaItem2.duration = String.valueOf(j3);
        this.mediaItems.add(mediaItem2);
    }

    /**
     * Always replaces activity; null arguments become "" so neither field is ever null.
     */
    public final void setActivity(String str, String str2) {
        this.activity = new ActivityInfo();
        if (str == null) {
            str = "";
        }
        this.activity.activityId = str;
        if (str2 == null) {
            str2 = "";
        }
        this.activity.keyword = str2;
    }

    /**
     * Always replaces address and, unlike setActivity, stores nulls as given.
     */
    public final void setAddress(String str, String str2, String str3, String str4, String str5) {
        this.address = new AddressInfo();
        this.address.name = str;
        this.address.detail = str2;
        this.address.precision = str3;
        this.address.longitude = str4;
        this.address.latitude = str5;
    }

    /**
     * Missing keys fall back to "", except permitType, which uses getInt. If permitType is absent
     * or not a number, the exception is swallowed after language, shootTime and tags are set, and
     * the title, address and activity fields keep their earlier values.
     */
    public final void fromJson(ProjectInfo projectInfo) {
        try {
            JSONObject jSONObject = new JSONObject(projectInfo.extraInfo);
            this.language = jSONObject.optString("language", "");
            this.shootTime = jSONObject.optString("shoottime", "");
            this.tags = jSONObject.optString("tags", "");
            this.permitType = jSONObject.getInt("permitType");
            this.coverTitle = jSONObject.optString("coverTitle", "");
            this.videoTitle = jSONObject.optString("videoTitle", "");
            String optString = jSONObject.optString("addrName", "");
            String optString2 = jSONObject.optString("addrDetail", "");
            String optString3 = jSONObject.optString("addrPrecision", "");
            String optString4 = jSONObject.optString("longitude", "");
            setAddress(optString, optString2, optString3, optString4, jSONObject.optString("latitude", ""));
            String optString5 = jSONObject.optString("ayiddigest", "");
            String optString6 = jSONObject.optString("activityKeyword", "");
            setActivity(optString5, optString6);
        } catch (Exception unused) {
        }
    }

    /**
     * Always yields TRUE; a video that cannot be read leaves default sizes in exportInfo rather
     * than raising an error.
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
