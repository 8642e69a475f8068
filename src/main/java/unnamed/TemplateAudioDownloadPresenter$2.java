package unnamed;

import com.selvanex.teldedex.template.data.db.model.DBTemplateAudioInfo;

public final class TemplateAudioDownloadPresenter$2 implements ahc {
    final TemplateAudioDownloadPresenter presenter;
    final DBTemplateAudioInfo audioInfo;
    final int position;

    @Override
    public void onProgress(long downloaded, long total) {
        long percent = 0;
        // A total of 0 leaves the percentage at 0 and avoids division by zero. For example, 512 of
        // 2048 gives 25.
        if (total != 0) {
            percent = downloaded * 100 / total;
        }
        // The percentage is logged even when no view is attached.
        Logger2.a("OpenTrimC : download progress == " + percent);
        if (audioInfo != null && presenter.getMvpView() != null) {
            // Set on every tick, so the item counts as in progress until EG or e clears the flag.
            audioInfo.isDownloading = true;
            presenter.getMvpView().updateDownloadState(position, false, true);
            presenter.getMvpView().showItemProgress(audioInfo.index, position);
            // The cast to int holds while downloaded does not exceed total, since the value stays
            // at 100 or below.
            presenter.getMvpView().updateProgress(position, (int) percent);
            Logger2.a("====downloading " + audioInfo.audioUrl);
        }
    }

    public TemplateAudioDownloadPresenter$2(TemplateAudioDownloadPresenter presenter, DBTemplateAudioInfo audioInfo, int position) {
        this.presenter = presenter;
        this.audioInfo = audioInfo;
        this.position = position;
    }
}
