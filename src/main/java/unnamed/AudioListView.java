package unnamed;

import com.selvanex.teldedex.template.data.db.model.DBTemplateAudioInfo;

import java.util.List;

public interface AudioListView extends BaseListener {
    void showAudioList(List<DBTemplateAudioInfo> items);

    /**
     * Receives the subscription passed to the presenter's onSubscribe.
     */
    void setDisposable(rik d);
}
