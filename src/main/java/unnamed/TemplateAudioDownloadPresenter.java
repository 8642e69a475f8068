/*
 * Drives the view while a template audio file downloads, through two listener classes handed to
 * the downloader library. The progress listener marks the item as downloading and pushes percent
 * updates for its list position. The download listener then either records the file path, marks
 * the item downloaded, stamps order and createTime and refreshes the item, or on error clears the
 * downloading flag. Both report results through MusicEventReporter and do nothing while the
 * presenter has no view attached.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.selvanex.teldedex.template.data.db.model.DBTemplateAudioInfo;
import com.downloader.Error;
import com.downloader.OnProgressListener;
import com.downloader.OnDownloadListener;

public final class TemplateAudioDownloadPresenter extends MvpPresenter<AudioItemView> {

    /**
     * musicDir is sent as the from value when a finished download is reported, and context is the
     * first reporting argument.
     */
    public String musicDir;
    public Context context;


    /**
     * Ready means downloaded, not downloading and with a non-empty file path, and a null item is
     * never ready. Example: isDownloaded true with isDownloading still true returns false.
     */
    public static boolean isAudioReady(DBTemplateAudioInfo musicInfo) {

        return null != musicInfo && musicInfo.isDownloaded && !musicInfo.isDownloading
                && !TextUtils.isEmpty(musicInfo.musicFilePath);
    }

    public static final class AudioDownloadListener implements OnDownloadListener {
        final TemplateAudioDownloadPresenter presenter;
        final DBTemplateAudioInfo audioInfo;
        final String musicDir;
        final String fileName;
        /**
         * The item's list position, passed back on every view update.
         */
        final int position;

        @Override
        public void onError(Error error) {
            // With no view attached the item is left untouched, so isDownloading keeps whatever
            // the progress listener set.
            if (audioInfo != null && presenter.getMvpView() != null) {
                audioInfo.isDownloading = false;
                DebugLogger.a("OpenTrimC : FAILED name = " + audioInfo.name);
                presenter.getMvpView().showDownloadResult(false, audioInfo.index);
                presenter.getMvpView().setAudioUrl(audioInfo.audioUrl);
                MusicEventReporter.reportNameCategoryResult(presenter.context, audioInfo.getName(), audioInfo.getCategoryName(), "failed");
                MusicEventReporter.reportNameCategory(audioInfo.musicType, audioInfo.getName(), audioInfo.getCategoryName());
            }
        }

        @Override
        public void onDownloadComplete() {
            if (audioInfo != null && presenter.getMvpView() != null) {
                DebugLogger.a("OpenTrimC : COMPLETED name = " + audioInfo.name);
                audioInfo.isDownloaded = true;
                audioInfo.isDownloading = false;
                // The path is a plain concatenation, so musicDir must end with a separator; "/a/"
                // plus "b.mp3" gives "/a/b.mp3".
                audioInfo.musicFilePath = musicDir + fileName;
                presenter.getMvpView().setAudioUrl(audioInfo.audioUrl);
                presenter.getMvpView().showDownloadResult(true, audioInfo.index);
                MusicEventReporter.reportNameCategoryResult(presenter.context, audioInfo.getName(), audioInfo.getCategoryName(), "success");
                MusicEventReporter.reportNameCategoryFrom(audioInfo.musicType, audioInfo.getName(), audioInfo.getCategoryName(), presenter.musicDir);
                // order and createTime get the same timestamp and are set before updateAudioItem,
                // so the view receives them.
                long nowTime = System.currentTimeMillis();
                audioInfo.order = nowTime;
                audioInfo.createTime = nowTime;
                presenter.getMvpView().updateAudioItem(audioInfo, position);
                if (3 == audioInfo.playingType) {
                    presenter.getMvpView().updatePlayState(audioInfo, true, position, 3);
                }
            }
        }

        public AudioDownloadListener(TemplateAudioDownloadPresenter presenter, DBTemplateAudioInfo audioInfo, String musicDir, String fileName, int position) {
            this.presenter = presenter;
            this.audioInfo = audioInfo;
            this.musicDir = musicDir;
            this.fileName = fileName;
            this.position = position;
        }
    }

    public static final class AudioDownloadProgressListener implements OnProgressListener {
        final TemplateAudioDownloadPresenter presenter;
        final DBTemplateAudioInfo audioInfo;
        final int position;

        @Override
        public void onProgress(long downloaded, long total) {
            long percent = 0;
            // A total of 0 leaves percent at 0 instead of dividing by zero. Multiplying before
            // dividing keeps integer precision: 512 of 2048 bytes gives 51200 / 2048 = 25.
            if (total != 0) {
                percent = downloaded * 100 / total;
            }
            DebugLogger.a("OpenTrimC : download progress == " + percent);
            if (audioInfo != null && presenter.getMvpView() != null) {
                // Set on every tick, so the item counts as in progress until onDownloadComplete or onError clears the flag.
                audioInfo.isDownloading = true;
                // Hides the item's button and shows its progress bar for this position.
                presenter.getMvpView().updateDownloadState(position, false, true);
                presenter.getMvpView().showItemProgress(audioInfo.index, position);
                presenter.getMvpView().updateProgress(position, (int) percent);
                DebugLogger.a("====downloading " + audioInfo.audioUrl);
            }
        }

        public AudioDownloadProgressListener(TemplateAudioDownloadPresenter presenter, DBTemplateAudioInfo audioInfo, int position) {
            this.presenter = presenter;
            this.audioInfo = audioInfo;
            this.position = position;
        }
    }
}
