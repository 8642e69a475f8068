/*
 * Callbacks a view implements to show one template audio item and its download and playback state;
 * pos is the item's list position and itemId is the item's index string.
 */
package unnamed;

import com.selvanex.teldedex.template.data.db.model.DBTemplateAudioInfo;

public interface AudioItemView extends BaseListener {

    void showAudioItem(DBTemplateAudioInfo item);


    void showDownloadResult(boolean result, String itemId);

    void updateDownloadState(int pos, boolean showButton, boolean showProgress);

    void updateAudioItem(DBTemplateAudioInfo musicInfo, int pos);

    /**
     * After a download completes, playback is started here with reason 3 for items whose
     * playingType is 3.
     */
    void updatePlayState(DBTemplateAudioInfo musicInfo, boolean play, int pos, int reason);

    void updateProgress(int pos, int progress);

    void showMessage(String msg);

    void setAudioUrl(String url);

    void showItemProgress(String itemId, int pos);
}
