package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.selvanex.teldedex.template.data.db.model.DBTemplateAudioInfo;

public final class TemplateAudioDownloadPresenter extends MvpPresenter<AudioItemView> {

    public String musicDir;
    public Context context;


    public static boolean isAudioReady(DBTemplateAudioInfo musicInfo) {

        // A null item gives false. The item also needs to be finished, not in progress, and have a
        // non-empty file path.
        return null != musicInfo && musicInfo.isDownloaded && !musicInfo.isDownloading
                && !TextUtils.isEmpty(musicInfo.musicFilePath);
    }
}
