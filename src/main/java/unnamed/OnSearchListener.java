package unnamed;

import com.selvanex.teldedex.template.data.db.model.DBTemplateAudioInfo;

/**
 * A music list page as its preview player (PlayController) drives it.
 */
public interface OnSearchListener extends AudioPlayer.Callback {
    /** The player of the row, made when the row starts playing. */
    AudioPlayer obtainPlayer(DBTemplateAudioInfo item, int position);

    /** type: 2 loading, 3 playing, 4 paused, 1 stopped. */
    void updatePlayState(DBTemplateAudioInfo item, boolean prepared, int position, int type);

    /** Shows the row as playing. */
    void pausePlaying(DBTemplateAudioInfo item);

    void updateDownloadState(int position, boolean showButton, boolean showProgress);

    void updateProgress(int position, int progress);

    /** Keeps a track that was downloaded. */
    void showAudioItem(DBTemplateAudioInfo item);
}
