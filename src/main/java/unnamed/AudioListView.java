/*
 * Receives the queried audio list and the Disposable of the subscription that produced it.
 */
package unnamed;

import com.selvanex.teldedex.template.data.db.model.DBTemplateAudioInfo;

import java.util.List;
import io.reactivex.disposables.Disposable;

public interface AudioListView extends BaseListener {
    void showAudioList(List<DBTemplateAudioInfo> items);

    void setDisposable(Disposable d);
}
